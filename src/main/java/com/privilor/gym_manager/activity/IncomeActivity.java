/*
 * Shows a store's income figures in a RecyclerView and lets the user switch between a "yesterday"
 * period and a "week" period. The store id comes from a string extra. The chosen period is kept in
 * clickType, which is sent to the income API and also passed to the adapter along with the
 * response data. Tapping a period tab restyles both tabs and requests the data again. The back
 * image closes the screen.
 */
package com.privilor.gym_manager.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.IncomeAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.IncomeBean;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.widget.MyDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class IncomeActivity extends MyBaseActivity implements View.OnClickListener{

    private ImageView mBackImg;
    private TextView mTv_yesterday,mTv_week;
    private RecyclerView mRecy;
    private BaseApplication instance;
    /**
     * Kept as the raw string extra and converted to int on each request and on each adapter
     * update.
     */
    private String storeId;
    private IncomeAdapter incomeAdapter;

    /**
     * 1 selects the yesterday tab and 2 the week tab, as set in onClick; it starts at 1 to match
     * the initial request.
     */
    private int clickType =1;

    @Override
    protected int initContentView() {
        return R.layout.activity_income;
    }

    @Override
    protected void initViews() {
        super.initViews();
        instance = BaseApplication.getInstance();
        initView();
    }

    private void initView() {
        storeId = getIntent().getStringExtra("storeId");
        mBackImg = findViewById(R.id.income_backImg);
        mBackImg.setOnClickListener(this);
        mTv_yesterday = findViewById(R.id.tv_yesterday);
        mTv_week = findViewById(R.id.tv_week);
        mRecy = findViewById(R.id.mIncomeRecy);
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        incomeAdapter = new IncomeAdapter(this);
        mRecy.setAdapter(incomeAdapter);
        MyDecoration myDecoration =new MyDecoration(0,0,0,40);
        mRecy.addItemDecoration(myDecoration);
        mTv_yesterday.setOnClickListener(this);
        mTv_week.setOnClickListener(this);
        // When netType returns 0, the screen shows a network toast and skips the first request;
        // later tab clicks request without this check.
        if(netType()==0){
            Toast.makeText(this,"请先去调整网络",Toast.LENGTH_SHORT).show();
        }else {
            requestData();
        }
    }

    //接口
    private void requestData() {
        loadingView.show();
        // The request runs on the io scheduler and delivers on the main thread, because the
        // callbacks touch views and the adapter.
        addDisposable( HttpUtils.getInstance().getApiServer(LoginApi.class).income(Integer.valueOf(storeId),clickType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IncomeBean>() {
                    @Override
                    public void accept(IncomeBean incomeBean) throws Exception {
                        loadingView.hide();
                        // A code of 200 counts as success; the adapter receives the data together
                        // with the period and store id used for this request.
                        if(incomeBean.getCode()==200){
                            IncomeBean.DataBean data = incomeBean.getData();
                            incomeAdapter.setData(data,clickType,Integer.parseInt(storeId));
                        }else {
                            // Any other code shows the server's message, and the list keeps
                            // whatever it showed before.
                            Toast.makeText(IncomeActivity.this,incomeBean.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parsing error the loading view is still hidden, so it
                        // never stays on screen after a failed call.
                        loadingView.hide();
                        Toast.makeText(IncomeActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                    }
                }));
    }
    /**
     * 判断网络
     */
    public int netType() {
        return NetHelperUtils.getNetWorkType(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.income_backImg:
                finish();
                break;
            case R.id.tv_yesterday:
                // Switches to period 1, gives the yesterday tab the filled style and the week tab
                // the bordered one, then reloads.
                clickType=1;
                mTv_yesterday.setBackground(getResources().getDrawable(R.drawable.bg_day_month));
                mTv_week.setBackground(getResources().getDrawable(R.drawable.bg_day_month_border));
                mTv_week.setTextColor(getResources().getColor(R.color.colorBlue));
                mTv_yesterday.setTextColor(getResources().getColor(R.color.colorWhite));
                requestData();
                break;
            case R.id.tv_week:
                // This mirrors the yesterday case with period 2, swapping the two tabs'
                // backgrounds and text colours.
                clickType=2;
                mTv_week.setBackground(getResources().getDrawable(R.drawable.bg_day_month));
                mTv_yesterday.setBackground(getResources().getDrawable(R.drawable.bg_day_month_border));
                mTv_yesterday.setTextColor(getResources().getColor(R.color.colorBlue));
                mTv_week.setTextColor(getResources().getColor(R.color.colorWhite));
                requestData();
                break;
        }
    }
}
