/*
 * Runs a new-user welfare page: a balance row at the top, a feature area, and a paged list of
 * recommended jobs, all driven through a presenter. onResume asks the presenter for module data
 * and account info. The presenter answers through the show* callbacks, which pass data to
 * NewerWelfareTransform, and the transform fills the shared multi-type adapter. Button taps
 * reported by the transform or the pops go back to the presenter (watch ad, sign, reload), open
 * another route, or scroll the list. pageNum and jobItemClickIndex are state shared between
 * load-more, item clicks and event-bus callbacks.
 */
package com.galrarel.customer.signin.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galrarel.customer.signin.contract.NewWelfareContract
import com.galrarel.customer.signin.presenter.NewWelfarePresenter
import com.galrarel.customer.signin.entity.NewerWelfareDetailBean
import com.galrarel.customer.signin.entity.NewerWelfareRewardBean
import com.galrarel.customer.signin.entity.RecommendViewWorkEntity
import com.galrarel.customer.signin.transform.NewerWelfareTransform
import com.obdatix.common.component.AdLoadingPop
import com.galrarel.customer.signin.widget.NewerWelfareRewardPop
import com.galrarel.customer.signin.widget.NewerWelfareSignInPop
import com.galrarel.signin.R
import com.obdatix.bus.event.ViewJobFinishEvent
import com.obdatix.common.AppConfig
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.bean.AdapterItem
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.util.TraceDataUtil
import com.obdatix.common.entity.BaseList
import com.obdatix.common.util.DBUtil
import com.obdatix.common.util.LoginUtils
import com.obdatix.common.util.UrlConstants
import com.obdatix.lib.base.mvp.AbsFragment
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder as QtsRouter
import com.qtshe.mobile.config.RemoteConfig
import com.qtshe.qeventbus.QEventBus
import io.reactivex.disposables.Disposable

class NewerWelfareFragment : AbsFragment<NewWelfareContract.Presenter>(), View.OnClickListener, NewWelfareContract.View {

