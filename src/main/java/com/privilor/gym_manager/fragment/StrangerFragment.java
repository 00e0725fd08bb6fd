/*
 * Shows a paged list from the stranger-monitor request for one store. It loads further pages as
 * the user scrolls to the end, and starts over on pull-to-refresh or a search. newInstance puts
 * the type and store id into the arguments. initData reads them, sets up the refresh control and
 * RecyclerView, and loads the first page. nowPage, totalPage and storeName are shared by the
 * scroll listener, onRefresh, search and getListData, which reads them to build each request.
 * Requests go through addDisposable, and loadingView shows progress while they run.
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
import com.privilor.gym_manager.adapter.StrangerAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.PageList;
import com.privilor.gym_manager.bean.StrangerBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StrangerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_message_list)
    RecyclerView rvMessageList;
    @BindView(R.id.refresh_message_list)
    SwipeRefreshLayout refreshMessageList;

    @BindView(R.id.null_and_empty)
    LinearLayout llEmpty;

    private static final String ARG_TYPE = "type";
    private static final String ARG_STORE_ID = "storeId";

    private GridLayoutManager mLayoutManager;
    /**
     * Updated on every scroll by onScrolled and read when scrolling stops, to tell whether the
     * last row is on screen.
     */
    private int lastVisibleItem = 0;
    private StrangerAdapter adapter;
    /**
     * Page size sent with each request and used to check that the current page came back full.
     */
    private final int PAGE_COUNT=10;
    /**
     * Bound to the main looper, so the delayed page fetch runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int nowPage = 1;
    /**
     * Set from the server's page count on each successful reply. It is 0 before the first reply,
     * so no further page is requested until then.
     */
    private int totalPage;
    List<StrangerBean> mDataList =new ArrayList<>();
    /**
     * Name filter sent with every request; search sets it, and it is kept across refreshes and
     * later pages.
     */
    private String storeName="";

    private int mType;
    private int mStoreId;

    public StrangerFragment() {
        // Required empty public constructor
    }

    public static StrangerFragment newInstance(int type, int storeId) {
        Bundle args = new Bundle();
        StrangerFragment fragment = new StrangerFragment();
        args.putInt(ARG_TYPE, type);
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
        // Without arguments, mType and mStoreId stay 0 and the first request is made for store 0.
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            mStoreId = getArguments().getInt(ARG_STORE_ID);
        }
        refreshMessageList.setColorSchemeResources(R.color.blue);
        refreshMessageList.setOnRefreshListener(this);
        initRecyclerView();

        getListData(mStoreId,mType,"");
    }



    private void initRecyclerView(){
        mLayoutManager = new GridLayoutManager(mActivity, 1);
        rvMessageList.setLayoutManager(mLayoutManager);
        rvMessageList.setItemAnimator(new DefaultItemAnimator());
        adapter = new StrangerAdapter(mDataList,mActivity,true);
        rvMessageList.setAdapter(adapter);
        rvMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Another page is fetched only when scrolling has stopped, the last row is
                // visible, adapter.getRealLastPosition() equals nowPage*PAGE_COUNT and pages
                // remain. For example, on page 2 of 5 with 10 per page, it must return 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount() &&
                        adapter.getRealLastPosition()==nowPage*PAGE_COUNT &&
                        nowPage<totalPage) {
                    // The page counter moves forward before the request so that getListData
                    // fetches the new page; a failed fetch moves it back. The fetch waits 1000 ms.
                    nowPage+=1;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getListData(mStoreId,mType,"");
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
     * The request takes the passed store id, the user id from BaseApplication and the fields
     * storeName, nowPage and PAGE_COUNT.
     */
    private void getListData(int mStoreId, int mType, String strStoreName) {
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).getStrangerMoniter(mStoreId, BaseApplication.getInstance().getUserId_2(),storeName,nowPage,PAGE_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<PageList<StrangerBean>>>() {
                    @Override
                    public void accept(APIResponse<PageList<StrangerBean>> listBean) throws Exception {
                        // HttpResultProcess.process sees every reply before isSuccess is checked
                        // here.
                        HttpResultProcess.process(listBean,mActivity);
                        //隐藏loadingView
                        loadingView.hide();
                        if (listBean.isSuccess()){
                            totalPage = listBean.data.pages;

                            List<StrangerBean> monitorList = listBean.data.list;
                            if (monitorList.size()>0){
                                // The second argument is true unless this is the last page, so it
                                // is false when nowPage and totalPage are both 3. An empty page
                                // passes null and false instead.
                                adapter.updateList(monitorList,nowPage!=totalPage);
                            }else {
                                adapter.updateList(null,false);
                            }

                            // The empty view is shown only for an empty first page; any later page
                            // hides it.
                            if (monitorList.size() == 0 && nowPage==1){
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                            }
                        }else {
                            // Page 1 is never moved below 1.
                            if (nowPage > 1) nowPage -= 1;
                            ToastUtil.showToast(listBean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏loadingView
                        loadingView.hide();
                        if (nowPage > 1) nowPage -= 1;
                        ToastUtil.showToast(R.string.network_error_tip);
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Goes back to page 1 and empties the adapter before loading, so the new page replaces the
        // old rows. The swipe spinner stops at once, and loadingView shows progress for the
        // request instead.
        nowPage =1 ;
        adapter.resetDatas();
        adapter.notifyDataSetChanged();
        refreshMessageList.setRefreshing(false);
        getListData(mStoreId,mType,"");
    }

    /**
     * Keeps strName for every later request, including refreshes and further pages, then reloads
     * from page 1 with the adapter emptied.
     */
    public void search(String strName){
        storeName = strName;
        nowPage = 1;
        adapter.resetDatas();
        getListData(mStoreId,mType, "");
    }

}
