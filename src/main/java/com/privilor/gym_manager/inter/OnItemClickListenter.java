package com.privilor.gym_manager.inter;

import android.view.View;

/**
 * Callback for a tapped list item; position is the item's index.
 */
public interface OnItemClickListenter {
    /**
     * @param view     点击的View
     * @param position 点击的位置
     */
    void setOnItemClickListenter(View view, int position);
}
