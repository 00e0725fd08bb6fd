/*
 * Lists the usage history of one locker, using the locker number for the title and the locker id
 * for the request. initData loads the first page only when a valid id was passed. Pull-to-refresh
 * repeats the same request. Each response either fills the adapter or shows an empty-state layout,
 * and failures show a toast.
 */
package com.privilor.gym_manager.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.LockersHistoryAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.LockerHistoryBean;
import com.privilor.gym_manager.bean.PageList;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.Constants;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LockerHistoryActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_list)
    SwipeRefreshLayout refreshList;
    @BindView(R.id.null_and_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private LockersHistoryAdapter adapter;
    /**
     * Set from the "lockerId" extra; -1 means none was supplied, and in that case neither the
     * initial load nor a refresh sends a request.
     */
    private int lockerId;


    @Override
    protected int initContentView() {

        return R.layout.activity_locker_history;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Defaults to 1 and is used only for the title text, never for the request.
        int lockerNO = getIntent().getIntExtra("lockerNo", 1);
        tvTitle.setText(lockerNO + getResources().getString(R.string.locker));
        refreshList.setColorSchemeResources(R.color.blue);
        refreshList.setOnRefreshListener(this);

        initRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        lockerId = getIntent().getIntExtra("lockerId", -1);
        if (lockerId != -1) {
            getListData(lockerId);
        }
    }

    private void initRecyclerView() {
        // A grid with a span of 1 lays the records out as a single-column list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        rvList.setLayoutManager(mLayoutManager);
        // The adapter starts with an empty list, and each response replaces its contents through
        // setData.
        adapter = new LockersHistoryAdapter(this, new ArrayList<LockerHistoryBean>());
        rvList.setAdapter(adapter);

    }


    /**
     * 储物柜历史记录
     *
     * @param lockerId 柜子id
     */
    private void getListData(int lockerId){
        loadingView.show();
        // Always asks for page 1 with Constants.PAGE_SIZE rows, so a refresh reloads the first
        // page rather than appending.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).getLockerHistory(lockerId,1,Constants.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<PageList<LockerHistoryBean>>>() {
                    @Override
                    public void accept(APIResponse<PageList<LockerHistoryBean>> listBean) throws Exception {
                        // The shared result processor sees every response, including failed ones,
                        // before the success check below.
                        HttpResultProcess.process(listBean, mActivity);
                        loadingView.hide();
                        if (listBean.isSuccess()) {
                            List<LockerHistoryBean> lockerList = listBean.data.list;

                            // Both branches pass the list to the adapter, so an empty result also
                            // clears earlier rows while the empty-state view is shown.
                            if (lockerList.size() > 0) {
                                llEmpty.setVisibility(View.GONE);
                                adapter.setData(lockerList);
                            } else {
                                llEmpty.setVisibility(View.VISIBLE);
                                adapter.setData(lockerList);
                            }
                        } else {
                            ToastUtil.showToast(listBean.message);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        // The toast is shown only while the bound refresh view is non-null.
                        if (refreshList != null) {
                            ToastUtil.showToast(R.string.network_error_tip);
                        }
                    }

                }));
    }

    @OnClick(R.id.iv_back_title)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once, and the request's own loading view shows progress
        // instead.
        refreshList.setRefreshing(false);
        if (lockerId!=-1){
            getListData(lockerId);
        }
    }
}
