/*
 * Shows one tab of the user's applications as a list, with a date filter, a store-name search and
 * pull-to-refresh. The "tab" argument chooses the endpoint: "0" calls myapply, and any other value
 * calls myapplyAbnormal. Tab "1" also listens for a bus event that triggers a reload. Every reload
 * path clears mDataList and then calls requestData. requestData fetches page 1 with size 1000
 * using the shared beginTime, endTime and storeName, and appends the result. Reloads come from the
 * first activity creation, the bus event, a date-picker result, search while visible, and a swipe.
 */
package com.privilor.gym_manager.fragment.applicationFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.PickerViewActivity;
import com.privilor.gym_manager.activity.RepairDesActivity;
import com.privilor.gym_manager.adapter.ApplicantAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.MyApplyBean;
import com.privilor.gym_manager.bean.PageList;
import com.privilor.gym_manager.fragment.BaseFragment;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.inter.OnItemClickThreeListenter;
import com.privilor.gym_manager.rxjava.RxBus2;
import com.privilor.gym_manager.rxjava.RxBusConstant;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.utils.TimeUtil;
import com.privilor.gym_manager.utils.ToastUtil;
import com.privilor.gym_manager.widget.MyDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的申请-申请
 */
public class ApplyForFragment extends  BaseFragment implements View.OnClickListener{

