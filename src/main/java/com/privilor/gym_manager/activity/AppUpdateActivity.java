/*
 * Opens an update screen for an AppUpdate. start() rejects null data or an empty apkUrl with a
 * toast, and ignores any call that comes within two seconds of the last accepted launch. The
 * screen itself only sets its layout.
 */
package com.privilor.gym_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.AppUpdate;
import com.privilor.gym_manager.utils.ToastUtil;

public class AppUpdateActivity extends AppCompatActivity {
    private static final String Extra = "extra";
    /**
     * Time of the last accepted launch in milliseconds; being static, it is shared by every call
     * to start().
     */
    private static long enterTime = 0L;
    private AppUpdate appUpdate;
    public static final int HANDLE_DOWNLOAD = 0x01;
    private static final String apkUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.hxs.fitnessroom";

    public static void start(Context mContext, AppUpdate appUpdate) {
        if (appUpdate == null || TextUtils.isEmpty(appUpdate.apkUrl)) {
            ToastUtil.showToast("App更新接口数据异常");
        } else if (System.currentTimeMillis() - enterTime > 2000) {
            enterTime = System.currentTimeMillis();
            Intent intent = new Intent(mContext, AppUpdateActivity.class);
            intent.putExtra(Extra, appUpdate);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
    }
}
