/*
 * Shows one user's profile header and two tabbed pages for that user. initView reads and
 * normalises the userId extra and binds the header views. When a network is reported, it builds
 * the tab pages and fetches the details; with no network, only a toast appears. The fetch result
 * fills the header through initUserInfo, while both fragments get the same userId in their
 * arguments. The pager adapter is a field that reads mFragmLists and mTitles by position, so the
 * two lists must stay aligned in length and order.
 */
package com.privilor.gym_manager.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.UserDetailsBean;
import com.privilor.gym_manager.fragment.tabFragment.UserBasicFragment;
import com.privilor.gym_manager.fragment.tabFragment.UserMovementFragment;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.GlideImageLoader;
import com.privilor.gym_manager.utils.NetHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    private BaseApplication instance;
    private ImageView iv_detail_back;
    private XTabLayout mTab;
    private ViewPager mViewPager;

    private List<Fragment> mFragmLists = new ArrayList<>();
    /**
     * Tab titles matched by index to the two fragments added in initTabLayout: index 0 for
     * UserBasicFragment, index 1 for UserMovementFragment.
     */
    private String[] mTitles = {"用户基本信息", "运动记录"};

    private ImageView mHeadImg;
    private ImageView sexIV;// 用户性别
    private TextView mNameTv;

    private TextView mTimeTv;

    private TextView mUser_basic;

    private TextView mUser_corde;

    private GlideImageLoader imageLoader;
    private TextView mCenTv;
    public String userId;
  private TextView overtimeTV,mGoodTv;
    @Override
    protected int initContentView() {
        return R.layout.activity_user_details;
    }

    @Override
    protected void initViews() {

        super.initViews();
        initView();
    }

    private void initView() {
        userId =  getIntent().getStringExtra("userId");
        // Round-trips the text through Integer.parseInt to normalise it; for example, "0042"
        // becomes "42". A missing extra becomes the text "null", and it or any non-numeric value
        // throws NumberFormatException here, before any view is bound.
        userId = "" + Integer.parseInt("" + userId);
        iv_detail_back = (ImageView) findViewById(R.id.iv_detail_back);
        iv_detail_back.setOnClickListener(this);
        mTab = (XTabLayout) findViewById(R.id.cate_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.video_viewPager);
        mHeadImg = (ImageView) findViewById(R.id.imageIV);
        sexIV = (ImageView) findViewById(R.id.sexIV);
        mNameTv = (TextView) findViewById(R.id.NameTv);
        mTimeTv = (TextView) findViewById(R.id.timeTv);
        mCenTv = (TextView) findViewById(R.id.cententTv);
        mGoodTv = (TextView) findViewById(R.id.usergoodTV);
        overtimeTV = (TextView) findViewById(R.id.overtimeTV);

        imageLoader = GlideImageLoader.getInstance();
        if (netType() == 0) {
            Toast.makeText(this, "请先去调整网络", Toast.LENGTH_SHORT).show();
        } else {
            // Tabs are set up only on this branch, so with no network the pager gets no adapter
            // and stays empty.
            initTabLayout();
            requestData();
        }

    }


    private void requestData() {
        loadingView.show();

        addDisposable(HttpUtils.getInstance()
                .getApiServer(LoginApi.class)
                .userDetails(Integer.parseInt(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserDetailsBean>() {
                    @Override
                    public void accept(UserDetailsBean loginBean) throws Exception {

                        // Hidden first so the spinner closes whether or not the code is 200.
                        loadingView.hide();
                        if(loginBean.getCode()==200){
                            initUserInfo(loginBean.getData());
                        }else {
                            // A non-200 response shows the server's message in a long toast and
                            // leaves the header at its layout defaults.
                            Toast.makeText(UserDetailsActivity.this,loginBean.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        Toast.makeText(UserDetailsActivity.this, "请求失败" , Toast.LENGTH_SHORT).show();

                    }
                })
        );
    }

    private void initUserInfo(UserDetailsBean.DataBean loginBean) {

        String avatar = loginBean.head_img;
        GlideImageLoader.getInstance().displayImageCircle(avatar, mHeadImg);
        mNameTv.setText(loginBean.getNickname());
        // Only sex 1 selects the male icon; 0, 2 or any other value falls through to the female
        // icon.
        if (loginBean.getSex() == 1) {
            sexIV.setBackgroundResource(R.mipmap.user_sex_man);
        } else {
            sexIV.setBackgroundResource(R.mipmap.user_sex_woman);
        }

        mTimeTv.setText(loginBean.getBirthday());
        // When the in-store time is null or empty, the label keeps its layout text instead of
        // showing an empty time after the prefix.
        if(!TextUtils.isEmpty(loginBean.getInStoreTime())){
            mCenTv.setText("最近一次到店时间："+loginBean.getInStoreTime());
        }
        // Status 1 hides the expiry marker and status 2 shows it; any other value leaves its
        // visibility unchanged.
        int orderStatus = loginBean.getOrderStatus();
        //1:有效；2:过期
        if (orderStatus == 1) {
            overtimeTV.setVisibility(View.GONE);
        } else if (orderStatus == 2) {
            overtimeTV.setVisibility(View.VISIBLE);
        }



    }

    private void initTabLayout() {
        final UserBasicFragment mOneFragment = new UserBasicFragment();
        UserMovementFragment mTwoFragment = new UserMovementFragment();

        // One Bundle is shared by both fragments, so both read the same "userId" key with the
        // normalised value.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        mOneFragment.setArguments(bundle);
        mTwoFragment.setArguments(bundle);
        mFragmLists.add(mOneFragment);
        mFragmLists.add(mTwoFragment);


        // A limit of 2 keeps the neighbouring page alive, so switching between the two tabs does
        // not recreate either fragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        mTab.setupWithViewPager(mViewPager);
    }

    public int netType() {
        return NetHelperUtils.getNetWorkType(this);
    }



    /**
     * Created during field initialisation, before initView runs; its count comes from mFragmLists,
     * which is empty until initTabLayout fills it and sets this adapter on the pager.
     */
    FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return mFragmLists.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmLists.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles directly, so there must never be more fragments than the two titles.
            return mTitles[position];
        }


    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_detail_back:
                finish();
                break;
        }
    }

}
