/*
 * Shows the current user's orders a page at a time, filtered by a date range picked in
 * PickerViewActivity and by a store name typed into the search field. Every load goes through
 * requestData, whose reply replaces the adapter contents for page 1 and appends to them for later
 * pages. Picking a range, searching, or pulling to refresh each clears the adapter and sets the
 * page back to 1 before reloading. When scrolling stops at the end of the loaded items, the next
 * page is requested after a one-second delay. A touch outside a focused text field closes the soft
 * keyboard.
 */
package com.privilor.gym_manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.OrderAdapeter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.OrderBean;
import com.privilor.gym_manager.bean.PageList;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.utils.TimeUtil;
import com.privilor.gym_manager.widget.CenterEditText;
import com.privilor.gym_manager.widget.MyDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderActivity extends MyBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private RecyclerView mRecyList;
    private TextView mDataTv;
    private ImageView mBackImg, picker_view;
    private GridLayoutManager mLayoutManager;
    private OrderAdapeter mAdapter;
    List<OrderBean.DataBean> mDataList;
    /**
     * Both are empty until a range comes back from the picker, so loads before that send empty
     * dates.
     */
    private String startTime = "", endTime = "";
    private BaseApplication instance;
    private int userId = 0;
    private CenterEditText etSearch;
    private LinearLayout llEmpty;
    private SwipeRefreshLayout refreshLayout;
    private int lastVisibleItem = 0;
    private int totalPage;
    /**
     * Page size sent to the server; the scroll check also uses it to tell when the loaded pages
     * have been reached.
     */
    private final int PAGE_COUNT = 5;
    /**
     * 1-based page sent with every request; the server's page count is kept in totalPage.
     */
    private int nowPage = 1;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Bound to the main looper, so the delayed next-page request runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int initContentView() {
        return R.layout.order_layout;
    }



    @Override
    protected void initViews() {
        super.initViews();

        mBackImg = (ImageView) findViewById(R.id.backImg);
        mBackImg.setOnClickListener(this);
        mRecyList = (RecyclerView) findViewById(R.id.orderRecy);
        mDataTv = (TextView) findViewById(R.id.dataTv);
        picker_view = (ImageView) findViewById(R.id.picker_view);
        picker_view.setOnClickListener(this);
        mRecyList.setLayoutManager(new GridLayoutManager(this, 1));
        mAdapter = new OrderAdapeter(this);
        mRecyList.setAdapter(mAdapter);
        instance = BaseApplication.getInstance();

        mRecyList.setItemAnimator(new DefaultItemAnimator());        //Item增加删除时动画的执行

        MyDecoration myDecoration = new MyDecoration(0,0,0,20);
        mRecyList.addItemDecoration(myDecoration);  // 添加分隔线

        // When netType() returns 0, no request is made and only a toast is shown.
        if (netType() == 0) {
            Toast.makeText(this, "请先去调整网络", Toast.LENGTH_SHORT).show();
        } else {
            requestData(startTime, endTime, userId);
        }

        llEmpty = (LinearLayout) findViewById(R.id.null_and_empty);
        initEditText();
        initSwipeRefresh();

        //上拉刷新
        mRecyList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.getRealLastPosition() == nowPage * PAGE_COUNT && nowPage < totalPage) {
                    // The page number goes up before the delayed post. A second idle event inside
                    // that second then fails the check, because the position is still 10 while 3 *
                    // 5 is 15.
                    nowPage++;
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            requestData("","",nowPage);
                        }
                    }, 1000);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * @param mStartTime
     * @param mEndTime
     * @param intPage
     * 获取订单内容
     */
    private void requestData(String mStartTime, String mEndTime, int intPage) {
        loadingView.show();
        // The request takes the fields startTime, endTime, storeName and nowPage, plus PAGE_COUNT
        // and the user id from the application object parsed as an Integer.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).order(startTime, endTime, Integer.valueOf(BaseApplication.getInstance().getUserId_2()), storeName, nowPage, PAGE_COUNT).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<APIResponse<PageList<OrderBean.DataBean>>>() {
            @Override
            public void accept(APIResponse<PageList<OrderBean.DataBean>> orderBean) throws Exception {
                HttpResultProcess.process(orderBean, mActivity);
                loadingView.hide();
                if (orderBean.isSuccess()) {

                    // totalPage is refreshed from every successful reply, so it follows the
                    // current filters.
                    totalPage = orderBean.data.pages;
                    List<OrderBean.DataBean> orderList = orderBean.data.list;

                    if (orderList.size() > 0) {
                        // Page 1 clears the adapter before adding, and later pages append. The
                        // second argument is true while pages remain: page 2 of 3 gives true, page
                        // 3 of 3 gives false.
                        if (nowPage == 1) {
                            mAdapter.reSetData();
                        }
                        mAdapter.updateList(orderList, nowPage != totalPage);
                    } else {
                        mAdapter.updateList(null, false);
                    }

                    // The empty view appears only when the first page is empty. An empty later
                    // page keeps the list on screen.
                    if (orderList.size() == 0 && nowPage == 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                        mRecyList.setVisibility(View.GONE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                        mRecyList.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(OrderActivity.this, orderBean.message, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadingView.hide();
                Toast.makeText(OrderActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * @return 检测网络类型
     */
    public int netType() {
        return NetHelperUtils.getNetWorkType(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:

                finish();
                break;
            case R.id.picker_view:
                Intent it = new Intent(this, PickerViewActivity.class);
                startActivityForResult(it, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a reply to this activity's request code 1 that also carries result code 1 changes
        // the filter.
        if (requestCode == 1 && resultCode == 1) {
            String strStartTime = data.getStringExtra("startTime");
            String strEndTime =data.getStringExtra("endTime");
            // With no end time (empty, the string "null", or null), the start text is split on '-'
            // and its first two parts are read as year and month. The range then runs from the
            // first to the last day of that month, formatted as yyyy-MM-dd.
            if ("".equals(strEndTime) || "null".equals(strEndTime)||null == strEndTime){
                String[] split = strStartTime.split("-");
                mDataTv.setText(strStartTime);
                startTime =  simpleDateFormat.format(TimeUtil.getSupportBeginDayofMonth(Integer.parseInt(split[0]),Integer.parseInt(split[1])));
                endTime =  simpleDateFormat.format(TimeUtil.getSupportEndDayofMonth(Integer.parseInt(split[0]),Integer.parseInt(split[1])));
            }
            else {
                // Otherwise both strings are used as they came back, and the label joins them with
                // "至".
                endTime = strEndTime;
                startTime = strStartTime;
                mDataTv.setText(startTime + "至" + strEndTime);
            }
            // The adapter and page are reset first, so the new range starts from page 1 with an
            // empty list.
            mAdapter.reSetData();
            nowPage = 1;
            requestData(startTime, endTime, userId);
        }
    }

    private void initEditText() {
        etSearch = (CenterEditText) findViewById(R.id.et_search);
        etSearch.setHint(R.string.search_store);
        // The cursor stays hidden until the field is touched. The touch listener returns false, so
        // the EditText still handles the touch itself.
        etSearch.setCursorVisible(false);
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etSearch.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    /**
     * Set only when the search action fires, so earlier loads send an empty store name.
     */
    private String storeName= "";

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The store name is taken untrimmed.
            storeName = v.getText().toString();
            InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            etSearch.setCursorVisible(false);
            mAdapter.reSetData();
            nowPage = 1;
            requestData(startTime, endTime, userId);

            // Returning true consumes only the search action; any other action returns false and
            // gets the default handling.
            handled = true;
        }
        return handled;
    }

    //下拉刷新重置数据
    private void initSwipeRefresh() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setColorSchemeResources(R.color.blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner stops at once, and the loading view shown by requestData
                // indicates progress instead.
                refreshLayout.setRefreshing(false);
                mAdapter.reSetData();
                nowPage = 1;
                requestData(startTime,endTime,userId);
            }
        });
    }


    /**
     * @param event
     * @param view
     * @param activity
     * 触摸空白部分，软键盘缩回
     */
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        // Any exception thrown here is caught and printed, so it does not escape into touch
        // dispatch.
        try {
            if (view != null && view instanceof EditText) {
                // The focused EditText's screen position and size form the rectangle that a touch
                // must fall outside of to close the keyboard.
                int[] location = {0, 0};
                view.getLocationOnScreen(location);
                // The rectangle is built in screen coordinates to match getRawX/getRawY. A field
                // at left 100 and 300 wide has right 400, so a touch at raw x 450 hides the
                // keyboard.
                int left = location[0], top = location[1], right = left + view.getWidth(), bootom = top + view.getHeight();
                // 判断焦点位置坐标是否在空间内，如果位置在控件外，则隐藏键盘
                if (event.getRawX() < left || event.getRawX() > right
                        || event.getRawY() < top || event.getRawY() > bootom) {
                    // 隐藏键盘
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers the check, and every event is still passed to super so normal
        // touch handling continues.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                hideKeyboard(ev, v, this);// 隐藏键盘
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
