/*
 * Shows the details of one equipment fault and submits a repair description for it. initData reads
 * an equipment id and a fault id from the intent, fetches the fault detail by equipment id on an
 * IO thread, and fills the labels on the main thread through setData. The commit button runs
 * isCheck, which requires a non-blank description; repairCommit then sends the fault id with the
 * trimmed text. On success it posts 10 on the my_device_list_tab0 bus channel and closes. Both
 * requests go through addDisposable, and onDestroy unsubscribes this activity from RxBus2.
 */
package com.privilor.gym_manager.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.AbnormalDetailBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.rxjava.RxBus2;
import com.privilor.gym_manager.rxjava.RxBusConstant;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 故障报修
 */
public class RepairAbnormalActivity extends MyBaseActivity {


    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_repair_area)
    TextView tvRepairArea;
    @BindView(R.id.tv_repair_store)
    TextView tvRepairStore;
    @BindView(R.id.tv_repair_device_name)
    TextView tvRepairDeviceName;
    @BindView(R.id.tv_repair_device_type)
    TextView tvRepairDeviceType;
    @BindView(R.id.tv_repair_device_id)
    TextView tvRepairDeviceId;
    @BindView(R.id.tv_repair_abnormal_type)
    TextView tvRepairAbnormalType;
    @BindView(R.id.tv_repair_abnormal_code)
    TextView tvRepairAbnormalCode;
    @BindView(R.id.et_abnormal_detail)
    EditText etAbnormalDetail;
    @BindView(R.id.bt_repair_commit)
    Button btRepairCommit;
    /**
     * Fault id from the intent, sent with the repair description; it is 0 if the extra is missing.
     */
    private int abnormalId;

    @Override
    protected int initContentView() {
        return R.layout.activity_repair_abnormal;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(R.string.repair_commit);
    }

    @Override
    protected void initData() {
        super.initData();
        // Equipment id, used only to load the detail; it also defaults to 0 when absent.
        int id = getIntent().getIntExtra("id", 0);
        this.abnormalId = getIntent().getIntExtra("abnormalId", 0);
        getAbnormalData(id);
    }

    private void getAbnormalData(int equipmentId) {
        // The loading view is hidden again in both the result callback and the error callback.
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).getAbnormalDetail(equipmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<AbnormalDetailBean>>() {
                    @Override
                    public void accept(APIResponse<AbnormalDetailBean> bean) throws Exception {
                        // Shared response handling runs on every result before the success check;
                        // the labels are filled only when isSuccess is true, and otherwise they
                        // keep their layout text.
                        HttpResultProcess.process(bean, mActivity);
                        loadingView.hide();
                        if (bean.isSuccess()) {
                            AbnormalDetailBean detailBean = bean.data;
                            setData(detailBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        Toast.makeText(RepairAbnormalActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void setData(AbnormalDetailBean detailBean) {
        tvRepairArea.setText(detailBean.areaInfo);
        tvRepairStore.setText(detailBean.storeName);
        tvRepairDeviceName.setText(detailBean.facilityName);
        int facilityKind = detailBean.facilityInfo.facilityKind;
        // facilityKind 0, 1 and 2 map to the device_other, device_sport and device_current
        // strings; any other value leaves the type label as it was.
        switch (facilityKind) {
            case 0:
                tvRepairDeviceType.setText(R.string.device_other);
                break;
            case 1:
                tvRepairDeviceType.setText(R.string.device_sport);
                break;
            case 2:
                tvRepairDeviceType.setText(R.string.device_current);
                break;
        }
        // Concatenating with an empty string turns the numeric id into text, because passing the
        // int alone would select setText(int), which treats it as a string resource id. For
        // example, facilityId 42 shows "42".
        tvRepairDeviceId.setText("" + detailBean.facilityId);
        tvRepairAbnormalType.setText(detailBean.abnormalType);
        tvRepairAbnormalCode.setText(detailBean.abnormalCode);
    }


    @OnClick({R.id.iv_back_title, R.id.bt_repair_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_title:
                finish();
                break;
            case R.id.bt_repair_commit:
                // Nothing is sent when the check fails; isCheck has already shown the reason.
                if (isCheck()) {
                    repairCommit();
                }
                break;
        }
    }

    private void repairCommit() {
        // Unlike the detail request, this one shows no loading view while it runs.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).abnormalCommit(abnormalId, getTrimText(etAbnormalDetail)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse>() {
                    @Override
                    public void accept(APIResponse bean) throws Exception {
                        HttpResultProcess.process(bean, mActivity);
                        // On success, any subscriber of my_device_list_tab0 receives 10 before the
                        // screen closes. A failed result shows the server's message and leaves the
                        // screen open.
                        if (bean.isSuccess()) {
                            RxBus2.getIntanceBus().post(RxBusConstant.my_device_list_tab0,10);
                            finish();
                        }else {
                            ToastUtil.showToast(bean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors show the generic network error tip and leave the screen
                        // open.
                        ToastUtil.showToast(R.string.network_error_tip);
                    }
                }));
    }

    /**
     * Uses the trimmed text, so a description of only spaces counts as empty.
     */
    private boolean isCheck() {
        boolean isOK = true;
        if (TextUtils.isEmpty(getTrimText(etAbnormalDetail))) {
            ToastUtil.showToast(R.string.choose_des_abnormal);
            isOK = false;
        }
        return isOK;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any RxBus2 subscription held under this activity.
        RxBus2.unSubscribe(this);
    }

    /**
     *
     * 处理空格
     *
     */
    private String getTrimText(TextView tv) {
        return tv.getText().toString().trim();
    }
}
