/*
 * Loads the user's form options from the server and fills one-level pickers for area, store,
 * abnormal code, abnormal description and declare type, then submits the filled form. initViews
 * wires every row to onClick, and initData fetches the options. The success callback fills the
 * string lists and only then builds the pickers, so until a good response arrives the picker
 * fields stay null and most rows do nothing on tap. Picker callbacks write the chosen ids into
 * shared fields (mStoreId, abnormalId, declareTypeId) and into text views. The submit button runs
 * check() before requestSuggestData reads those fields and texts.
 */
package com.privilor.gym_manager.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.ApplicantBean;
import com.privilor.gym_manager.bean.ApplyForBean;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ApplyForActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView mImg_back;
    private TextView mAreaTv,mStoreTv,mAbnorTv,mSuggTv,mExceTv;
    /**
     * Built only inside a successful options response, so each stays null when the request was
     * skipped, failed or returned a non-200 code.
     */
    private OptionsPickerView pvType,pvAb,pvExc,pvArea,pvStore;
    private RelativeLayout mAreaRel,mStoreRel;//区域
    private Button submit_application;
    private EditText et_abnormalsub;
    private String strAbnormalCode;
    // The declare type and abnormal code stay 1 until their pickers set them; no picker sets
    // the abnormal type.
    private int mStoreId,abnormalId = 1,declareTypeId = 1,abnormalTypeId = 1;
    /**
     * mAbnorList and mAbnorTypeList are filled in the same loop from the same abnormal list, so
     * index i in one matches index i in the other; the abnormal-type picker depends on this
     * pairing.
     */
    List<String> mAbnorList = new ArrayList<>();   //异常编号
    List<String> mAbnorTypeList = new ArrayList<>();   //异常类型
    /**
     * These label lists keep response order, so a picker's selected index also indexes the bean
     * list passed to that picker's init method.
     */
    List<String> mAreaList = new ArrayList<>();   //区域
    List<String> mStoreList = new ArrayList<>();     //商铺
    List<String> mDeclerTypeList = new ArrayList<>();

    private String userId;
    private BaseApplication instance;
    private LinearLayout mReplayLinearLayout;
    private RelativeLayout mDeclRel,mAdnorRel,mExcRel;

    @Override
    protected int initContentView() {
        return R.layout.activity_applyfor_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        instance = BaseApplication.getInstance();
        userId = instance.getUserId_2();

        mImg_back = (ImageView) findViewById(R.id.img_back);
        mAreaTv = (TextView) findViewById(R.id.areaTv);
        mStoreTv = (TextView) findViewById(R.id.storeTv);
        mSuggTv = (TextView) findViewById(R.id.suggTypeTv);
        mAbnorTv = (TextView) findViewById(R.id.abnormalTypeTv);
        mExceTv = (TextView) findViewById(R.id.exceCodeTv);
        mAreaRel = (RelativeLayout) findViewById(R.id.rl_area);
        mStoreRel = (RelativeLayout) findViewById(R.id.rl_stores);
        mDeclRel = (RelativeLayout) findViewById(R.id.rl_declareType);
        mAdnorRel = (RelativeLayout) findViewById(R.id.rl_abnormalType);
        mExcRel = (RelativeLayout) findViewById(R.id.rl_abnormalCode);
        mReplayLinearLayout = (LinearLayout) findViewById(R.id.mReplayLinearLayout);
        et_abnormalsub = (EditText) findViewById(R.id.et_abnormalsub);
        submit_application = (Button) findViewById(R.id.submit_application);
        mAreaRel.setOnClickListener(this);
        mStoreRel.setOnClickListener(this);
        mDeclRel.setOnClickListener(this);
        mAdnorRel.setOnClickListener(this);
        mExcRel.setOnClickListener(this);
        mImg_back.setOnClickListener(this);
        submit_application.setOnClickListener(this);
        et_abnormalsub.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A network type of 0 only shows a toast asking to fix the network. No request is made, so
        // the pickers stay null and the picker rows ignore taps.
        if (netType()==0){
            Toast.makeText(this,"请先去调整网络",Toast.LENGTH_SHORT).show();
        }else {
            requestData();
        }
    }

    private void requestData() {
        // Shown here and hidden in both the success and the error callback, so a failed request
        // does not leave it on screen.
        loadingView.show();
        // Runs on the io scheduler and delivers on the main thread because the callbacks touch
        // views. Integer.valueOf throws synchronously for a non-numeric user id, before any
        // request exists, so the error consumer never sees that case.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .applyfor(Integer.valueOf(instance.getUserId_2()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplyForBean>() {
                    @Override
                    public void accept(ApplyForBean bean) throws Exception {
                        loadingView.hide();
                        // Only code 200 counts as success; any other code shows the server's
                        // message and builds no pickers.
                        if (bean.getCode()==200){
                            final List<ApplyForBean.DataBean.AbnormalListBean> abnormalList = bean.getData().getAbnormalList();
                            final List<ApplyForBean.DataBean.AbnormalTypeBean> abnormalType = bean.getData().getAbnormalType();
                            final List<ApplyForBean.DataBean.AreaBean> area = bean.getData().getArea();
                            final List<ApplyForBean.DataBean.StoreListBean> storeList = bean.getData().getStoreList();
                            final List<ApplyForBean.DataBean.DeclareTypeBean> declareType = bean.getData().getDeclareType();

                            // The lists are appended to and not cleared first.
                            for (int i=0;i<abnormalList.size();i++){
                                mAbnorList.add(abnormalList.get(i).getAbnormalCode());
                                mAbnorTypeList.add(abnormalList.get(i).getAbnormalDescribe());
                            }
                            for (int i=0;i<area.size();i++){
                                mAreaList.add(area.get(i).getDetail());
                            }
                            for (int i =0;i<storeList.size();i++){
                                mStoreList.add(storeList.get(i).getStoreName());
                            }
                            for (int i=0;i<declareType.size();i++){
                                mDeclerTypeList.add(declareType.get(i).getDetail());
                            }

                            // The pickers are built only after the lists are filled because
                            // setPicker reads these lists; each selection callback later indexes
                            // back into the same lists and the bean lists passed in.
                            initAreaPickerView(area);   //区域
                            initStorePickerView(storeList);    //商铺
                            initAbnormalPickerView(abnormalList);   //异常编号
                            initAbnormalTypePickerView(abnormalType);   //异常类型
                            initDeclareTypePickerView(declareType);    //申报类型
                        }else {
                            Toast.makeText(ApplyForActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        Toast.makeText(ApplyForActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                    }
                }));

    }

    /**
     * 建议
     * */
    private void requestSuggestData() {
        // The store name comes from the text view that only the store picker writes; the abnormal
        // detail is the free text the user typed.
        String storeName = mStoreTv.getText().toString().trim();
        String abnormalDetail = et_abnormalsub.getText().toString().trim();
        // declareTypeId and abnormalId are sent as they stand: 1 unless a picker changed them.
        // abnormalId goes as a string. check() rejects an empty store text, and only the store
        // picker's callback writes both that text and mStoreId, so a passing check means mStoreId
        // holds a picked id. Integer.valueOf throws on a non-numeric userId.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .suggExc(declareTypeId,abnormalTypeId,Integer.valueOf(userId),storeName,String.valueOf(abnormalId),abnormalDetail,mStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplicantBean>() {
                    @Override
                    public void accept(ApplicantBean bean) throws Exception {
                        // On code 200 the activity sets RESULT_CANCELED and closes. Any other code
                        // keeps the form open and shows the server message.
                        if (bean.getCode()==200){
                            Toast.makeText(ApplyForActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                            setResult(RESULT_CANCELED);
                            finish();
                        }else {
                            Toast.makeText(ApplyForActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error shows the network tip and leaves the form filled, so the user
                        // can submit again.
                        ToastUtil.showToast(R.string.network_error_tip);
                    }
                }));

    }

    public void initAreaPickerView(final List<ApplyForBean.DataBean.AreaBean> area) {
        // 区域
        pvArea = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the selected row and indexes both mAreaList and area, since both
                // follow response order.
                String tx = mAreaList.get(options1);
                int mAreaId = area.get(options1).getId();
                mAreaTv.setText(tx);
            }
        })
                .setTitleText("选择区域")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();
        pvArea.setPicker(mAreaList);//一级选择器

    }

    public void initStorePickerView(final List<ApplyForBean.DataBean.StoreListBean> storeList) {
        // 申报门店
        pvStore = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = mStoreList.get(options1);
                // Picking the third row, for example, sets mStoreId to storeList.get(2).getId()
                // and shows mStoreList.get(2).
                mStoreId = storeList.get(options1).getId();
                mStoreTv.setText(tx);
            }
        })
                .setTitleText("选择商铺")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();
        pvStore.setPicker(mStoreList);//一级选择器

    }

    public void initAbnormalPickerView(List<ApplyForBean.DataBean.AbnormalListBean> abnormalList) {
        // 异常编号
        pvAb = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = mAbnorList.get(options1);
                // Abnormal codes must be numeric strings: parseInt turns a code such as "12" into
                // abnormalId 12 and throws NumberFormatException for anything else.
                abnormalId = Integer.parseInt(tx);
                mExceTv.setText(tx);
            }
        })
                .setTitleText("选择异常码")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();
        pvAb.setPicker(mAbnorList);//一级选择器
    }

    public void initAbnormalTypePickerView(final List<ApplyForBean.DataBean.AbnormalTypeBean> abnormalType) {
        // 异常类型
        pvType = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = mAbnorTypeList.get(options1);
                mAbnorTv.setText(tx);
                // Because the description list lines up with mAbnorList by index, choosing a
                // description also picks its code. Picking row 2 shows mAbnorTypeList.get(2),
                // writes mAbnorList.get(2) into the code text and sets abnormalId to that code
                // parsed as an int.
                String abnormalCode = mAbnorList.get(options1);
                abnormalId = Integer.parseInt(abnormalCode);
                mExceTv.setText(abnormalCode);
            }
        })
                .setTitleText("异常类型")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();
        pvType.setPicker(mAbnorTypeList);//一级选择器

    }
    public void initDeclareTypePickerView(final List<ApplyForBean.DataBean.DeclareTypeBean> declareType) {
        // 申报类型
        pvExc = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = mDeclerTypeList.get(options1);
                // The id comes from the declare-type bean at the same index as the label shown.
                declareTypeId = declareType.get(options1).getId();
                mSuggTv.setText(tx);
            }
        })
                .setTitleText("申报类型")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .isCenterLabel(true)
                .build();
        pvExc.setPicker(mDeclerTypeList);//一级选择器

    }
    public int netType() {
        // Callers here treat a result of 0 as no network.
        return NetHelperUtils.getNetWorkType(this);
    }
    /**
     * Each picker is null-checked because any of them may never have been built.
     */
    public void dismissPop() {
        if (pvArea != null && pvArea.isShowing()) {
            pvArea.dismiss();
        }

        if (pvType!=null && pvType.isShowing()){
            pvType.dismiss();
        }
        if (pvStore!=null && pvStore.isShowing()){
            pvStore.dismiss();
        }
        if (pvAb!=null && pvAb.isShowing()){
            pvAb.dismiss();
        }
        if (pvExc!=null && pvExc.isShowing()){
            pvExc.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.img_back:
                    finish();
                    break;
                case R.id.rl_area:
                    if (pvArea!=null){
                        pvArea.show();
                    }
                    break;
                case R.id.rl_stores:
                    if (pvStore!=null){
                        pvStore.show();
                    }
                    break;
                case R.id.rl_declareType:
                    if (pvExc!=null){
                        pvExc.show();
                    }
                    break;
                case R.id.rl_abnormalType:
                    if (pvType!=null){
                        pvType.show();
                    }
                    break;
                case R.id.rl_abnormalCode:
                    // This case checks the list size instead of null. The list is filled in the
                    // same callback just before pvAb is built, so a non-empty list means pvAb
                    // exists.
                    if (mAbnorList.size()>0){
                        pvAb.show();
                    }
                    break;
                case R.id.et_abnormalsub:
                    // On tap the box is made focusable, given focus, and the soft keyboard is
                    // forced open.
                    et_abnormalsub.setFocusable(true);
                    et_abnormalsub.setFocusableInTouchMode(true);
                    et_abnormalsub.requestFocus();
                    et_abnormalsub.findFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_abnormalsub, InputMethodManager.SHOW_FORCED);
                    break;
                case R.id.submit_application:
                    // The request is sent only once check() passes.
                    if (check()){
                        requestSuggestData();
                    }
                    break;
                default:
                    break;
            }
    }

    private boolean check() {
        // The store is checked first, so when both fields are empty only the store prompt appears.
        if (TextUtils.isEmpty(getTrimText(mStoreTv))){
            ToastUtil.showToast(R.string.choose_store);
            return false;
        }else if(TextUtils.isEmpty(getTrimText(et_abnormalsub))) {
            ToastUtil.showToast(R.string.choose_des_abnormal);
            return false;
        }else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any picker still showing as the activity is destroyed.
        dismissPop();
    }
    private String getTrimText(TextView tv) {
        return tv.getText().toString().trim();
    }
}
