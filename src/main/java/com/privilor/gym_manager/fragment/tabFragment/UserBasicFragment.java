/*
 * Shows one user's basic details in six text views. onActivityCreated binds the views from
 * BaseFragment's rootView and calls requestData, which fetches the details on an io thread and
 * fills the views on the main thread. The fragment must be hosted by UserDetailsActivity, because
 * the request reads that activity's userId field. Any other host makes the cast throw
 * ClassCastException.
 */
package com.privilor.gym_manager.fragment.tabFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.UserDetailsActivity;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.UserDetailsBean;
import com.privilor.gym_manager.fragment.BaseFragment;
import com.privilor.gym_manager.http.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UserBasicFragment extends BaseFragment {

    private TextView mPhontTv, mCreditTv, mwallettv, mcouponsTv, mregistertimeTv, mregisterareaTv;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPhontTv = (TextView) rootView.findViewById(R.id.phoneTv);
        mCreditTv = (TextView) rootView.findViewById(R.id.creditTv);
        mwallettv = (TextView) rootView.findViewById(R.id.walletTv);
        mcouponsTv = (TextView) rootView.findViewById(R.id.couponsTv);
        mregistertimeTv = (TextView) rootView.findViewById(R.id.registertimeTv);
        mregisterareaTv = (TextView) rootView.findViewById(R.id.registerareaTv);

        // Runs after the views are bound, because the success callback writes straight into them.
        requestData();
    }

    @Override
    protected int setContentView() {
        return R.layout.userbasic_information_fragment;
    }

    @Override
    protected void initData() {

    }

    private void requestData() {
        loadingView.show();
        // parseInt throws NumberFormatException for a null or non-numeric userId. That happens
        // here, before the request exists, so the Rx error consumer never sees it.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).userDetails(Integer.parseInt(((UserDetailsActivity) getActivity()).userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserDetailsBean>() {
                    @Override
                    public void accept(UserDetailsBean detailsBean) throws Exception {
                        loadingView.hide();
                        // Any code other than 200 leaves every field unchanged; a network error
                        // hides the loading view and shows a toast.
                        if (detailsBean.getCode() == 200) {
                            // With code 200, getData() is dereferenced without a null check, so a
                            // 200 response must carry data.
                            final UserDetailsBean.DataBean dataBean = detailsBean.getData();
                            mPhontTv.setText(dataBean.mobile);
                            // Appending "" turns the score into text. If getCreditScore returns an
                            // int, passing it bare would choose setText(int), which looks up a
                            // string resource id.
                            mCreditTv.setText(dataBean.getCreditScore() + "");
                            mwallettv.setText(dataBean.getBalance());
                            // The coupon count and the registration area two lines below are fixed
                            // literals, not fields from the response.
                            mcouponsTv.setText("1");
                            mregistertimeTv.setText(dataBean.getRegisterTime());
                            mregisterareaTv.setText("示例运动中心");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
