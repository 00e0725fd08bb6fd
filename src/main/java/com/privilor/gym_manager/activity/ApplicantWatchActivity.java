/*
 * Shows the details of one submitted request, identified by the id, dealStatus and tab extras of
 * the launching Intent. The tab picks the title and layout: "1" gives the repair view, anything
 * else the emergency view. After the views are bound, a missing network shows a toast; otherwise
 * requestData shows the loading view. Helpers fill the views from an AbnormalDetailBean or an
 * emergency AppDetailsBean, and the completion button sends a request through requestSugg that
 * closes the screen on success.
 */
package com.privilor.gym_manager.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.AbnormalDetailBean;
import com.privilor.gym_manager.bean.AppDetailsBean;
import com.privilor.gym_manager.bean.ApplicantBean;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.rxjava.RxBus2;
import com.privilor.gym_manager.rxjava.RxBusConstant;
import com.privilor.gym_manager.utils.NetHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请人查看详情
 */

public class ApplicantWatchActivity extends MyBaseActivity implements View.OnClickListener{

    private ImageView mimg_back;
    private TextView mnumberTv;
    private TextView mwaitdealTv, mwaitdealTv2;
    private TextView mstoreTv;
    private TextView mdeviceTypeTv;
    private TextView mequipNameTv;
    private TextView mequipIdTv;
    private TextView mabnormalTv;
    private TextView mabnormalCodeTv;
    private TextView mabnormaldescriptionTv;
    private Button mbt_completed;
    /**
     * Request id from the Intent, 0 when the extra is absent; it is the id requestSugg sends.
     */
    private int id;
    /**
     * parseData shows 1 as pending, 2 as in progress and 3 as done; 0 when the extra is absent.
     */
    private int dealStatus;
    /**
     * May be null when the extra is missing; that case is handled like any value other than "1".
     */
    private String tab;
    private List<String> mDataList = new ArrayList<>();
    private RelativeLayout rlDeviceType;
    private RelativeLayout rlDeviceName;
    private RelativeLayout rlDeviceId;
    private RelativeLayout rlFaultType;
    private int phoneId;

    private RelativeLayout rlNumber;

    @Override
    protected int initContentView() {
        return R.layout.activity_applicant_watch;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
        // A network type of 0 is treated as no connection, so no request starts.
        if (netType() == 0){
            Toast.makeText(ApplicantWatchActivity.this, "请先去调整网络", Toast.LENGTH_SHORT).show();
        } else {
            requestData();
        }


    }

    private void initView() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        dealStatus = intent.getIntExtra("dealStatus", 0);
        tab = intent.getStringExtra("tab");
        TextView tvTitle = findViewById(R.id.tv_title);
        mimg_back = findViewById(R.id.img_back);
        mnumberTv = findViewById(R.id.numberTv);
        mwaitdealTv = findViewById(R.id.waitdealTv);
        mwaitdealTv2 = findViewById(R.id.waitdealTv2);

        mstoreTv = findViewById(R.id.storeTv);
        mdeviceTypeTv = findViewById(R.id.deviceTypeTv);
        mequipNameTv = findViewById(R.id.equipNameTv);
        mequipIdTv = findViewById(R.id.equipIdTv);
        mabnormalTv = findViewById(R.id.abnormalTv);
        mabnormalCodeTv = findViewById(R.id.abnormalCodeTv);
        mabnormaldescriptionTv = findViewById(R.id.abnormaldescriptionTv);


        mbt_completed = findViewById(R.id.bt_completed);

        mbt_completed.setOnClickListener(this);
        mimg_back.setOnClickListener(this);


        rlDeviceType = findViewById(R.id.rl_devicetype);
        rlDeviceName = findViewById(R.id.rl_devicename);
        rlDeviceId = findViewById(R.id.rl_device_id);
        rlFaultType = findViewById(R.id.rl_fault_type);
        rlNumber = findViewById(R.id.rl_number);

