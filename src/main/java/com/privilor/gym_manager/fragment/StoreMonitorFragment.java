/*
 * Lists monitor records for one store and one type, both read from the fragment arguments,
 * fetching them from the server ten rows per page. initData wires up the swipe refresh and the
 * list, then requests page 1. Scrolling to the end of a full page schedules the next page one
 * second later, while pull-to-refresh and search reset nowPage to 1 and empty the adapter before
 * requesting again. nowPage, totalPage and storeName are shared state: each request sends the
 * current nowPage and storeName, and each successful response updates totalPage and hands its rows
 * to the adapter.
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
import com.privilor.gym_manager.adapter.MonitorAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.MonitorNewBean;
import com.privilor.gym_manager.bean.PageList;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StoreMonitorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys written by newInstance and read back in initData, so both places must use the
     * same strings.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_STORE_ID = "storeId";
    @BindView(R.id.rv_message_list)
    RecyclerView rvMessageList;
    @BindView(R.id.refresh_message_list)
    SwipeRefreshLayout refreshMessageList;
    @BindView(R.id.null_and_empty)
    LinearLayout llEmpty;
    private GridLayoutManager mLayoutManager;
    private MonitorAdapter adapter;
    /**
     * Position of the last row on screen, refreshed on every scroll callback and compared with the
     * adapter's item count once scrolling stops.
     */
    private int lastVisibleItem = 0;
    /**
     * Page count from the latest successful response. It stays 0 until then, so no next page can
     * be requested before the first load returns.
     */
    private int totalPage;
    /**
     * Page size sent with every request, and also the row count a full page must reach in the
     * load-more check.
     */
    private final int PAGE_COUNT = 10;
    private int mType;
    private int mStoreId;
    /**
     * Bound to the main looper, so the delayed next-page request runs on the UI thread, where the
     * adapter and views are used.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int nowPage = 1;
    List<MonitorNewBean> mDataList = new ArrayList<>();
    private String storeName = "";

    @Override
    protected int setContentView() {
        return R.layout.fragment_message_list;
    }

    /**
     * Stores type and storeId in the arguments bundle, which Android keeps when it recreates the
     * fragment, so initData can always read them back.
     */
    public static StoreMonitorFragment newInstance(int type, int storeId) {
        Bundle args = new Bundle();
        StoreMonitorFragment fragment = new StoreMonitorFragment();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_STORE_ID, storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Without arguments, both ids stay 0 and are still sent with the first request.
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            mStoreId = getArguments().getInt(ARG_STORE_ID);
        }

        refreshMessageList.setColorSchemeResources(R.color.blue);
        refreshMessageList.setOnRefreshListener(this);
        initRecyclerView();
        getListData(mStoreId, mType, "");
    }

    private void initRecyclerView() {
        // A span count of 1 makes the grid a single-column list; findLastVisibleItemPosition below
        // is called on this manager.
        mLayoutManager = new GridLayoutManager(mActivity, 1);
        rvMessageList.setLayoutManager(mLayoutManager);
        rvMessageList.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the same list instance this fragment holds, and all later
        // changes to the rows go through its updateList and resetDatas.
        adapter = new MonitorAdapter(mDataList, mActivity, true);
        rvMessageList.setAdapter(adapter);
        rvMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is considered only when scrolling has stopped and the final adapter
                // position is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // A next page is assumed only if the last page was full. With nowPage 2 and
                    // PAGE_COUNT 10, getRealLastPosition must equal 20; a value of 15 would mean a
                    // short page and no more data. nowPage must also be below totalPage, e.g. 2 <
                    // 3.
                    if (adapter.getRealLastPosition() == nowPage * PAGE_COUNT && nowPage < totalPage) {
                        // Bumped before the request because getListData sends the current nowPage;
                        // a failed request moves it back.
                        nowPage++;
                        //延迟一秒加载下一页
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getListData(mStoreId, mType, "");
                            }
                        }, 1000);
                    }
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
     * Every request sends the nowPage, PAGE_COUNT and storeName fields plus the user id from
     * BaseApplication. The result is delivered on the main thread, and the subscription is
     * registered with addDisposable.
     */
    private void getListData(int mStoreId, int mType, String strStoreName) {
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .getStoreMoniter(mStoreId, mType, BaseApplication.getInstance().getUserId_2(), storeName, nowPage, PAGE_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<PageList<MonitorNewBean>>>() {
                               @Override
                               public void accept(APIResponse<PageList<MonitorNewBean>> listBean) throws Exception {
                                   HttpResultProcess.process(listBean, mActivity);
                                   loadingView.hide();
                                   if (listBean.isSuccess()) {
                                       // totalPage is refreshed from each successful response, so
                                       // the load-more check follows the server's current page
                                       // count.
                                       totalPage = listBean.data.pages;
                                       List<MonitorNewBean> monitorList = listBean.data.list;
                                       if (monitorList.size() > 0) {
                                           // The second argument is true while nowPage has not
                                           // reached totalPage; for example, page 3 of 3 passes
                                           // false.
                                           adapter.updateList(monitorList, nowPage != totalPage);
                                       } else {
                                           // An empty page passes null together with false.
                                           adapter.updateList(null, false);
                                       }
                                       // The empty view appears only when the first page is empty;
                                       // an empty later page hides it and leaves the earlier rows
                                       // in place.
                                       if (monitorList.size() == 0 && nowPage == 1) {
                                           llEmpty.setVisibility(View.VISIBLE);
                                       } else {
                                           llEmpty.setVisibility(View.GONE);
                                       }
                                   } else {
                                       // Undoes the increment made before a next-page request,
                                       // never going below 1, so the same page is requested again
                                       // on the next scroll to the end.
                                       if (nowPage > 1) nowPage--;
                                       ToastUtil.showToast(listBean.message);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network and parse errors land here. The page number is rolled
                                // back the same way, but the list is left as it was.
                                loadingView.hide();
                                if (nowPage > 1) nowPage--;
                                ToastUtil.showToast(R.string.network_error_tip);
                            }
                        }));
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once and the loading view shows progress instead. resetDatas
        // followed by notifyDataSetChanged empties the screen before page 1 is fetched again with
        // the current storeName.
        nowPage = 1;
        refreshMessageList.setRefreshing(false);
        adapter.resetDatas();
        adapter.notifyDataSetChanged();
        getListData(mStoreId, mType, "");
    }

    /**
     * Sets the name filter used by every later request, including refreshes and next pages, then
     * restarts at page 1 with the adapter emptied.
     */
    public void search(String strName) {
        storeName = strName;
        nowPage = 1;
        adapter.resetDatas();
        getListData(mStoreId, mType, "");
    }

}
