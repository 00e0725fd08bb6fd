package com.privilor.gym_manager.inter;

import android.view.View;

/**
 * Same as OnItemClickListenter, but also passes the chat text of the tapped item.
 */
public interface OnItemClickThreeListenter {
    
    
    /**
     *
     * @param view          view 点击的View
     * @param chatInfo      对话内容
     * @param position      所在位置
     */
    void setOnItemClickListenter(View view, String chatInfo, int position);
}
