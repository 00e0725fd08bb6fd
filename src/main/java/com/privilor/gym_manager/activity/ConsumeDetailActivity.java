/*
 * Shows a paged list of income records for one store over either yesterday or the current week,
 * read from the vending endpoint when the Type extra is 2 and from the store endpoint otherwise.
 * initViews reads the intent extras and sets up the title, date labels, list and search box;
 * initData then requests page 1. Pull-to-refresh and a keyboard search both clear the adapter and
 * request page 1 again, with the search also replacing the store-name filter. Scrolling to the end
 * of a full list raises nowPage and fetches the next page after a one-second delay. nowPage,
 * totalPage and storeName are shared by every request and response. A touch outside the focused
 * text field hides the keyboard.
 */
package com.privilor.gym_manager.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.ConsumeAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.IncomeListBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.TimeUtil;
import com.privilor.gym_manager.utils.ToastUtil;
import com.privilor.gym_manager.widget.CenterEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ConsumeDetailActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener{

    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_day)
    TextView tvStartDay;
    @BindView(R.id.tv_end_day)
    TextView tvEndDay;
    @BindView(R.id.refresh_consume_list)
    SwipeRefreshLayout refreshConsumeList;
    /**
     * Made visible when a successful response reports zero pages and hidden on any other
     * successful response.
     */
    @BindView(R.id.null_and_empty)
    LinearLayout llEmpty;

    @BindView(R.id.et_search)
    CenterEditText etSearch;

    @BindView(R.id.rv_consume_list)
    RecyclerView rvConsumeList;

    /**
     * A one-column grid; the scroll listener asks it for the last visible position.
     */
    private GridLayoutManager mLayoutManager;

    /**
     * Updated on every scroll and compared with the adapter's item count once scrolling stops.
     */
    private int lastVisibleItem=0;

    /**
     * The page size passed to both API calls. The load-more check multiplies nowPage by it.
     */
    private final int PAGE_COUNT=10;

    //收益类型，2表示自动贩卖机的收益，其他表示线下健身房的收益
    private int mType;
    //日期类型，2表示本周，其他表示昨日
    private int mDayType;
    private int mStoreId;
    /**
     * Tied to the main looper, so the delayed next-page request runs on the UI thread and may
     * touch views.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());
    /**
     * Page count from the latest successful response; it is 0 until then, so the load-more check's
     * nowPage<totalPage stays false before the first load.
     */
    private int totalPage;
    /**
     * This stays 0 until the first successful response and is then set to the page that was
     * requested. A failed next page sets it back to the page before, so that page can load again.
     */
    private int nowPage=0;
    private ConsumeAdapter adapter;
    /**
     * Store-name filter sent with every request; it is empty until a search is submitted and is
     * then kept for later pages and refreshes.
     */
    private String storeName="";

    @Override
    protected int initContentView() {
        return R.layout.activity_consume_detail;
    }

    /**
     * Also bound to the start-day label, whose taps reach the default branch and do nothing.
     */
    @OnClick({R.id.iv_back_title, R.id.tv_start_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // All three extras fall back to -1, which selects the fitness title and the yesterday
        // range.
        mType=getIntent().getIntExtra("Type",-1);
        mDayType=getIntent().getIntExtra("DayType",-1);
        mStoreId=getIntent().getIntExtra("StoreId",-1);

        if (mType==2){
            tvTitle.setText(R.string.income_del_vending);
        }else{
            tvTitle.setText(R.string.income_del_fit);
        }

        if (mDayType==2){
            tvStartDay.setText(TimeUtil.getWeekStartDay());
            tvEndDay.setText(TimeUtil.getToday());
        }else{
            tvStartDay.setText(TimeUtil.getYesterday());
            tvEndDay.setText(TimeUtil.getYesterday());
        }
        refreshConsumeList.setColorSchemeResources(R.color.blue);
        refreshConsumeList.setOnRefreshListener(this);

        initRecyclerView();
        initEditText();
    }

    /**
     * Relies on mType, mDayType and mStoreId having been read in initViews; the first load is
     * always page 1.
     */
    @Override
    protected void initData() {
        super.initData();
        if (mDayType==2){
            getListData(mStoreId,1,TimeUtil.getWeekStartTime(),TimeUtil.getTodayTime());
        }else{
            // For the yesterday range, the same start value is passed as both the begin and the
            // end date.
            getListData(mStoreId,1,TimeUtil.getYesterdayStartTime(),TimeUtil.getYesterdayStartTime());
        }
    }

    private void initRecyclerView(){
        mLayoutManager=new GridLayoutManager(this,1);
        rvConsumeList.setLayoutManager(mLayoutManager);
        rvConsumeList.setItemAnimator(new DefaultItemAnimator());
        adapter=new ConsumeAdapter(new ArrayList<>(),this,true,mType);
        rvConsumeList.setAdapter(adapter);
        rvConsumeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops on the last adapter item, every loaded page
                // was full and pages remain: after page 2 with a real last position of 20, 2*10
                // matches and, with totalPage 5, page 3 is requested.
                if (newState==RecyclerView.SCROLL_STATE_IDLE&&
                        lastVisibleItem + 1 == adapter.getItemCount()&&
                        adapter.getRealLastPosition()==nowPage*PAGE_COUNT&&nowPage<totalPage){
                    // Raised before the delay, so an idle event that arrives before the response
                    // sees 20 against 3*10, fails the check, and sends no duplicate request.
                    nowPage++;
                    // The runnable reads nowPage when it fires, a second after it is posted.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDayType==2){
                                getListData(mStoreId,nowPage,TimeUtil.getWeekStartTime(),TimeUtil.getTodayTime());
                            }else{
                                getListData(mStoreId,nowPage,TimeUtil.getYesterdayStartTime(),TimeUtil.getYesterdayStartTime());
                            }
                        }
                    },1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem=mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * The loading view is shown here and hidden in every callback. The two branches differ only in
     * the endpoint called; both send the page, page size, dates, store filter and day type.
     */
    private void getListData(int storeId, int page, String beginDate, String endDate){
        loadingView.show();
        if (mType==2){
            addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).getVendingIncome
                    (storeId, page, PAGE_COUNT, beginDate, endDate,storeName,mDayType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<APIResponse<IncomeListBean>>() {
                        @Override
                        public void accept(APIResponse<IncomeListBean> listBean) throws Exception {
                            HttpResultProcess.process(listBean, mActivity);
                            loadingView.hide();
                            if (listBean.isSuccess()) {
                                if (listBean.data.pages==0){
                                    llEmpty.setVisibility(View.VISIBLE);
                                }else{
                                    llEmpty.setVisibility(View.GONE);
                                }
                                // totalPage changes only on success.
                                nowPage=page;
                                totalPage=listBean.data.pages;
                                List<IncomeListBean.Income> incomeslist=listBean.data.list;
                                if (incomeslist.size()>0){
                                    // The second argument is true while pages remain: page 3 of 5
                                    // passes true, page 5 of 5 passes false.
                                    adapter.updateList(incomeslist,nowPage!=totalPage);
                                }else{
                                    // An empty page passes null and false to the adapter instead
                                    // of an empty list.
                                    adapter.updateList(null,false);
                                }

                            } else {
                                // A failed page 1 leaves nowPage unchanged; a later page rolls
                                // back so the same check can request it again.
                                if (page>1) nowPage=page-1;
                                ToastUtil.showToast(listBean.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingView.hide();
                            if (page>1) nowPage=page-1;
                            ToastUtil.showToast(R.string.network_error_tip);
                        }
                    }));
        }else{
            addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).getStoreIncome
                    (storeId,page,PAGE_COUNT,beginDate,endDate,storeName,mDayType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<APIResponse<IncomeListBean>>() {
                        @Override
                        public void accept(APIResponse<IncomeListBean> listBean) throws Exception {
                            HttpResultProcess.process(listBean, mActivity);
                            loadingView.hide();
                            if (listBean.isSuccess()) {
                                if (listBean.data.pages==0){
                                    llEmpty.setVisibility(View.VISIBLE);
                                }else{
                                    llEmpty.setVisibility(View.GONE);
                                }
                                nowPage=page;
                                totalPage=listBean.data.pages;
                                List<IncomeListBean.Income> incomeslist=listBean.data.list;
                                if (incomeslist.size()>0){
                                    adapter.updateList(incomeslist,nowPage!=totalPage);
                                }else{
                                    adapter.updateList(null,false);
                                }

                            } else {
                                if (page>1) nowPage=page-1;
                                ToastUtil.showToast(listBean.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingView.hide();
                            if (page>1) nowPage=page-1;
                            ToastUtil.showToast(R.string.network_error_tip);
                        }
                    }));
        }

    }



    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; progress is shown by the loading view instead.
        refreshConsumeList.setRefreshing(false);
        // The adapter is emptied before page 1 is requested; nowPage keeps its old value until the
        // response sets it to 1.
        adapter.resetDatas();
        if (mDayType==2){
            getListData(mStoreId,1,TimeUtil.getWeekStartTime(),TimeUtil.getTodayTime());
        }else{
            getListData(mStoreId,1,TimeUtil.getYesterdayStartTime(),TimeUtil.getYesterdayStartTime());
        }
    }

    private void initEditText(){
        etSearch.setHint(R.string.search_store);
        // The cursor stays hidden until the first touch and is hidden again after a search.
        etSearch.setCursorVisible(false);
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etSearch.setCursorVisible(true);
                }
                // Returning false lets the field's normal touch handling still run, so it can take
                // focus and open the keyboard.
                return false;
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandled = false;
        // Only the keyboard's search action is handled; other actions return false and keep their
        // default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Stored in the field so later pages and refreshes keep filtering by this store name.
            storeName=v.getText().toString();
            adapter.resetDatas();
            if (mDayType==2){
                getListData(mStoreId,1,TimeUtil.getWeekStartTime(),TimeUtil.getTodayTime());
            }else{
                getListData(mStoreId,1,TimeUtil.getYesterdayStartTime(),TimeUtil.getYesterdayStartTime());
            }
            InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the window token of whichever view currently has
            // focus.
            imm.hideSoftInputFromWindow(ConsumeDetailActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            etSearch.setCursorVisible(false);
            isHandled = true;
        }
        return isHandled;
    }

    // 隐藏键盘方法
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {
            if (view != null && view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationOnScreen(location);
                int left = location[0], top = location[1], right = left
                        + view.getWidth(), bootom = top + view.getHeight();
                // 判断焦点位置坐标是否在空间内，如果位置在控件外，则隐藏键盘
                if (event.getRawX() < left || event.getRawX() > right
                        || event.getRawY() < top || event.getRawY() > bootom) {
                    // 隐藏键盘
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager =(InputMethodManager) activity
                            .getSystemService(INPUT_METHOD_SERVICE);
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
                View v = getCurrentFocus();
                // Runs on every press, with whichever view holds focus; a null or non-EditText
                // focus does nothing.
                hideKeyboard(ev, v, this);// 调用方法判断是否需要隐藏键盘
                break;

            default:
                break;
        }
        // The event is always passed on, so a tap that hides the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // A next page still waiting out its delay is dropped with the screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
