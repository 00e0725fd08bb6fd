/*
 * Shows one repair or report record and lets staff mark it complete. The record is chosen by the
 * "id", "dealStatus" and "tab" intent extras. initViews reads those extras and sets up the title
 * and a non-scrolling history list. initData then fetches a suggestion detail (tab "0") or an
 * abnormal detail (any other tab) on an IO thread, and fills the header views and history on the
 * main thread. Tapping the completion button sends a completion request for the same id to the
 * matching endpoint and closes the screen on code 200; id and strTab are set in initViews and read
 * later by both requests.
 */
package com.privilor.gym_manager.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.ReportHistoryAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.AbnormalDetailBean;
import com.privilor.gym_manager.bean.ApplicantBean;
import com.privilor.gym_manager.bean.EmergencyDetailBean;
import com.privilor.gym_manager.bean.ReportHistoryBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.rxjava.RxBus2;
import com.privilor.gym_manager.rxjava.RxBusConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RepairDesActivity extends MyBaseActivity {
    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.waitdealTv)
    TextView waitdealTv;
    @BindView(R.id.storeTv)
    TextView storeTv;
    @BindView(R.id.deviceTypeTv)
    TextView deviceTypeTv;
    @BindView(R.id.equipNameTv)
    TextView equipNameTv;
    @BindView(R.id.equipIdTv)
    TextView equipIdTv;
    @BindView(R.id.rv_report_history)
    RecyclerView rvReportHistory;
    private ReportHistoryAdapter mAdapter;

    @BindView(R.id.bt_completed)
    Button btCompleted;
    @BindView(R.id.ll_device_report)
    LinearLayout llDevice;
    /**
     * Tab extra: "0" selects the suggestion endpoints for loading and completing, and any other
     * value selects the abnormal endpoints.
     */
    private String strTab;
    /**
     * Record id from the intent, defaulting to 0 when absent; the same id is used to load the
     * detail and to submit completion.
     */
    private int id;
    /**
     * Status handed in by the caller rather than read from the response; parseData maps 1, 2 and 3
     * to labels, and only 1 and 2 reveal the completion button.
     */
    private int dealStatus;

    /**
     * Passed to the adapter when it is built; later contents arrive through mAdapter.setData
     * rather than by changing this list.
     */
    List<ReportHistoryBean> mDataList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_repair_des;
    }

    @Override
    protected void initViews() {
        super.initViews();
        id = getIntent().getIntExtra("id", 0);
        dealStatus = getIntent().getIntExtra("dealStatus", 0);
        strTab = getIntent().getStringExtra("tab");
        // Vertical scrolling is switched off in the layout manager, so the history list does not
        // scroll by itself.
        rvReportHistory.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new ReportHistoryAdapter(this, mDataList);
        rvReportHistory.setAdapter(mAdapter);
        rvReportHistory.setItemAnimator(new DefaultItemAnimator());
        // Hidden by default and made visible only in parseData, so the suggestion path (tab "0"),
        // which goes through setEmergencyData, never shows it.
        btCompleted.setVisibility(View.GONE);
        // Tab "1" gets the repair title and keeps the device row. Every other tab, including "0",
        // gets the report title and hides the device row.
        if (strTab.equals("1")) {
            tvTitle.setText(R.string.detail_repair);
        } else {
            tvTitle.setText(R.string.detail_report);
            llDevice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading view is shown once here, and each success or error callback below hides it.
        loadingView.show();
        if ("0".equals(strTab)) {
            addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                    .mySuggDetail(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<APIResponse<EmergencyDetailBean>>() {
                        @Override
                        public void accept(APIResponse<EmergencyDetailBean> bean) throws Exception {
                            // process runs before the success check, so the shared response
                            // handling happens even for failed responses; the views are filled
                            // only when isSuccess is true.
                            HttpResultProcess.process(bean, mActivity);
                            loadingView.hide();
                            if (bean.isSuccess()) {
                                EmergencyDetailBean data = bean.data;
                                setEmergencyData(data);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingView.hide();
                            // On a network or parsing error only a "request failed" toast appears,
                            // and the views keep whatever the layout set.
                            Toast.makeText(RepairDesActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }));
        } else {
            addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                    .getAbnormalDetail(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<APIResponse<AbnormalDetailBean>>() {
                        @Override
                        public void accept(APIResponse<AbnormalDetailBean> bean) throws Exception {
                            HttpResultProcess.process(bean, mActivity);
                            loadingView.hide();
                            if (bean.isSuccess()) {
                                AbnormalDetailBean data = bean.data;
                                parseData(data);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingView.hide();
                            Toast.makeText(RepairDesActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }));
        }
    }

    /**
     * businessStatus 1 shows "not open" in yellow, and any other value shows "open" in blue. The
     * number field shows the record id, turned into text by concatenation with "", so id 42
     * becomes "42".
     */
    private void setEmergencyData(EmergencyDetailBean data) {
        if (data.businessStatus == 1) {
            waitdealTv.setText("未营业");
            waitdealTv.setTextColor(getResources().getColor(R.color.yellow_f0a));
        } else {
            waitdealTv.setText("营业中");
            waitdealTv.setTextColor(getResources().getColor(R.color.blue_ff07f));
        }
        numberTv.setText("" + data.id);
        storeTv.setText(data.storeName);
        mAdapter.setData(data.history);

    }

    /**
     * The status label comes from the dealStatus extra, not from the response. Status 1 gives
     * "pending" with the button and the default colour, 2 gives "processing" with the button in
     * yellow, and 3 gives "completed" in blue without the button; other values leave the label
     * untouched. When facilityInfo is null, the number, name, id and type keep their previous
     * text, but the store and history are still set.
     */
    private void parseData(AbnormalDetailBean data) {
        if (dealStatus == 1) {
            waitdealTv.setText("待处理");
            btCompleted.setVisibility(View.VISIBLE);
        } else if (dealStatus == 2) {
            waitdealTv.setText("处理中");
            btCompleted.setVisibility(View.VISIBLE);
            waitdealTv.setTextColor(getResources().getColor(R.color.yellow_f0a));
        } else if (dealStatus == 3) {
            waitdealTv.setTextColor(getResources().getColor(R.color.blue_ff07f));
            waitdealTv.setText("已完成");

        }
        storeTv.setText(data.storeName);
        if (data.facilityInfo != null) {
            // The number field shows facilityNo, while the equipment-id field shows
            // facilityInfo.id, so the two can differ.
            numberTv.setText("" + data.facilityInfo.facilityNo);
            equipNameTv.setText(data.facilityInfo.facilityName);
            equipIdTv.setText("" + data.facilityInfo.id);
            int facilityKind = data.facilityInfo.facilityKind;
            // Kind 0 maps to "other", 1 to "sport" and 2 to the third device string; any other
            // kind leaves the type text unchanged.
            switch (facilityKind) {
                case 0:
                    deviceTypeTv.setText(R.string.device_other);
                    break;
                case 1:
                    deviceTypeTv.setText(R.string.device_sport);
                    break;
                case 2:
                    deviceTypeTv.setText(R.string.device_current);
                    break;
            }
        }
        mAdapter.setData(data.history);

    }

    /**
     * The back icon closes the screen, and the completion button starts requestSugg.
     */
    @OnClick({R.id.iv_back_title, R.id.bt_completed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_title:
                finish();
                break;
            case R.id.bt_completed:
                requestSugg();
                break;
        }
    }

    /**
     * Tab "0" completes the record through mysuggti(id); any other tab calls mysuggti2 with the id
     * and the fixed text "验收完成". Both check only the returned code, not an APIResponse.
     */
    private void requestSugg() {
        loadingView.show();
        if ("0".equals(strTab)) {
            addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                    .mysuggti(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApplicantBean>() {
                        @Override
                        public void accept(ApplicantBean bean) throws Exception {
                            loadingView.hide();
                            // Only code 200 counts as success. Any other code hides the loading
                            // view and leaves the screen open without a message.
                            if (bean.getCode() == 200) {
                                Toast.makeText(RepairDesActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingView.hide();
                            Toast.makeText(RepairDesActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }));

        } else {
            addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                    .mysuggti2(id, "验收完成")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApplicantBean>() {
                        @Override
                        public void accept(ApplicantBean bean) throws Exception {
                            loadingView.hide();
                            if (bean.getCode() == 200) {
                                // Posts my_repair_list with value 10 before finishing, so bus
                                // subscribers hear about the completion.
                                RxBus2.getIntanceBus().post(RxBusConstant.my_repair_list, 10);
                                // The toast is shown before finish, so it stays visible after the
                                // activity closes.
                                Toast.makeText(RepairDesActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingView.hide();
                            Toast.makeText(RepairDesActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }));

        }
    }
}
