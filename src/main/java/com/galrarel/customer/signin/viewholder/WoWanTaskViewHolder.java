/*
 * Shows one ad task: its icon, name, reward text and time left until its end date, with each field
 * URL-decoded as UTF-8 before use. Binding stores the entity, a one-based position and a tracking
 * position, which the click listener and onPageResume read later. A tap decodes the entity's click
 * link, opens it through WoWanUtils with a fixed id and records a click event. onPageResume
 * records an exposure event for the same position.
 */
package com.galrarel.customer.signin.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.galrarel.customer.signin.wowan.WoWanUtils;
import com.galrarel.signin.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DateUtil;
import com.obdatix.common.util.StatisticUtils;
import com.qtshe.qimageloader.ImageLoaders;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WoWanTaskViewHolder extends RecyclerView.ViewHolder {

    private ImageView icon;

    private TextView nameView;
    private TextView settleView;
    private TextView limitView;

    public static WoWanTaskViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_ww_item_task_layout, parent, false);
        return new WoWanTaskViewHolder(view);
    }


    /**
     * Created lazily on the first bind that has an end date, then reused by this holder.
     */
    private SimpleDateFormat dateFormat;
    public WoWanTaskViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.iv_icon);
        nameView = view.findViewById(R.id.tv_name);
        settleView = view.findViewById(R.id.tv_settle);
        limitView = view.findViewById(R.id.tv_limit);
        // The listener is set once but reads the fields at click time, so it acts on the entity
        // from the latest bind; before any bind the entity is null and taps do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (taskEntity != null) {
                    String url;
                    try {
                        url = URLDecoder.decode(taskEntity.getCLICKLINK2(), "UTF-8");
                        WoWanUtils.openAdDetail(view.getContext(), "3348", url);
                        StatisticUtils.statisticTaskEventActionC(trackPosition, position, 0);
                    } catch (UnsupportedEncodingException e) {

                    }
                }
            }
        });
    }

    private WoWanTaskEntity taskEntity;


    public int position ;
    private TrackPositionIdEntity trackPosition;
    public void bindViewToData(WoWanTaskEntity item, int position1, TrackPositionIdEntity trackPositionIdEntity){
        taskEntity = item;
        position = position1+1;
        trackPosition = trackPositionIdEntity;
        String adName;
        String eggsMsg;
        String endDate;
        // A decoding or parse failure is caught here and skips the remaining steps, so the views
        // after the failing one keep their earlier contents.
        try {
            adName = URLDecoder.decode(item.getADNAME(), "UTF-8");
            nameView.setText(adName);
            eggsMsg = URLDecoder.decode(item.getEGGSMSG(), "UTF-8");
            // 元 is appended only when missing, so "5" and "5元" both display as "5元".
            settleView.setText(eggsMsg + (!eggsMsg.endsWith("元")?"元":""));
            endDate = item.getENDDATE();
            // Without an end date the label is cleared instead of keeping text from an earlier
            // bind.
            if(!TextUtils.isEmpty(endDate)) {
                endDate = URLDecoder.decode(endDate, "UTF-8");
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
                // Formatting and reparsing both the end date and now with the same
                // seconds-precision pattern drops milliseconds, so the difference is in whole
                // seconds.
                Date inDate = DateUtil.getDateByString(endDate, dateFormat);
                String dateString = dateFormat.format(inDate);
                String nowTime = dateFormat.format(new Date());
                Date date = dateFormat.parse(dateString);
                Date nowDate = dateFormat.parse(nowTime);
                // A past end date gives a negative difference.
                long diff = (date.getTime() - nowDate.getTime());
                limitView.setText("剩余时间：" + formatDuring(diff));
            } else {
                limitView.setText("");
            }
            ImageLoaders.getLoader().displayImage(icon, URLDecoder.decode(item.getIMGURL(), "UTF-8"));
        } catch (UnsupportedEncodingException | ParseException e) {

        }
    }

    /**
     * With at least one whole day, only the day count is returned: 90,000,000 ms gives 1天.
     * Otherwise hours and minutes are joined without padding: 5,400,000 ms gives 1:30小时 and
     * 3,900,000 ms gives 1:5小时. A negative input such as -3,600,000 ms gives -1:0小时.
     */
    public static String formatDuring(long mss) {

        long days = (mss / (1000 * 60 * 60 * 24));
        if(days > 0){
            return days + "天";
        }
        String hours = mss % (1000 * 60 * 60 * 24) / (1000 * 60 * 60) + ":";
        String minutes = mss % (1000 * 60 * 60) / (1000 * 60) + "小时";
        return hours + minutes;
    }

    /**
     * Uses the position and tracking position from the last bind; before any bind the tracking
     * position is null.
     */
    public void onPageResume() {
        StatisticUtils.statisticTaskEventActionP(trackPosition, position, 0);
    }



}
