/*
 * Shows a pull-to-refresh, single-column list of FaultListBean items loaded from
 * LoginApi.getFaultList, PAGE_COUNT rows at a time, for the user id in BaseApplication. Paging
 * works through getListData and the shared nowPage and totalPage fields: the scroll listener
 * advances nowPage and requests after a 500 ms delay, a successful reply confirms it and records
 * totalPage, and a failure rolls it back. Each row's bt_valid and bt_invalid buttons reach
 * changeState through the adapter's click listener. changeState sends changeFaultState for that
 * row's id and, on success, edits the row in place rather than reloading the page. onRefresh and
 * search clear the adapter and start again from page 1.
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
import com.privilor.gym_manager.adapter.FaultReportAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.FaultListBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.inter.OnItemClickListenter;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障上报列表
 */

public class FaultReportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_STORE_ID = "storeId";
    @BindView(R.id.rv_message_list)
    RecyclerView rvMessageList;
    @BindView(R.id.refresh_message_list)
    SwipeRefreshLayout refreshMessageList;
    @BindView(R.id.null_and_empty)
    LinearLayout llEmpty;

    /**
     * Set from the arguments bundle in initData; 0 when there are none.
     */
    private int mStoreId;

    private FaultReportAdapter adapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Last visible row position, recorded on each scroll and checked once the list stops.
     */
    private int lastVisibleItem = 0;
    /**
     * Rows per request; the adapter must hold nowPage * PAGE_COUNT rows before the next page is
     * fetched.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Main-looper handler, so the delayed page request starts on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Page last requested; moved forward by the scroll listener before the request and set by the
     * callbacks to the page loaded or the one before it.
     */
    private int nowPage = 0;
    /**
     * Page total from the last successful reply; 0 beforehand, keeping load-more off until page 1
     * arrives.
     */
    private int totalPage;
    List<FaultListBean.FaultBean> mDataList = new ArrayList<>();
    private String storeName = "";


    /**
     * 通过storeId设置id
     */
    public static FaultReportFragment newInstance(int storeId) {
        Bundle args = new Bundle();
        FaultReportFragment fragment = new FaultReportFragment();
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
        // Initial page 1 request, made once the adapter exists.
        getListData(1);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(mActivity, 1);
        rvMessageList.setLayoutManager(mLayoutManager);
        rvMessageList.setItemAnimator(new DefaultItemAnimator());
        // Adapter starts empty and receives rows through updateList.
        adapter = new FaultReportAdapter(new ArrayList<>(), mActivity,true);
        rvMessageList.setAdapter(adapter);

        rvMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 rows from page 1 of 2, nowPage is 1 and getRealLastPosition()
                // must be 10; reaching the bottom when scrolling stops then schedules page 2.
                if (RecyclerView.SCROLL_STATE_IDLE == newState
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && adapter.getRealLastPosition() == nowPage * PAGE_COUNT
                        && nowPage < totalPage) {//到底了并且不是最后一页
                    // Raised before posting, so further idle events during the delay fail the row
                    // check (10 rows against 2 * 10) and do not request page 2 again.
                    nowPage++;
                    // Half-second delay; run() reads nowPage at the time it fires.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getListData(nowPage);
                        }
                    }, 500);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        // Clicks from inside a row arrive here with the clicked view and its adapter position;
        // only the two buttons are handled.
        adapter.setOnItemClickListenter(new OnItemClickListenter() {
            @Override
            public void setOnItemClickListenter(View view, final int position) {
                switch (view.getId()) {
                    case R.id.bt_valid:
                        // bt_valid sends deal code 1 and, on success, records abnormalDealStatus 1
                        // locally.
                        changeState(position, 1, 1);
                        break;
                    case R.id.bt_invalid:
                        // bt_invalid sends deal code 2 and, on success, records abnormalDealStatus
                        // 0 locally.
                        changeState(position, 2, 0);
                        break;
                }
            }
        });
    }

    /**
     * The row id comes from adapter.getData() at the given position when the request is built; the
     * same position is read again in the success callback to update that row.
     */
    private void changeState(final int position, final int dealCode, final int abnormalDealStatus) {
        loadingView.show();
        addDisposable(
                HttpUtils.getInstance().getApiServer(LoginApi.class).changeFaultState(adapter.getData().get(position).id, dealCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<APIResponse>() {
                                    @Override
                                    public void accept(APIResponse responseBean) throws Exception {
                                        HttpResultProcess.process(responseBean, mActivity);
                                        loadingView.hide();
                                        // On success the row gets dealStatus 2 and the chosen
                                        // abnormalDealStatus, and the whole list is redrawn with
                                        // notifyDataSetChanged; no list request is made.
                                        if (responseBean.isSuccess()) {
                                            adapter.getData().get(position).dealStatus = 2;
                                            adapter.getData().get(position).abnormalDealStatus = abnormalDealStatus;
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // A rejected change leaves the row as it was and shows
                                            // the server message.
                                            ToastUtil.showToast(responseBean.message);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        loadingView.hide();
                                        // A network error also leaves the row unchanged.
                                        ToastUtil.showToast(R.string.network_error_tip);
                                    }
                                }));
    }

    /**
     * 请求故障上报列表数据
     *
     * @param intPage 页数
     */
    private void getListData(int intPage) {
        // Each list request shows the loading view, and both callbacks hide it.
        loadingView.show();
        // storeName goes with every page, so load-more pages keep the current search text; results
        // come back on the main thread.
        addDisposable(
                HttpUtils.getInstance().getApiServer(LoginApi.class).getFaultList(Integer.parseInt(BaseApplication.getInstance().getUserId_2()), intPage, PAGE_COUNT, storeName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<APIResponse<FaultListBean>>() {
                            @Override
                            public void accept(APIResponse<FaultListBean> listBean) throws Exception {
                                HttpResultProcess.process(listBean, mActivity);

                                loadingView.hide();
                                if (listBean.isSuccess()) {
                                    // Paging state is updated only by a successful response; a
                                    // failed one puts nowPage back to the last page loaded.
                                    nowPage = intPage;
                                    totalPage = listBean.data.pages;

                                    List<FaultListBean.FaultBean> faultList = listBean.data.list;
                                    if (faultList.size() > 0) {
                                        // The flag is true while pages remain after this one: page
                                        // 1 of 2 gives true, page 2 of 2 gives false.
                                        adapter.updateList(faultList, nowPage != totalPage);
                                    } else {
                                        // No rows: the adapter gets null and false.
                                        adapter.updateList(null, false);
                                    }

                                    // Only an empty page 1 shows the empty view; an empty later
                                    // page hides it.
                                    if (faultList.size() == 0 && intPage == 1) {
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
                                // A thrown error steps nowPage back to intPage - 1. Failing page 2
                                // leaves 1, so the next stop at the bottom with 10 rows retries
                                // page 2.
                                nowPage = intPage - 1;
                                ToastUtil.showToast(R.string.network_error_tip);
                            }
                        })
        );
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is dismissed right away; loadingView shows the reload.
        refreshMessageList.setRefreshing(false);
        adapter.resetDatas();
        getListData(1);
    }

    public void search(String name) {
        // Saved before the reload, so page 1 and all later pages carry the new text.
        storeName = name;
        adapter.resetDatas();
        getListData(1);
    }
}
