package com.privilor.gym_manager.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops repeated clicks: a click reaches onNoDoubleClick only if at least MIN_CLICK_DELAY_TIME ms
 * have passed since the last one that did. The first click always passes.
 */
public abstract class PerfectClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private boolean clicked = false;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (!clicked || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            clicked = true;
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