        // Example: tab "0" or a null tab lands in the else branch, giving the emergency title, a
        // hidden number row and a visible business-status label.
        if ("1".equals(tab)) {
            tvTitle.setText("维修申报详情");
        } else {
            tvTitle.setText("应急上报详情");
            //应急上报
            rlNumber.setVisibility(View.GONE);
            mwaitdealTv2.setVisibility(View.VISIBLE);
        }


    }

    private void requestData() {
        // Only shows the loading view; nothing is fetched here.
        loadingView.show();
    }

    private void setEmergencyData(AppDetailsBean.DataBean data) {
        // Emergency reports show no device type, name or number, so those rows and the number text
        // are hidden, and the completion button is hidden so no completion can be sent from this
        // view.
        rlDeviceType.setVisibility(View.GONE);
        rlDeviceName.setVisibility(View.GONE);
        rlDeviceId.setVisibility(View.GONE);

        mnumberTv.setVisibility(View.GONE);
        mstoreTv.setText(data.getStoreName());
        mstoreTv.setText(data.getStoreName());
        // String concatenation turns the value into text for setText.
        mequipIdTv.setText(data.facilityId + "");
        mabnormalCodeTv.setText(data.getAbnormalCode());
        mabnormaldescriptionTv.setText(data.getAbnormalDetail());

        mabnormalTv.setText(data.getDeclareType() + "");
        mbt_completed.setVisibility(View.GONE);
        // businessStatus 1 shows a yellow "未营业"; any other value, including 0, shows a blue "营业中".
        if (data.businessStatus == 1) {
            mwaitdealTv2.setText("未营业");
            mwaitdealTv2.setTextColor(getResources().getColor(R.color.yellow_f0a));
        } else {
            mwaitdealTv2.setText("营业中");
            mwaitdealTv2.setTextColor(getResources().getColor(R.color.blue_ff07f));
        }
    }

    /**
     * tab "0" calls mysuggti(id), and any other tab calls mysuggti2 with "验收完成". Only code 200
     * shows the toast and finishes; any other code leaves the screen open with no message, and a
     * failed request shows "请求失败".
     */
    private void requestSugg() {
        // Both branches subscribe on the io scheduler and observe on the main thread, so the
        // toasts and finish run on the UI thread; each subscription is handed to addDisposable.
        if ("0".equals(tab)) {
            addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).mysuggti(id).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<ApplicantBean>() {
                        @Override
                        public void accept(ApplicantBean bean) throws Exception {
                            if (bean.getCode() == 200) {
                                Toast.makeText(ApplicantWatchActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(ApplicantWatchActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }));

        } else {
            addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).mysuggti2(id,"验收完成").
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<ApplicantBean>() {
                        @Override
                        public void accept(ApplicantBean bean) throws Exception {
                            if (bean.getCode() == 200) {
                                // Subscribers on RxBus2 for my_repair_list receive the value 10
                                // before this screen finishes.
                                RxBus2.getIntanceBus().post(RxBusConstant.my_repair_list, 10);
                                Toast.makeText(ApplicantWatchActivity.this, "提交成功", Toast.LENGTH_SHORT).show();

                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(ApplicantWatchActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }));

        }

    }


    private void parseData(AbnormalDetailBean data) {
        // Example: dealStatus 2 shows "处理中" with the button visible; 3 shows "已完成" in blue but
        // leaves the button as the layout set it; any other value, such as the default 0, changes
        // neither.
        if (dealStatus == 1) {
            mwaitdealTv.setText("待处理");
            mbt_completed.setVisibility(View.VISIBLE);

        } else if (dealStatus == 2) {
            mwaitdealTv.setText("处理中");
            mbt_completed.setVisibility(View.VISIBLE);
        } else if (dealStatus == 3) {
            mwaitdealTv.setTextColor(getResources().getColor(R.color.blue_ff07f));
            mwaitdealTv.setText("已完成");
        }

        // The fault-type row is always hidden in this view.
        rlFaultType.setVisibility(View.GONE);

        mstoreTv.setText(data.storeName);

        // With no facilityInfo, the number, name, id and device type keep the layout's text.
        if (data.facilityInfo != null) {
            mnumberTv.setText(data.facilityInfo.facilityNo + "");
            mequipNameTv.setText(data.facilityInfo.facilityName);
            mequipIdTv.setText(data.facilityInfo.id + "");
            int facilityKind = data.facilityInfo.facilityKind;
            // Kinds 0, 1 and 2 map to string resources; any other kind leaves the device type
            // unchanged.
            switch (facilityKind) {
                case 0:
                    mdeviceTypeTv.setText(R.string.device_other);
                    break;
                case 1:
                    mdeviceTypeTv.setText(R.string.device_sport);
                    break;
                case 2:
                    mdeviceTypeTv.setText(R.string.device_current);
                    break;
            }

        }

        // Code and description are set whether or not facilityInfo is present.
        mabnormalCodeTv.setText(data.abnormalCode);
        mabnormaldescriptionTv.setText(data.abnormalDescribe);
    }


    public int netType(){
        // Delegates to NetHelperUtils; initViews reads 0 as no network.
        return NetHelperUtils.getNetWorkType(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_completed:
                // Each tap sends a new request; the screen stays open until a response with code
                // 200 arrives.
                requestSugg();
                break;
        }

    }




}
