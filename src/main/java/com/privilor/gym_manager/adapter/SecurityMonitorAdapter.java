/*
 * Reuses AppointAdapter as it is; only the constructor is declared, passing the context through.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;

/**
 * 安防监控列表：每个字符串一行文字，与预约状态列表相同。
 */
public class SecurityMonitorAdapter extends AppointAdapter {

    public SecurityMonitorAdapter(Context context) {
        super(context);
    }
}
