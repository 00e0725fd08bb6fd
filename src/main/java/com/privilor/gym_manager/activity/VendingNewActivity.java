/*
 * Shows a store's vending machine slots in a two-column grid, with search by store name, pull to
 * refresh, and editing of each slot's goods, stock or warning number through a picker dialog.
 * initViews wires the list, the search box and the dialog, and initData reads the store id, then
 * loads the slot list, the goods list and the 0–99 number list that fill the picker. A tap on a
 * row field saves the row index in choosePosition and opens the dialog with a key. onChooseClick
 * uses that key and index to edit the row's bean in place, redraw it and send the change through
 * UpdateVending. dispatchTouchEvent hides the soft keyboard on any press outside the focused edit
 * box.
 */
package com.privilor.gym_manager.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.VendingNewAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.GoodsInfo;
import com.privilor.gym_manager.bean.PageList;
import com.privilor.gym_manager.bean.VendingMachineBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.http.Request.UpdateVending;
import com.privilor.gym_manager.inter.OnItemClickListenter;
import com.privilor.gym_manager.utils.ToastUtil;
import com.privilor.gym_manager.widget.CenterEditText;
import com.privilor.gym_manager.widget.DividerGridItemDecoration;
import com.privilor.gym_manager.widget.LoopViewDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for pull-to-refresh, the search key on the keyboard and picks
 * made in the LoopViewDialog.
 */
