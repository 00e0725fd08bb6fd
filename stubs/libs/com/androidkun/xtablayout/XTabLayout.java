// Stand-in for the XTabLayout library (com.androidkun.xtablayout), written from the app's callers.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of equal-width tabs, each a plain TextView child. The selected tab has blue text and a
 * blue bar under it. Tied to a ViewPager, tapping a tab turns the pager to that page and turning
 * the pager selects the tab.
 */
public class XTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF0077FF;
    private static final int COLOR_NORMAL = 0xFF999999;

    /** One tab; its view is a TextView child of the strip once added. */
    public static class Tab {
        private final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private int selectedIndex = -1;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public Tab newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(15);
        view.setSingleLine(true);
        view.setTextColor(COLOR_NORMAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad / 2, pad, pad / 2, pad);
        return new Tab(view);
    }

    /** Adds the tab at the end; the first tab added is selected. */
    public void addTab(Tab tab) {
        final TextView view = tab.view;
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfChild(v);
                select(index);
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            }
        });
        if (selectedIndex < 0) {
            select(0);
        }
    }

    /**
     * Drops the current tabs and makes one per page, titled by the adapter's getPageTitle, with the
     * pager's current page selected.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        selectedIndex = -1;
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            select(pager.getCurrentItem());
        }
        pager.addOnPageChangeListener(pageListener);
    }

    private void select(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setSelected(i == index);
            view.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedIndex >= 0 && selectedIndex < getChildCount()) {
            View tab = getChildAt(selectedIndex);
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
