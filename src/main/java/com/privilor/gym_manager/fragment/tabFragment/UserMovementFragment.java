/*
 * Shows one member's exercise record: the visit count, the total minutes and a list of order rows
 * fetched from the server for the member whose id the host activity holds. onActivityCreated binds
 * the views and the adapter and then calls requestData, so the adapter exists before any response
 * reaches it. The response arrives on the main thread, where the labels and mList are updated and
 * handed to the adapter. Failures only hide the loading view and show a toast.
 */
package com.privilor.gym_manager.fragment.tabFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.UserDetailsActivity;
import com.privilor.gym_manager.adapter.UserMovementAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.UserSportBean;
import com.privilor.gym_manager.fragment.BaseFragment;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.NetHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by UserDetailsActivity, because requestData casts getActivity() to that type to
 * read its userId.
 */
public class UserMovementFragment extends BaseFragment {
    private RecyclerView mstoreuserRecy;
    private TextView mamountTv, mmintueTv;
    private UserMovementAdapter mAdapter;
    private BaseApplication instance;
    /**
     * Backing list for the adapter; the same instance is passed to setData on each successful
     * load.
     */
    private List<UserSportBean.DataBean.OrderBean> mList = new ArrayList<>();
    /**
     * Read from the fragment arguments, which must be present or getArguments() yields null here;
     * the request itself uses the activity's userId.
     */
    private String userId;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mamountTv = rootView.findViewById(R.id.amountTv);
        mmintueTv = rootView.findViewById(R.id.mintueTv);
        userId = getArguments().getString("userId");
        mstoreuserRecy = rootView.findViewById(R.id.storeuserRecy);
        mstoreuserRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            // Returning false keeps the list from scrolling on its own, so every row is laid out
            // in full height.
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });
        mAdapter = new UserMovementAdapter(getActivity());
        mstoreuserRecy.setAdapter(mAdapter);
        instance = BaseApplication.getInstance();
        // Runs last so the labels and adapter it writes to are already bound.
        requestData();
    }

    @Override
    protected void initData() {
    }



    private void requestData() {
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .sportUser(Integer.parseInt(((UserDetailsActivity) getActivity()).userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSportBean>() {
                    @Override
                    public void accept(UserSportBean sportData) throws Exception {
                        loadingView.hide();
                        // Any other code leaves the labels and rows as they were; only the loading
                        // view is hidden.
                        if (sportData.getCode() == 200) {
                            int sportTime = sportData.getData().getsportTimes();
                            int sportLength = sportData.getData().getSportLength();
                            // A response with sportTimes 12 and sportLength 45 shows "12次" and
                            // "45min".
                            mamountTv.setText(sportTime + "次");
                            mmintueTv.setText(sportLength + "min");
                            List<UserSportBean.DataBean.OrderBean> order = sportData.getData().getOrderInfoList();
                            // Each successful response replaces the rows shown, as the view and its
                            // request can come again on the same instance.
                            mList.clear();
                            mList.addAll(order);
                            mAdapter.setData(mList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Returns whatever NetHelperUtils reports for the host activity's current connection.
     */
    public int netType(){
        return NetHelperUtils.getNetWorkType(getActivity());
    }

    @Override
    protected int setContentView() {
        // Layout resource this fragment supplies through BaseFragment's setContentView hook.
        return R.layout.user_movement_record;
    }
}
