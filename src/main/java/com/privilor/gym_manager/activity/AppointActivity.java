/*
 * Shows an appointment screen: a set of text views and a two-column status grid driven by
 * AppointAdapter. init() binds the views, sets up the grid and runs the network check before
 * handing the adapter its list. Both the back image and the close text finish the activity.
 */
package com.privilor.gym_manager.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.AppointAdapter;
import com.privilor.gym_manager.utils.NetHelperUtils;
import com.privilor.gym_manager.widget.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class AppointActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBackImg,mOpenImg;
    private TextView mCloseTv,mPersonTv,mStartTimeTv,mEndTimeTv,mOlinePersonTv,mOlineTimeTv;
    private RecyclerView mStatusRecy;
    private AppointAdapter mAdapter;
    private List<String> mDataList = new ArrayList<>();
    private String storeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_layout);
        init();
    }

    private void init() {
        storeId = getIntent().getStringExtra("storeId");
        mBackImg = (ImageView) findViewById(R.id.backImg);
        mCloseTv = (TextView) findViewById(R.id.closeTv);
        mPersonTv = (TextView) findViewById(R.id.personTv);
        mOpenImg = (ImageView) findViewById(R.id.openImg);
        mStartTimeTv = (TextView) findViewById(R.id.startTimeTv);
        mEndTimeTv = (TextView) findViewById(R.id.endTimeTv);
        mOlinePersonTv = (TextView) findViewById(R.id.olinepersonTv);
        mOlineTimeTv = (TextView) findViewById(R.id.outTimeTv);
        mStatusRecy = (RecyclerView) findViewById(R.id.mStutusRecy);
        // Overriding canScrollVertically to return false stops the grid from scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mStatusRecy.setLayoutManager(gridLayoutManager);
        mStatusRecy.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AppointAdapter(this);
        mStatusRecy.setAdapter(mAdapter);
        MyDecoration myDecoration = new MyDecoration(10, 0, 10, 20);
        mStatusRecy.addItemDecoration(myDecoration);
        mBackImg.setOnClickListener(this);
        mCloseTv.setOnClickListener(this);

        // A network type of 0 shows a toast and skips handing data to the adapter.
        if (netType()==0){
            Toast.makeText(this,"请先去调整网络",Toast.LENGTH_SHORT).show();
        }else {
            requestData();
        }
    }

    private void requestData() {
        // mDataList is still empty at this point, so the adapter receives an empty list.
        mAdapter.setData(mDataList);

    }

    public int netType() {
        return NetHelperUtils.getNetWorkType(this);
    }

    @Override
    public void onClick(View view) {
        // The back image and the close text share one case and both finish the activity.
        switch (view.getId()){
            case R.id.backImg:
            case R.id.closeTv:
                finish();
                break;
        }
    }
}
