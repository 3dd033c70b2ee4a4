/*
 * Shows the sign-in detail screen: a four-column grid of sign entries, the total reward and day
 * count, and one button whose action depends on today's sign status. The fragment builds
 * SignPresenter with itself, asks it for details, and gets results back through the view callbacks
 * showDetail, showAd, showSuccessDialog and the loading methods. For the video reward,
 * showAdLoading resets two flags and starts a 1.5 s timer, while the load started in showAd sets
 * the other flag. tryShowAd shows the ad only after both have finished, whichever comes last, so
 * showAdLoading must run before the load reports cached or that report is lost. mIsFullAd, read
 * once, picks both the ad manager class and the code id, so the two always match.
 */
package com.obdatix.point.view

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.obdatix.common.ad.FullTTAdManager
import com.obdatix.common.ad.IVideoAdManager
import com.obdatix.common.ad.IncentiveTTAdManager
import com.obdatix.common.ad.VideoBean
import com.obdatix.common.component.AdLoadingPop
import com.obdatix.common.control.ModuleControl
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.visibility.ExposureTracker
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.DBUtil
import com.obdatix.common.util.StatusBarUtil
import com.obdatix.common.util.ToastUtils
import com.obdatix.lib.base.mvp.AbsFragment
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder
import com.obdatix.point.R
import com.obdatix.point.adapter.SignAdapter
import com.obdatix.point.contract.PointSignContract
import com.obdatix.point.entity.OrderIdBean
import com.obdatix.point.entity.SignDetailResp
import com.obdatix.point.entity.SignResultResp
import com.obdatix.point.presenter.SignPresenter
import com.obdatix.point.sign.SignSuccessPop
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PointSignFragment : AbsFragment<PointSignContract.IPointSignPresenter>(), PointSignContract.IPointSignView {
    var signAdapter: SignAdapter? = null
    var mAdManager: IVideoAdManager? = null
    var signSuccessPop: SignSuccessPop? = null
    private var mLoadingPop: AdLoadingPop? = null
    private var mDisposable: Disposable? = null
    /**
     * Reward amount for the video, first taken from the detail response and then replaced by
     * setAdDone; used by the success popup and the reward toast.
     */
    private var mVideoIcon = 0
    /**
     * Set by the 1.5 s timer; together with mIsRewardLoadFinish it gates tryShowAd.
     */
    private var mIsCountDownFinish = false
    private var mIsRewardLoadFinish = false
    /**
     * Read once in onViewCreated; getVideoAdManager and getCodeId both branch on it.
     */
    private var mIsFullAd = false
    /**
     * Shared by the exposure and click traces of the sign button.
     */
    private var trackPositionIdEntity = TrackPositionIdEntity(2030L, 1002L)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.point_fragment_sign_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the fetchDetail call below; the instance is not stored in this class.
        SignPresenter(this)
        mIsFullAd = ModuleControl.isFullAd(context, 12)
        val layoutManager = GridLayoutManager(view.context, 4)
        val params = view.findViewById<FrameLayout>(R.id.title_layout).layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title bar down by the status bar height so it is not drawn under it.
        params.topMargin = StatusBarUtil.getStatusBarHeight(view.context)
        signAdapter = SignAdapter()

        // the adapter's view type doubles as the span size of each item
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With four columns, an item of view type 4 fills a whole row and type 1 takes a
            // quarter; a null adapter falls back to 1.
            override fun getSpanSize(position: Int): Int {
                return signAdapter?.getItemViewType(position) ?: 1
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = signAdapter
        view.findViewById<ImageView>(R.id.back)?.setOnClickListener{
            activity?.finish()
        }
        presenter?.fetchDetail()
    }

    override fun showDetail(signDetailResp: SignDetailResp?) {
        signDetailResp?.let {
            // Kept so the success popup can show the video reward before any ad has run.
            mVideoIcon = it.videoIcon
            signAdapter?.updateDataSet(it.vos)
            view?.findViewById<TextView>(R.id.icon_value)?.text = "签到获得${it.totalIcon}"
            view?.findViewById<TextView>(R.id.sign_count)?.text = "已签到${it.day}天"
            // Any status other than 0 or 1 leaves the button's text and click action unchanged.
            when(it.status){
                0 ->{// 0-待签到
                    view?.findViewById<TextView>(R.id.sign_bt)?.setText("签到")
                    view?.findViewById<TextView>(R.id.sign_bt)?.setOnClickListener{view ->
                        ExposureTracker.traceClickEvent(trackPositionIdEntity, it.day + 1L)
                        presenter.performSign()
                    }
                    ExposureTracker.traceExposureEvent(trackPositionIdEntity, it.day + 1L)
                }
                1 ->{// 1-已签到
                    view?.findViewById<TextView>(R.id.sign_bt)?.setText("查看其它任务")
                    view?.findViewById<TextView>(R.id.sign_bt)?.setOnClickListener{view ->
                        RouterBuilder.newInstance("/point/detail").navigation()
                        ExposureTracker.traceClickEvent(trackPositionIdEntity, 8L)
                        activity?.finish()
                    }
                    // 8L is logged for the already-signed state, in place of a day number.
                    ExposureTracker.traceExposureEvent(trackPositionIdEntity, 8L)
                }
                else ->{

                }
            }
        }
    }

    override fun showAd(billId: String?){
        context?.let {
            mAdManager =getVideoAdManager(it)
            mAdManager?.let {mAd->
                val bean = VideoBean()
                billId?.let {billId->
                    bean.uid = "" + DBUtil.getUserId(context)
                    // Only set when billId is non-null, so a null bill id loads the ad with an
                    // empty VideoBean.
                    bean.mediaExtra = getOrderId(billId)
                }
                // Stays true until onAdExpose, so onAdDismiss can tell a dismissed ad that was
                // never shown.
                var isAdNotShown = true
                mAd.loadAd(1, getCodeId(), bean, object : IVideoAdManager.RewardAdListener {
                    override fun onVideoCached() {
                        mIsRewardLoadFinish = true
                        tryShowAd()
                    }

                    override fun onRewardVideoFinished() {
                        // The same billId captured by showAd is passed back to the presenter after
                        // the video.
                        presenter?.scoreSign(billId)
                    }

                    override fun onRewardVerify(remainReward: Int, errMsg: String) {
                        ToastUtils.showShortStr(errMsg)
                        presenter?.scoreSign(billId)
                    }

                    override fun onAdDismiss() {
                        if (isAdNotShown) {
                            ToastUtils.showShortStr("广告未展示，请重试")
                            // Only when no exposure happened does a dismiss close the loading
                            // popup and prompt a retry.
                            dismissAdLoading()
                        }
                    }

                    override fun onAdClick() {

                    }

                    override fun onVideoSkip() {

                    }

                    override fun onVideoError() {

                    }

                    override fun onAdExpose() {
                        isAdNotShown = false
                    }

                    override fun onAdError(errorCode: Int, errorMsg: String) {
                        // A failed load still scores the sign, using an empty bill id in place of
                        // the real one.
                        dismissAdLoading()
                        ToastUtils.showShortStr("$errorMsg，观看其他任务视频获得奖励")
                        presenter?.scoreSign("")
                    }

                    override fun onPAGAdLoad() {

                    }
                })
            }
        }
    }

    override fun showSuccessDialog(signResultResp: SignResultResp?) {
        // The popup is built once and reused on later calls.
        if (signSuccessPop == null) {
            signSuccessPop = SignSuccessPop(context, presenter)
        }
        signSuccessPop?.let {
            val traceData = TraceData(2030L, 1002L, 11L)
            // businessId is the current code id parsed as a number, so it follows mIsFullAd.
            traceData.businessId = getCodeId().toLong()
            it.render(signResultResp, mVideoIcon, traceData)
            // The popup is re-rendered on every call, but traces and show happen only when it is
            // not already visible, so repeated results do not log duplicate exposures.
            if (!it.isShowing) {
                ExposureTracker.traceExposureEvent(traceData)
                ExposureTracker.traceExposureEvent(TraceData(2030L, 1002L, 12L))
                it.showAtLocation(view?.findViewById<ConstraintLayout>(R.id.root_view), Gravity.TOP, 0, 0)
            }
        }
    }

    override fun showAdLoading() {
        if (mLoadingPop == null) {
            mLoadingPop = AdLoadingPop(context)
        }
        // Restarting the countdown here resets both flags, so a load from an earlier attempt
        // cannot trigger the ad.
        setUpLoadingDialog()
        mLoadingPop?.setLoadingText("观看30秒视频，奖励到账")
        val activity = activity
        // The popup is shown only while the host activity is alive.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            mLoadingPop?.showAtLocation(view?.findViewById<ConstraintLayout>(R.id.root_view), Gravity.CENTER, 0, 0)
        }
    }

    override fun dismissAdLoading() {
        mLoadingPop?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun setAdDone(videoIcon: Int) {
        mVideoIcon = videoIcon
    }

    override fun showAdDone() {
        ToastUtils.showShortStr("获得奖励$mVideoIcon")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the success popup and cancels any pending countdown so neither outlives the
        // fragment.
        signSuccessPop?.dismiss()
        mDisposable?.dispose()
    }

    // the ad is shown only once both the 1.5s countdown and the ad load have finished
    private fun setUpLoadingDialog() {
        // Cancels any earlier countdown so only one timer can set mIsCountDownFinish.
        mDisposable?.dispose()
        mIsCountDownFinish = false
        mIsRewardLoadFinish = false
        // Emits once after 1500 ms and delivers on the main thread, where tryShowAd touches views.
        mDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Consumer<Long> {
                @Throws(Exception::class)
                override fun accept(t: Long) {
                    mIsCountDownFinish = true
                    tryShowAd()
                }
            })
    }

    /**
     * A new manager is created on every showAd call and replaces the earlier mAdManager.
     */
    private fun getVideoAdManager(context: Context): IVideoAdManager {
        return if (mIsFullAd) {
            FullTTAdManager(context)
        } else {
            IncentiveTTAdManager(context)
        }
    }

    private fun tryShowAd() {
        // Called from both the timer and onVideoCached; whichever finishes second shows the ad.
        if (mIsCountDownFinish && mIsRewardLoadFinish) {
            val activity = activity
            if (activity != null) {
                // Without an activity the ad is skipped, but the loading popup below is still
                // closed.
                mAdManager?.showAd(activity)
            }
            dismissAdLoading()
        }
    }

    private fun getOrderId(orderId: String): String {
        val orderIdBean = OrderIdBean()
        orderIdBean.orderId = orderId
        // The bill id travels to the ad as a JSON string in mediaExtra.
        return Gson().toJson(orderIdBean)
    }

    private fun getCodeId(): String {
        // Each flag value has its own code id, matching the manager chosen in getVideoAdManager.
        return if (mIsFullAd) {
            "000000001"
        } else {
            "000000002"
        }
    }
}
