/*
 * Lists EmergencyBean records page by page from the LoginApi emergencysituation call, filtered by
 * an optional store name typed into the search box. nowPage, totalPage and storeName are shared by
 * every request. Scrolling to the bottom of a full page advances nowPage and fetches after a
 * one-second delay. A search, a pull to refresh or a return from ApplyForActivity resets to page
 * 1, clears the adapter and fetches again. Each response is handled on the main thread: it updates
 * totalPage and the adapter, toggles the empty view and steps nowPage back on failure.
 */
package com.privilor.gym_manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.MeetCondAcapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.EmergencyBean;
import com.privilor.gym_manager.bean.PageList;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.widget.CenterEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 突审情况
 **/
public class MeetConditionActivity extends MyBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private ImageView mBackImg;
    private TextView mRegisterTv;
    private ListView mList;
    private MeetCondAcapter meetCondAcapter;
    private BaseApplication instance;
    private LinearLayout llEmpty;
    private int rightViewWidth;
    private List<EmergencyBean> mDataList = new ArrayList<>();
    private CenterEditText etSearch;
    private SwipeRefreshLayout refreshLayout;
    private final int PAGE_COUNT = 10;  //每页加载的条数
    private int nowPage = 1;  //当前加载到第几页
    private int lastVisibleItem = 0;  //最后显示的条目的index
    /**
     * Page count reported by the last successful response; it stays 0 until then, which keeps
     * scroll paging from starting.
     */
    private int totalPage;
    private String storeName = "";        // 搜索的门店

    @Override
    protected int initContentView() {
        return R.layout.meet_contion_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mBackImg = (ImageView) findViewById(R.id.backImg);
        mRegisterTv = (TextView) findViewById(R.id.registerTv);
        mList = (ListView) findViewById(R.id.regiSwipeList);
        llEmpty = (LinearLayout) findViewById(R.id.null_and_empty);

        mBackImg.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        meetCondAcapter = new MeetCondAcapter(this, mDataList);
        mList.setAdapter(meetCondAcapter);
        // Read before the first requestData, which takes the user id from it.
        instance = BaseApplication.getInstance();

        // A network type of 0 skips the first load and only shows the toast; the list stays empty
        // until a search or a refresh.
        if (netType() == 0) {
            Toast.makeText(MeetConditionActivity.this, "请先去调整网络", Toast.LENGTH_SHORT).show();
        } else {
            requestData();
        }
        initEditText();
        initSwipeRefresh();
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 滚动到底部
                if (scrollState == SCROLL_STATE_IDLE
                        && meetCondAcapter.getCount() == nowPage * PAGE_COUNT && nowPage < totalPage
                        && (lastVisibleItem + 1) == (nowPage * PAGE_COUNT)) {
                    // Reached only when scrolling is idle, every loaded page was full, more pages
                    // remain and the last visible row is the final one loaded: with nowPage 1, ten
                    // rows and row index 9 visible, nowPage becomes 2 and page 2 is requested one
                    // second later.
                    nowPage++;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestData();
                        }
                    }, 1000);

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Kept for onScrollStateChanged, which only receives the scroll state.
                lastVisibleItem = mList.getLastVisiblePosition();
            }
        });
    }

    /**
     * Bound to the main looper, so the delayed requestData runs on the UI thread where it touches
     * loadingView.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void requestData() {
        // The request carries nowPage, PAGE_COUNT and the current storeName, so callers set the
        // page before calling.
        loadingView.show();
        // The call runs on the io scheduler and its result is handled on the main thread; the
        // subscription is registered through addDisposable.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .emergencysituation(Integer.valueOf(instance.getUserId_2()), nowPage, PAGE_COUNT, storeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<PageList<EmergencyBean>>>() {
                    @Override
                    public void accept(APIResponse<PageList<EmergencyBean>> emergencySituationLBean) throws Exception {
                        HttpResultProcess.process(emergencySituationLBean, mActivity);
                        loadingView.hide();
                        if (emergencySituationLBean.isSuccess()) {
                            // totalPage is refreshed on each success and bounds the next scroll
                            // load.
                            totalPage = emergencySituationLBean.data.pages;

                            // This local shadows the field and holds only the page just received.
                            List<EmergencyBean> mDataList = emergencySituationLBean.data.list;
                            meetCondAcapter.updateList(mDataList);
                            // The empty view appears only when page 1 comes back empty; an empty
                            // later page hides it.
                            if (mDataList.size() == 0 && nowPage == 1) {
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                            }

                        } else {

                            // A failed next page goes back to the page before, so it can load again.
                            if (nowPage > 1) nowPage--;
                            Toast.makeText(MeetConditionActivity.this, emergencySituationLBean.message, Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        // A thrown error steps back the page just like a failed response, so the
                        // same scroll can request it again.
                        if (nowPage > 1) nowPage--;
                        Toast.makeText(MeetConditionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }


    public int netType() {
        return NetHelperUtils.getNetWorkType(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.registerTv:
                Intent it = new Intent(this, ApplyForActivity.class);
                // Request code 0 is the one onActivityResult matches to reload.
                startActivityForResult(it, 0); //请求码是0
                break;

        }
    }

    /**
     * 从ApplyForActivity 返回刷新列表
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ApplyForActivity reports a filed report as RESULT_CANCELED, the code a plain back press
        // gives too, so both reload.
        if (requestCode == 0 && resultCode == RESULT_CANCELED) {
            // Page 1 is set before the reload, so requestData asks for the first page of the
            // cleared list.
            nowPage = 1;
            meetCondAcapter.resetDatas();
            requestData();
        }
    }

    // 搜索
    private void initEditText() {
        etSearch = (CenterEditText) findViewById(R.id.et_search);
        etSearch.setHint(R.string.search_store);
        // The cursor stays hidden until the box is touched and is hidden again after each search.
        etSearch.setCursorVisible(false);
        etSearch.setOnEditorActionListener(this);
        //点击输入框时显示光标
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etSearch.setCursorVisible(true);
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it as
                // usual.
                return false;
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is kept in storeName, so later pages and pull refreshes keep using it until
            // the next search.
            storeName = v.getText().toString();
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            //隐藏光标
            etSearch.setCursorVisible(false);
            nowPage = 1;
            meetCondAcapter.resetDatas();
            requestData();
            // Returning true consumes the search action; other actions fall through to default
            // handling.
            return true;
        }
        return false;
    }

    /***
     * 初始化刷新组件
     */
    private void initSwipeRefresh() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and loadingView shows the reload's progress
                // instead.
                refreshLayout.setRefreshing(false);
                // A refresh keeps storeName, so it reloads the current search from page 1.
                nowPage = 1;
                meetCondAcapter.resetDatas();
                requestData();
            }
        });
    }

    /***
     * 点击任意键隐藏键盘
     * @param view
     * @param activity
     */
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {
            if (view != null && view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationOnScreen(location);
                // Screen rectangle of the focused view; a touch whose raw coordinates fall outside
                // it on any side hides the keyboard, for example raw y 900 below a box spanning y
                // 200 to 260.
                int left = location[0], top = location[1], right = left
                        + view.getWidth(), bootom = top + view.getHeight();
                // 判断焦点位置坐标是否在空间内，如果位置在控件外，则隐藏键盘
                if (event.getRawX() < left || event.getRawX() > right
                        || event.getRawY() < top || event.getRawY() > bootom) {
                    // 隐藏键盘
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only presses are checked, and only when focus sits on an EditText; the event
                // then always continues to normal dispatch.
                View v = getCurrentFocus();
                hideKeyboard(ev, v, this);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // A next page still waiting out its delay is dropped with the screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
