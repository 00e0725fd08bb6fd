/*
 * Shows the pending items for one store as two tabbed pages, complaints and then fault reports,
 * with one search box that filters both. The tab titles come from a string array resource. The
 * store id is read from the intent extra "storeId" and handed to each fragment's factory. When the
 * keyboard's search action fires, the box text is stored, the keyboard is hidden and the text is
 * passed to both fragments' search. A touch-down anywhere outside the focused text field also
 * hides the keyboard, because dispatchTouchEvent checks every press before the views receive it.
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
import com.privilor.gym_manager.fragment.ComplainFragment;
import com.privilor.gym_manager.fragment.FaultReportFragment;
import com.privilor.gym_manager.widget.CenterEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc 待办中心
 */
public class PendingActivity extends MyBaseActivity implements TextView.OnEditorActionListener {
    /**
     * Used twice: as the labels of the tabs added in initViews and as the title list given to the
     * pager adapter together with mFragmentList.
     */
    @BindArray(R.array.array_pending)
    String[] pendingArray;

    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;//返回按钮

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Filled once in initViews, complaints first and fault reports second.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Holds the last text submitted with the search action; it stays empty until the first search.
     */
    private String storeName = "";

    @BindView(R.id.et_search)
    CenterEditText etSearch;
    /**
     * Kept as fields so onEditorAction can forward searches to them; they are null until initViews
     * runs.
     */
    private ComplainFragment complainFragment;
    private FaultReportFragment faultReportFragment;

    @Override
    protected int initContentView() {
        return R.layout.activity_store_monitor_new;
    }

    @Override
    protected void initViews() {
        super.initViews();

        tvTitle.setText(R.string.pending);

        for (String strTab :
                pendingArray) {
            tab.addTab(tab.newTab().setText(strTab));
        }

        // If the extra is missing, store id 0 is passed unchanged to both fragments.
        int storeId = getIntent().getIntExtra("storeId", 0);

        complainFragment = ComplainFragment.newInstance(storeId);
        faultReportFragment = FaultReportFragment.newInstance(storeId);
        mFragmentList.add(complainFragment);
        mFragmentList.add(faultReportFragment);

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(pendingArray), mFragmentList);
        vp.setAdapter(myFragmentPagerAdapter);
        /**
         * 选择标签和页面进行联动
         */
        tab.setupWithViewPager(vp);

        // Runs after the tabs and pager are set up, and uses etSearch, which must already be
        // bound.
        initEditText();
    }


    /**
     * et_search is bound to this handler as well, but the switch has no case for it, so a click on
     * it does nothing here.
     */
    @OnClick({R.id.iv_back_title, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_title:
                finish();
                break;
        }
    }

    /**
     * 配置搜索弹框
     */
    private void initEditText() {
        etSearch.setHint(R.string.search_store);
        //把光标设置为不可见
        etSearch.setCursorVisible(false);
        //按下搜索按钮
        etSearch.setOnEditorActionListener(this);
        // The cursor becomes visible on the first press. Returning false leaves the touch to the
        // EditText's own handling, so it still gains focus and opens the keyboard.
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
        // The return value goes to the framework: true is returned only for the search action, so
        // any other editor action falls through to the default handling.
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
            complainFragment.search(storeName);

            // Both fragments get the same text, so the two tabs are filtered together; an empty
            // box sends an empty string.
            faultReportFragment.search(storeName);

            flag = true;
        }
        return flag;
    }

    /**
     * 只要点击屏幕的非搜索框部分 自动隐藏键盘
     */
    public static void hideKeyboard(MotionEvent event, View v, Activity context) {
        // Hides the keyboard when a press lands outside the focused EditText's screen rectangle.
        // For example, a field at left 40 and width 300 spans x from 40 to 340. Any exception is
        // printed and swallowed.
        try {
            // v is the activity's current focus, which can be null or a view that is not text; in
            // either case nothing happens.
            if (v != null && v instanceof EditText) {
                int[] l = {0, 0};
                v.getLocationOnScreen(l);
                int left = l[0],
                        top = l[1],
                        right = left + v.getWidth(),
                        bootom = top + v.getHeight();
                // Raw coordinates are relative to the screen, the same frame as
                // getLocationOnScreen. The comparisons are strict, so a press exactly on an edge
                // counts as inside and keeps the keyboard up.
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
        // Every touch-down in the window passes through here first. Calling super afterwards keeps
        // normal delivery, so the touched view still gets the event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View view = PendingActivity.this.getCurrentFocus();
                hideKeyboard(ev, view, PendingActivity.this);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