    private TextView mDateTv;
    private RelativeLayout mTopLayout;
    private RecyclerView mApplyRecy;
    /**
     * Accumulates results because a successful request appends rather than replaces; the same list
     * is handed to the adapter and indexed by item clicks, so it must be cleared before each
     * reload to avoid duplicates.
     */
    private List<MyApplyBean.DataBean> mDataList=new ArrayList<>();
    private ApplicantAdapter mAapter;
    private BaseApplication instance;
    /**
     * Both bounds start empty and are sent as they are until a picker result sets them in
     * onActivityResult.
     */
    private String beginTime="";
    private String endTime="";
    /**
     * Used only to format the month bounds computed for a single-month selection.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");

    private LinearLayout null_and_empty;
    /**
     * Read from the arguments; it selects the endpoint in requestData, decides whether initRxBus
     * runs, and is passed to the adapter.
     */
    private String tab;
    /**
     * Set by search and sent with every request; empty until search is called.
     */
    private String storeName="";
    private String userId;
    private SwipeRefreshLayout refreshLayout;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here; tab falls back to "" (which selects
        // myapplyAbnormal) and userId may be null.
        Bundle bundle = getArguments();
        tab = bundle.getString("tab","");
        userId = bundle.getString("userId");
        instance = BaseApplication.getInstance();
        initView(rootView);
        // Only tab "1" subscribes to my_repair_list events, so other tabs reload only through
        // their own triggers.
        if("1".equals(tab)){
            initRxBus();
        }
        // The only automatic load; afterwards the list changes only through the bus, picker,
        // search or swipe paths.
        if (netType() == 0) {
            Toast.makeText(getActivity(),"请先去调整网络",Toast.LENGTH_SHORT).show();
        } else {
            requestData();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_applyfor_layout;
    }

    @Override
    protected void initData() {
    }

    private void initRxBus() {
        // The Integer payload is ignored; any event clears the list and refetches with the current
        // date and store filters.
        RxBus2.getIntanceBus().doSubscribe(this, RxBusConstant.my_repair_list, Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                mDataList.clear();
                requestData();
            }
        });

    }

    private void initView(View view) {
        mDateTv = view.findViewById(R.id.dataTv);
        mTopLayout = view.findViewById(R.id.top_layout);
        mApplyRecy = view.findViewById(R.id.myApplyList);
        null_and_empty = view.findViewById(R.id.null_and_empty);
        mApplyRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        MyDecoration myDecoration = new MyDecoration(0, 0, 0, 20);
        mApplyRecy.addItemDecoration(myDecoration);


        mTopLayout.setOnClickListener(this);
        mAapter = new ApplicantAdapter(getActivity(),tab);
        mApplyRecy.setAdapter(mAapter);
        mAapter.setOnItemClickListenter(new OnItemClickThreeListenter() {
            @Override
            public void setOnItemClickListenter(View view, String tab, int position) {
                Intent it = new Intent();
                it.setClass(getActivity(), RepairDesActivity.class);
                // position indexes mDataList, the same list given to the adapter through setData,
                // so positions line up only while both are changed together.
                it.putExtra("id",mDataList.get(position).getId());
                it.putExtra("dealStatus",mDataList.get(position).getDealStatus());
                it.putExtra("tab",tab);
                startActivity(it);
            }
        });

        initSwipeRefresh();
    }

    private void requestData() {

        // Shown before either request branch; both the success and error consumers hide it.
        loadingView.show();
        if("0".equals(tab)){
            addDisposable(
                    HttpUtils.getInstance().getApiServer(LoginApi.class)
                            .myapply(Integer.valueOf(instance.getUserId_2()),beginTime,endTime,storeName,1,1000)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<APIResponse<PageList<MyApplyBean.DataBean>>>() {
                                @Override
                                public void accept(APIResponse<PageList<MyApplyBean.DataBean>> myApplyBean) throws Exception {
                                    // Every response goes through HttpResultProcess with the
                                    // hosting activity before isSuccess is checked.
                                    HttpResultProcess.process(myApplyBean,mActivity);
                                    loadingView.hide();
                                    if (myApplyBean.isSuccess()) {
                                        List<MyApplyBean.DataBean> data = myApplyBean.data.list;
                                        // A non-empty list is appended and handed to the adapter
                                        // with the list shown; an empty list swaps to the
                                        // null_and_empty placeholder.
                                        if(data.size()>0){

                                            mDataList.addAll(data);
                                            mAapter.setData(mDataList);
                                            null_and_empty.setVisibility(View.GONE);
                                            mApplyRecy.setVisibility(View.VISIBLE);
                                        }else{
                                            mApplyRecy.setVisibility(View.GONE);
                                            null_and_empty.setVisibility(View.VISIBLE);
                                        }
                                    }else{
                                        // An unsuccessful response is shown the same way as an
                                        // empty result: the placeholder replaces the list.
                                        mApplyRecy.setVisibility(View.GONE);
                                        null_and_empty.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error only the loading view and a network tip change; the
                                    // list and placeholder visibility stay as they were.
                                    loadingView.hide();
                                    ToastUtil.showToast( R.string.network_error_tip);
                                }
                            })

            );
        }else{
            addDisposable(
                    HttpUtils.getInstance().getApiServer(LoginApi.class)
                            .myapplyAbnormal(Integer.valueOf(instance.getUserId_2()),beginTime,endTime,storeName,1,1000)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<APIResponse<PageList<MyApplyBean.DataBean>>>() {
                                @Override
                                public void accept(APIResponse<PageList<MyApplyBean.DataBean>> myApplyBean) throws Exception {
                                    HttpResultProcess.process(myApplyBean,mActivity);
                                    loadingView.hide();
                                    if (myApplyBean.isSuccess()) {
                                        List<MyApplyBean.DataBean> data = myApplyBean.data.list;
                                        if(data.size()>0){
                                            mDataList.addAll(data);
                                            mAapter.setData(mDataList);
                                            null_and_empty.setVisibility(View.GONE);
                                            mApplyRecy.setVisibility(View.VISIBLE);
                                        }else{
                                            mApplyRecy.setVisibility(View.GONE);
                                            null_and_empty.setVisibility(View.VISIBLE);
                                        }

                                    }else{
                                        mApplyRecy.setVisibility(View.GONE);
                                        null_and_empty.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    loadingView.hide();
                                    ToastUtil.showToast( R.string.network_error_tip);
                                }
                            })

            );
        }

    }

    /**
     * 获取当前网络类型，0 时提示调整网络
     */
    public int netType() {
        return NetHelperUtils.getNetWorkType(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_layout:
                Intent it = new Intent(getActivity(), PickerViewActivity.class);
                // Request code 0 is the one onActivityResult checks for the picker's answer.
                startActivityForResult(it,0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with result code 1 is applied, and in that case data must be non-null
        // because its extras are read directly.
        if(requestCode==0&&resultCode==1){

            String startTime = data.getStringExtra("startTime");
            String strEndTime = data.getStringExtra("endTime");
            // The two equals calls are null-safe, so an empty, literal "null" or missing end time
            // all mean a single-month pick.
            if("".equals(strEndTime)||"null".equals(strEndTime)|| strEndTime==null){
                Log.e("=========","=======startTime==="+startTime);

                // startTime is split on "-"; the first part is parsed as the year and the second
                // as the month, and both must be integers or parseInt throws.
                String[] split = startTime.split("-");
                mDateTv.setText(startTime);
                // Both bounds come from TimeUtil for that year and month and are formatted with
                // the yyyy-MM-dd pattern.
                beginTime = simpleDateFormat.format(TimeUtil.getSupportBeginDayofMonth(Integer.parseInt(split[0]), Integer.parseInt(split[1])));
                endTime = simpleDateFormat.format(TimeUtil.getSupportEndDayofMonth(Integer.parseInt(split[0]), Integer.parseInt(split[1])));
            }else{
                // For a range, the two picker strings are shown joined by a separator and sent
                // unchanged as the request bounds.
                mDateTv.setText(startTime + "至" + strEndTime);
                endTime = strEndTime;
                beginTime = startTime;
            }
            // Clearing before requestData keeps the append in the success consumer from mixing the
            // old and new filters.
            mDataList.clear();
            requestData();
        }

    }

    public void search(String strName){
        this.storeName=strName;
        // When not visible, only storeName is stored, and the next reload from another trigger
        // uses it.
        if(isVisible()){
            mDataList.clear();
            requestData();
        }
    }

    private void initSwipeRefresh() {
        refreshLayout =  rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.blue);
        refreshLayout.setVisibility(View.VISIBLE);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mDataList.clear();
                // The swipe spinner is dismissed at once; progress is shown by loadingView inside
                // requestData instead.
                refreshLayout.setRefreshing(false);
                requestData();

            }
        });
    }
}
