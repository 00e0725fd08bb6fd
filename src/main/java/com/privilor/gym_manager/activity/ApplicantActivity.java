/*
 * Shows two ApplyForFragment pages in a tabbed pager, each given the current user id and a tab
 * argument, and forwards a search typed in the top box to both pages. The back image closes the
 * screen. Every touch-down on the window is checked first, so a tap outside the focused EditText
 * hides the soft keyboard before the touch reaches its view.
 */
package com.privilor.gym_manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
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
import com.privilor.gym_manager.fragment.applicationFragment.ApplyForFragment;
import com.privilor.gym_manager.widget.CenterEditText;
import com.privilor.gym_manager.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请人
 */

public class ApplicantActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener{

    private ImageView mBackImg;
    private XTabLayout mTab;
    private NoScrollViewPager mViewPager;
    /**
     * Pages in pager order; its size drives getCount, so it must stay the same length as mTitles,
     * which getPageTitle indexes by the same position.
     */
    private List<Fragment> mFragmLists = new ArrayList<>();
    private String[] mTitles = {"维修", "应急"};
    private ApplyForFragment reportFragment;
    private ApplyForFragment repairFragment;
    private String userId;
    private CenterEditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant);
        initView();
    }

    private void initView() {

        BaseApplication instance = BaseApplication.getInstance();
        userId = instance.getUserId_2();
        mTab = findViewById(R.id.cate_tabLayout);
        mViewPager = findViewById(R.id.video_viewPager);


        initTabLayout();


        mBackImg = findViewById(R.id.iv_applicant_back);
        mBackImg.setOnClickListener(this);

        initEditText();

    }




    private void initTabLayout() {
            reportFragment = new ApplyForFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tab", "0");
            bundle.putString("userId", userId);
            reportFragment.setArguments(bundle);

            repairFragment = new ApplyForFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("tab", "1");
            bundle1.putString("userId", userId);
            repairFragment.setArguments(bundle1);



            // The repair page is added first, so position 0 shows the tab "1" fragment under "维修"
            // and position 1 shows the tab "0" fragment under "应急".
            mFragmLists.add(repairFragment);
            mFragmLists.add(reportFragment);

            // The adapter is set before setupWithViewPager so the tab layout can build its tabs
            // from the adapter's page titles.
            mViewPager.setAdapter(mAdapter);
            mTab.setupWithViewPager(mViewPager);

    }
    /**
     * Created as a field initializer, so it exists before onCreate; it reads mFragmLists and
     * mTitles on every call, so the pages added in initTabLayout are seen once the adapter is set.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_applicant_back:
                finish();
                break;
        }
    }

    private void initEditText() {
        etSearch = findViewById(R.id.et_search);
        // The cursor stays hidden until the box is touched, and is hidden again after each search.
        etSearch.setCursorVisible(false);

        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etSearch.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch itself, such as taking
                // focus.
                return false;
            }
        });


    }





    private String storeName = "";


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isKeyBoard = false;
        // Only the keyboard's search action is handled; returning false for any other action
        // leaves it to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            storeName = v.getText().toString();

            InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            etSearch.setCursorVisible(false);
            // Both pages get the same query, so switching tabs shows results for the same text.
            reportFragment.search(storeName);
            repairFragment.search(storeName);

            isKeyBoard = true;
        }
        return isKeyBoard;
    }






    /** 点击edittext空白区域隐藏键盘 */
    public static void hideKeyboard( MotionEvent ev, View v, Activity activity ) {
        try {
            // Does nothing when no view has focus or the focused view is not an EditText.
            if ( v != null && v instanceof EditText ) {
                int[] l = { 0, 0 };
                v.getLocationOnScreen( l );
                int left = l[0],
                        top = l[1],
                        right = left + v.getWidth(),
                        bootom = top + v.getHeight();
                // Edges count as inside because the tests are strict. Example: a field at screen
                // (100, 200) sized 300 by 50 spans x 100 to 400 and y 200 to 250, so a tap at x
                // 450 hides the keyboard and a tap at x 400 does not.
                if ( ev.getRawX() < left
                        || ev.getRawX() > right
                        || ev.getRawY() < top
                        || ev.getRawY() > bootom ) {
                    IBinder token = v.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch ( ev.getAction() ) {
            // Checked on touch-down only, so a drag or release never hides the keyboard.
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                hideKeyboard( ev, v, ApplicantActivity.this );
                break;

        }
        // The event is always passed on, so views still receive the tap that hid the keyboard.
        return super.dispatchTouchEvent( ev );
    }



}