    private lateinit var rootView: View
    private lateinit var transform: NewerWelfareTransform
    private var signInPop: NewerWelfareSignInPop? = null
    private var rewardPop: NewerWelfareRewardPop? = null
    /**
     * Count of finished job views. showModuleData overwrites it with the presenter's value, and
     * each ViewJobFinishEvent adds one. At 5 or more, every job item is marked as viewed at once.
     */
    private var viewJobFinishCount: Int = 0
    var disposable: Disposable? = null
    /**
     * Page of recommendations. Passing pageNum == 1 to setJobList makes page 1 replace the list,
     * while later pages append to it.
     */
    private var pageNum = 1
    /**
     * Adapter position of the last clicked job, or -1 when there is none. It is cleared after each
     * finish event, so one click marks at most one item.
     */
    private var jobItemClickIndex = -1
    private val mRecommendAdapter: CommonMuliteAdapter by lazy {
        // context!! requires the fragment to be attached at first use; the first use is
        // initAdapter, called from onViewCreated.
        CommonMuliteAdapter(context!!)
    }
    private val adLoadingPop: AdLoadingPop by lazy {
        AdLoadingPop(context)
    }
    /**
     * The same trace data serves the exposure event in onResume and the click event in onClick.
     */
    private var trackBalance = TraceData().also {
        it.positionFir = 1481L
        it.positionSec = 1003L
        it.positionThi = 1
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.newer_welfare_fragment, container, false)
        // The presenter is created here, before onViewCreated and onResume call into it.
        presenter = NewWelfarePresenter(this)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initAdapter()
        view!!.findViewById<LinearLayout>(R.id.newer_welfare_top_money_ll).setOnClickListener(this)
        // Skips subscribing again while an earlier subscription is still live, so events are not
        // counted twice.
        if (disposable == null || disposable!!.isDisposed) {
            disposable = QEventBus.getInstance().toObservable(this, ViewJobFinishEvent::class.java)
                    .subscribe {
                        // The count is raised before the notify so the fifth event takes the
                        // mark-all branch. The index is reset afterwards so a later event with no
                        // new click does nothing.
                        viewJobFinishCount++
                        jobItemViewFinishNotify()
                        jobItemClickIndex = -1
                    }
        }
    }

    private fun initAdapter() {
        view!!.findViewById<RecyclerView>(R.id.newer_welfare_rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mRecommendAdapter
        }
        // pageNum is raised before the request. showRecommendList then sees pageNum != 1 and
        // appends.
        mRecommendAdapter.setLoadMoreListener {
            pageNum++
            presenter.reqRecommendList(pageNum.toString())
        }
        transform = NewerWelfareTransform(mRecommendAdapter)
        transform.initAdapterHolder()
        transform.setFunctionCallback(object : NewerWelfareTransform.FunctionCallback {
            // Both reload paths set the page back to 1 and reset the presenter before refetching
            // modules, so the next job list replaces the old one.
            override fun countDownFinish() {
                pageNum = 1
                presenter.reset()
                presenter.reqModuleList()
            }

            override fun reLoad() {
                pageNum = 1
                presenter.reset()
                presenter.reqModuleList()
            }

            // A logged-out user is sent to login and nothing else runs. Type "1" watches an ad,
            // "2" scrolls to the list, "3" opens the route below; any other type is ignored.
            override fun commitBtnClick(type: String) {
                if (isLoginOut()) {
                    return
                }
                when (type) {
                    "1" -> {
                        presenter.doWatchAdChange()
                    }
                    "2" -> {
                        scrollToSecondItem()
                    }
                    "3" -> {
                        val bundle = Bundle().apply {
                            putString("title", "小金库")
                            putBoolean("visible", true)
                            // The URL is the remote-config value (default UrlConstants.QTBAO_URL)
                            // followed by the user token and appKey. 500 is passed to navigation
                            // as the request code.
                            putString("prdUrl", "${RemoteConfig.getValue("QTBao", UrlConstants.QTBAO_URL)}${DBUtil.getToken(context)}&appKey=${AppConfig.APP_KEY}")
                            putString("from", "homeme_qtbao")
                        }
                        QtsRouter.newInstance("/common/qtuanbao")
                                .withBundle(bundle)
                                .navigation(activity, 500)
                    }
                }
            }

            // Only records the position; the item is marked later, when ViewJobFinishEvent
            // arrives.
            override fun jobItemClick(position: Int) {
                jobItemClickIndex = position
            }

            override fun doWatchAd() {
                if (isLoginOut()) {
                    return
                }
                presenter.doWatchAdChange()
            }

            override fun doViewJob() {
                if (isLoginOut()) {
                    return
                }
                scrollToSecondItem()
            }
        })
    }

    private fun jobItemViewFinishNotify() {
        if (jobItemClickIndex == -1) {
            return
        }
        // Example: with count 3 and index 4, only item 4 is marked, and setData refreshes it. Once
        // the count reaches 5, the loop starts at 1, so position 0 is never touched, and every
        // RecommendViewWorkEntity is marked before a full redraw.
        if (viewJobFinishCount >= 5) {
            for (i in 1 until mRecommendAdapter.dataCount) {
                (mRecommendAdapter.datas[i] as AdapterItem).also {
                    if (it.data is RecommendViewWorkEntity) {
                        (it.data as RecommendViewWorkEntity).hasViewJob = true
                    }
                }
            }
            mRecommendAdapter.notifyDataSetChanged()
        } else {
            (mRecommendAdapter.datas[jobItemClickIndex] as AdapterItem).also {
                if (it.data is RecommendViewWorkEntity) {
                    (it.data as RecommendViewWorkEntity).hasViewJob = true
                    mRecommendAdapter.setData(jobItemClickIndex, it)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.newer_welfare_top_money_ll -> {
                // The click is traced even for a logged-out user. isLoginOut then opens login
                // instead of the page.
                TraceDataUtil.traceClickEvent(trackBalance)
                if (!isLoginOut()) {
                    val bundle = Bundle().apply {
                        putString("title", "小金库")
                        putBoolean("visible", true)
                        putString("prdUrl", "${RemoteConfig.getValue("QTBao", UrlConstants.QTBAO_URL)}${DBUtil.getToken(context)}&appKey=${AppConfig.APP_KEY}")
                        putString("from", "homeme_qtbao")
                    }
                    QtsRouter.newInstance("/common/qtuanbao")
                            .withBundle(bundle)
                            .navigation(activity, 500)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Modules are refetched on every resume. Account info is requested only when logged in;
        // otherwise the balance label shows the login prompt.
        presenter.reqModuleList()

        if (!LoginUtils.isLogout(context)) {
            presenter.requestAccountInfo()
        } else {
            view!!.findViewById<TextView>(R.id.newer_welfare_top_money_tv).text = "请登录"
        }
        TraceDataUtil.traceExposureEvent(trackBalance)
    }

    /*===========================prensenter==========================*/

    override fun showModuleData(list: BaseList<RecommendViewWorkEntity>?, bean: NewerWelfareDetailBean?, viewJobFinishCount: Int?) {
        // A logged-out user gets the sign-in pop showing bean.signMoney. A logged-in user with
        // signStatus "0" is signed in automatically through doSign.
        if (bean != null) {
            transform.setFeatureArea(bean, true)
            if (LoginUtils.isLogout(context)) {
                showSignInPop(false, bean.signMoney)
            } else {
                if (bean.signStatus == "0") {
                    presenter.doSign()
                }
            }
        }
        // A null count becomes 0.
        this.viewJobFinishCount = viewJobFinishCount ?: 0
        // While isPageInit() is true, only the feature area and count are updated and the job list
        // is left as is.
        if (presenter.isPageInit()) {
            return
        }
        // A null or empty result clears the list and stops further load-more.
        if (list == null || list.results == null || list.results.isEmpty()) {
            transform.setEmpty()
            mRecommendAdapter.loadMoreEnd()
            return
        }
        transform.setJobList(list.results, pageNum == 1)
        // isIsEnd stops load-more; otherwise the adapter may ask for the next page.
        if (list.isIsEnd) {
            mRecommendAdapter.loadMoreEnd()
        } else {
            mRecommendAdapter.loadMoreComplete()
        }
    }

    /**
     * A null or empty page changes neither the list nor the load-more state.
     */
    override fun showRecommendList(list: BaseList<RecommendViewWorkEntity>?) {
        list?.let {
            if (it.results != null && it.results.isNotEmpty()) {
                transform.setJobList(it.results, pageNum == 1)
                if (list.isIsEnd) {
                    mRecommendAdapter.loadMoreEnd()
                } else {
                    mRecommendAdapter.loadMoreComplete()
                }
            }
        }
    }

    override fun showMoney(money: String) {
        // The amount gets the 元 suffix and is shown only while logged in.
        if (!LoginUtils.isLogout(context)) {
            view!!.findViewById<TextView>(R.id.newer_welfare_top_money_tv).text = "${money}元"
        }
    }

    override fun showSignSuccessPop(money: String) {
        showSignInPop(true, money)
    }

    /**
     * Module data is refetched every time. The pop and its listener are created once and reused,
     * and each call renders the new bean.
     */
    override fun showRewardPop(bean: NewerWelfareRewardBean) {
        //请求数据刷新
        presenter.reqModuleList()
        context?.let {
            if (rewardPop == null) {
                rewardPop = NewerWelfareRewardPop(it)
                rewardPop!!.onCommitClickListener = object : NewerWelfareRewardPop.OnCommitClickListener {
                    override fun onClick(nextTaskType: String) {
                        when (nextTaskType) {
                            "1" -> {
                                presenter.doWatchAdChange()
                            }
                            "2" -> {
                                scrollToSecondItem()
                            }
                        }
                    }
                }
            }
            rewardPop!!.render(bean)
            // Shown only while the activity is alive and not finishing.
            if (activity != null && !activity!!.isDestroyed && !activity!!.isFinishing) {
                rewardPop!!.showAtLocation(rootView, Gravity.CENTER, 0, 0)
            }
        }

    }

    /**
     * Scrolls by the top offset of the second attached child so that child lands at the top. Child
     * indexes count attached views, not adapter positions. With fewer than two children nothing
     * happens.
     */
    private fun scrollToSecondItem() {
        view!!.findViewById<RecyclerView>(R.id.newer_welfare_rv).run {
            if (childCount > 1 && getChildAt(1) != null) {
                //把下标为1的子View滚动到顶部
                val top: Int = getChildAt(1).top
                smoothScrollBy(0, top)
            }
        }
    }

    /**
     * The pop is created lazily on first use and shown only while the activity is alive.
     */
    override fun showAdLoading() {
        with(adLoadingPop) {
            setLoadingText("正在为你请求视频...")
            if (activity != null && !activity!!.isDestroyed && !activity!!.isFinishing) {
                showAtLocation(rootView, Gravity.CENTER, 0, 0)
            }
        }
    }

    override fun dismissAdLoading() {
        adLoadingPop.dismiss()
    }

    /*===========================function===========================*/
    private fun isLoginOut(): Boolean {
        if (LoginUtils.isLogout(context)) {
            QtsRouter.newInstance("/login/login").navigation()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Fixed listener for the sign-in pop; it always opens the login route.
     */
    class LoginClickListener : NewerWelfareSignInPop.OnCommitClickListener {
        override fun onClick() {
            QtsRouter.newInstance("/login/login").navigation()
        }
    }

    /**
     * Creates the pop once, then re-renders it with signIn and money on each call. showModuleData
     * passes false with signMoney; showSignSuccessPop passes true with the signed amount.
     */
    private fun showSignInPop(signIn: Boolean = false, money: String = "0.0") {
        context?.let {
            if (signInPop == null) {
                signInPop = NewerWelfareSignInPop(it)
                signInPop!!.onCommitClickListener = LoginClickListener()
            }
            signInPop?.run {
                render(signIn, money)
                if (activity != null && !activity!!.isDestroyed && !activity!!.isFinishing) {
                    showAtLocation(rootView, Gravity.CENTER, 0, 0)
                }
            }
        }
    }
}
