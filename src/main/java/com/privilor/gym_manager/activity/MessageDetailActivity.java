/*
 * Shows a message detail screen whose title is set from a string resource. ButterKnife annotations
 * bind the title views and route clicks on the back image and the right text to onViewClicked,
 * where the back image closes the screen.
 */
package com.privilor.gym_manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privilor.gym_manager.R;

public class MessageDetailActivity extends MyBaseActivity {
    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;


    @Override
    protected int initContentView() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(R.string.message_detail);
    }


    @OnClick({R.id.iv_back_title, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back_title:
                finish();
                break;
        }
    }


}