public class VendingNewActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener, LoopViewDialog.OnClickListener {
    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refresh_list)
    SwipeRefreshLayout refreshList;
    @BindView(R.id.null_and_empty)
    LinearLayout llEmpty;
    /**
     * Read from the intent extra "storeId", or 0 when absent, and sent with every slot list
     * request.
     */
    private int storeId;

    private GridLayoutManager mLayoutManager;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private VendingNewAdapter adapter;
    private int totalPage;
    private int lastVisibleItem = 0;
    private final int PAGE_COUNT = 10;
    @BindView(R.id.et_search)
    CenterEditText etSearch;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 1 and is compared with totalPage to tell the adapter whether more pages follow:
     * with totalPage 3 the flag is true, with totalPage 1 it is false.
     */
    private int nowPage = 1;
    /**
     * 弹出选择框
     */
    private LoopViewDialog loopViewDialog;
    /**
     * Index of the row whose field was last tapped; onChooseClick writes to this row, so it must
     * be set before the dialog opens.
     */
    private int choosePosition;
    /**
     * arrayGoodNamelist is filled in the same order as arrayGoodlist, so a picker position in the
     * names maps straight back to the GoodsInfo at that index.
     */
    private List<GoodsInfo> arrayGoodlist = new ArrayList<>();
    private List<String> arrayGoodNamelist = new ArrayList<>();
    private List<String> arrayNumberlist = new ArrayList<>();
    /**
     * These keys go to showDialog and come back in onChooseClick to say which field the pick
     * belongs to.
     */
    private final int KEY_GOOD = 1;
    private final int KEY_STOCK = 2;
    private final int KEY_WARN = 3;
    //搜索关键字
    private String storeName = "";

    @Override
    protected int initContentView() {
        return R.layout.activity_vending_new;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(R.string.vending);
        refreshList.setColorSchemeResources(R.color.blue);
        refreshList.setOnRefreshListener(this);
        initRecyclerView();
        initEditText();
        loopViewDialog = new LoopViewDialog();
        loopViewDialog.setOnChooseListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        storeId = getIntent().getIntExtra("storeId", 0);
        // The two requests run independently and may finish in either order; the number list is
        // built at once, without a request.
        getListData();
        getGoodList();
        getNumberList();
    }

    /**
     * Fills the strings "0" to "99", so a picker position equals its number: position 7 gives "7",
     * which onChooseClick parses back to 7.
     */
    private void getNumberList() {
        arrayNumberlist.clear();
        for (int i = 0; i < 100; i++) {
            arrayNumberlist.add(String.valueOf(i));
        }
    }

    private void initEditText() {
        etSearch.setHint(R.string.search_store);
        etSearch.setCursorVisible(false);
        etSearch.setOnEditorActionListener(this);
        // The cursor stays hidden until a press; returning false lets the EditText still handle
        // the touch itself.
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

    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(mLayoutManager);
        rvList.addItemDecoration(new DividerGridItemDecoration(this));
        // The adapter starts with an empty list and is filled by getListData.
        adapter = new VendingNewAdapter(new ArrayList<VendingMachineBean>(), VendingNewActivity.this, true);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListenter(new OnItemClickListenter() {
            @Override
            public void setOnItemClickListenter(View view, int position) {
                choosePosition = position;
                switch (view.getId()) {
                    case R.id.rl_good:
                        // Stock and warning pickers share the same 0–99 list; the key alone tells
                        // onChooseClick which field to change.
                        loopViewDialog.showDialog(VendingNewActivity.this, arrayGoodNamelist, KEY_GOOD);
                        break;
                    case R.id.rl_stock:
                        loopViewDialog.showDialog(VendingNewActivity.this, arrayNumberlist, KEY_STOCK);
                        break;
                    case R.id.rl_warn:
                        loopViewDialog.showDialog(VendingNewActivity.this, arrayNumberlist, KEY_WARN);
                        break;
                    default:
                        break;
                }

            }
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void getListData() {
        loadingView.show();
        // The request runs on an IO thread and delivers on the main thread because the callbacks
        // touch views; addDisposable registers the subscription with the base activity. The user
        // id is parsed with parseInt, so a non-numeric id throws before the request is made.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .vending(storeId, Integer.parseInt(BaseApplication.getInstance().getUserId_2()), storeName)
                .subscribeOn(Schedulers.io())
                //请求成功后处理逻辑线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<PageList<VendingMachineBean>>>() {
                    @Override
                    public void accept(APIResponse<PageList<VendingMachineBean>> listBean) throws Exception {
                        // Both the loading view and the refresh spinner are cleared on success and
                        // on a failed response alike.
                        HttpResultProcess.process(listBean, mActivity);
                        loadingView.hide();
                        refreshList.setRefreshing(false);
                        if (listBean.isSuccess()) {
                            //接口请求成功
                            //拿到总页数
                            totalPage = listBean.data.pages;
                            //拿到List<>数据集合
                            List<VendingMachineBean> vendingList = listBean.data.list;
                            if (vendingList.size() > 0) {
                                llEmpty.setVisibility(View.GONE);
                                //数据获取成功更新列表
                                adapter.updateList(vendingList, nowPage != totalPage);
                            } else {
                                //正常获取数据，第一页就没有数据
                                llEmpty.setVisibility(View.VISIBLE);
                                // An empty result shows the empty view and hands the adapter null
                                // with no further pages.
                                adapter.updateList(null, false);
                            }
                        } else {
                            //接口请求失败
                            ToastUtil.showToast(listBean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        refreshList.setRefreshing(false);
                        ToastUtil.showToast(R.string.network_error_tip);
                    }
                }));
    }

    private void getGoodList() {
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .getGoodList(1, 100, "")
                .subscribeOn(Schedulers.io())
                //请求成功后处理逻辑线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<PageList<GoodsInfo>>>() {
                    @Override
                    public void accept(APIResponse<PageList<GoodsInfo>> listBean) throws Exception {
                        HttpResultProcess.process(listBean, mActivity);
                        loadingView.hide();
                        if (listBean.isSuccess()) {
                            //接口请求成功
                            //拿到总页数
                            totalPage = listBean.data.pages;
                            //拿到List<>数据集合
                            List<GoodsInfo> goodsList = listBean.data.list;
                            // An empty goods list leaves the previous names and goods untouched.
                            if (goodsList.size() > 0) {
                                //数据获取成功更新列表
                                arrayGoodlist.clear();
                                arrayGoodlist.addAll(goodsList);
                                arrayGoodNamelist.clear();
                                for (GoodsInfo goodInfo : goodsList) {
                                    arrayGoodNamelist.add(goodInfo.goodsName);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error here only hides the loading view, with no toast.
                        loadingView.hide();
                    }
                }));
    }

    @OnClick({R.id.iv_back_title})
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onRefresh() {
        refreshList.setRefreshing(true);
        // The adapter's rows are reset before the reload so the new result is not mixed with the
        // old one.
        adapter.resetDatas();
        getListData();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The typed text becomes the filter for this and later loads; submitting an empty box
            // clears the filter.
            storeName = v.getText().toString();
            adapter.resetDatas();
            getListData();
            //隐藏软键盘
            InputMethodManager imm =
                    (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            etSearch.setCursorVisible(false);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onChooseClick(int key, int position) {
        switch (key) {
            case KEY_GOOD:
                // position indexes arrayGoodlist because the dialog showed arrayGoodNamelist,
                // which is built in the same order.
                adapter.getData().get(choosePosition).goodsInfo = arrayGoodlist.get(position);
                adapter.getData().get(choosePosition).goodsId = arrayGoodlist.get(position).id;
                adapter.notifyDataSetChanged();
                VendingMachineBean vendingMachineBean = adapter.getData().get(choosePosition);
                // update always receives the row's full current state: slot id, goods id, warning
                // number and surplus. A goods change passes 2 to addRecord, while stock and
                // warning changes pass 1.
                UpdateVending.update(vendingMachineBean.id, arrayGoodlist.get(position).id, vendingMachineBean.warnNum, vendingMachineBean.goodsSurplus);
                UpdateVending.addRecord(vendingMachineBean, arrayGoodlist.get(position).id, 2);
                break;
            case KEY_STOCK:
                // The picked string is parsed back to an int: position 12 gives "12" and sets
                // goodsSurplus to 12.
                adapter.getData().get(choosePosition).goodsSurplus = Integer.parseInt(arrayNumberlist.get(position));
                adapter.notifyDataSetChanged();
                VendingMachineBean vendingMachineBean2 = adapter.getData().get(choosePosition);
                UpdateVending.update(vendingMachineBean2.id, vendingMachineBean2.goodsId, vendingMachineBean2.warnNum, vendingMachineBean2.goodsSurplus);
                UpdateVending.addRecord(vendingMachineBean2, vendingMachineBean2.goodsId, 1);
                break;
            case KEY_WARN:
                // The row is changed in place before the redraw, so the bean read back below
                // already holds the new warning number sent to the server.
                adapter.getData().get(choosePosition).warnNum = Integer.parseInt(arrayNumberlist.get(position));
                adapter.notifyDataSetChanged();
                VendingMachineBean vendingMachineBean3 = adapter.getData().get(choosePosition);
                UpdateVending.update(vendingMachineBean3.id, vendingMachineBean3.goodsId, vendingMachineBean3.warnNum, vendingMachineBean3.goodsSurplus);
                UpdateVending.addRecord(vendingMachineBean3, vendingMachineBean3.goodsId, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Any exception thrown while measuring the view or hiding the keyboard is caught and printed,
     * so a touch never fails here.
     */
    public static void hideKeyboard(MotionEvent ev, View v, Activity activity) {
        /***
         * 点击编辑框以外的区域键盘自动隐藏
         */
        try {
            // Only a focused EditText is checked; with no focus or another kind of view nothing
            // happens.
            if (v != null && v instanceof EditText) {
                int[] mLocation =
                        {
                                0, 0
                        };
                // Bounds come from the view's position on the screen, extended by its current
                // width and height.
                v.getLocationOnScreen(mLocation);
                int left = mLocation[0],
                        top = mLocation[1],
                        bootom = top + v.getHeight(),
                        right = left + v.getWidth();
                // A touch on the box edge counts as inside. For a view at (100, 200) sized 300 by
                // 50, the box is x 100–400, y 200–250, so a press at raw y 260 hides the keyboard.
                if (ev.getRawX() < left || ev.getRawX() > right || ev.getRawY() < top
                        || ev.getRawY() > bootom) {
                    IBinder token = v.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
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
        // Only a press going down is checked, and the keyboard is hidden before the event is
        // passed on.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View view = getCurrentFocus();
                hideKeyboard(ev, view, this);
                break;

            default:
                break;
        }
        // The event is always passed to the normal dispatch, so taps still reach the views under
        // them.
        return super.dispatchTouchEvent(ev);
    }
}
