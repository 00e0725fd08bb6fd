/*
 * Binds the six views of a report-history row into the ReportHistoryAdapter.ViewHolder fields, and
 * later clears them, following ButterKnife's binding-class pattern used by ButterKnife.bind for
 * that holder. The constructor is meant for the UI thread and fails if any view id is missing or
 * has the wrong type. unbind may succeed only once.
 */
package com.privilor.gym_manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilor.gym_manager.R;

public class ReportHistoryAdapter$ViewHolder_ViewBinding<T extends ReportHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReportHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or mistyped view reports which
    // holder field failed.
    target.tvReportMan = Utils.findRequiredViewAsType(source, R.id.tv_report_man, "field 'tvReportMan'", TextView.class);
    target.tvReportTime = Utils.findRequiredViewAsType(source, R.id.tv_report_time, "field 'tvReportTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_report_abnormal_type, "field 'tvType'", TextView.class);
    target.abnormalCodeTv = Utils.findRequiredViewAsType(source, R.id.abnormalCodeTv, "field 'abnormalCodeTv'", TextView.class);
    target.abnormaldescriptionTv = Utils.findRequiredViewAsType(source, R.id.abnormaldescriptionTv,
        "field 'abnormaldescriptionTv'", TextView.class);
    target.rvReportImage = Utils.findRequiredViewAsType(source, R.id.rv_report_image, "field 'rvReportImage'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because target is set to null at the end of
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the references lets the holder outlive its views without keeping them reachable.
    target.tvReportMan = null;
    target.tvReportTime = null;
    target.tvType = null;
    target.abnormalCodeTv = null;
    target.abnormaldescriptionTv = null;
    target.rvReportImage = null;

    this.target = null;
  }
}
