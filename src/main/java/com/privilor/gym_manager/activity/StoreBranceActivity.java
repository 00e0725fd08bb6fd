/*
 * Shows store users in a SwipeListView that is filled with three empty strings. initView adds
 * those items, finds the views and reads the width of each item's right-hand view from the list.
 * It then registers this activity for clicks on the back image and the all-read text. Finally it
 * either shows a network prompt when the network type is 0 or attaches a StoreUserAdapter over
 * mDataList.
 */
package com.privilor.gym_manager.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.StoreUserAdapter;
import com.privilor.gym_manager.utils.DisplayUtil;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class StoreBranceActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView mbackImg;
    private TextView mAllReadTv;
    private SwipeListView mList;

    /**
     * Stays -1 until initView reads the actual width from the list.
     */
    private int rightWidth = -1;
    private List<String> mDataList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_user_layout);

        initView();
    }

    private void initView() {
        //占位数据
        mDataList.add("");
        mDataList.add("");
        mDataList.add("");

        mbackImg = (ImageView) findViewById(R.id.backImg);
        mAllReadTv = (TextView) findViewById(R.id.all_read);
        mList = (SwipeListView) findViewById(R.id.swipeList);

        //item右侧视图的宽度
        rightWidth = mList.getRightViewWidth();

        mbackImg.setOnClickListener(this);
        mAllReadTv.setOnClickListener(this);


        // A network type of 0 skips the adapter entirely, so the list stays empty apart from the
        // toast.
        if (netType() == 0) {
            Toast.makeText(this,"请先去调整网络",Toast.LENGTH_SHORT).show();
        } else {
            requestData();
        }

    }

    private void requestData() {

        // The third argument is 90dp converted to pixels by DisplayUtil, so the size follows the
        // screen density.
        StoreUserAdapter mAdapter = new StoreUserAdapter(this,mDataList,DisplayUtil.dip2px(this,90.0F));
        mList.setAdapter(mAdapter);

    }

    /**
     * Wraps NetHelperUtils so callers here only compare the returned type with 0.
     */
    public int netType() {
        return NetHelperUtils.getNetWorkType(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:

                finish();
                break;

        }
    }
}
