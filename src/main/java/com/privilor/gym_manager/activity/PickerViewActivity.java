/*
 * Lets the user pick either a day range (a start and an end day) or a single month, and returns
 * the choice to the calling activity. initView wires the clickable views to onClick and builds
 * both pickers, so they exist before any click calls show() on them. The day and month tabs flip
 * isMonth and swap which input rows are visible. The start and end fields share one day picker,
 * and each sets isOneEdit or isTwoEdit first so the picker's callback knows which field to fill.
 * The finish button sends the visible text back as startTime and endTime extras with result code
 * 1, and onDestroy dismisses any picker still showing.
 */
package com.privilor.gym_manager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PickerViewActivity extends AppCompatActivity implements View.OnClickListener {


    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Read once in initView; its current year bounds the year range of both pickers.
     */
    private Calendar instance;
    private ImageView mcancelIv;
    private TextView mfinishTv;
    private TextView mdayTv;
    private TextView mmonthTv;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;
    private TextView mLineOne;
    private TextView mLineTwo;
    private TextView mOrTv;
    private TextView mMonthEd;
    private TextView mLineThr;
    private TimePickerView pvTime;
    /**
     * Tells the shared day picker which field it writes to; onClick sets exactly one of isOneEdit
     * and isTwoEdit to true just before showing it, and both stay false until a field is tapped.
     */
    private boolean isOneEdit;
    private boolean isTwoEdit;
    /**
     * True in month mode; it decides which extras the finish button returns and whether the month
     * picker's callback writes anything. It starts false, so day mode is the initial mode.
     */
    private boolean isMonth;
    private TimePickerView pvTimeMonth;
    /**
     * The last accepted start and end days, kept so that each new pick can be checked against the
     * other; a rejected pick resets its own value to null.
     */
    private Date startDate;
    private Date endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_view);
        initView();
    }

    private void initView() {
        instance = Calendar.getInstance();
        mcancelIv = (ImageView) findViewById(R.id.cancelIv);
        mfinishTv = (TextView) findViewById(R.id.finishTv);
        mdayTv = (TextView) findViewById(R.id.dayTv);
        mmonthTv = (TextView) findViewById(R.id.monthTv);
        mStartTimeTv = (TextView) findViewById(R.id.startTimeEd);
        mEndTimeTv = (TextView) findViewById(R.id.endTimeEd);
        mLineOne = (TextView) findViewById(R.id.lineOne);
        mLineTwo = (TextView) findViewById(R.id.lineTwo);
        mOrTv = (TextView) findViewById(R.id.orTv);
        mMonthEd = (TextView) findViewById(R.id.monthEd);
        mLineThr = (TextView) findViewById(R.id.lineThr);
        mcancelIv.setOnClickListener(this);
        mfinishTv.setOnClickListener(this);
        mdayTv.setOnClickListener(this);
        mmonthTv.setOnClickListener(this);
        mStartTimeTv.setOnClickListener(this);
        mEndTimeTv.setOnClickListener(this);
        mMonthEd.setOnClickListener(this);
        // Both pickers are built here rather than on first click, because onClick calls show() on
        // them directly.
        daychoose();
        monthchoose();
    }
    /**
     * Formats as year-month-day for the range fields, building a new SimpleDateFormat on each
     * call.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * Same as getTime but with year and month only, for the month field.
     */
    public String getMonthTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelIv:
                finish();
                break;
            case R.id.finishTv://确定
                Intent it = new Intent();
                // In month mode the month text goes in startTime and endTime is sent empty; in day
                // mode both fields are sent as shown, which may be empty if nothing was picked or
                // a pick was rejected.
                if (isMonth) {
                    it.putExtra("startTime", mMonthEd.getText().toString().trim());
                    it.putExtra("endTime", "");
                }else {
                    it.putExtra("startTime", mStartTimeTv.getText().toString().trim());
                    it.putExtra("endTime", mEndTimeTv.getText().toString().trim());
                }

                // The result code is 1 rather than RESULT_OK, so the caller has to check for 1.
                setResult(1, it);
                finish();
                break;
            // Day tab: gives the day tab the filled style and the month tab the bordered style,
            // and shows the start and end rows in place of the month row.
            case R.id.dayTv:
                mdayTv.setBackground(getResources().getDrawable(R.drawable.bg_day_month));
                mmonthTv.setBackground(getResources().getDrawable(R.drawable.bg_day_month_border));
                mmonthTv.setTextColor(getResources().getColor(R.color.colorBlue));
                mdayTv.setTextColor(getResources().getColor(R.color.colorWhite));
                isMonth = false;
                mEndTimeTv.setVisibility(View.VISIBLE);
                mStartTimeTv.setVisibility(View.VISIBLE);
                mOrTv.setVisibility(View.VISIBLE);
                mLineTwo.setVisibility(View.VISIBLE);
                mLineOne.setVisibility(View.VISIBLE);
                mMonthEd.setVisibility(View.GONE);
                mLineThr.setVisibility(View.GONE);
                break;
            // Mirror of the day tab; start and end days already picked are kept, only hidden.
            case R.id.monthTv:
                mmonthTv.setBackground(getResources().getDrawable(R.drawable.bg_day_month));
                mdayTv.setBackground(getResources().getDrawable(R.drawable.bg_day_month_border));
                mdayTv.setTextColor(getResources().getColor(R.color.colorBlue));
                mmonthTv.setTextColor(getResources().getColor(R.color.colorWhite));
                isMonth = true;
                mEndTimeTv.setVisibility(View.GONE);
                mStartTimeTv.setVisibility(View.GONE);
                mOrTv.setVisibility(View.GONE);
                mLineTwo.setVisibility(View.GONE);
                mLineOne.setVisibility(View.GONE);
                mMonthEd.setVisibility(View.VISIBLE);
                mLineThr.setVisibility(View.VISIBLE);
                break;
            // The flags must be set before show(), because the shared picker's callback reads them
            // when a day is chosen.
            case R.id.startTimeEd:
                isOneEdit = true;
                isTwoEdit = false;
                pvTime.show();
                break;
            case R.id.endTimeEd:
                isOneEdit = false;
                isTwoEdit = true;
                pvTime.show();
                break;
            case R.id.monthEd:
                pvTimeMonth.show();
                break;
        }
    }
    /**
     * Builds the day picker shared by the start and end fields. Its type array shows the year,
     * month and day columns and hides hour, minute and second. Its year range runs from 40 years
     * before the current year up to the current year, 41 years in all.
     */
    private void daychoose() {
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A start later than the stored end is rejected: a toast asks for start before
                // end, and the field and startDate are cleared. The compare is strict, so equal
                // days pass; e.g. end millis 1000 and start millis 2000 is rejected.
                if (isOneEdit) {
                    mStartTimeTv.setText(getTime(date));
                    startDate = date;
                    if (endDate!=null && endDate.getTime() < startDate.getTime()) {
                        ToastUtil.showToast("开始时间需小于结束时间");
                        mStartTimeTv.setText("");
                        startDate = null;
                    }
                }else if (isTwoEdit) {
                    endDate = date;
                    mEndTimeTv.setText(getTime(date));
                    // The same check for the end field, run only when a start exists; with no
                    // start, any end is kept.
                    if (startDate!=null && endDate.getTime() < startDate.getTime()) {
                        ToastUtil.showToast("结束时间需大于开始时间");
                        mEndTimeTv.setText("");
                        endDate = null;
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRange(instance.get(Calendar.YEAR) - 40, instance.get(Calendar.YEAR))
                .setLabel("", "", "", "", "", "").isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }
    /**
     * Builds the month picker with year and month columns only, over the same 40-year range. Its
     * callback writes only in month mode, which is also the only mode in which the month field is
     * visible.
     */
    public void monthchoose() {
        //时间选择器
        pvTimeMonth = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isMonth) {
                    mMonthEd.setText(getMonthTime(date));
                }
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setRange(instance.get(Calendar.YEAR) - 40, instance.get(Calendar.YEAR))
                .setLabel("", "", "", "", "", "").isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }
    /**
     * The null checks cover a call made before initView has built the pickers; a picker is
     * dismissed only if it is showing.
     */
    public void disMissPop() {
        if (pvTime != null && pvTime.isShowing()) {
            pvTime.dismiss();
        }
        if (pvTimeMonth != null && pvTimeMonth.isShowing()) {
            pvTimeMonth.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any picker still open when the activity is destroyed.
        disMissPop();
    }

}
