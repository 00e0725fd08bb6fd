/*
 * Hosts a stranger-monitoring page and a picture-monitoring page under tabs, with a search box
 * that feeds both. initViews sets the title and adds one tab per entry of monitorArray. It builds
 * the two fragments for the storeId from the intent (0 if absent) and links the tabs, pager and
 * MyFragmentPagerAdapter. A keyboard search action stores the typed text, hides the keyboard and
 * passes the text to both fragments' search. Separately, every touch-down on the activity hides
 * the keyboard when it lands outside the focused EditText.
 */
package com.privilor.gym_manager.activity;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.MyFragmentPagerAdapter;
import com.privilor.gym_manager.fragment.StoreMonitorFragment;
import com.privilor.gym_manager.fragment.StrangerFragment;
import com.privilor.gym_manager.widget.CenterEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreMonitorNewActivity extends MyBaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.et_search)
    CenterEditText etSearch;
    @BindArray(R.array.array_monitor)
    String[] monitorArray;

    private StrangerFragment peopleMonitorFragment;
    private StoreMonitorFragment pictureMonitorFragment;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Last submitted search text; it is empty until the first search action.
     */
    private String storeName = "";

    @Override
    protected int initContentView() {
        return R.layout.activity_store_monitor_new;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(R.string.storeSix);
        for (String strTab : monitorArray) {
            tab.addTab(tab.newTab().setText(strTab));
        }
        int storeId = getIntent().getIntExtra("storeId",0);
        peopleMonitorFragment = StrangerFragment.newInstance(1,storeId);
        pictureMonitorFragment = StoreMonitorFragment.newInstance(2,storeId);
        mFragmentList.add(peopleMonitorFragment);
        mFragmentList.add(pictureMonitorFragment);
        // Titles and fragments are passed in matching order: strangers first, pictures second,
        // mirroring the order of monitorArray.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(monitorArray),mFragmentList);
        // ViewPager treats a limit below 1 as 1, so the neighbouring page is still kept alive.
        vp.setOffscreenPageLimit(0);
        vp.setAdapter(myFragmentPagerAdapter);
        tab.setupWithViewPager(vp);
        initEditText();
    }

    /**
     * fl_search is bound here too, but it falls to the default branch; only the back image acts.
     */
    @OnClick({R.id.iv_back_title, R.id.fl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_title:
                finish();
                break;
            default:
                break;
        }
    }

    private void initEditText() {
        etSearch.setHint(R.string.search_store);
        // The cursor stays hidden until the field is touched and is hidden again after each
        // search.
        etSearch.setCursorVisible(false);
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // ACTION_DOWN falls through to default's break; returning false leaves the
                    // touch to the EditText so it still gets focus.
                    case MotionEvent.ACTION_DOWN:
                        etSearch.setCursorVisible(true);
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the keyboard's search action is handled; for any other action false is returned, so
        // the default editor behaviour runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            storeName = v.getText().toString();
            ((InputMethodManager) etSearch.getContext().getSystemService(Context
                    .INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            etSearch.setCursorVisible(false);
            // Both fragments get the same query, so switching tabs shows results for the one
            // search.
            peopleMonitorFragment.search(storeName);
            pictureMonitorFragment.search(storeName);
            handled = true;
        }
        return handled;
    }

    /**
     * Compares the touch's raw screen coordinates with the view's bounds on screen and hides the
     * keyboard only when the touch is outside them.
     */
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {
            // instanceof is false for null, so a missing focus or a non-EditText focus does
            // nothing.
            if (view != null && view instanceof EditText) {
                // Example: a view at screen position (40, 200) that is 300 wide and 80 tall gives
                // right 340 and bottom 280.
                int[] location = {0, 0};
                view.getLocationOnScreen(location);
                int left = location[0], top = location[1], right = left
                        + view.getWidth(), bootom = top + view.getHeight();
                // 判断焦点位置坐标是否在空间内，如果位置在控件外，则隐藏键盘
                if (event.getRawX() < left || event.getRawX() > right
                        || event.getRawY() < top || event.getRawY() > bootom) {
                    // 隐藏键盘
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, so the touch still goes on to normal dispatch.
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch on each touch-down, so a tap anywhere outside the focused
        // field closes the keyboard while super still delivers the touch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                hideKeyboard(ev, v, this);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
