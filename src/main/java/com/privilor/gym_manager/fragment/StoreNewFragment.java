/*
 * Shows the current user's stores as a list, filtered by the name typed in the search box, and
 * opens another screen when one of the nine views handled by the click listener is tapped in a
 * row. initData sets up the title, the search box and the list, then calls requestData;
 * pull-to-refresh and the keyboard's search action call it again. storeName is shared by the
 * search action and every request. mDataList is both the adapter's starting list and the list the
 * click handler reads, and each successful response replaces it.
 */
package com.privilor.gym_manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.IncomeActivity;
import com.privilor.gym_manager.activity.MeetConditionActivity;
import com.privilor.gym_manager.activity.OrderActivity;
import com.privilor.gym_manager.activity.PendingActivity;
import com.privilor.gym_manager.activity.PhoneExceationActivity;
import com.privilor.gym_manager.activity.StoreMonitorActivity;
import com.privilor.gym_manager.activity.StoreMonitorNewActivity;
import com.privilor.gym_manager.activity.StoreNoticeActivity;
import com.privilor.gym_manager.activity.VendingNewActivity;
import com.privilor.gym_manager.adapter.StoreNewAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.StoreNewBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.inter.OnItemClickListenter;
import com.privilor.gym_manager.utils.SpaceItemDecoration;
import com.privilor.gym_manager.widget.CenterEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StoreNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener {

    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_search)
    CenterEditText etSearch;
    @BindView(R.id.refresh_store_list)
    SwipeRefreshLayout refreshStoreList;
    @BindView(R.id.rv_store_list)
    RecyclerView rvStoreList;
    @BindView(R.id.null_and_empty)
    LinearLayout llEmpty;

    private LinearLayoutManager mLayoutManager;
    private StoreNewAdapter adapter;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    List<StoreNewBean> mDataList = new ArrayList<>();
    private String storeName = "";

    @Override
    protected int setContentView() {
        return R.layout.fragment_store_new;
    }

    @Override
    protected void initData() {
        // Hides the back arrow in the title bar.
        ivBackTitle.setVisibility(View.GONE);
        tvTitle.setText(R.string.store_status);

        etSearch.setHint(R.string.search_store);
        // The cursor stays hidden until the box is touched, and it is hidden again after each
        // search.
        etSearch.setCursorVisible(false);
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etSearch.setCursorVisible(true);
                }
                // Returning false leaves the touch to the EditText itself, so it still takes focus
                // as usual.
                return false;
            }
        });

        refreshStoreList.setColorSchemeResources(R.color.blue);
        refreshStoreList.setOnRefreshListener(this);
        initRecyclerView();
        requestData();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        rvStoreList.setLayoutManager(mLayoutManager);
        // The adapter starts with the current mDataList instance; each response later passes a new
        // list through updateList.
        adapter = new StoreNewAdapter(mActivity, mDataList);
        rvStoreList.addItemDecoration(new SpaceItemDecoration(20));
        rvStoreList.setAdapter(adapter);
        // The position indexes mDataList, so that list must hold the same rows the adapter shows;
        // the tapped view's id picks the target screen.
        adapter.setOnItemClickListenter(new OnItemClickListenter() {
            @Override
            public void setOnItemClickListenter(View view, int position) {
                Intent it = new Intent();
                switch (view.getId()) {
                    case R.id.store_tv1:
                        it.setClass(getActivity(), IncomeActivity.class);
                        // This screen gets storeId as a String built by concatenation, while the
                        // other screens that take it get the bean value unchanged.
                        it.putExtra("storeId", "" + mDataList.get(position).storeId);
                        startActivity(it);
                        break;
                    case R.id.store_tv2:
                        it.setClass(getActivity(), StoreMonitorActivity.class);
                        it.putExtra("storeId", mDataList.get(position).storeId);
                        // alarmType is always passed as the fixed value 2.
                        it.putExtra("alarmType", 2);
                        startActivity(it);
                        break;
                    case R.id.store_tv3:
                        it.setClass(getActivity(), StoreNoticeActivity.class);
                        it.putExtra("storeId", mDataList.get(position).storeId);
                        startActivity(it);
                        break;
                    case R.id.store_tv4:
                        // This screen and the next one open without storeId, unlike most other
                        // targets.
                        it.setClass(getActivity(), PhoneExceationActivity.class);
                        startActivity(it);
                        break;
                    case R.id.store_tv5:
                        it.setClass(getActivity(), OrderActivity.class);
                        startActivity(it);
                        break;
                    case R.id.store_tv6:
                        it.setClass(getActivity(), VendingNewActivity.class);
                        it.putExtra("storeId", mDataList.get(position).storeId);
                        startActivity(it);
                        break;
                    case R.id.store_tv7:
                        it.setClass(getActivity(), MeetConditionActivity.class);
                        startActivity(it);
                        break;
                    case R.id.store_tv8:
                        it.setClass(getActivity(), StoreMonitorNewActivity.class);
                        it.putExtra("storeId", mDataList.get(position).storeId);
                        startActivity(it);
                        break;
                    case R.id.store_tv9:
                        it.setClass(getActivity(), PendingActivity.class);
                        it.putExtra("storeId", mDataList.get(position).storeId);
                        startActivity(it);
                        break;
                    // Taps on any other view in the row do nothing.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends the current storeName and the user id converted with Integer.valueOf, with no page
     * number; each response carries one List. The answer is handled on the main thread, and the
     * subscription is registered with addDisposable.
     */
    private void requestData() {
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .getStores(Integer.valueOf(BaseApplication.getInstance().getUserId_2()), storeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<List<StoreNewBean>>>() {
                               @Override
                               public void accept(APIResponse<List<StoreNewBean>> storeList) throws Exception {
                                   HttpResultProcess.process(storeList, mActivity);
                                   loadingView.hide();
                                   // The old rows are dropped before success is checked, so a
                                   // failed response leaves the list empty.
                                   mDataList.clear();
                                   if (storeList.isSuccess()) {
                                       // mDataList now points at the response list, so the click
                                       // handler reads the same rows the adapter was given.
                                       mDataList = storeList.data;
                                       adapter.updateList(mDataList);
                                       if (mDataList.size() == 0) {
                                           llEmpty.setVisibility(View.VISIBLE);
                                       } else {
                                           llEmpty.setVisibility(View.GONE);
                                       }
                                   } else {
                                       // The cleared list is handed to the adapter too, so no row
                                       // stays on screen that the click handler cannot find.
                                       adapter.updateList(mDataList);
                                       Toast.makeText(getActivity(), storeList.message, Toast.LENGTH_SHORT).show();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                loadingView.hide();
                                // On a network or parse error, the previous rows stay in mDataList
                                // and on screen.
                                Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }));
    }

    private void showEmpty() {
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, and the loading view shows progress while the list is
        // fetched again with the current storeName filter.
        refreshStoreList.setRefreshing(false);
        adapter.resetDatas();
        adapter.notifyDataSetChanged();
        requestData();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        // Only the keyboard's search action is handled. Returning true consumes it; any other
        // action returns false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The typed text becomes the filter for this request and every later one, including
            // refreshes.
            storeName = v.getText().toString();
            requestData();
            InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden using the window token of the view that currently has focus.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            etSearch.setCursorVisible(false);
            flag = true;
        }
        return flag;
    }

}
