/*
 * Shows a pull-to-refresh, single-column list of ComplainListBean items rendered by a
 * ComplainAdapter. Items are loaded PAGE_COUNT per request from LoginApi.getAppealList for the
 * user id in BaseApplication. initData wires the listeners and loads page 1; the scroll listener,
 * onRefresh and search all feed back into getListData. nowPage and totalPage are shared between
 * the scroll listener and the response callbacks: the listener moves nowPage forward, the success
 * path confirms it and records totalPage, and the failure paths step it back. search stores its
 * text at once but reloads only while isVisible is true.
 */
package com.privilor.gym_manager.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.ComplainAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.ComplainListBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备异常上报列表
 */

public class DeviceAbnormalFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_STORE_ID = "storeId";
    @BindView(R.id.rv_message_list)
    RecyclerView rvMessageList;
    @BindView(R.id.refresh_message_list)
    SwipeRefreshLayout refreshMessageList;
    @BindView(R.id.null_and_empty)
    LinearLayout llEmpty;

    /**
     * Filled from the storeId argument in initData; 0 if the fragment was built without arguments.
     */
    private int mStoreId;

    private ComplainAdapter adapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Last visible adapter position, refreshed by onScrolled and read when scrolling settles.
     */
    private int lastVisibleItem = 0;
    /**
     * Page size for each request; nowPage * PAGE_COUNT is the row count the adapter must report
     * before the next page is fetched.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Posts the delayed load-more on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Current page; raised by the scroll listener ahead of the request and corrected by whichever
     * callback answers it.
     */
    private int nowPage = 0;
    /**
     * Total pages from the newest successful reply; stays 0 before the first one, which blocks
     * load-more.
     */
    private int totalPage;

    private String storeName = "";

    /**
     * 通过storeId设置id
     */
    public static DeviceAbnormalFragment newInstance(int storeId) {
        Bundle args = new Bundle();
        DeviceAbnormalFragment fragment = new DeviceAbnormalFragment();
        args.putInt(ARG_STORE_ID, storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mStoreId = getArguments().getInt(ARG_STORE_ID);
        }

        refreshMessageList.setColorSchemeResources(R.color.blue);
        refreshMessageList.setOnRefreshListener(this);
        initRecyclerView();
        // First request for page 1, made after the adapter is in place.
        getListData(1);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(mActivity, 1);
        rvMessageList.setLayoutManager(mLayoutManager);
        rvMessageList.setItemAnimator(new DefaultItemAnimator());
        // Starts with an empty list; rows arrive through updateList in the response callback.
        adapter = new ComplainAdapter(new ArrayList<>(), mActivity, true);
        rvMessageList.setAdapter(adapter);

        rvMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: after pages 1 and 2 of 5, nowPage is 2 and totalPage 5; when the list
                // stops with the last row visible and getRealLastPosition() is 20, page 3 is
                // scheduled.
                if (RecyclerView.SCROLL_STATE_IDLE == newState
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && adapter.getRealLastPosition() == nowPage * PAGE_COUNT
                        && nowPage < totalPage) {//到底了并且不是最后一页
                    // Incremented before posting, so repeated idle events during the delay fail
                    // the row check (20 rows against 3 * 10) and cannot queue page 3 twice.
                    nowPage++;
                    // Waits 1000 ms; the Runnable reads nowPage when it runs.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getListData(nowPage);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 请求客诉列表数据
     *
     * @param intPage 页数
     */
    private void getListData(int intPage) {
        // Every request shows the loading view; both callbacks hide it.
        loadingView.show();
        // Work runs on Schedulers.io(), results are observed on the main thread, and addDisposable
        // passes the subscription to BaseFragment.
        addDisposable(
                HttpUtils.getInstance().getApiServer(LoginApi.class).getAppealList(Integer.parseInt(BaseApplication.getInstance().getUserId_2()), intPage, PAGE_COUNT, 0, storeName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<APIResponse<ComplainListBean>>() {
                            @Override
                            public void accept(APIResponse<ComplainListBean> listBean) throws Exception {
                                // HttpResultProcess.process sees every reply, successful or not,
                                // before the branch below.
                                HttpResultProcess.process(listBean, mActivity);

                                loadingView.hide();
                                if (listBean.isSuccess()) {
                                    // nowPage and totalPage come only from a successful reply. A
                                    // failed reply shows the server message instead, and puts
                                    // nowPage back to the last page loaded.
                                    nowPage = intPage;
                                    totalPage = listBean.data.pages;

                                    List<ComplainListBean.ComplainBean> complainList = listBean.data.list;
                                    if (complainList.size() > 0) {
                                        // Passes true while nowPage is below totalPage, e.g. page
                                        // 4 of 5, and false on the last page.
                                        adapter.updateList(complainList, nowPage != totalPage);
                                    } else {
                                        // An empty page sends null and false to the adapter.
                                        adapter.updateList(null, false);
                                    }

                                    // Only an empty first page shows the empty view; otherwise it
                                    // is hidden.
                                    if (complainList.size() == 0 && intPage == 1) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        llEmpty.setVisibility(View.GONE);
                                    }
                                } else {
                                    nowPage = intPage - 1;
                                    ToastUtil.showToast(listBean.message);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                loadingView.hide();
                                // On a thrown error, nowPage falls back to the page before
                                // intPage, so a failed page 1 leaves it at 0.
                                nowPage = intPage - 1;
                                ToastUtil.showToast(R.string.network_error_tip);
                            }
                        })
        );
    }

    @Override
    public void onRefresh() {
        // Stops the swipe indicator immediately; the reload reports progress through loadingView.
        refreshMessageList.setRefreshing(false);
        adapter.resetDatas();
        getListData(1);
    }

    public void search(String name) {
        storeName = name;
        // While isVisible is false, only storeName changes; the new text applies to the next
        // request, such as a pull to refresh.
        if (isVisible){
            adapter.resetDatas();
            getListData(1);
        }

    }
}
