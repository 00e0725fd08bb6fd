/*
 * Displays a paged list of ComplainListBean items in a single-column RecyclerView inside a
 * SwipeRefreshLayout. Items are fetched PAGE_COUNT at a time from LoginApi.getAppealList for the
 * user id held by BaseApplication. initData reads the store id argument, wires the refresh and
 * scroll listeners, then requests page 1. Every load, whether from reaching the bottom, pulling to
 * refresh or search, goes through getListData, whose callbacks run on the main thread. nowPage and
 * totalPage are the shared paging state: the scroll listener advances nowPage, a successful reply
 * confirms it and sets totalPage, and a failed one rolls it back.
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
 * 客诉列表
 */

public class ComplainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_STORE_ID = "storeId";
    @BindView(R.id.rv_message_list)
    RecyclerView rvMessageList;
    @BindView(R.id.refresh_message_list)
    SwipeRefreshLayout refreshMessageList;
    @BindView(R.id.null_and_empty)
    LinearLayout llEmpty;

    /**
     * Store id read from the arguments bundle in initData; left at 0 when the fragment has no
     * arguments.
     */
    private int mStoreId;

    private ComplainAdapter adapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Adapter position of the last visible row, updated on every onScrolled call so the idle check
     * can tell whether the bottom row is on screen.
     */
    private int lastVisibleItem = 0;
    /**
     * Rows asked for per request; also used to check that the adapter holds exactly nowPage full
     * pages before another page is requested.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Bound to the main looper, so the delayed load-more request starts on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Page most recently requested; 0 before any reply. The scroll listener raises it before
     * requesting, and the callbacks set it to the requested page or one below.
     */
    private int nowPage = 0;
    /**
     * Page count from the last successful reply. It is 0 until then, so nowPage < totalPage is
     * false and no load-more can start before page 1 arrives.
     */
    private int totalPage;

    private String storeName = "";

    /**
     * 通过storeId设置id
     */
    public static ComplainFragment newInstance(int storeId) {
        // The store id goes in the arguments bundle rather than a field, so initData can read it
        // back, also after the system recreates the fragment.
        Bundle args = new Bundle();
        ComplainFragment fragment = new ComplainFragment();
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
        // Pages count from 1; this first load runs only after the adapter exists, since the reply
        // writes into it.
        getListData(1);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // One span makes the grid a plain vertical list; findLastVisibleItemPosition on this
        // manager feeds lastVisibleItem.
        mLayoutManager = new GridLayoutManager(mActivity, 1);
        rvMessageList.setLayoutManager(mLayoutManager);
        rvMessageList.setItemAnimator(new DefaultItemAnimator());
        adapter = new ComplainAdapter(new ArrayList<>(), mActivity, true);
        rvMessageList.setAdapter(adapter);

        rvMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only when all four hold: scrolling has stopped, the bottom
                // adapter row is visible, getRealLastPosition() equals nowPage * PAGE_COUNT (20
                // after two pages), and the server reported more pages than nowPage.
                if (RecyclerView.SCROLL_STATE_IDLE == newState
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && adapter.getRealLastPosition() == nowPage * PAGE_COUNT
                        && nowPage < totalPage) {//到底了并且不是最后一页
                    // Raising nowPage before the delay means a second idle event in the meantime
                    // fails the count check (20 rows against 3 * 10 = 30), so the same page is not
                    // requested twice.
                    nowPage++;
                    // The request is posted one second later; run() reads nowPage at that moment,
                    // not when it was posted.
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
        // Shown for every request and hidden in both the success and error callbacks.
        loadingView.show();
        // The call runs on an io thread and its result comes back on the main thread, where views
        // and the adapter are touched; the subscription is handed to BaseFragment through
        // addDisposable.
        addDisposable(
                HttpUtils.getInstance().getApiServer(LoginApi.class).getAppealList(Integer.parseInt(BaseApplication.getInstance().getUserId_2()), intPage, PAGE_COUNT, 0, storeName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<APIResponse<ComplainListBean>>() {
                            @Override
                            public void accept(APIResponse<ComplainListBean> listBean) throws Exception {
                                HttpResultProcess.process(listBean, mActivity);

                                loadingView.hide();
                                if (listBean.isSuccess()) {
                                    // Paging state changes only on a successful response; a
                                    // failed one puts nowPage back to the last page loaded.
                                    nowPage = intPage;
                                    totalPage = listBean.data.pages;

                                    List<ComplainListBean.ComplainBean> complainList = listBean.data.list;
                                    if (complainList.size() > 0) {
                                        // The second argument is true while pages remain after
                                        // this one: page 2 of 3 gives true, page 3 of 3 gives
                                        // false.
                                        adapter.updateList(complainList, nowPage != totalPage);
                                    } else {
                                        adapter.updateList(null, false);
                                    }

                                    // The empty view appears only when page 1 itself is empty; an
                                    // empty later page keeps the rows already shown.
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
                                // Example: a network error on page 3 leaves nowPage at 2, so the
                                // next stop at the bottom with 20 rows asks for page 3 again.
                                nowPage = intPage - 1;
                                ToastUtil.showToast(R.string.network_error_tip);
                            }
                        })
        );
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; loadingView shows progress for the reload instead.
        refreshMessageList.setRefreshing(false);
        adapter.resetDatas();
        getListData(1);
    }

    public void search(String name) {
        // The text is kept and sent with every later request, including load-more pages and
        // refreshes, until search is called again.
        storeName = name;
        adapter.resetDatas();
        getListData(1);
    }
}
