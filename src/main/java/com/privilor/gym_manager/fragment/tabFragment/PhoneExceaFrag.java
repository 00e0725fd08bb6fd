/*
 * Shows one of four device lists, chosen by the "tab" argument ("0" to "3"), each loaded from its
 * own LoginApi call with the user id and the current store-name filter. onAttach reads the tab.
 * onActivityCreated then binds the views and shows the matching container: the swipe list for "0",
 * the shared phone list for "1" and "2", or a two-column grid for "3". It creates that tab's
 * adapter, starts the first load and, for tabs 0 to 2, subscribes to an RxBus event that reloads
 * it. Pull-to-refresh, search() and onResume (tab "0" only, when the static isRefresh flag is set)
 * all route back to the same per-tab request methods. Each request shows the loading view, fetches
 * on an io thread, and on the main thread either refills the tab's list and adapter or swaps in
 * the empty-state view.
 */
package com.privilor.gym_manager.fragment.tabFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.PhoneDetailsActivity;
import com.privilor.gym_manager.adapter.LockersAdapter;
import com.privilor.gym_manager.adapter.PhoneExcFouAdapter;
import com.privilor.gym_manager.adapter.PhoneExcOneAdapter;
import com.privilor.gym_manager.adapter.PhoneExcTwoAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.LockerBean;
import com.privilor.gym_manager.bean.PhoneExcBean;
import com.privilor.gym_manager.bean.RuoPhoneBean;
import com.privilor.gym_manager.fragment.BaseFragment;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.rxjava.RxBus2;
import com.privilor.gym_manager.rxjava.RxBusConstant;
import com.privilor.gym_manager.widget.DividerGridItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PhoneExceaFrag extends BaseFragment {

    private ListView mSwipeList;
    private ListView mPhoenList;
    private PhoneExcOneAdapter mOneAdapter;
    private PhoneExcTwoAdapter mTwoAdapter;
    private PhoneExcTwoAdapter mThrAdapter;
    private PhoneExcFouAdapter mFouAdapter;
    /**
     * Stays 0 here; it is only passed to the tab "0" adapter's constructor.
     */
    private int rightWidth = 0;
    private LinearLayout null_and_empty;
    private String tab;
    /**
     * Each tab keeps its own backing list, which is cleared and refilled on a successful load and
     * handed to the adapter as the same object, so click positions index straight into it.
     */
    private List<PhoneExcBean.DataBean> mPhoneDataList = new ArrayList<>();
    private List<RuoPhoneBean.DataBean> mRuoDataList = new ArrayList<>();
    private List<RuoPhoneBean.DataBean> mJianDataList = new ArrayList<>();
    private List<LockerBean> mChuDataList = new ArrayList<>();
    private boolean isFirst = true;
    /**
     * Empty until search() sets it; every request sends it, and it persists for later refreshes
     * and RxBus reloads.
     */
    private String storeName = ""; // 门店名称
    private SwipeRefreshLayout refreshLayout;
    private DividerGridItemDecoration decoration;
    private RecyclerView recyclerView;
    private LockersAdapter lockersAdapter;
    private Context mContext;
    private String userId;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so one flag is shared by every instance of this fragment; it is only read here, in
     * onResume, and never reset by this class.
     */
    public static boolean isRefresh = false;

    @Override
    protected int setContentView() {
        return R.layout.phone_exce_frag_layout;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getArguments();
        // Needs an arguments bundle: with none, getArguments() returns null and this throws a
        // NullPointerException; a bundle without a "tab" key falls back to "0".
        tab = getArguments().getString("tab", "0");
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the tab "0" list reloads on resume, and only while isRefresh is true; tabs 1 to 3
        // reload through refresh, search or RxBus instead.
        if(isRefresh && tab.equals("0")){
            requestPhoneData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created once per fragment instance and kept across view rebuilds; the remove-then-add in
        // the tab "3" branch stops it from being attached twice to the same RecyclerView.
        if(decoration == null){
            decoration = new DividerGridItemDecoration(mContext);
        }
        // onAttach normally sets mContext first; this falls back to getContext() in case it is
        // still null.
        if(mContext == null){
            mContext = getContext();
        }
        // Must run before the scroll listeners below can fire, since they toggle refreshLayout.
        initSwipeRefresh();

        null_and_empty = (LinearLayout) rootView.findViewById(R.id.null_and_empty);
        mSwipeList = (ListView) rootView.findViewById(R.id.swipeList);
        mPhoenList = (ListView) rootView.findViewById(R.id.phoneList);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        // Hidden by default; only the tab "3" branch makes the grid visible.
        recyclerView.setVisibility(View.GONE);

        mPhoenList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // getChildAt takes an index among visible children, not an adapter position, but
                // the two only need to agree when firstVisibleItem is 0, which is the sole case
                // tested. For example, first row at top 0 enables pull-to-refresh, the first row
                // scrolled to top -20 disables it, and an empty list (null child) enables it.
                View firstView = view.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        mSwipeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Same rule as the phone list: the swipe gesture refreshes only when this list
                // sits at its very top, so scrolling up inside the list is not taken over by the
                // refresh.
                View firstView = view.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });


        // Every request method calls Integer.valueOf(userId); a missing or non-numeric id throws
        // NumberFormatException synchronously in that method, before the Rx error handler exists.
        userId = getArguments().getString("userId");

        // A tab value outside "0" to "3" leaves all three containers hidden and starts no request.
        // Tab "3" gets no RxBus subscription, so it reloads only through refresh or search.
        if ("0".equals(tab)) {
            mSwipeList.setVisibility(View.VISIBLE);
            mPhoenList.setVisibility(View.GONE);
            mOneAdapter = new PhoneExcOneAdapter(mContext, rightWidth);
            mSwipeList.setAdapter(mOneAdapter);
            requestPhoneData();

            initRxBus(RxBusConstant.my_device_list_tab0);

        } else if ("1".equals(tab)) {
            mPhoenList.setVisibility(View.VISIBLE);
            mSwipeList.setVisibility(View.GONE);
            // Tabs "1" and "2" share mPhoenList but each builds its own PhoneExcTwoAdapter
            // instance and fills it from its own list.
            mTwoAdapter = new PhoneExcTwoAdapter(mContext);
            mPhoenList.setAdapter(mTwoAdapter);
            requestRuoData();

            initRxBus(RxBusConstant.my_device_list_tab1);

        } else if ("2".equals(tab)) {
            mPhoenList.setVisibility(View.VISIBLE);
            mSwipeList.setVisibility(View.GONE);
            mThrAdapter = new PhoneExcTwoAdapter(mContext);
            mPhoenList.setAdapter(mThrAdapter);
            requestJianData();

            initRxBus(RxBusConstant.my_device_list_tab2);

        } else if ("3".equals(tab)) {
            mPhoenList.setVisibility(View.GONE);
            mSwipeList.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            lockersAdapter = new LockersAdapter(mContext, new ArrayList<LockerBean>());
            // Two columns per row for the locker grid.
            GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(lockersAdapter);

            requestChuData();
        }

        // A row click opens PhoneDetailsActivity with the facility id at the clicked position of
        // the tab's own list. The position matches because that same list was given to the
        // adapter. Tabs "0" and "3" get no click handler here.
        if ("1".equals(tab)) {
            mPhoenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent it = new Intent();
                    it.setClass(getActivity(), PhoneDetailsActivity.class);
                    it.putExtra("equipmentId", mRuoDataList.get(i).getFacilityId());
                    startActivity(it);
                }
            });
        } else if ("2".equals(tab)) {
            mPhoenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent it = new Intent();
                    it.setClass(getActivity(), PhoneDetailsActivity.class);
                    it.putExtra("equipmentId", mJianDataList.get(i).getFacilityId());
                    startActivity(it);
                }
            });
        }
    }

    /**
     * Unlike the other three loads, the response is first passed to HttpResultProcess.process.
     * Success here means isSuccess() is true and data is non-empty. On an empty or failed result
     * the list is not cleared: the old entries stay in mChuDataList and the adapter, only hidden
     * behind the empty view.
     */
    private void requestChuData() {
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).chuPhoneExc(Integer.valueOf(userId), storeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<List<LockerBean>>>() {
                    @Override
                    public void accept(APIResponse<List<LockerBean>> bean) throws Exception {
                        loadingView.hide();
                        HttpResultProcess.process(bean, getActivity());
                        if(bean.isSuccess() && bean.data.size() > 0){
                            mChuDataList.clear();
                            List<LockerBean> data = bean.data;
                            mChuDataList.addAll(data);
                            lockersAdapter.setData(mChuDataList);
                            null_and_empty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else{
                            recyclerView.setVisibility(View.GONE);
                            null_and_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        recyclerView.setVisibility(View.GONE);
                        null_and_empty.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Loads the list for tab "2" into mThrAdapter. A code of 200 with non-null, non-empty data
     * shows the list. Any other code, null data or zero rows shows the empty view without a toast.
     * A network error shows the empty view plus a "request failed" toast.
     */
    private void requestJianData() {
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).jianPhoneExc(Integer.valueOf(userId), storeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RuoPhoneBean>() {
                    @Override
                    public void accept(RuoPhoneBean bean) throws Exception {
                        loadingView.hide();
                        if (bean.getCode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                            mJianDataList.clear();
                            List<RuoPhoneBean.DataBean> data = bean.getData();
                            mJianDataList.addAll(data);
                            mThrAdapter.setData(mJianDataList);
                            null_and_empty.setVisibility(View.GONE);
                            mPhoenList.setVisibility(View.VISIBLE);
                        } else {
                            mPhoenList.setVisibility(View.GONE);
                            null_and_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        mPhoenList.setVisibility(View.GONE);
                        null_and_empty.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Same flow as the tab "2" load, but for tab "1": results go into mRuoDataList and
     * mTwoAdapter, and the same list later resolves row clicks to facility ids.
     */
    private void requestRuoData() {
         loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).ruoPhoneExc(Integer.valueOf(userId), storeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RuoPhoneBean>() {
                    @Override
                    public void accept(RuoPhoneBean bean) throws Exception {
                        loadingView.hide();
                        if (bean.getCode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                            mRuoDataList.clear();
                            List<RuoPhoneBean.DataBean> data = bean.getData();
                            mRuoDataList.addAll(data);
                            mTwoAdapter.setData(mRuoDataList);
                            null_and_empty.setVisibility(View.GONE);
                            mPhoenList.setVisibility(View.VISIBLE);
                        } else {
                            mPhoenList.setVisibility(View.GONE);
                            null_and_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        mPhoenList.setVisibility(View.GONE);
                        null_and_empty.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Tab "0" load into the swipe list. Because each call starts a new subscription, rapid
     * refreshes can overlap, and whichever response arrives last decides what is shown. Both the
     * success and error paths hide the loading view first.
     */
    private void requestPhoneData() {
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).phoneExc(Integer.valueOf(userId), storeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PhoneExcBean>() {
                    @Override
                    public void accept(PhoneExcBean bean) throws Exception {
                        loadingView.hide();
                        if (bean.getCode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                            mPhoneDataList.clear();
                            List<PhoneExcBean.DataBean> data = bean.getData();
                            mPhoneDataList.addAll(data);
                            mOneAdapter.setData(mPhoneDataList);
                            null_and_empty.setVisibility(View.GONE);
                            mSwipeList.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeList.setVisibility(View.GONE);
                            null_and_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        mSwipeList.setVisibility(View.GONE);
                        null_and_empty.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Stores the filter, then reruns only the current tab's request. A null tab skips the request
     * but still keeps the new storeName for later loads.
     */
    public void search(String strName) {
        storeName = strName;
        Log.e("========", "tab====" + tab);
        if (tab != null) {
            switch (tab) {
                case "0":
                    requestPhoneData();
                    break;
                case "1":
                    requestRuoData();
                    break;
                case "2":
                    requestJianData();
                    break;
                case "3":
                    requestChuData();
                    break;
            }
        }
    }

    /**
     * Binds the pull-to-refresh container and maps a pull to the current tab's request; the
     * spinner is stopped at once and the loading view shows progress instead. switch on a null tab
     * would throw, so tab must already be set by onAttach.
     */
    private void initSwipeRefresh() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                refreshLayout.setRefreshing(false);
                // 刷新列表
                switch (tab) {
                    case "0":
                        requestPhoneData();
                        break;
                    case "1":
                        requestRuoData();
                        break;
                    case "2":
                        requestJianData();
                        break;
                    case "3":
                        requestChuData();
                        break;
                }
            }
        });
    }

    /**
     * Subscribes this fragment on the RxBus channel for its tab. Any Integer posted there triggers
     * a reload, but the payload is ignored: the switch uses the captured intNumber, so a tab-1
     * subscription always calls requestRuoData.
     */
    private void initRxBus(final int intNumber) {
        RxBus2.getIntanceBus().doSubscribe(this, intNumber, Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                switch (intNumber) {
                    case RxBusConstant.my_device_list_tab0:
                        requestPhoneData();
                        break;
                    case RxBusConstant.my_device_list_tab1:
                        requestRuoData();
                        break;
                    case RxBusConstant.my_device_list_tab2:
                        requestJianData();
                        break;
                }
            }
        });
    }

}
