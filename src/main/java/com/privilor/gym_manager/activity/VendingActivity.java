/*
 * Lists a store's vending-machine slots in a two-column grid and lets the operator edit each
 * slot's stock and warning level. Tapping a row's stock or warning view records clickPosition and
 * opens one of two pickers offering 1 to 99. The chosen value is written into that row's bean and
 * the grid is redrawn; requestEdit then sends the whole row to the server. requestData loads the
 * rows for storeId, filtered by storeName from the search box, and pull-to-refresh runs it again.
 * All requests share mDisposables, and touches outside a focused EditText close the soft keyboard.
 */
package com.privilor.gym_manager.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.VendingAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.PageList;
import com.privilor.gym_manager.bean.VendingMachineBean;
import com.privilor.gym_manager.bean.VendingUpdateBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.inter.OnItemClickListenter;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.widget.CenterEditText;
import com.privilor.gym_manager.widget.DividerGridItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VendingActivity extends AppCompatActivity implements View.OnClickListener ,TextView.OnEditorActionListener{
    private ImageView mVendingback;
    private RecyclerView mvendingrecy;
    private GridLayoutManager gridLayoutManager;
    private VendingAdapter mAdapter;
    private List<VendingMachineBean> mDataList = new ArrayList<>();
    private BaseApplication instance;

    private OptionsPickerView pvOther;
    private OptionsPickerView pvWaring;
    /**
     * Values shared by both pickers: index i holds i+1, so the 99 entries run from 1 to 99.
     */
    private List<Integer> mEditList=new ArrayList<>();
    /**
     * Row index of the last tap, -1 until a row is tapped. Both picker callbacks and requestEdit
     * read it, so a picker must only be shown after a tap has set it.
     */
    private int clickPosition=-1;
    private SwipeRefreshLayout refreshLayout;
    private int storeId;
    private CenterEditText etSearch;
    /**
     * Search filter sent with every load; it is empty until a search is submitted and is kept for
     * later refreshes.
     */
    private String storeName = "";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The load and update requests, disposed in onDestroy.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vending);
        initView();
    }

    private void initView(){
        initEditText();
        initSwipeRefresh();
        // Filled before the pickers are built, because setPicker is given this list.
        for(int i=0;i<99;i++){
            mEditList.add(i+1);
        }
        instance = BaseApplication.getInstance();
        // Defaults to 0 when the intent carries no int "storeId" extra.
        storeId=getIntent().getIntExtra("storeId",0);
        mVendingback=(ImageView)findViewById(R.id.vending_back);
        mvendingrecy=(RecyclerView)findViewById(R.id.vendingRecy);
        gridLayoutManager=new GridLayoutManager(this,2);
        mvendingrecy.setLayoutManager(gridLayoutManager);
        mAdapter=new VendingAdapter(this);
        mvendingrecy.setAdapter(mAdapter);
        initEditOtherPickerView();
        initEditWaringPickerView();
        mvendingrecy.setItemAnimator(new DefaultItemAnimator());

        mvendingrecy.addItemDecoration(new DividerGridItemDecoration(this));
        mVendingback.setOnClickListener(this);

        if (netType() == 0) {
            Toast.makeText(this, "请先去调整网络", Toast.LENGTH_SHORT).show();
        }else {
            requestData();
        }
        mAdapter.setOnItemClickListenter(new OnItemClickListenter() {
            @Override
            public void setOnItemClickListenter(View view, int position) {
                // Stored before a picker is shown so its callback knows which row to change and
                // send.
                clickPosition=position;
                switch (view.getId()){
                    case R.id.allTv:
                        pvOther.show();
                        break;
                    case R.id.warningTv:
                        pvWaring.show();
                        break;
                }
            }
        });
    }

    public void initEditOtherPickerView() {//条件选择器初始化

        pvOther = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picker index maps to the value index+1; for example, option 4 stores a stock
                // of 5. The grid is redrawn before the server replies.
                mDataList.get(clickPosition).goodsSurplus=mEditList.get(options1);
                mAdapter.notifyDataSetChanged();
                //返回的分别是三个级别的选中位置
                requestEdit(0);
            }
        })

                .setTitleText("剩余数量")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .isCenterLabel(true)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // A single-level picker over mEditList, so only options1 carries a selection in the
        // callback.
        pvOther.setPicker(mEditList);
    }

    /**
     * Sends every field of the row at clickPosition, so the value a picker just changed goes out
     * together with the row's current stock, warning level, goods name, images, price and warning
     * status. The argument only chooses the success toast: 0 for stock, any other value for the
     * warning level.
     */
    private void requestEdit(final int i) {
        mDisposables.add(HttpUtils.getInstance()
                .getApiServer(LoginApi.class)
                .vendingUpdate(mDataList.get(clickPosition).id,mDataList.get(clickPosition).goodsInfo.goodsName,mDataList.get(clickPosition).warnNum,
                        mDataList.get(clickPosition).goodsSurplus,mDataList.get(clickPosition).goodsInfo.minPicUrl,mDataList.get(clickPosition).goodsInfo.maxPicUrl
                ,mDataList.get(clickPosition).goodsInfo.priceBuyer+"",mDataList.get(clickPosition).warnStatus
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VendingUpdateBean>() {
                    @Override
                    public void accept(VendingUpdateBean vendingUpdateBean) throws Exception {
                        // A non-200 code shows nothing, and the locally edited value stays in the
                        // grid.
                        if (vendingUpdateBean.getCode() == 200) {
                            if(i==0){
                                Toast.makeText(VendingActivity.this,"商品库存修改成功",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(VendingActivity.this,"预警值修改成功",Toast.LENGTH_SHORT).show();
                            }


                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(VendingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    public void initEditWaringPickerView() {//条件选择器初始化

        pvWaring = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Same mapping as the stock picker; for example, option 9 sets a warning level of
                // 10.
                mDataList.get(clickPosition).warnNum=mEditList.get(options1);
                mAdapter.notifyDataSetChanged();
                //返回的分别是三个级别的选中位置
                requestEdit(1);
            }
        })

                .setTitleText("预警值")
                .setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .isCenterLabel(true)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvWaring.setPicker(mEditList);
    }

    /**
     * Sends storeId, a fixed 0 and the current storeName. A failed isSuccess check and a thrown
     * error both show the same toast.
     */
    private void requestData() {

        mDisposables.add(HttpUtils.getInstance()
                .getApiServer(LoginApi.class)
                .vending(storeId,0,storeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<PageList<VendingMachineBean>>>() {
                    @Override
                    public void accept(APIResponse<PageList<VendingMachineBean>> bean) throws Exception {

                        if(bean.isSuccess()){
                            // On success, data.list refills mDataList in place, so the adapter and
                            // clickPosition keep indexing the same list object.
                            List<VendingMachineBean> data = bean.data.list;
                            mDataList.clear();
                            mDataList.addAll(data);
                            mAdapter.setData(mDataList);

                        }else {
                            Toast.makeText(VendingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        Toast.makeText(VendingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }
    public int netType() {
        return NetHelperUtils.getNetWorkType(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vending_back:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops pending callbacks from touching views or showing toasts after the
        // activity is gone; any open picker is dismissed as well.
        mDisposables.dispose();
        if(pvOther!=null&&pvOther.isShowing()){
            pvOther.dismiss();
        }
        if(pvWaring!=null&&pvWaring.isShowing()){
            pvWaring.dismiss();
        }

    }

    private void initEditText() {
        etSearch = (CenterEditText) findViewById(R.id.et_search);
        etSearch.setHint(R.string.search_store);
        etSearch.setCursorVisible(false);
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cursor appears only once the field is touched and is hidden again after a
                // search is submitted.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    etSearch.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch itself, including focus
                // and the keyboard.
                return false;
            }
        });
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean concern = false;
        // Only the search action triggers a load; other actions return false so the default editor
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            // The typed text becomes the filter for this load and for every later refresh.
            storeName = v.getText().toString();
            InputMethodManager imm = (InputMethodManager) etSearch.
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is closed before the reload, using the window token of the currently
            // focused view.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            etSearch.setCursorVisible(false);

            requestData();
            concern = true;
        }
        return concern;
    }
    private void initSwipeRefresh() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.blue);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestData();

                    // The spinner is cleared after a fixed 1000 ms, whether or not the load has
                    // finished by then.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    }, 1000L);
                }
            });
    }

    /**
     * 触摸其他地方收起软键盘
     * @param event
     * @param v
     * @param activity
     */
    public static void hideKeyboard(MotionEvent event, View v, Activity activity) {
        try {
            // Only a focused EditText is checked; a null focus or any other view type skips the
            // bounds test.
            if (v != null && v instanceof EditText) {
                int[] l = {0, 0};
                v.getLocationOnScreen(l);
                // Bounds in screen coordinates, as the touch's raw coordinates are. For example,
                // left 20 and width 300 give right 320.
                int left = l[0], top = l[1], right = left + v.getWidth(), bootom = top + v.getHeight();

                // A touch exactly on an edge counts as inside; for example, rawX 320 with right
                // 320 keeps the keyboard open.
                if (event.getRawX() < left || event.getRawX() > right
                        || event.getRawY() < top || event.getRawY() > bootom) {
                    IBinder token = v.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, so the touch still goes on to dispatchTouchEvent's
            // super call.
            e.printStackTrace();

        }
    }

    /**
     * 重写dispatchTouchEvent方法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Checked only on ACTION_DOWN, so each gesture tests the bounds once, at its
                // start.
                View v = getCurrentFocus();
                hideKeyboard(ev, v, this);
                break;

        }
        // Always forwards to super, so closing the keyboard never stops the touch from reaching
        // the touched view.
        return super.dispatchTouchEvent(ev);

    }

}
