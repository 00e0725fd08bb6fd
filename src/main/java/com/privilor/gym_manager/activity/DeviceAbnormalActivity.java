/*
 * Hosts a tabbed device-management screen whose tabs come from the device string array and whose
 * pages are four store-scoped fragments built from the "storeId" extra. A search box above the
 * pager sends the entered term to the complain and fault-report fragments kept in fields when the
 * keyboard's search action fires. Touch handling manages the search cursor and dismisses the soft
 * keyboard when a press lands outside the focused EditText. Views are bound with ButterKnife, and
 * the back icon closes the screen.
 */
package com.privilor.gym_manager.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.MyFragmentPagerAdapter;
import com.privilor.gym_manager.fragment.ComplainFragment;
import com.privilor.gym_manager.fragment.DeviceAbnormalFragment;
import com.privilor.gym_manager.fragment.FaultReportFragment;
import com.privilor.gym_manager.widget.CenterEditText;
import com.privilor.gym_manager.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceAbnormalActivity extends MyBaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.vp)
    NoScrollViewPager vp;
    @BindView(R.id.et_search)
    CenterEditText etSearch;
    @BindArray(R.array.array_device)
    String [] deviceArray;
    /**
     * Held in fields, unlike the fourth page, so that onEditorAction can call search on them.
     */
    private ComplainFragment complainFragment;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private DeviceAbnormalFragment deviceAbnormalFragment;
    private FaultReportFragment faultReportFragment;
    /**
     * Last submitted search term; it starts empty and changes only on the IME search action.
     */
    private String storeName ="";

    @Override
    protected int initContentView() {

        return R.layout.activity_device_abnormal;
    }

    @Override
    protected void initViews() {
        super.initViews();

        tvTitle.setText(R.string.device_manage);
        // Adds one tab per entry of deviceArray; the same array is also passed to the pager
        // adapter as page titles.
        for (String strTab : deviceArray) {
            tab.addTab(tab.newTab().setText(strTab));
        }
        // Falls back to 0 when the launching intent has no "storeId" extra; every fragment is
        // created with the same id.
        int storeId = getIntent().getIntExtra("storeId",0);
        complainFragment = ComplainFragment.newInstance(storeId);
        faultReportFragment = FaultReportFragment.newInstance(storeId);
        deviceAbnormalFragment = DeviceAbnormalFragment.newInstance(storeId);

        mFragmentList.add(deviceAbnormalFragment);
        mFragmentList.add(faultReportFragment);
        mFragmentList.add(complainFragment);
        // This fourth page is a separate FaultReportFragment that is not stored in a field, so
        // searches do not reach it.
        mFragmentList.add(FaultReportFragment.newInstance(storeId));

        // The page order follows mFragmentList: device abnormal, fault report, complain, then the
        // extra fault report.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(deviceArray),mFragmentList);
        vp.setAdapter(myFragmentPagerAdapter);


        // Links tab selection and pager paging once the adapter is in place.
        tab.setupWithViewPager(vp);
        initEditText();
    }

    private void initEditText() {

        // The cursor stays hidden until the user presses the field and is hidden again after a
        // search is submitted.
        etSearch.setCursorVisible(false);

        etSearch.setOnEditorActionListener(this);

        etSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    etSearch.setCursorVisible(true);
                }
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and opens the keyboard as usual.
                return false;
            }
        });

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the keyboard's search key is handled; any other action returns false and gets the
        // default editor behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            storeName = v.getText().toString();
            ((InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(DeviceAbnormalActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            etSearch.setCursorVisible(false);
            // Only these two fragments receive the term; the device-abnormal page and the fourth
            // page are not searched.
            complainFragment.search(storeName);
            faultReportFragment.search(storeName);
            // Returning true consumes the action, so the IME does not process it further.
            return true;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //此段代码判断组件的Touch事件
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {

            // Acts only when the focused view is an EditText; a null view or any other view type
            // leaves the keyboard alone.
            if ((view != null) && (view instanceof EditText)) {
                int[] location = { 0, 0 };
                view.getLocationOnScreen(location);
                // Builds the view's on-screen rectangle; for example, a field at (100, 200)
                // measuring 300×80 spans x 100–400 and y 200–280.
                int left = location[0], top = location[1], right = left + view.getWidth(), bootom = top + view.getHeight();
                // With that rectangle, a press at raw x 50 is outside and hides the keyboard,
                // while a press at (250, 240) is inside and keeps it open.
                if (event.getRawX() < left || event.getRawX() > right || event.getRawY() < top
                        || event.getRawY() > bootom) {

                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                } } } catch (Exception e) {
            // Any exception during lookup or hiding is only printed, so touch dispatch continues.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back_title, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The search field is also registered for clicks but has no case here, so clicking it
            // does nothing in this method.
            case R.id.iv_back_title:
                finish();
                break;

        }
    }

    /**
     * On each ACTION_DOWN it checks the focused view before dispatching, and it always calls super
     * so child views still receive every touch.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) { switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            View v = getCurrentFocus();
            hideKeyboard(ev, v, this);
            break; } return super.dispatchTouchEvent(ev); }
}
