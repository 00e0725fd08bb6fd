/*
 * Binds the report detail screen's views into the fields of a ReportDetailActivity and wires two
 * click handlers, then undoes all of it in unbind. The constructor looks up each view by id in
 * source, casts it to the field's type and assigns it on target. The back image and the right-hand
 * text view also get debouncing click listeners that forward to target.onViewClicked. Those two
 * clickable views are kept in fields so that unbind can detach their listeners. unbind works once
 * after construction: it nulls every bound field, clears both listeners and drops target, and a
 * second call throws.
 */
package com.privilor.gym_manager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilor.gym_manager.R;

public class ReportDetailActivity_ViewBinding<T extends ReportDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back image so unbind can remove its click listener later.
   */
  private View view2131624560;

  /**
   * Holds the right-hand text view for the same reason, so its listener can be cleared in unbind.
   */
  private View view2131624561;

  @UiThread
  public ReportDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so the view is found once and only cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.iv_back_title, "field 'ivBackTitle' and method 'onViewClicked'");
    target.ivBackTitle = Utils.castView(view, R.id.iv_back_title, "field 'ivBackTitle'", ImageView.class);
    view2131624560 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession; both clickable views
    // route to the same onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131624561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReportStore = Utils.findRequiredViewAsType(source, R.id.tv_report_store, "field 'tvReportStore'", TextView.class);
    target.tvReportAbnormalStatus = Utils.findRequiredViewAsType(source, R.id.tv_report_abnormal_status, "field 'tvReportAbnormalStatus'", TextView.class);
    target.tvReportDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_report_device_type, "field 'tvReportDeviceType'", TextView.class);
    target.tvReportDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_report_device_name, "field 'tvReportDeviceName'", TextView.class);
    target.tvReportAbnormalType = Utils.findRequiredViewAsType(source, R.id.tv_report_abnormal_type, "field 'tvReportAbnormalType'", TextView.class);
    target.tvReportAbnormalDes = Utils.findRequiredViewAsType(source, R.id.tv_report_abnormal_des, "field 'tvReportAbnormalDes'", TextView.class);
    target.rvPicReport = Utils.findRequiredViewAsType(source, R.id.rv_pic_report, "field 'rvPicReport'", RecyclerView.class);
    target.tvReportMan = Utils.findRequiredViewAsType(source, R.id.tv_report_man, "field 'tvReportMan'", TextView.class);
    target.ivEffective = Utils.findRequiredViewAsType(source, R.id.iv_effective, "field 'ivEffective'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after an earlier unbind, so a repeated
    // call fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBackTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvReportStore = null;
    target.tvReportAbnormalStatus = null;
    target.tvReportDeviceType = null;
    target.tvReportDeviceName = null;
    target.tvReportAbnormalType = null;
    target.tvReportAbnormalDes = null;
    target.rvPicReport = null;
    target.tvReportMan = null;
    target.ivEffective = null;

    // The stored views still hold listeners that capture target, so clearing them stops clicks
    // from reaching the activity after unbinding.
    view2131624560.setOnClickListener(null);
    view2131624560 = null;
    view2131624561.setOnClickListener(null);
    view2131624561 = null;

    this.target = null;
  }
}
