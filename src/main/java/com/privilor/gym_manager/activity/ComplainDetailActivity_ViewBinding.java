/*
 * Connects ComplainDetailActivity's annotated view fields and its click handler to the views of
 * the inflated layout. The constructor looks up each view by id in the source view and casts it to
 * the field's type, and gives the back arrow and title click listeners that forward to
 * onViewClicked. unbind reverses this: it nulls every view field on the activity, detaches both
 * listeners and drops the activity reference, after which a second call throws.
 */
package com.privilor.gym_manager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilor.gym_manager.R;

public class ComplainDetailActivity_ViewBinding<T extends ComplainDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Kept apart from the activity's fields so unbind can still remove the listener after it has
   * nulled target.ivBackTitle.
   */
  private View ivBackTitleView;

  private View tvTitleView;

  @UiThread
  public ComplainDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method so that, when the id is missing from the
    // layout, the lookup failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_back_title, "field 'ivBackTitle' and method 'onViewClicked'");
    target.ivBackTitle = Utils.castView(view, R.id.iv_back_title, "field 'ivBackTitle'", ImageView.class);
    ivBackTitleView = view;
    // The tapped view is passed through so onViewClicked can tell the back arrow and the title
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title gets the same forwarding listener, so its taps also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call and need no saved
    // reference.
    target.tvReportUserName = Utils.findRequiredViewAsType(source, R.id.tv_report_user_name, "field 'tvReportUserName'", TextView.class);
    target.tvReportAbnormalStatus = Utils.findRequiredViewAsType(source, R.id.tv_report_abnormal_status, "field 'tvReportAbnormalStatus'", TextView.class);
    target.tvReportDeviceTel = Utils.findRequiredViewAsType(source, R.id.tv_report_device_tel, "field 'tvReportDeviceTel'", TextView.class);
    target.tvReportDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_report_device_time, "field 'tvReportDeviceTime'", TextView.class);
    target.tvApplicationStore = Utils.findRequiredViewAsType(source, R.id.tv_application_store, "field 'tvApplicationStore'", TextView.class);
    target.tvApplicationDate = Utils.findRequiredViewAsType(source, R.id.tv_application_date, "field 'tvApplicationDate'", TextView.class);
    target.tvApplicationTime = Utils.findRequiredViewAsType(source, R.id.tv_application_time, "field 'tvApplicationTime'", TextView.class);
    target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tvInTime'", TextView.class);
    target.tvOutTime = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tvOutTime'", TextView.class);
    target.tvApplicationBeyondTime = Utils.findRequiredViewAsType(source, R.id.tv_application_beyond_time, "field 'tvApplicationBeyondTime'", TextView.class);
    target.tvApplicationBeyondMoney = Utils.findRequiredViewAsType(source, R.id.tv_application_beyond_money, "field 'tvApplicationBeyondMoney'", TextView.class);
    target.tvRealLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_real_leave_time, "field 'tvRealLeaveTime'", TextView.class);
    target.tvReasonDes = Utils.findRequiredViewAsType(source, R.id.tv_reason_des, "field 'tvReasonDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBackTitle = null;
    target.tvTitle = null;
    target.tvReportUserName = null;
    target.tvReportAbnormalStatus = null;
    target.tvReportDeviceTel = null;
    target.tvReportDeviceTime = null;
    target.tvApplicationStore = null;
    target.tvApplicationDate = null;
    target.tvApplicationTime = null;
    target.tvInTime = null;
    target.tvOutTime = null;
    target.tvApplicationBeyondTime = null;
    target.tvApplicationBeyondMoney = null;
    target.tvRealLeaveTime = null;
    target.tvReasonDes = null;

    // Listeners are removed so the views no longer call into the released activity.
    ivBackTitleView.setOnClickListener(null);
    ivBackTitleView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;

    // Clearing target last is what makes a repeat call hit the check above.
    this.target = null;
  }
}
