/*
 * Shows two security monitoring pages, each a SecurityMonitorFragment, as tabs over a
 * NoScrollViewPager. onCreate inflates the layout, and initView finds the back button, tab layout
 * and pager and then calls initTabLayout. initTabLayout builds the fragments, attaches the adapter
 * to the pager and links the tabs to the pager. The adapter reads the shared mFragmLists and
 * mTitles by the same position, so the two lists must line up index by index.
 */
package com.privilor.gym_manager.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.fragment.securityMonitorFragment.SecurityMonitorFragment;
import com.privilor.gym_manager.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * description：安监管理
 */

public class SecuritymonitoringActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout monitor_tabLayout;
    private NoScrollViewPager monitor_viewPager;
    private List<Fragment> mFragmLists=new ArrayList<>();
    /**
     * Tab titles in page order; getPageTitle indexes this array by position, so the page count in
     * initTabLayout must not exceed its length.
     */
    private String[] mTitles =new String[]{"陌生人入场", "安全画面"};
    private ImageView monitor_back;


    private int storeId;
    private int alarmType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivty_security_monitoring);
        initView();

    }

    private void initView() {
        monitor_back = (ImageView) findViewById(R.id.monitor_back);
        monitor_back.setOnClickListener(this);

        monitor_tabLayout = (TabLayout) findViewById(R.id.monitor_tabLayout);
        monitor_viewPager= (NoScrollViewPager) findViewById(R.id.monitor_viewPager);
        //初始化tabLayout
        initTabLayout();

    }

    /**
     * Created with the activity instance, before onCreate runs; getItem and getCount read
     * mFragmLists only when the pager asks, so pages appear once initTabLayout has filled the
     * list.
     */
    FragmentPagerAdapter adapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmLists.get(position);
            }
            @Override
            public int getCount() {
                return mFragmLists.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };


    //初始化tab
    private void initTabLayout(){
        // Two iterations, one per title; the fragments' arguments differ only in the tab string,
        // "0" or "1", and alarmType is fixed at 1 for both.
        for(int i = 0; i< 2; i++){
            SecurityMonitorFragment mFragment=new SecurityMonitorFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tab", i + "");
            bundle.putInt("storeId",storeId);
            bundle.putInt("alarmType",1);
            mFragment.setArguments(bundle);
            mFragmLists.add(mFragment);
        }
        // The adapter is attached only after the list is filled, and setupWithViewPager then takes
        // each tab label from getPageTitle.
        monitor_viewPager.setAdapter(adapter);
        monitor_tabLayout.setupWithViewPager(monitor_viewPager);
    }



    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, and it closes the screen.
        switch(v.getId()){
            case R.id.monitor_back:
                finish();
                break;
        }
    }
}
