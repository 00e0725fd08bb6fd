/*
 * Connects RepairDesActivity's annotated fields to views found in a given source view, and routes
 * clicks on the back icon and the completion button to its onViewClicked. The constructor looks up
 * each required view by id and casts it to the field's type. It keeps the two clickable views so
 * that unbind can remove their listeners. unbind nulls all eleven fields, clears both listeners
 * and drops target, so a second call throws IllegalStateException.
 */
package com.privilor.gym_manager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilor.gym_manager.R;

public class RepairDesActivity_ViewBinding<T extends RepairDesActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back icon view, kept only so unbind can clear its listener.
     */
    private View view2131624560;
    /**
     * Holds the completion button view, kept for the same reason.
     */
    private View view2131624121;

    @UiThread
    public RepairDesActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error ButterKnife raises when the view is missing
        // or has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_back_title, "field 'ivBackTitle' and method 'onViewClicked'");
        target.ivBackTitle = Utils.castView(view, R.id.iv_back_title, "field 'ivBackTitle'", ImageView.class);
        view2131624560 = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
        target.waitdealTv = Utils.findRequiredViewAsType(source, R.id.waitdealTv, "field 'waitdealTv'", TextView.class);
        target.storeTv = Utils.findRequiredViewAsType(source, R.id.storeTv, "field 'storeTv'", TextView.class);
        target.deviceTypeTv = Utils.findRequiredViewAsType(source, R.id.deviceTypeTv, "field 'deviceTypeTv'", TextView.class);
        target.equipNameTv = Utils.findRequiredViewAsType(source, R.id.equipNameTv, "field 'equipNameTv'", TextView.class);
        target.equipIdTv = Utils.findRequiredViewAsType(source, R.id.equipIdTv, "field 'equipIdTv'", TextView.class);
        target.rvReportHistory = Utils.findRequiredViewAsType(source, R.id.rv_report_history, "field 'rvReportHistory'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_completed, "field 'btCompleted' and method 'onViewClicked'");
        target.btCompleted = Utils.castView(view, R.id.bt_completed, "field 'btCompleted'", Button.class);
        view2131624121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device_report, "field 'llDevice'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this guard turns a repeated unbind into an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBackTitle = null;
        target.tvTitle = null;
        target.numberTv = null;
        target.waitdealTv = null;
        target.storeTv = null;
        target.deviceTypeTv = null;
        target.equipNameTv = null;
        target.equipIdTv = null;
        target.rvReportHistory = null;
        target.btCompleted = null;
        target.llDevice = null;

        // Removing the listeners stops these views from keeping a reference to the activity
        // through the anonymous listeners.
        view2131624560.setOnClickListener(null);
        view2131624560 = null;
        view2131624121.setOnClickListener(null);
        view2131624121 = null;

        this.target = null;
    }
}
