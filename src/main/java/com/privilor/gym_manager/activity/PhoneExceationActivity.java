/*
 * Shows four tabs of equipment exception lists in a NoScrollViewPager, with a search box that
 * filters all four. Each page is a PhoneExceaFrag whose arguments hold its tab index, as a string
 * from "0" to "3", and the user id taken from BaseApplication. After the activity is recreated,
 * fragments the manager has restored take the place of the new ones. The keyboard's search action
 * sends the box text to the search of every page. A touch-down outside the focused text field
 * hides the keyboard. The class extends AppCompatActivity directly and finds its views by id.
 */
package com.privilor.gym_manager.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.fragment.tabFragment.PhoneExceaFrag;
import com.privilor.gym_manager.widget.CenterEditText;
import com.privilor.gym_manager.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhoneExceationActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private XTabLayout mTab;
    private NoScrollViewPager mViewPager;
    private List<Fragment> mFragmLists = new ArrayList<>();
    /**
     * getPageTitle indexes this array by position, so it needs at least as many entries as
     * mFragmLists, which is four.
     */
    private String[] mTitles = {"设备异常", "弱电设备", "健身设备", "储物柜"};
    private ImageView mBackImg;
    /**
     * Read once in initView and copied into every fragment's arguments.
     */
    private String userId;
    private String storeName = "";

    private CenterEditText etSearch;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equie_layout);
        initView();
    }

    private void initView() {
        //从全局Application获取用户的userID
        BaseApplication instance = BaseApplication.getInstance();
        userId = instance.getUserId_2();
        mBackImg = findViewById(R.id.backImg);
        mTab = (XTabLayout) findViewById(R.id.cate_tabLayout);
        mViewPager = findViewById(R.id.video_viewPager);
        mBackImg.setOnClickListener(this);
        initTabLayout();
        initEditText();
    }

    // 选项卡切换
    private void initTabLayout() {
        // The count of 4 matches the length of mTitles and the search loop in onEditorAction.
        for (int i = 0; i < 4; i++) {
            PhoneExceaFrag mFragment = new PhoneExceaFrag();
            Bundle bundle = new Bundle();
            // The tab index is stored as a string, for example "2" for the third page.
            bundle.putString("tab", i+"");
            bundle.putString("userId", userId);
            mFragment.setArguments(bundle);
            // After a recreation the manager has restored the pager's fragments under the
            // adapter's tags and the pager shows those, so they take the new ones' places.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + i);
            mFragmLists.add(restored != null ? restored : mFragment);
        }
        // mAdapter is a field, so it already exists at this point. It reads mFragmLists on every
        // call, so the list must be complete before the adapter is attached.
        mViewPager.setAdapter(mAdapter);
        mTab.setupWithViewPager(mViewPager);
    }

    /**
     * Serves pages and titles by position from mFragmLists and mTitles.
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
            return mTitles[position];
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
        }
    }


    /**
     * 配置搜索弹框
     */
    private void initEditText() {
        // The search box is looked up here rather than in initView, and initView calls this method
        // last.
        etSearch = (CenterEditText) findViewById(R.id.et_search);
        //把光标设置为不可见
        etSearch.setCursorVisible(false);
        //按下搜索按钮
        etSearch.setOnEditorActionListener(this);
        // Presses make the cursor visible. Returning false lets the field still take focus and
        // show the keyboard.
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //把光标设置为可见
                    etSearch.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    /**
     * 搜索
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed and returns true. The text goes to all four pages
        // through their search method, and any other action is left to the default handling.
        boolean flag = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //获取搜索框输入的内容
            storeName = v.getText().toString();
            //隐藏键盘
            ((InputMethodManager) etSearch.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            //把光标设置为不可见
            etSearch.setCursorVisible(false);

            /**
             * 数据源变更
             */
            for (int i = 0;i < 4;i++){
                ((PhoneExceaFrag)mFragmLists.get(i)).search(storeName);
            }

            flag = true;
        }
        return flag;
    }


    /**
     * 只要点击屏幕的非搜索框部分 自动隐藏键盘
     */
    public static void hideKeyboard(MotionEvent event, View v, Activity context) {
        // Hides the keyboard when a press lands outside the focused EditText's screen rectangle.
        // Presses inside it leave the keyboard up. Any exception is printed and swallowed.
        try {
            // v is the current focus, which can be null or a view that is not text; then the
            // method does nothing.
            if (v != null && v instanceof EditText) {
                int[] l = {0, 0};
                v.getLocationOnScreen(l);
                int left = l[0],
                        top = l[1],
                        right = left + v.getWidth(),
                        bootom = top + v.getHeight();
                // Screen-absolute raw coordinates are compared with the field's on-screen bounds.
                // A press on the border counts as inside.
                if (event.getRawX() < left || event.getRawX() > right || event.getRawY() < top || event.getRawY() > bootom) {
                    IBinder token = v.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks each touch-down before the children see it, then passes the event on unchanged
        // through super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View view = PhoneExceationActivity.this.getCurrentFocus();
                hideKeyboard(ev, view, PhoneExceationActivity.this);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
