/*
 * Shows a warning dashboard: a header with the logged-in user's avatar, name and account, and one
 * count badge per warning category, each row opening its own detail screen. onActivityCreated
 * calls initview, which binds the views, fills the header from BaseApplication.loginBean and
 * registers this fragment as the click listener. onResume then calls requestData whenever the
 * network check passes. requestData fetches the counts for userId on an IO thread and applies them
 * on the main thread. A badge is hidden when its count is zero. The security and order badges
 * collapse to an ellipsis above 99.
 */
package com.privilor.gym_manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.MeetConditionActivity;
import com.privilor.gym_manager.activity.OrderActivity;
import com.privilor.gym_manager.activity.PendingActivity;
import com.privilor.gym_manager.activity.PhoneExceationActivity;
import com.privilor.gym_manager.activity.StoreMonitorNewActivity;
import com.privilor.gym_manager.activity.VendingNewActivity;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.WarningBean;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.GlideImageLoader;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.utils.scanutil.ZXutil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WarningFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout equip_abnormal;
    private LinearLayout emer_situation;
    private LinearLayout abnormal_orders;
    private LinearLayout early_warning;
    private LinearLayout security_exceptions;
    private LinearLayout llPending;

    private ImageView warning_scan;
    private ImageView mheadImg;

    /**
     * Read once in initview from BaseApplication; requestData parses it with Integer.valueOf
     * before subscribing, so it must hold a decimal integer string or the call throws in onResume
     * instead of reaching the error consumer.
     */
    private String userId;
    private BaseApplication instance;

    private TextView user_name, user_account;
    private TextView mFacTv;
    private TextView mEmeTv;
    private TextView mOrderTv;
    private TextView mSecTv;
    private TextView mStockTv;
    private TextView tvNumPending;

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView comes from BaseFragment; binding here, before onResume, ensures the badge
        // TextViews and userId exist when requestData's success consumer writes to them.
        initview(rootView);
    }

    private void initview(View view) {
        instance  = BaseApplication.getInstance();
        userId = instance.getUserId_2();
        warning_scan =  view.findViewById(R.id.warning_scan);
        mheadImg =  view.findViewById(R.id.img_head);
        warning_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 二维码扫描
                 * */
                ZXutil.startZxing(getContext());
            }
        });

        equip_abnormal = view.findViewById(R.id.equip_abnormal);
        mFacTv = view.findViewById(R.id.facTv);

        user_name = view.findViewById(R.id.user_name);
        user_account = view.findViewById(R.id.user_account);
        equip_abnormal.setOnClickListener(this);

        // The header reads the static BaseApplication.loginBean directly, so it must already be
        // set when this fragment's activity is created.
        GlideImageLoader.getInstance().displayImageCircle(BaseApplication.loginBean.avatar,mheadImg);
        user_name.setText(BaseApplication.loginBean.ownerName);
        // The account number is shown after a fixed label prefix.
        user_account.setText("工号:"+BaseApplication.loginBean.ownerAccount);

        emer_situation = view.findViewById(R.id.emer_situation);
        mEmeTv = view.findViewById(R.id.emeTv);
        emer_situation.setOnClickListener(this);

        abnormal_orders = view.findViewById(R.id.abnormal_orders);
        mOrderTv = view.findViewById(R.id.orderTv);
        abnormal_orders.setOnClickListener(this);

        early_warning = view.findViewById(R.id.early_warning);
        mStockTv = view.findViewById(R.id.stockTv);
        early_warning.setOnClickListener(this);

        security_exceptions = view.findViewById(R.id.security_exceptions);
        mSecTv = view.findViewById(R.id.secTv);
        security_exceptions.setOnClickListener(this);

        llPending = view.findViewById(R.id.ll_pending_warning);
        tvNumPending = view.findViewById(R.id.tv_num_pending);
        llPending.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the counts refresh each time the user returns from a detail
        // screen opened in onClick; a network type of 0 only shows a toast and keeps the old
        // badges.
        if (netType() == 0) {
            Toast.makeText(getActivity(),"请先去调整网络",Toast.LENGTH_SHORT).show();
        } else {
            requestData();
        }
    }


    @Override
    public void onClick(View v) {
        // One Intent is reused and only its target class changes per clicked row id; an id not
        // listed falls to default and starts nothing.
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.equip_abnormal:
                /**设备异常*/
                it.setClass(getActivity(), PhoneExceationActivity.class);
                startActivity(it);
                break;
            case R.id.emer_situation:
                /**紧急情况*/
                it.setClass(getActivity(), MeetConditionActivity.class);
                startActivity(it);
                break;
            case R.id.abnormal_orders:
                /**订单异常*/
                it.setClass(getActivity(), OrderActivity.class);
                startActivity(it);
                break;
            case R.id.early_warning:
                /**服务预警 店铺预警 */
                it.setClass(getActivity(), VendingNewActivity.class);
                // Only this row adds an extra, an empty storeId, for VendingNewActivity; the other
                // rows start their screens with no extras.
                it.putExtra("storeId", "");
                startActivity(it);
                break;
            case R.id.security_exceptions:
                /**安防异常*/
                it.setClass(getActivity(), StoreMonitorNewActivity.class);
                startActivity(it);
                break;
            case R.id.ll_pending_warning:
                it.setClass(getActivity(),PendingActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    private void requestData() {
        // Parses userId to an int, calls equiperror off the main thread and delivers the
        // WarningBean on the main thread, where the badge views may be touched; the subscription
        // is handed to BaseFragment through addDisposable.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .equiperror(Integer.valueOf(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WarningBean>() {
                    @Override
                    public void accept(WarningBean warningBean) throws Exception {
                        // Only code 200 updates the badges; any other code shows the server's
                        // message and leaves every badge as it was.
                        if (warningBean.getCode() == 200) {
                            int facility = warningBean.getData().getFacility();
                            int emergency = warningBean.getData().getEmergency();
                            int security = warningBean.getData().getSecurity();
                            int order = warningBean.getData().getOrder();
                            int stockout = warningBean.getData().getStockout();
                            int treated = warningBean.getData().treated;
                            // Zero hides the badge; any other value is shown as plain text through
                            // string concatenation, e.g. facility 7 shows "7". The facility,
                            // emergency, stockout and pending badges have no upper cap.
                            if(facility==0) {
                                mFacTv.setVisibility(View.GONE);
                            }else {
                                mFacTv.setVisibility(View.VISIBLE);
                                mFacTv.setText(""+facility);
                            }

                            if(emergency==0) {
                                mEmeTv.setVisibility(View.GONE);
                            }else {
                                mEmeTv.setVisibility(View.VISIBLE);
                                mEmeTv.setText(""+emergency);
                            }

                            // Security has three cases: 0 hides the badge, above 99 shows "…", and
                            // anything else shows the number, e.g. 150 gives "…" while 99 gives
                            // "99".
                            if(security==0) {
                                mSecTv.setVisibility(View.GONE);
                            }else if(security>99){
                                mSecTv.setVisibility(View.VISIBLE);
                                mSecTv.setText("…");
                            }else{
                                mSecTv.setVisibility(View.VISIBLE);
                                mSecTv.setText(""+security);
                            }

                            // Same three-way rule as security: 0 hides the badge, above 99 shows
                            // "…", otherwise the exact count.
                            if(order==0) {
                                mOrderTv.setVisibility(View.GONE);
                            }else if(order>99){
                                mOrderTv.setVisibility(View.VISIBLE);
                                mOrderTv.setText("…");
                            }else{
                                mOrderTv.setVisibility(View.VISIBLE);
                                mOrderTv.setText(""+order);
                            }

                            // Uncapped, so a stockout of 250 is shown in full.
                            if(stockout==0) {
                                mStockTv.setVisibility(View.GONE);
                            }else {
                                mStockTv.setVisibility(View.VISIBLE);
                                mStockTv.setText(""+stockout);
                            }

                            // treated is read as a public field rather than through a getter and
                            // drives the pending-row badge.
                            if(treated==0){
                                tvNumPending.setVisibility(View.GONE);
                            }else{
                                tvNumPending.setVisibility(View.VISIBLE);
                                tvNumPending.setText(""+treated);
                            }

                        } else {
                            Toast.makeText(getActivity(), warningBean.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in the request or in the success consumer lands here; it
                        // only shows a fixed toast, and the badges keep their previous state.
                        Toast.makeText(getActivity(),"登录失败",Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * 获取当前网络类型，0 时提示调整网络
     */
    public int netType() {
        // Delegates to NetHelperUtils; onResume treats a result of 0 as "no usable network" and
        // skips the request.
        return NetHelperUtils.getNetWorkType(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {

        }
    }

    @Override
    protected int setContentView() {
        // Every id looked up in initview must exist in this layout, because each found view is
        // used immediately (setOnClickListener, setText), so a missing id fails there.
        return R.layout.warning_fragment;
    }

}
