/*
 * Screen for filing a repair request on one piece of equipment. initViews looks up the views and
 * reads the equipment id and abnormal code from the launching Intent. When a network is reported,
 * it loads that equipment's record; parseData fills the store and device labels and builds the
 * abnormal-type picker from the returned facility list. Choosing a type sets abnormalCode.
 * Submitting runs check over the labels and the description, then requestSuggData sends the
 * request. On success it posts refresh events on RxBus2, sets PhoneExceaFrag's refresh flag and
 * finishes. Any picker still open is dismissed in onDestroy.
 */
package com.privilor.gym_manager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.ApplicantBean;
import com.privilor.gym_manager.bean.ApplyForBean;
import com.privilor.gym_manager.bean.XiuRecord;
import com.privilor.gym_manager.fragment.tabFragment.PhoneExceaFrag;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.rxjava.RxBus2;
import com.privilor.gym_manager.rxjava.RxBusConstant;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DetailsRepairActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Labels for the chosen area, store, device type, name and id, abnormal type and code;
     * parseData and the picker callbacks write them, and check reads them.
     */
    private TextView mAreaTv, mStoreTv, mDeviceTypeTv, mDeviceNameTv, mDeviceIdTv, mAbnormalTypeTv, mexceCodeTv;

    private TextView mEt_abnormalsub;
    private RelativeLayout mrl_abnormalCode;
    private Button msubmit_application;
    /**
     * Each picker exists only after its init method has run, which is why dismissPop null-checks
     * every one.
     */
    private OptionsPickerView pvPhoneType, pvArea, pvStore, pvAb, pvType,pvPhoneName,pvPhoneId;
    /**
     * These string lists are the rows the pickers display; a selection index is applied both to
     * one of these lists and to the matching bean list, so each pair must be filled in the same
     * order.
     */
    List<String> mAbnorList = new ArrayList<>();
    List<String> mAbnorTypeList = new ArrayList<>();
    List<String> mAreaList = new ArrayList<>();
    List<String> mStoreList = new ArrayList<>();
    List<String> mPhoneTypeList = new ArrayList<>();
    List<String> mPhoneNameList = new ArrayList<>();
    List<String> mPhoneIdList = new ArrayList<>();
    /**
     * Read from the Intent, defaulting to 0 when the extra is missing; sent both when loading the
     * record and when submitting.
     */
    private int equipmentId;
    private ImageView mImg_back;
    private RelativeLayout mRl_area, mRl_stores, mRl_deviceType, mrl_deviceName, mrl_abnormalType,mrl_abnormalId;
    /**
     * Starts as the Intent's value and is replaced when an abnormal type is picked;
     * requestSuggData sends whatever value it holds at that moment.
     */
    private String abnormalCode;
    private String abnormalDescribe;
    /**
     * Set only by the store picker, so it stays 0 in the submitted request unless a store was
     * chosen.
     */
    private int storeId;
    private BaseApplication instance;
    private int abnormalId;

    @Override
    protected int initContentView() {
        return R.layout.details_repair_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        instance = BaseApplication.getInstance();
        // The views must be found before requestData, because its response callback writes into
        // these labels.
        intiView();
        Intent it = getIntent();
        equipmentId = it.getIntExtra("equipmentId", 0);
        abnormalCode = it.getStringExtra("abnormalCode");
        abnormalDescribe = it.getStringExtra("abnormalDescribe");
        // A network type of 0 is treated as no connection: a toast is shown and the record is not
        // loaded, so the labels keep their layout contents.
        if (netType() == 0) {
            Toast.makeText(this, "请先去调整网络", Toast.LENGTH_SHORT).show();
            return;
        } else {
            requestData();
        }
    }

    /**
     * Loads the user's abnormal codes, abnormal types, areas and stores, appends their display
     * strings to the row lists, then builds the area, store and abnormal-code pickers from them.
     * Integer.valueOf throws NumberFormatException before any request is made if the stored user
     * id is not numeric.
     */
    private void requestTabData() {
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).applyfor(Integer.valueOf(BaseApplication.getInstance().getUserId_2()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplyForBean>() {
                    @Override
                    public void accept(ApplyForBean bean) throws Exception {
                        // Only code 200 counts as success; any other code shows the server's
                        // message and builds no pickers.
                        if (bean.getCode() == 200) {
                            List<ApplyForBean.DataBean.AbnormalListBean> abnormalList = bean.getData().getAbnormalList();
                            List<ApplyForBean.DataBean.AbnormalTypeBean> abnormalType = bean.getData().getAbnormalType();
                            List<ApplyForBean.DataBean.AreaBean> area = bean.getData().getArea();
                            List<ApplyForBean.DataBean.StoreListBean> storeList = bean.getData().getStoreList();
                            // Rows are appended, not replaced, so each successful response adds to
                            // whatever the lists already hold.
                            for (int i = 0; i < abnormalList.size(); i++) {
                                mAbnorList.add(abnormalList.get(i).getAbnormalDescribe());
                            }
                            for (int j = 0; j < abnormalType.size(); j++) {
                                mAbnorTypeList.add(abnormalType.get(j).getDetail());
                            }
                            for (int i = 0; i < area.size(); i++) {
                                mAreaList.add(area.get(i).getDetail());
                            }
                            for (int i = 0; i < storeList.size(); i++) {
                                mStoreList.add(storeList.get(i).getStoreName());
                            }
                            // The pickers are built only after the lists are filled, because each
                            // one receives its list through setPicker.
                            initAreaPickerView(area);
                            initStorePickerView(storeList);
                            initAbnormalPickerView(abnormalList);


                        } else {
                            Toast.makeText(DetailsRepairActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a transport or parsing error the lists and pickers are left as they
                        // were.
                        Toast.makeText(DetailsRepairActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));

    }

    /**
     * Builds a single-column picker over mPhoneNameList; the chosen row's text is written into the
     * device-name label.
     */
    private void initPhoneNamePickerView() {
        pvPhoneName = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // Only the first column is used, so options1 alone selects the row.
                String tx = mPhoneNameList.get(options1);

                mDeviceNameTv.setText(tx);
            }
        })
                .setTitleText("设备名称")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();
        pvPhoneName.setPicker(mPhoneNameList);
    }
    /**
     * Same as the name picker, but over mPhoneIdList and writing the device-id label.
     */
    private void initPhoneIDPickerView() {
        pvPhoneId = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String tx = mPhoneIdList.get(options1);

                mDeviceIdTv.setText(tx);
            }
        })
                .setTitleText("设备ID")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();
        pvPhoneId.setPicker(mPhoneIdList);
    }

    /**
     * Same single-column pattern, over mPhoneTypeList and writing the device-type label.
     */
    private void initPhoneTypePickerView() {
        pvPhoneType = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String tx = mPhoneTypeList.get(options1);

                mDeviceTypeTv.setText(tx);
            }
        })
                .setTitleText("设备类型")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();
        pvPhoneType.setPicker(mPhoneTypeList);
    }

    /**
     * The rows come from mAbnorTypeList, which parseData filled from the same facility list in the
     * same order, so options1 indexes both.
     */
    private void initAbnormalTypePickerView(final List<XiuRecord.DataBean.FacilityBean> abnormalTypeList) {
        pvType = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String tx = abnormalTypeList.get(options1).getAbnormalDescribe();
                // For example, picking row 2 puts facility 2's description into the type label and
                // its code into abnormalCode and the code label, replacing the Intent's code.
                abnormalCode = abnormalTypeList.get(options1).getAbnormalCode();
                mAbnormalTypeTv.setText(tx);
                mexceCodeTv.setText(abnormalCode);

            }
        })
                .setTitleText("异常类型")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();
        pvType.setPicker(mAbnorTypeList);
    }

    /**
     * Each row shows an abnormal description; picking one records its id in abnormalId and writes
     * the description into the code label.
     */
    private void initAbnormalPickerView(final List<ApplyForBean.DataBean.AbnormalListBean> abnormalList) {
        pvAb = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String tx = mAbnorList.get(options1);
                abnormalId = abnormalList.get(options1).getId();
                mexceCodeTv.setText(tx);

            }
        })
                .setTitleText("选择异常码")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();
        pvAb.setPicker(mAbnorList);

    }

    /**
     * Picking a store shows its name and stores its id in storeId for the submit request;
     * mStoreList and storeList share the same order.
     */
    private void initStorePickerView(final List<ApplyForBean.DataBean.StoreListBean> storeList) {
        pvStore = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String tx = mStoreList.get(options1);
                storeId = storeList.get(options1).getId();
                mStoreTv.setText(tx);
            }
        })
                .setTitleText("选择商铺")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();

        pvStore.setPicker(mStoreList);
    }

    /**
     * Picking an area only updates the area label.
     */
    private void initAreaPickerView(final List<ApplyForBean.DataBean.AreaBean> area) {
        pvArea = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String tx = mAreaList.get(options1);
                area.get(options1).getId();
                mAreaTv.setText(tx);
            }
        })
                .setTitleText("选择区域")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();

        pvArea.setPicker(mAreaList);
    }



    /**
     * Shows the loading view and fetches the equipment's record for equipmentId on the io
     * scheduler, delivering the result on the main thread. The loading view is hidden on both
     * success and error.
     */
    private void requestData() {
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).xiuRecord(equipmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<XiuRecord>() {
                    @Override
                    public void accept(XiuRecord bean) throws Exception {
                        loadingView.hide();
                        if (bean.getCode() == 200) {
                            XiuRecord.DataBean data = bean.getData();
                            // On success, parseData fills the labels and builds the abnormal-type
                            // picker.
                            parseData(data);
                        } else {
                            Toast.makeText(DetailsRepairActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        Toast.makeText(DetailsRepairActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }
    /**
     * Sends the repair request, built from the store and device-name labels, the typed
     * description, storeId, equipmentId, abnormalCode and the numeric user id. Runs only after
     * check has passed.
     */
    private void requestSuggData() {
        loadingView.show();
        String storeName = mStoreTv.getText().toString().trim();
        mDeviceIdTv.getText().toString().trim();
        String facilityName = mDeviceNameTv.getText().toString().trim();
        String abnormalDetail = mEt_abnormalsub.getText().toString().trim();

        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).changeRecord(storeId,storeName,equipmentId,facilityName,abnormalCode
                ,abnormalDetail,Integer.valueOf(BaseApplication.getInstance().getUserId_2()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplicantBean>() {
                    @Override
                    public void accept(ApplicantBean bean) throws Exception {
                        loadingView.hide();
                        if (bean.getCode() == 200) {
                            // Subscribers on the device status and the device tabs 1 and 2 are
                            // notified before this screen closes.
                            RxBus2.getIntanceBus().post(RxBusConstant.my_device_status,10);
                            RxBus2.getIntanceBus().post(RxBusConstant.my_device_list_tab1,10);
                            RxBus2.getIntanceBus().post(RxBusConstant.my_device_list_tab2,10);
                            // finish only asks for the screen to close and returns normally, so
                            // the refresh flag below is still set.
                            Toast.makeText(DetailsRepairActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            finish();
                            PhoneExceaFrag.isRefresh = true;
                        } else {
                            Toast.makeText(DetailsRepairActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        Toast.makeText(DetailsRepairActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Each store field is shown only when it is neither null, empty, nor the literal text "null";
     * otherwise a fixed placeholder is shown. For example, a null storeArea shows the placeholder
     * in the area label. Because the placeholder is non-empty, check later accepts that field.
     */
    private void parseData(XiuRecord.DataBean data) {
        XiuRecord.DataBean.StoreBean store = data.getStore();
        // Calling equals on the literals first never throws on null, so testing for null last is
        // still safe.
        if(!"".equals(store.getStoreArea()) && !"null".equals(store.getStoreArea()) && store.getStoreArea()!=null){
            mAreaTv.setText(store.getStoreArea());
        }else{
            mAreaTv.setText("未知");
        }
        if(!"".equals(store.getStoreName()) && !"null".equals(store.getStoreName()) && store.getStoreName()!=null){
            mStoreTv.setText(store.getStoreName());
        }else{
            mStoreTv.setText("未知");
        }
        if(!"".equals(store.getFacilityKindStr()) && !"null".equals(store.getFacilityKindStr()) && store.getFacilityKindStr()!=null){
            mDeviceTypeTv.setText(store.getFacilityKindStr());
        }else{
            mDeviceTypeTv.setText("未知");
        }
        if(!"".equals(store.getFacilityName()) && !"null".equals(store.getFacilityName()) && store.getFacilityName()!=null){
            mDeviceNameTv.setText(store.getFacilityName());
        }else{
            mDeviceNameTv.setText("未知");
        }
        if(!"".equals(store.getFacilityNo()) && !"null".equals(store.getFacilityNo()) && store.getFacilityNo()!=null){
            // Concatenating with an empty string turns the value into a String whatever its type.
            mDeviceIdTv.setText(""+store.getFacilityNo());
        }else{
            mDeviceIdTv.setText("未知");
        }

        // The descriptions are appended in facility order, so the picker built below can map an
        // index back to the same facility entry. An empty list gives a picker with no rows.
        List<XiuRecord.DataBean.FacilityBean> facilityList = data.getFacility();
        for (int i = 0; i < facilityList.size(); i++) {
            mAbnorTypeList.add(facilityList.get(i).getAbnormalDescribe());
        }

        initAbnormalTypePickerView(data.getFacility());
    }

    /**
     * Finds the views and sets the description field's cursor behaviour. It then registers this
     * activity as the click listener on the abnormal-type row, the description field, the submit
     * button and the back icon; onClick dispatches on the view id.
     */
    private void intiView() {
        mImg_back = (ImageView) findViewById(R.id.img_back);
        //选择区域
        mAreaTv = (TextView) findViewById(R.id.areaTv);
        //选择商铺
        mStoreTv = (TextView) findViewById(R.id.storeTv);
        //设备类型
        mDeviceTypeTv = (TextView) findViewById(R.id.deviceTypeTv);
        //设备名称
        mDeviceNameTv = (TextView) findViewById(R.id.deviceNameTv);
        //设备ID
        mDeviceIdTv = (TextView) findViewById(R.id.deviceIdTv);
        //异常类型
        mAbnormalTypeTv = (TextView) findViewById(R.id.abnormalTypeTv);
        //异常码
        mexceCodeTv = (TextView) findViewById(R.id.excecodeTv);
        //对异常情况的描述
        mEt_abnormalsub = (TextView) findViewById(R.id.et_abnormalsub);
        //申请按钮
        msubmit_application = (Button) findViewById(R.id.submit_application);

        // The cursor stays hidden until the field is first touched.
        mEt_abnormalsub.setCursorVisible(false);//不显示光标
        mEt_abnormalsub.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cursor is shown on the first touch down. Returning false lets the event
                // continue to the view's own handling, so focus and the click listener still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //输入框可以编辑并显示光标
                    mEt_abnormalsub.setCursorVisible(true);
                }
                return false;
            }
        });
        //选择地区的条目
        mRl_area = (RelativeLayout) findViewById(R.id.rl_area);
        //选择商铺的条目
        mRl_stores = (RelativeLayout) findViewById(R.id.rl_stores);
        //设备类型的条目
        mRl_deviceType = (RelativeLayout) findViewById(R.id.rl_devicetype);
        //设备名称的条目
        mrl_deviceName = (RelativeLayout) findViewById(R.id.rl_deviceName);
        //设备ID的条目
        mrl_abnormalId = (RelativeLayout) findViewById(R.id.rl_abnormalId);
        //异常类型的条目
        mrl_abnormalType = (RelativeLayout) findViewById(R.id.rl_abnormalType);
        mrl_abnormalCode = (RelativeLayout)findViewById(R.id.rl_abnormalCode);

        //异常类型点击事件
        mrl_abnormalType.setOnClickListener(this);
        //异常描述点击事件
        mEt_abnormalsub.setOnClickListener(this);
        //申请按钮点击事件
        msubmit_application.setOnClickListener(this);

        //返回事件
        mImg_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A click whose id has no case here does nothing.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_devicetype:
                pvPhoneType.show();
                break;
            case R.id.rl_area:
                pvArea.show();
                break;
            case R.id.rl_stores:
                pvStore.show();
                break;
            case R.id.rl_abnormalType:
                // pvType exists only after requestData has succeeded, so a tap before then is
                // ignored.
                if (pvType != null) {
                    pvType.show();
                }
                break;
            case R.id.rl_abnormalCode:
                pvAb.show();
                break;
            case R.id.submit_application:
                // Nothing is sent unless every field passes check.
                if (check()) {
                    requestSuggData();
                }
                break;
            case R.id.rl_deviceName:
                pvPhoneName.show();
                break;
            case R.id.rl_abnormalId:
                pvPhoneId.show();
                break;
        }
    }

    /**
     * 验证控件是否为空
     */
    private boolean check() {
        // The fields are checked in on-screen order, stopping at the first blank one and showing
        // its message; true is returned only when all eight are non-blank after trimming.
        if (TextUtils.isEmpty(getTrimText(mAreaTv))) {
            ToastUtil.showToast(R.string.choose_area);
            return false;
        }
        if (TextUtils.isEmpty(getTrimText(mStoreTv))) {
            ToastUtil.showToast(R.string.choose_store);
            return false;
        }
        if (TextUtils.isEmpty(getTrimText(mDeviceTypeTv))) {
            ToastUtil.showToast(R.string.choose_type_declare);
            return false;
        }
        if (TextUtils.isEmpty(getTrimText(mDeviceNameTv))) {
            ToastUtil.showToast(R.string.choose_device_name);
            return false;
        }
        if (TextUtils.isEmpty(getTrimText(mDeviceIdTv))) {
            ToastUtil.showToast(R.string.choose_device_id);
            return false;
        }
        if (TextUtils.isEmpty(getTrimText(mAbnormalTypeTv))) {
            ToastUtil.showToast(R.string.choose_type_abnormal);
            return false;
        }
        if (TextUtils.isEmpty(getTrimText(mexceCodeTv))) {
            ToastUtil.showToast(R.string.choose_code_abnormal);
            return false;
        }
        if (TextUtils.isEmpty(getTrimText(mEt_abnormalsub))) {
            ToastUtil.showToast(R.string.choose_des_abnormal);
            return false;
        }
        return true;
    }

    //网络类型判断
    public int netType() {
        // Returns NetHelperUtils' network type code for this context; initViews treats 0 as no
        // network.
        return NetHelperUtils.getNetWorkType(this);
    }

    /**
     * Closes whichever pickers have been built and are currently showing; pickers that were never
     * built are skipped.
     */
    public void dismissPop() {
        if (pvArea != null && pvArea.isShowing()) {
            pvArea.dismiss();
        }
        if (pvStore != null && pvStore.isShowing()) {
            pvStore.dismiss();
        }
        if (pvPhoneType != null && pvPhoneType.isShowing()) {
            pvPhoneType.dismiss();
        }
        if (pvPhoneName != null && pvPhoneName.isShowing()) {
            pvPhoneName.dismiss();
        }
        if (pvAb != null && pvAb.isShowing()) {
            pvAb.dismiss();
        }
        if (pvType != null && pvType.isShowing()) {
            pvType.dismiss();
        }
        if (pvPhoneId != null && pvPhoneId.isShowing()) {
            pvPhoneId.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called from onDestroy so that a picker left open does not outlive the screen.
        dismissPop();
    }

    private String getTrimText(TextView tv) {
        // Trimming makes whitespace-only input count as empty in check.
        return tv.getText().toString().trim();
    }


}
