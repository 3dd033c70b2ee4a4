/*
 * Lets the user pick a date with year, month and day wheels in a popup. The selection is written
 * as "year-month-day" into a text view, and getDateString reads it back from there. initData fills
 * 50 years, counting down from the current one, and the padded months "01" to "12". updateDays
 * rebuilds the day list and its adapter whenever the year or month changes, using the month length
 * and the leap-year rule. The wheel callbacks share mCurYear, mCurMonth and dayData. Cancel and
 * confirm do nothing themselves and only forward to the listeners set through setClickListener.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.obdatix.common.view.wheel.OnWheelScrollListener;
import com.obdatix.common.view.wheel.WheelView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SelectDayPop extends PopupWindow implements View.OnClickListener {
    private Context context;

    private WheelView wheelDay;
    private TextView tvDate;
    /**
     * Months with 31 days, matched as unpadded strings against the month number in updateDays.
     */
    private String[] longMonths = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    private final List<String> longMonthList = Arrays.asList(longMonths);
    /**
     * Months with 30 days; February is the only month left, and updateDays handles it with the
     * leap-year rule.
     */
    private String[] shortMonths = new String[]{"4", "6", "9", "11"};
    private final List<String> shortMonthList = Arrays.asList(shortMonths);
    private Calendar mCurDate;
    private String mCurYear, mCurMonth;
    private ArrayList<String> yearData = new ArrayList<>();
    private ArrayList<String> monthData = new ArrayList<>();
    private ArrayList<String> dayData = new ArrayList<>();
    private View.OnClickListener cl;
    private View.OnClickListener ol;

    public SelectDayPop(Context context) {

        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        mCurDate = Calendar.getInstance();
        View contentView = LayoutInflater.from(context).inflate(R.layout.jobs_pop_select_day, null);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 0xffffff has an alpha of zero, so this background is fully transparent, not white.
        this.setBackgroundDrawable(new ColorDrawable(0xffffff));

        WheelView wheelYear = contentView.findViewById(R.id.wheel_year);
        WheelView wheelMonth = contentView.findViewById(R.id.wheel_month);
        wheelDay = contentView.findViewById(R.id.wheel_day);

        TextView tvcancel = contentView.findViewById(R.id.day_pop_cancel);
        TextView tvok = contentView.findViewById(R.id.day_pop_confirm);
        tvDate = contentView.findViewById(R.id.selected_tv);

        // Has to run after tvDate is found, because it writes the starting text there, and before
        // the adapters are built from the lists it fills.
        initData();
        //年
        wheelYear.setViewAdapter(new NumericWheelAdapter(context, yearData, 1, 14, 14));
        wheelYear.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Index 0 is the current year, and each later index is one year back.
                mCurYear = yearData.get(wheel.getCurrentItem());
                updateDays(Integer.valueOf(mCurYear), Integer.valueOf(mCurMonth));
                int currentItem = wheelDay.getCurrentItem();
                // Clamps the day when the new month is shorter; for example, day index 30 (the
                // 31st) moved to April, which has 30 entries, becomes index 29, the 30th.
                if (currentItem >= dayData.size()) {
                    currentItem = dayData.size() - 1;
                    wheelDay.setCurrentItem(currentItem);
                }
                tvDate.setText(mCurYear + "-" + mCurMonth + "-" + dayData.get(currentItem));
            }
        });
        wheelYear.setCurrentItem(0);
        //月
        wheelMonth.setViewAdapter(new NumericWheelAdapter(context, monthData, mCurDate.get(Calendar.MONTH), 14, 14));
        wheelMonth.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Stores the month unpadded from the zero-based index; index 2 gives "3".
                mCurMonth = String.valueOf(wheel.getCurrentItem() + 1);
                updateDays(Integer.valueOf(mCurYear), Integer.valueOf(mCurMonth));
                int currentItem = wheelDay.getCurrentItem();
                if (currentItem >= dayData.size()) {
                    currentItem = dayData.size() - 1;
                    wheelDay.setCurrentItem(currentItem);
                }
                tvDate.setText(mCurYear + "-" + mCurMonth + "-" + dayData.get(currentItem));

            }
        });
        // Calendar.MONTH is zero-based, so it is the wheel index of the current month as is.
        wheelMonth.setCurrentItem(mCurDate.get(Calendar.MONTH));
        //日
        updateDays(mCurDate.get(Calendar.YEAR), mCurDate.get(Calendar.MONTH) + 1);
        wheelDay.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                tvDate.setText(mCurYear + "-" + mCurMonth + "-" + dayData.get(wheelDay.getCurrentItem()));
            }
        });
        // DAY_OF_MONTH is one-based, so 1 is subtracted to get the wheel index; the 5th becomes
        // index 4.
        wheelDay.setCurrentItem(mCurDate.get(Calendar.DAY_OF_MONTH) - 1);

        tvcancel.setOnClickListener(this);
        tvok.setOnClickListener(this);


    }

    public void setClickListener(View.OnClickListener cancel, View.OnClickListener confirm) {

        cl = cancel;
        ol = confirm;
    }

    //根据年月决定日的多少
    private void updateDays(int year, int month) {

        // Converts the int to a string to match against the unpadded month lists.
        if (longMonthList.contains(String.valueOf(month))) {
            fillDays(1, 31);
        } else if (shortMonthList.contains(String.valueOf(month))) {
            fillDays(1, 30);
        } else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            fillDays(1, 29);
        } else
            fillDays(1, 28);
        // A new adapter is made on every call, so the day wheel shows the rebuilt dayData.
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, dayData, mCurDate.get(Calendar.DAY_OF_MONTH), 14, 14);
        wheelDay.setViewAdapter(dayAdapter);
    }

    private void fillDays(int min, int max) {

        dayData.clear();
        // Runs from min up to max inclusive and zero-pads values under 10, so fillDays(1, 30)
        // gives "01" to "30".
        while (min < max + 1) {
            if (min < 10) {
                String day = "0" + String.valueOf(min);
                dayData.add(day);
            } else
                dayData.add(String.valueOf(min));
            min++;
        }


    }

    private void initData() {
        int year = mCurDate.get(Calendar.YEAR);
        mCurYear = String.valueOf(year);
        int index = 0;
        // Adds 50 years in descending order, from the current year down to 49 years earlier.
        while (index < 50) {
            yearData.add(String.valueOf(year - index));
            index++;
        }
        int month = 1;
        while (month < 13) {
            if (month < 10) {
                String s = "0" + String.valueOf(month);
                monthData.add(s);
            } else
                monthData.add(String.valueOf(month));
            month++;
        }
        // Takes the padded month string, so the current month 3 is stored as "03".
        mCurMonth = monthData.get(mCurDate.get(Calendar.MONTH));
        // The starting day comes straight from Calendar and is not padded, so the 5th shows as
        // "5".
        tvDate.setText(mCurYear + "-" + mCurMonth + "-" + mCurDate.get(Calendar.DAY_OF_MONTH));
    }

    public String getDateString() {

        // Returns the last text any wheel wrote, or the starting text if no wheel was scrolled.
        String date = tvDate.getText().toString();
        return date;
    }

    @Override
    public void onClick(View view) {
        ClickAgent.onClick(view);
        int id = view.getId();
        // A null listener makes the tap do nothing, and the popup is not dismissed here either
        // way.
        if (id == R.id.day_pop_cancel) {
            if (cl != null)
                cl.onClick(view);
        } else if (id == R.id.day_pop_confirm && ol != null) {
            ol.onClick(view);
        }
    }
}
