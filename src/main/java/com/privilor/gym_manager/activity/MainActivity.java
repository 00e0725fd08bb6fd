/*
 * Hosts four bottom tabs that swap fragments inside the R.id.m_home_fragment container. A tab's
 * fragment is created and added on its first tap, and after that it is only shown again, with
 * every other added fragment hidden in the same transaction. mFragmentStack and the four fragment
 * fields are shared state: onCreate refills both from the FragmentManager after a restore, so taps
 * reuse the recovered fragments instead of adding copies. A second back press within two seconds
 * ends the app, and a touch outside the focused EditText hides the soft keyboard.
 */
package com.privilor.gym_manager.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.fragment.MessageFragment;
import com.privilor.gym_manager.fragment.MyFragment;
import com.privilor.gym_manager.fragment.StoreNewFragment;
import com.privilor.gym_manager.fragment.WarningFragment;
import com.privilor.gym_manager.utils.PerfectClickListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private ImageView mwarning, mstore, mmessage, mmy;
    private TextView warning_tv, store_tv, message_tv, my_tv;
    private TextView img;
    /**
     * Each stays null until its tab is first tapped or a restored instance is found in onCreate;
     * the click handler adds the fragment when it is null and only shows it otherwise.
     */
    private Fragment mStoresFragment, mWarningFragment, mMessageFragment, mMyFragment;

    private final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Every fragment put into the container, in the order added; hideOthers walks it to decide
     * what is shown, so a fragment must be in it to ever become visible.
     */
    private List<Fragment> mFragmentStack = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // 恢复已保存的fragment，解决重影问题
        if (savedInstanceState != null) {
            mFragmentStack.clear();
            // The tags are the class simple names that addFragment used, so each lookup returns
            // the instance saved before the restore, or null if that tab was never opened.
            mWarningFragment = getSupportFragmentManager().findFragmentByTag(WarningFragment.class.getSimpleName());
            mStoresFragment = getSupportFragmentManager().findFragmentByTag(StoreNewFragment.class.getSimpleName());
            mMessageFragment = getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getSimpleName());
            mMyFragment = getSupportFragmentManager().findFragmentByTag(MyFragment.class.getSimpleName());
            if (mWarningFragment != null) mFragmentStack.add(mWarningFragment);
            if (mStoresFragment != null) mFragmentStack.add(mStoresFragment);
            if (mMessageFragment != null) mFragmentStack.add(mMessageFragment);
            if (mMyFragment != null) mFragmentStack.add(mMyFragment);

        }
        setupNavigation();
    }

    private void setupNavigation() {
        findViewById(R.id.main_first_warning).setOnClickListener(clickListener);
        findViewById(R.id.main_second_tab).setOnClickListener(clickListener);
        findViewById(R.id.main_three_tab).setOnClickListener(clickListener);
        findViewById(R.id.main_four_tab).setOnClickListener(clickListener);
        mwarning = (ImageView) findViewById(R.id.main_first_tab_warning);
        mstore = (ImageView) findViewById(R.id.main_second_tab_store);
        mmessage = (ImageView) findViewById(R.id.main_three_tab_message);
        mmy = (ImageView) findViewById(R.id.main_four_tab_my);
        warning_tv = (TextView) findViewById(R.id.main_first_tab_tv);
        store_tv = (TextView) findViewById(R.id.main_second_tvstore);
        message_tv = (TextView) findViewById(R.id.main_three_tv_message);
        my_tv = (TextView) findViewById(R.id.main_four_tv_my);
        //初始显示，将警告fragment设置为默认的显示
        findViewById(R.id.main_first_warning).performClick();

        img = (TextView) findViewById(R.id.img_count);

    }

    /**
     * Built as a field initializer, so it already exists when setupNavigation attaches it during
     * onCreate. Every case follows the same steps: a first tap on the second tab creates a
     * StoreNewFragment, adds it and hides every fragment already added, while later taps only show
     * it; then that tab's icon and label are marked selected.
     */
    private PerfectClickListener clickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.main_first_warning:
                    if (mWarningFragment == null) {
                        mWarningFragment = new WarningFragment();
                        addFragment(mWarningFragment);
                    } else {
                        showFragment(mWarningFragment);
                    }
                    setImageView(0);

                    break;
                case R.id.main_second_tab:
                    if (mStoresFragment == null) {
                        mStoresFragment = new StoreNewFragment();
                        addFragment(mStoresFragment);
                    } else {
                        showFragment(mStoresFragment);
                    }
                    setImageView(1);
                    break;

                case R.id.main_three_tab:
                    if (mMessageFragment == null) {
                        mMessageFragment = new MessageFragment();
                        addFragment(mMessageFragment);
                    } else {
                        showFragment(mMessageFragment);
                    }
                    setImageView(2);
                    break;
                case R.id.main_four_tab:
                    if (mMyFragment == null) {
                        mMyFragment = new MyFragment();
                        addFragment(mMyFragment);
                    } else {
                        showFragment(mMyFragment);
                    }
                    setImageView(3);
                    break;
            }
        }
    };


    /**
     * Indexes 0 to 3 match the warning, store, message and my tabs; exactly one icon and its label
     * end up selected, and any other value deselects all eight views.
     */
    private void setImageView(int position) {
        mwarning.setSelected(position == 0);
        mstore.setSelected(position == 1);
        mmessage.setSelected(position == 2);
        mmy.setSelected(position == 3);
        warning_tv.setSelected(position == 0);
        store_tv.setSelected(position == 1);
        message_tv.setSelected(position == 2);
        my_tv.setSelected(position == 3);

    }

    /**
     * 添加fragment
     *
     * @param fragment
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.m_home_fragment, fragment, fragment.getClass().getSimpleName());
        // Recorded before hideOthers runs, so the loop reaches the new fragment and shows it.
        mFragmentStack.add(fragment);
        hideOthers(fragment, fragmentTransaction);
        fragmentTransaction.show(fragment);
        // Allows the commit even after the state was saved, at the price that this change may not
        // survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * 显示fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Shows nothing by itself: the target becomes visible only because hideOthers finds it in
        // mFragmentStack.
        hideOthers(fragment, fragmentTransaction);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏其他fragment
     *
     * @param fragment
     * @param fragmentTransaction
     */
    private void hideOthers(Fragment fragment, FragmentTransaction fragmentTransaction) {
        int n = mFragmentStack.size();
        for (int i = 0; i < n; i++) {
            // The one fragment equal to the target is shown and every other one is hidden, so at
            // most one tab's fragment is visible after the commit.
            if (mFragmentStack.get(i).equals(fragment)) {
                fragmentTransaction.show(mFragmentStack.get(i));
            } else {
                fragmentTransaction.hide(mFragmentStack.get(i));
            }
        }

    }

    //点击2次退出APP
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With exitTime at 4000 ms, a press at 5000 ms is within the window and quits, while a
            // press at 6500 ms only shows the toast again and starts a new window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // The back press is consumed in both branches, so the default back handling never
            // runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 点击任意键隐藏键盘
     * @param view
     * @param activity
     */
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {
            if (view != null && view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationOnScreen(location);
                // Screen rectangle of the view: for a view at left 100 and 300 px wide, right is
                // 400, so a touch at raw x 450 falls outside and hides the keyboard.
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
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch press is checked; the focused view may be null or not an EditText,
                // and then hideKeyboard does nothing.
                View v = getCurrentFocus();
                hideKeyboard(ev, v, this);
                break;
        }
        // The event always goes on to normal dispatch, so the touch still reaches its target after
        // the keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

}
