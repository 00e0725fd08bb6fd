/*
 * Search box that centres its hint while empty and aligns text to the start once there is input.
 * It recomputes its gravity on every text change.
 */
package com.privilor.gym_manager.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * 搜索框：为空时提示文字居中，输入内容后靠左
 */
public class CenterEditText extends EditText {

    public CenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the starting gravity, so an empty box begins centred.
        updateGravity();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateGravity();
    }

    private void updateGravity() {
        int horizontal = TextUtils.isEmpty(getText()) ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        // Vertical centring is kept in both cases.
        setGravity(horizontal | Gravity.CENTER_VERTICAL);
    }
}
