/*
 * Shows one paged, pull-to-refresh list of messages whose source depends on the type argument.
 * Type 1 asks getNotice for notices of the given store id, while types 2 and 3 ask getMessage for
 * the current user with category mType - 1. initData reads the arguments, sets up the refresh
 * layout and the RecyclerView, then loads page 1. Later pages are fetched by the scroll listener
 * and page 1 is reloaded by onRefresh. Both response branches write the shared nowPage and
 * totalPage, which the scroll listener reads to decide whether another page exists. readAll lets
 * the parent screen mark every row read without a new request.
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
import com.privilor.gym_manager.adapter.MessageAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.MessageListBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MessageListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_TYPE = "type";
    private static final String ARG_STORE_ID = "storeId";
    @BindView(R.id.rv_message_list)
    RecyclerView rvMessageList;
    @BindView(R.id.refresh_message_list)
    SwipeRefreshLayout refreshMessageList;
    @BindView(R.id.null_and_empty)
    LinearLayout llEmpty;


    /**
     * Both are filled from the arguments in initData. They stay 0 if no arguments were set.
     */
    private int mType, mStoreId;
    private MessageAdapter adapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Written in onScrolled and read when scrolling goes idle, so it always holds the last
     * position measured during the latest scroll.
     */
    private int lastVisibleItem = 0;
    /**
     * Page size, sent with every request and used to check that the adapter holds exactly nowPage
     * full pages.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Number of pages reported by the server in the latest successful reply.
     */
    private int totalPage;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The last page loaded successfully. It stays 0 until the first reply, and failed requests do
     * not change it.
     */
    private int nowPage = 0;

    /**
     * Stores type and storeId in the fragment arguments, so initData can read them back whenever
     * the fragment is created.
     */
    public static MessageListFragment newInstance(int type, int storeId) {
        Bundle args = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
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
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            mStoreId = getArguments().getInt(ARG_STORE_ID);
        }
        refreshMessageList.setColorSchemeResources(R.color.blue);
        refreshMessageList.setOnRefreshListener(this);
        initRecyclerView();
        getMessageData(1);
    }

    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(mActivity, 1);
        rvMessageList.setLayoutManager(mLayoutManager);
        rvMessageList.setItemAnimator(new DefaultItemAnimator());
        // Type 1 puts the adapter in mode 1, and types 2 and 3 share mode 2.
        adapter = new MessageAdapter(new ArrayList<>(), mActivity, true, mType == 1 ? 1 : 2);
        rvMessageList.setAdapter(adapter);
        rvMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling stops on the last item of a full page
                if ((newState == RecyclerView.SCROLL_STATE_IDLE)
                        && (lastVisibleItem + 1 == adapter.getItemCount())
                        && (adapter.getRealLastPosition() == (nowPage * PAGE_COUNT))
                        && (nowPage < totalPage)) {
                    // The 500 ms delay runs on the main looper, and nowPage is read when the
                    // runnable runs, not when it is posted.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMessageData(nowPage + 1);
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
    }

    /**
     * Requests page intPage of the list chosen by mType and shows the loading view until the reply
     * or an error arrives. Types other than 1, 2 or 3 send no request, and the loading view stays
     * shown for them.
     */
    private void getMessageData(final int intPage) {
        loadingView.show();
        switch (mType) {
            case 1:
                // Page number and page size go to getNotice as ints, along with mStoreId.
                addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).getNotice(mStoreId, intPage, PAGE_COUNT)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<APIResponse<MessageListBean>>() {
                            @Override
                            public void accept(APIResponse<MessageListBean> listBean) throws Exception {
                                HttpResultProcess.process(listBean, mActivity);
                                loadingView.hide();
                                if (listBean.isSuccess()) {
                                    // The page state advances only on success, so the scroll
                                    // listener next asks for intPage + 1.
                                    nowPage = intPage;
                                    totalPage = listBean.data.pages;
                                    MessageListBean messageList = listBean.data;
                                    if (messageList.list.size() > 0) {
                                        // The second argument is true while more pages remain. For
                                        // example, page 1 of 3 gives true, and page 3 of 3 gives
                                        // false.
                                        adapter.updateList(messageList.list, nowPage != totalPage);
                                    } else {
                                        // An empty page passes null and false.
                                        adapter.updateList(null, false);
                                    }
                                    // The empty view appears only when the first page is empty. An
                                    // empty later page hides it, because earlier rows are still
                                    // shown.
                                    if (messageList.list.size() == 0 && intPage==1) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        llEmpty.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A server-side failure shows the server's message and leaves
                                    // nowPage and totalPage as they were.
                                    ToastUtil.showToast(listBean.message);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A transport error leaves the page state untouched, so the same
                                // page can be requested again on the next idle scroll at the end
                                // of the list.
                                loadingView.hide();
                                ToastUtil.showToast(R.string.network_error_tip);
                            }
                        }));
                break;
            case 2:
            case 3:
                // Here the user id, "1", the page number and the page size go as strings, and the
                // last argument maps type 2 to 1 and type 3 to 2. The reply is handled exactly as
                // in the type-1 branch.
                addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).
                        getMessage(BaseApplication.getInstance().getUserId_2(),"1", intPage + "", PAGE_COUNT + "", mType - 1).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<APIResponse<MessageListBean>>() {
                            @Override
                            public void accept(APIResponse<MessageListBean> listBean) throws Exception {
                                HttpResultProcess.process(listBean, mActivity);
                                loadingView.hide();
                                if (listBean.isSuccess()) {
                                    nowPage = intPage;
                                    totalPage = listBean.data.pages;
                                    MessageListBean messageList = listBean.data;
                                    if (messageList.list.size() > 0) {
                                        adapter.updateList(messageList.list, nowPage != totalPage);
                                    } else {
                                        adapter.updateList(null, false);
                                    }
                                    if (messageList.list.size() == 0 && intPage==1) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        llEmpty.setVisibility(View.GONE);
                                    }
                                } else {
                                    ToastUtil.showToast(listBean.message);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                loadingView.hide();
                                ToastUtil.showToast(R.string.network_error_tip);
                            }
                        }));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once, because loadingView shows progress for the reload.
        refreshMessageList.setRefreshing(false);
        // The adapter is reset before page 1 is requested, so the list starts again from the first
        // page.
        adapter.resetDatas();
        getMessageData(1);
    }

    /**
     * Only sets the adapter's read-all flag and redraws every row; nothing is sent to the server.
     * When isVisible is false the call does nothing.
     */
    public void readAll() {
        if (isVisible) {
            adapter.setReadAll(true);
            adapter.notifyDataSetChanged();
        }
    }

}
