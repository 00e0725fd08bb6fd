/*
 * Loads a store's monitor entries from the server and shows them in a two-column grid. initView
 * reads storeId and alarmType from the launching intent, falling back to the application's
 * getUserId_2() and to 1. It then sets up the adapter, grid layout and spacing decoration, and
 * requests data unless the network type is 0. requestData fetches on an IO thread and delivers on
 * the main thread, appending the results to mDataList and handing that list to the adapter. The
 * subscription is kept in mDisposable and disposed in onDestroy, so a late response does not reach
 * a finished activity.
 */
package com.privilor.gym_manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.StoreMonitorAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.MonitorBean;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.widget.MyDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StoreMonitorActivity extends AppCompatActivity implements View.OnClickListener{
    private RecyclerView mRecyList;

    private StoreMonitorAdapter mAdapter;

    private ImageView mBackImg;

    /**
     * Results are appended with addAll rather than replaced, so every successful response adds to
     * what is already here.
     */
    private List<MonitorBean.DataBean> mDataList = new ArrayList<>();
    private int storeId;
    private int alarmType;
    /**
     * The list request, disposed in onDestroy.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storemonitor);

        initView();
    }

    private void initView() {
     BaseApplication instance = BaseApplication.getInstance();
        Intent it = getIntent();
        // The fallback is evaluated before getIntExtra runs, so getUserId_2() is parsed even when
        // the extra is present; a non-numeric or null string makes Integer.valueOf throw
        // NumberFormatException here.
        storeId = it.getIntExtra("storeId",Integer.valueOf(instance.getUserId_2()));
        alarmType = it.getIntExtra("alarmType", 1);

        mBackImg = (ImageView) findViewById(R.id.video_backImg);
        mRecyList = (RecyclerView) findViewById(R.id.mOnitorRecy);

        mAdapter = new StoreMonitorAdapter(this);
        mRecyList.setAdapter(mAdapter);
        mRecyList.setLayoutManager(new GridLayoutManager(this,2));

        MyDecoration myDecoration = new MyDecoration(5, 0, 5, 20);
        mRecyList.addItemDecoration(myDecoration);

        mBackImg.setOnClickListener(this);

        if (netType() == 0) {
            Toast.makeText(this,"请先去调整网络",Toast.LENGTH_SHORT).show();

        } else {
            requestData();

        }

    }

    private void requestData() {

        // subscribeOn runs the call on the IO scheduler; observeOn moves both callbacks to the
        // main thread so they can update the adapter and show toasts.
        mDisposable = HttpUtils.getInstance().getApiServer(LoginApi.class).monitorList(storeId,alarmType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MonitorBean>() {
                    @Override
                    public void accept(MonitorBean bean) throws Exception {
                        // Only code 200 updates the grid; any other code leaves the list unchanged
                        // and shows no message.
                        if (bean.getCode() == 200) {
                           List<MonitorBean.DataBean> data = bean.getData();
                            mDataList.addAll(data);

                            // The same list instance is passed each time, now holding both the old
                            // and the new entries.
                            mAdapter.setData(mDataList);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the request or from the success callback lands here as a
                        // short failure toast.
                        Toast.makeText(StoreMonitorActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDisposable is still null when the network check skipped the request, hence the check.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    public int netType() {
        return NetHelperUtils.getNetWorkType(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_backImg:
                finish();
                break;

        }
    }
    
}
