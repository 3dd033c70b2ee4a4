/*
 * Binds one job entry in a browse list and sends its tap either to a generic jump target or to a
 * job detail screen. onBindViewHolder stores the bound WorkEntity in currentWork and fills this
 * holder's single TraceData with the item's ids and position. onViewClick later reads currentWork,
 * so a tap always acts on the job bound most recently. When the holder callback is a
 * BrowseJobCallback that wants a countdown, the detail screen is opened with a count_down_time
 * extra and request code 100, and the hosting activity receives its result.
 */
package com.ralrobex.subsidy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.hired.R;
import com.obdatix.common.commonadapter.listener.HolderCallBack;
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;

import org.jetbrains.annotations.Nullable;

public class BrowseJobHolder extends DataEngineSimpleHolder<WorkEntity> {
    private WorkEntity currentWork;
    private TraceData traceData;

    public BrowseJobHolder(@org.jetbrains.annotations.NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.item_browser_job_layout);
        // traceData is always null at this point, so each holder gets its own TraceData, and every
        // later bind overwrites it.
        if(traceData==null){
            traceData = new TraceData();
        }
    }

    @Override
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull WorkEntity work, int position) {
        currentWork = work;
        //判断是否是emptyData
        String type = work.getType();

        // Placeholder rows use INVISIBLE rather than GONE, so they keep their layout space while
        // showing nothing.
        if (type != null && type.equals("emptyData")) {
            itemView.setVisibility(View.INVISIBLE);
            setVisible(R.id.job_item_line,false);

        } else {
            itemView.setVisibility(View.VISIBLE);
            setVisible(R.id.job_item_line,true);
        }

        setText(R.id.jianzhi_title, work.getTitle());
        setText(R.id.sale, work.getSalary());
        if(StringUtils.isEmpty(work.getSalaryTicketType())) {//判断是为空
            setGone(R.id.company_coupon_tag, true);
        }else {
            setGone(R.id.company_coupon_tag, false);
        }

        TagSingleLayout tmlTags = (TagSingleLayout) this.getView(R.id.tmlTags);
        if (tmlTags != null) {
            tmlTags.setTagDatas(work.labels);
        }
        traceData.setBusinessType(1);
        traceData.setBusinessId(work.getPartJobId());
        traceData.setPositionFir(2041L);
        traceData.setPositionSec(1001L);
        // The adapter position is zero-based and the trace position is one-based, so position 0 is
        // sent as 1.
        traceData.setPositionThi(position + 1);
        registerHolderView(traceData);
        setOnClick(R.id.ll_item);
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        // Acts only on the row container, and only for entries whose moduleTitle is empty.
        if (viewId == R.id.ll_item && currentWork != null && TextUtils.isEmpty(currentWork.moduleTitle)) {
            if (currentWork.getObjectType() == 2) {
                JumpEntity j = currentWork.getResourceLocation();
                if (j == null) {
                    ToastUtils.showCustomizeToast(itemView.getContext(), "参数错误");
                } else {
                    JumpUtil.jump(itemView.getContext(), j);

                    // The TraceData used for exposure is switched to business type 0 with the
                    // jump's contentId; the next bind sets it back to type 1.
                    traceData.setBusinessType(0);
                    traceData.setContentId(j.contentId);
                }
            } else {
                RouterBuilder builder = RouterBuilder
                        .newInstance("/jobs/workdetail")
                        .withLong("partJobId", currentWork.getPartJobId());
                // count_down_time is added only when the host callback asks for it; otherwise the
                // detail screen gets only partJobId.
                if(getHolderCallback() instanceof BrowseJobCallback && ((BrowseJobCallback) getHolderCallback()).showCountDown()) {
                    builder.withLong("count_down_time",
                            ((BrowseJobCallback) getHolderCallback()).getCountDownTime(String.valueOf(currentWork.getPartJobId())));
                }

                builder.navigation((Activity) getContext(), 100);
            }
        }
    }

    public interface BrowseJobCallback extends HolderCallBack{

        /**
         * 是否显示倒计时
         */
        boolean showCountDown();

        long getCountDownTime(String partJobId);


    }
}
