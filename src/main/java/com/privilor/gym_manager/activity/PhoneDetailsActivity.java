/*
 * Shows the details of one piece of equipment and its list of handling records; the equipment
 * comes from the intent extra "equipmentId". At start, a network type of 0 produces a toast and no
 * request. Otherwise the details are fetched on the io scheduler, and the header views and the
 * list are filled on the main thread. runStatus can be set by the response or by a bus event. It
 * decides whether a tap on the repair text opens DetailsRepairActivity, which happens only when it
 * is 1. The loading view is shown before the request and hidden in both the success and the error
 * callback.
 */
package com.privilor.gym_manager.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.PhoneDetailsAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.EquipdetailBean;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.rxjava.RxBus2;
import com.privilor.gym_manager.rxjava.RxBusConstant;
import com.privilor.gym_manager.utils.NetHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PhoneDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    private RecyclerView mRecyList;
    private TextView mIdNumTv, mNameTv;
    private TextView mCatchTv, mRepairTv;
    private TextView mCompanyTv, mStartTimeTv, mStoreTv, mTypeTv;
    private ImageView mBackImg;
    private PhoneDetailsAdapter mAdapter;
    /**
     * requestData appends to this list rather than replacing it, and then hands the whole list to
     * the adapter.
     */
    List<EquipdetailBean.DataBean.HandleBean> mDataList = new ArrayList<EquipdetailBean.DataBean.HandleBean>();
    /**
     * Read from the intent, with 0 when the extra is absent. The value is used both for the
     * request and for the repair screen.
     */
    private int equipmentId;
    /**
     * Stays -1 until the details arrive or the bus event fires; any value other than 1 disables
     * the repair link.
     */
    private int runStatus = -1;

    @Override
    protected int initContentView() {
        return R.layout.phone_details_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
        initRxBus();
    }

    /**
     * Bus event my_device_status with any Integer payload switches the display to abnormal / in
     * processing. It also sets status 2, so further taps on repairTv do nothing.
     */
    private void initRxBus() {
        // 更换状态为处理中
        RxBus2.getIntanceBus().doSubscribe(this, RxBusConstant.my_device_status, Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // The Integer carried by the event is ignored; only its arrival matters.
                runStatus = 2;
                mCatchTv.setText("异常");
                mRepairTv.setText("处理中");
                mRepairTv.setTextColor(0xFFFF423F);
            }
        });

    }

    private void initView() {
        // Read before the request below, which sends it to the server.
        equipmentId = getIntent().getIntExtra("equipmentId", 0);
        mBackImg = (ImageView) findViewById(R.id.backImg);
        mIdNumTv = findViewById(R.id.idNumTv);
        mCatchTv = findViewById(R.id.catchTv);
        mRepairTv = findViewById(R.id.repairTv);
        mRepairTv.setOnClickListener(this);
        mNameTv = findViewById(R.id.nameTv);
        mCompanyTv = findViewById(R.id.companyTv);
        mStartTimeTv = findViewById(R.id.startTimeTv);
        mStoreTv = findViewById(R.id.storeTv);
        mTypeTv = findViewById(R.id.typeTv);
        mRecyList = (RecyclerView) findViewById(R.id.detail_recy);
        // With vertical scrolling disabled, the RecyclerView never scrolls on its own.
        mRecyList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new PhoneDetailsAdapter(this);
        mRecyList.setAdapter(mAdapter);
        mRecyList.setItemAnimator(new DefaultItemAnimator());
        //请求数据
        if (netType() == 0) {
            // A network type of 0 gets a toast and no request, so the views keep their layout
            // defaults and runStatus stays -1.
            Toast.makeText(this, "请先去调整网络", Toast.LENGTH_SHORT).show();
        } else {
            requestData();
        }
        mBackImg.setOnClickListener(this);
    }

    private void requestData() {
        loadingView.show();
        // The subscription is registered through addDisposable. The network call runs on the io
        // scheduler, while both callbacks run on the main thread, so they can update views
        // directly.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).equipdetail(equipmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EquipdetailBean>() {
                    @Override
                    public void accept(EquipdetailBean bean) throws Exception {
                        loadingView.hide();
                        // Only code 200 updates the screen; any other code hides the loading view
                        // and shows no message.
                        if (bean.getCode() == 200) {
                            EquipdetailBean.DataBean data = bean.getData();
                            EquipdetailBean.DataBean.FacilityBean facility = data.getFacility();
                            List<EquipdetailBean.DataBean.HandleBean> handle = data.getHandle();
                            mDataList.addAll(handle);
                            mAdapter.setData(mDataList);
                            // parseData runs after the list is set. It overwrites runStatus, so a
                            // response that arrives after the bus event replaces the value 2 that
                            // the event set.
                            parseData(facility);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        Toast.makeText(PhoneDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Fills the header from the facility. A status of 1 shows the normal state with a blue
     * underlined repair link; any other value shows the abnormal, in-processing state in red.
     */
    private void parseData(EquipdetailBean.DataBean.FacilityBean facility) {
        // The id is concatenated into a String because setText(int) would treat the number as a
        // resource id.
        mIdNumTv.setText(facility.getId() + "");
        runStatus = facility.getRunStatus();
        if (runStatus == 1) {
            mCatchTv.setText("正常");
            mRepairTv.setText("报修");
            // OR-ing in the underline flag keeps the paint's existing flags, such as
            // anti-aliasing.
            mRepairTv.getPaint().setFlags(mRepairTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
            mRepairTv.setTextColor(0xFF0077FF);
        } else {
            mCatchTv.setText("异常");
            mRepairTv.setText("处理中");
            mRepairTv.setTextColor(0xFFFF423F);
        }
        mNameTv.setText(facility.getFacilityName());
        mCompanyTv.setText(facility.getFacilityFirm());
        mStartTimeTv.setText(facility.getCreateTime());
        mStoreTv.setText(facility.getStoreName());
        mTypeTv.setText(facility.getFacilityKindStr());
    }


    //判断网络
    public int netType() {
        return NetHelperUtils.getNetWorkType(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.repairTv:
                // Only status 1 opens the repair screen and passes the same equipmentId to it; in
                // every other state the tap is ignored.
                if (runStatus == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("equipmentId", equipmentId);
                    intent.setClass(this, DetailsRepairActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
