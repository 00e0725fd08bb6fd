/*
 * Loads one record by the id in the launching intent and shows its reporter, handling status,
 * booking and overtime details. initData reads the id, getData fetches the record on an IO thread
 * and hands the response back on the main thread, and setData writes each value into a bound text
 * view. Four date patterns held as fields turn the record's time values into text. The back arrow
 * closes the screen.
 */
package com.privilor.gym_manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.ComplainDesBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class ComplainDetailActivity extends MyBaseActivity {

    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_report_user_name)
    TextView tvReportUserName;
    @BindView(R.id.tv_report_abnormal_status)
    TextView tvReportAbnormalStatus;
    @BindView(R.id.tv_report_device_tel)
    TextView tvReportDeviceTel;
    @BindView(R.id.tv_report_device_time)
    TextView tvReportDeviceTime;

    @BindView(R.id.tv_application_store)
    TextView tvApplicationStore;
    @BindView(R.id.tv_application_date)
    TextView tvApplicationDate;
    @BindView(R.id.tv_application_time)
    TextView tvApplicationTime;
    @BindView(R.id.tv_in_time)
    TextView tvInTime;
    @BindView(R.id.tv_out_time)
    TextView tvOutTime;
    @BindView(R.id.tv_application_beyond_time)
    TextView tvApplicationBeyondTime;
    @BindView(R.id.tv_application_beyond_money)
    TextView tvApplicationBeyondMoney;
    @BindView(R.id.tv_real_leave_time)
    TextView tvRealLeaveTime;
    @BindView(R.id.tv_reason_des)
    TextView tvReasonDes;

    /**
     * The four patterns are fields reused by setData, which runs only from the main-thread
     * callback in getData.
     */
    private SimpleDateFormat format1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat format2=new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat format3=new SimpleDateFormat("HH:mm");
    /**
     * Month and day with 月/日 markers plus hours and minutes; used only for the actual leave time.
     */
    private SimpleDateFormat format4=new SimpleDateFormat("MM月dd日 HH:mm");

    @Override
    protected int initContentView() {
        return R.layout.activity_complain_detail;
    }

    /**
     * Bound to both the title and the back arrow, but only the back arrow has a case, so a tap on
     * the title falls through the switch and does nothing.
     */
    @OnClick({R.id.tv_title, R.id.iv_back_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_title:
                finish();
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(R.string.order_end);
    }

    @Override
    protected void initData() {
        super.initData();
        // -1 is the fallback when the intent carries no id; in that case no request is made and
        // the views keep their layout text.
        int id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            getData(id);
        }
    }

    private void setData(ComplainDesBean data){
        tvReportUserName.setText(data.userInfo.nickname);
        // A dealStatus of 2 shows the processed label; every other value, including 0 or any other
        // code, shows the to-process label.
        if (data.dealStatus==2){
            tvReportAbnormalStatus.setText(R.string.processed);
        }else{
            tvReportAbnormalStatus.setText(R.string.to_process);
        }
        tvReportDeviceTel.setText(data.userInfo.mobile);
        tvReportDeviceTime.setText(format1.format(data.createTime));

        tvApplicationStore.setText(data.storeName);
        tvApplicationDate.setText(format2.format(data.startTime));
        // Only hours and minutes of the start and end are joined, with the date shown separately
        // from startTime, so a start at 09:00 and an end at 10:30 read 09:00-10:30.
        tvApplicationTime.setText(format3.format(data.startTime)+"-"+format3.format(data.endTime));
        // Entry and leave times can be absent; a null shows the no_time string instead of reaching
        // the formatter, which would not accept it.
        if (data.enterTime==null){
            tvInTime.setText(R.string.no_time);
        }else{
            tvInTime.setText(format3.format(data.enterTime));
        }
        if (data.leaveTime==null){
            tvOutTime.setText(R.string.no_time);
        }else{
            tvOutTime.setText(format3.format(data.leaveTime));
        }
        // The minute count is followed by the minute unit string, so 15 shows as 15 plus that
        // unit.
        tvApplicationBeyondTime.setText(data.beyondMin+getString(R.string.min));
        // A zero amount skips the formatter and shows "￥0". Otherwise "0.00" always prints two
        // decimals, so 12 shows as "12.00" and 0.5 as "0.50".
        if (data.beyondMoney!=0){
            // The stored amount is divided by 100 before formatting, so 1250 shows as ￥12.50.
            tvApplicationBeyondMoney.setText("￥"+new DecimalFormat("0.00").format(data.beyondMoney/100.0));
        }else{
            tvApplicationBeyondMoney.setText("￥0");
        }
        tvRealLeaveTime.setText(format4.format(data.realLeaveTime));
        tvReasonDes.setText(data.appealState);
    }

    private void getData(int id) {
        // Shown here and hidden in both callbacks, so success, server error and network failure
        // all clear it.
        loadingView.show();
        // The request runs on an IO thread and the result comes back on the main thread, which
        // setData needs because it touches views; the subscription is passed to addDisposable.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).getComplainDes(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<ComplainDesBean>>() {
                    @Override
                    public void accept(APIResponse<ComplainDesBean> DesBean) throws Exception {
                        // Every response goes through HttpResultProcess before the success check,
                        // failed ones included.
                        HttpResultProcess.process(DesBean, mActivity);
                        loadingView.hide();
                        if (DesBean.isSuccess()) {
                            setData(DesBean.data);
                        } else {
                            // A failed response shows the server's message and leaves the detail
                            // views unfilled.
                            ToastUtil.showToast(DesBean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        // A thrown error shows a generic network message instead of any server
                        // text.
                        ToastUtil.showToast(R.string.network_error_tip);
                    }
                }));
    }

}
