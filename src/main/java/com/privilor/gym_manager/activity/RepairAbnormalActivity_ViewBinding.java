/*
 * Connects RepairAbnormalActivity's view fields to the views under source, and routes clicks on
 * the back icon and the commit button to its onViewClicked. The constructor looks each view up by
 * id, failing if one is missing or of the wrong type. It also keeps the two clickable views so
 * that unbind can detach their listeners. unbind nulls every field, removes both listeners and
 * clears target, so it can run only once.
 */
package com.privilor.gym_manager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilor.gym_manager.R;

public class RepairAbnormalActivity_ViewBinding<T extends RepairAbnormalActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind then throws.
   */
  protected T target;

  /**
   * Back icon, kept so that unbind can remove its listener.
   */
  private View view2131624560;

  /**
   * Commit button, kept for the same reason.
   */
  private View view2131624233;

  @UiThread
  public RepairAbnormalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_title, "field 'ivBackTitle' and method 'onViewClicked'");
    target.ivBackTitle = Utils.castView(view, R.id.iv_back_title, "field 'ivBackTitle'", ImageView.class);
    view2131624560 = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before its posted re-enable has
    // run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRepairArea = Utils.findRequiredViewAsType(source, R.id.tv_repair_area, "field 'tvRepairArea'", TextView.class);
    target.tvRepairStore = Utils.findRequiredViewAsType(source, R.id.tv_repair_store, "field 'tvRepairStore'", TextView.class);
    target.tvRepairDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_repair_device_name, "field 'tvRepairDeviceName'", TextView.class);
    target.tvRepairDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_repair_device_type, "field 'tvRepairDeviceType'", TextView.class);
    target.tvRepairDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_repair_device_id, "field 'tvRepairDeviceId'", TextView.class);
    target.tvRepairAbnormalType = Utils.findRequiredViewAsType(source, R.id.tv_repair_abnormal_type, "field 'tvRepairAbnormalType'", TextView.class);
    target.tvRepairAbnormalCode = Utils.findRequiredViewAsType(source, R.id.tv_repair_abnormal_code, "field 'tvRepairAbnormalCode'", TextView.class);
    target.etAbnormalDetail = Utils.findRequiredViewAsType(source, R.id.et_abnormal_detail, "field 'etAbnormalDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_repair_commit, "field 'btRepairCommit' and method 'onViewClicked'");
    target.btRepairCommit = Utils.castView(view, R.id.bt_repair_commit, "field 'btRepairCommit'", Button.class);
    view2131624233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBackTitle = null;
    target.tvTitle = null;
    target.tvRepairArea = null;
    target.tvRepairStore = null;
    target.tvRepairDeviceName = null;
    target.tvRepairDeviceType = null;
    target.tvRepairDeviceId = null;
    target.tvRepairAbnormalType = null;
    target.tvRepairAbnormalCode = null;
    target.etAbnormalDetail = null;
    target.btRepairCommit = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer hold on to the activity.
    view2131624560.setOnClickListener(null);
    view2131624560 = null;
    view2131624233.setOnClickListener(null);
    view2131624233 = null;

    this.target = null;
  }
}
