/*
 * Shows the logged-in manager's avatar, name, account and phone, all read once from
 * BaseApplication.loginBean while MyBaseActivity's onCreate runs initViews. The title bar's back
 * icon and the change-password row both send their clicks to this activity's onClick.
 */
package com.privilor.gym_manager.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.NewLoginBean;
import com.privilor.gym_manager.utils.GlideImageLoader;

/**
 * 个人信息：显示登录店长的头像、姓名、工号和手机号，并可进入修改密码。
 */
public class PersonalInformationActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    protected int initContentView() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.tv_title)).setText("个人信息");
        // Listeners are set with findViewById here, so onClick only ever receives these two views.
        findViewById(R.id.iv_back_title).setOnClickListener(this);
        findViewById(R.id.rl_modify_password).setOnClickListener(this);

        // Opened only from MyFragment, which is shown after login, so loginBean is set.
        NewLoginBean loginBean = BaseApplication.loginBean;
        // The avatar is drawn cropped to a circle in the avatar ImageView.
        GlideImageLoader.getInstance().displayImageCircle(loginBean.avatar, (ImageView) findViewById(R.id.iv_personal_avatar));
        ((TextView) findViewById(R.id.tv_personal_name)).setText(loginBean.ownerName);
        ((TextView) findViewById(R.id.tv_personal_account)).setText(loginBean.ownerAccount);
        ((TextView) findViewById(R.id.tv_personal_phone)).setText(loginBean.ownerPhone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_title:
                finish();
                break;
            case R.id.rl_modify_password:
                // The password screen is started on top of this one, so backing out of it returns
                // here.
                startActivity(new Intent(this, ModificationPasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
