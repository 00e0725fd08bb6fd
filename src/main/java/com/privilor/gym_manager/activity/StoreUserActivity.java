/*
 * Lists the users of one store and opens a user's detail screen when a row is tapped. Setup reads
 * the store id from the launching intent and wires the recycler and adapter. It then runs one
 * load, but only when the reported network type is not 0; otherwise a toast is shown and the list
 * stays empty. Each successful response refills mDataList and hands it to the adapter, so a tapped
 * position indexes the same list the click handler reads. loadingView is shown before the request
 * and hidden on both success and error.
 */
package com.privilor.gym_manager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.UserStoreAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.StoresUserBean;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.inter.OnItemClickListenter;
import com.privilor.gym_manager.utils.NetHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StoreUserActivity extends MyBaseActivity implements View.OnClickListener {

    private RecyclerView mUserRecy;
    private ImageView mBackImg;
    private String storeId;

    private UserStoreAdapter mAdapter;
    /**
     * Backing list shared with the adapter through setData; it is refilled on each successful
     * load, so tapped positions map to the current rows.
     */
    private List<StoresUserBean.DataBean> mDataList = new ArrayList<>();

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int initContentView() {
        return R.layout.user_store_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }
    private void initView(){
        initSwipeRefresh();
        // Read as a string, but requestData converts it with Integer.valueOf, so the extra must
        // hold a decimal integer such as "12".
        storeId=getIntent().getStringExtra("storeId");
        mBackImg=(ImageView)findViewById(R.id.backImg);
        mUserRecy=(RecyclerView)findViewById(R.id.userRecy);
        mUserRecy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new UserStoreAdapter(this);
        mUserRecy.setAdapter(mAdapter);
        mUserRecy.setItemAnimator(new DefaultItemAnimator());

        mBackImg.setOnClickListener(this);

        if (netType() == 0) {
            Toast.makeText(this, "请先去调整网络", Toast.LENGTH_SHORT).show();
        }else {
            requestData();
        }
        mAdapter.setOnItemClickListenter(new OnItemClickListenter() {
            @Override
            public void setOnItemClickListenter(View view, int position) {
                 final Intent it = new Intent(StoreUserActivity.this, UserDetailsActivity.class);
                // Sends the id as a string, which UserDetailsActivity parses back to an int; for
                // example, id 57 travels as "57".
                it.putExtra("userId", "" + mDataList.get(position).getUserId());
                startActivity(it);
            }
        });
    }

    private void requestData() {
        loadingView.show();

        addDisposable(HttpUtils.getInstance()
                .getApiServer(LoginApi.class)
                .storesUser(Integer.valueOf(storeId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoresUserBean>() {
                    @Override
                    public void accept(StoresUserBean storesUserBean) throws Exception {
                        // Hidden before the code check so the spinner closes whatever the server
                        // returns.
                        loadingView.hide();
                        // Only code 200 replaces the rows; any other code keeps the current list
                        // and shows no message.
                        if(storesUserBean.getCode()==200){
                            List<StoresUserBean.DataBean> data=storesUserBean.getData();
                            // Clear then addAll refills the same list instance the adapter was
                            // given, so the click handler and adapter never diverge.
                            mDataList.clear();
                            mDataList.addAll(data);
                            mAdapter.setData(mDataList);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        Toast.makeText(StoreUserActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
        }
    }
    public int netType() {
        return NetHelperUtils.getNetWorkType(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly; every key, back included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    private void initSwipeRefresh() {

    }


}
