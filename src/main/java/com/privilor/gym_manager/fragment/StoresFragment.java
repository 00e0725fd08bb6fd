/*
 * Shows the current user's stores in a list and lets each row open a detail screen or flip the
 * store's open status. onCreateView inflates the layout and keeps it in a field, and
 * onActivityCreated then sets up the RecyclerView, adapter and click handler and sends the store
 * request, so it relies on that order. requestData fills mDataList, which the click handler reads
 * by adapter position, and requestOpenData sends one status change. Both requests go into
 * mDisposables, which onDestroyView clears.
 */
package com.privilor.gym_manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.IncomeActivity;
import com.privilor.gym_manager.activity.MeetConditionActivity;
import com.privilor.gym_manager.activity.OrderActivity;
import com.privilor.gym_manager.activity.PendingActivity;
import com.privilor.gym_manager.activity.PhoneExceationActivity;
import com.privilor.gym_manager.activity.StoreBranceActivity;
import com.privilor.gym_manager.activity.VendingActivity;
import com.privilor.gym_manager.adapter.StoreAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.ApplicantBean;
import com.privilor.gym_manager.bean.StoresBean;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.inter.OnItemClickListenter;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.widget.MyDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StoresFragment extends Fragment {
    private RecyclerView mStoreRecy;
    private StoreAdapter mAdapter;
    /**
     * Holds the stores from the last successful load; the click handler reads and changes rows
     * here by adapter position, so this list must stay in the same order as the adapter's rows.
     */
    List<StoresBean.DataBean> mDataList =new ArrayList<>();
    private BaseApplication instance;
    /**
     * Set by onCreateView and read by onActivityCreated to find the RecyclerView, so it is null
     * until onCreateView has run.
     */
    private View view;
    /**
     * The requests in flight, released when the view goes.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();


    public StoresFragment() {
        // Required empty public constructor
    }


    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.stores_fragment, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mStoreRecy = (RecyclerView) view.findViewById(R.id.storeRecycler);
        mStoreRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new StoreAdapter(getActivity());
        mStoreRecy.setAdapter(mAdapter);
       //画分割线
        MyDecoration myDecoration =new MyDecoration(0,0,0,20);
        mStoreRecy.addItemDecoration(myDecoration);
        mStoreRecy.setItemAnimator(new DefaultItemAnimator());
        instance = BaseApplication.getInstance();
        // When netType returns 0, only a toast is shown and no store request is made, so the list
        // stays empty until the view is built again.
        int nettype = netType();
        if (nettype == 0) {
            Toast.makeText(getActivity(), "请先去调整网络", Toast.LENGTH_SHORT).show();
        } else {
            requestData();
        }
        // The listener tells clicks apart by the id of the child view that was clicked; any id not
        // listed in the switch does nothing.
        mAdapter.setOnItemClickListenter(new OnItemClickListenter() {
            @Override
            public void setOnItemClickListenter(View view, int position) {
                switch (view.getId()) {
                    case R.id.openImg:
                        // Flips the row's status before the request: 1 becomes 2, and 2 or any
                        // other value becomes 1. The list is redrawn only when the server answers
                        // 200.
                        if (mDataList.get(position).getStoreStatus()==1){
                            mDataList.get(position).setStoreStatus(2);
                            requestOpenData(2,mDataList.get(position).getStoreId());}
                        else {
                            mDataList.get(position).setStoreStatus(1);
                            requestOpenData(1,mDataList.get(position).getStoreId());
                        }

                        break;
                    case R.id.alarmImg:
                        Intent itSev = new Intent();
                        itSev.setClass(getActivity(), StoreBranceActivity.class);
                        startActivity(itSev);
                        break;
                    case R.id.status_one:
                        Intent it = new Intent();
                        it.setClass(getActivity(), PhoneExceationActivity.class);
                        startActivity(it);
                        break;

                    case R.id.status_two:
                        Intent itOne = new Intent();
                        itOne.setClass(getActivity(), MeetConditionActivity.class);
                        startActivity(itOne);
                        break;
                    case R.id.status_three:
                        Intent itTwo = new Intent();
                        itTwo.setClass(getActivity(), VendingActivity.class);
                        // The store id is sent as a string extra, so 15 becomes "15"; only this
                        // screen and IncomeActivity receive a store id from here.
                        itTwo.putExtra("storeId", ""+mDataList.get(position).getStoreId());
                        startActivity(itTwo);
                        break;
                    case R.id.status_four:
                        Intent itThr = new Intent();
                        itThr.setClass(getActivity(), OrderActivity.class);
                        startActivity(itThr);
                        break;
                    case R.id.status_five://收益
                        Intent itFou = new Intent();
                        itFou.setClass(getActivity(), IncomeActivity.class);
                        itFou.putExtra("storeId", ""+mDataList.get(position).getStoreId());
                        startActivity(itFou);
                        break;
                    case R.id.btnEight://待处理
                        Intent itEight = new Intent();
                        itEight.setClass(getActivity(), PendingActivity.class);
                        startActivity(itEight);
                        break;
                }
            }
        });
    }
    //开关门的请求
    private void requestOpenData(int status, int storeId) {
        // The API call takes the store id first and the status second, the reverse of this
        // method's parameter order.
        mDisposables.add(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .resetStatus(storeId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplicantBean>() {
                    @Override
                    public void accept(ApplicantBean bean) throws Exception {
                        // On any code other than 200, the server's message is shown and the
                        // adapter is not told to redraw.
                        if (bean.getCode()==200){
                            Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                           mAdapter.notifyDataSetChanged();

                        }
                        else {
                            Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }
    private void requestData() {
        // Loads the current user's stores. getUserId_2 must hold a decimal integer string, or
        // Integer.valueOf throws before any request is made. Results replace what mDataList held.
        mDisposables.add(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .gotoRequest(Integer.valueOf(instance.getUserId_2()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoresBean>() {
                    @Override
                    public void accept(StoresBean storesBean) throws Exception {
                        // A reply with any code other than 200 leaves mDataList and the adapter as
                        // they were and only shows the server's message.
                        if (storesBean.getCode()==200){
                            List<StoresBean.DataBean> data = storesBean.getData();
                            mDataList.clear();
                            mDataList.addAll(data);
                            mAdapter.setData(mDataList);

                        }else {
                            Toast.makeText(getActivity(), storesBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the request chain, including a network failure, only shows
                        // a toast, and the list keeps the rows it had.
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * clear, unlike dispose, leaves mDisposables able to take new requests, so the ones added
     * after the view is built again are still tracked.
     */
    @Override
    public void onDestroyView() {
        // onActivityCreated sends the store request again when the view is built again.
        mDisposables.clear();
        super.onDestroyView();
    }

    //判断网络状态
    public int netType() {
        // Passes the hosting activity to NetHelperUtils; onActivityCreated takes a result of 0 as
        // the reason not to load.
        return NetHelperUtils.getNetWorkType(getActivity());
    }
}
