/*
 * Binds the views of ConsumeDetailActivity's layout into fields of the target activity. The
 * constructor looks up each required view by id under the source view and casts it to the field's
 * type. The back icon and the search field also get a debouncing click listener that forwards to
 * target.onViewClicked. Those two clickable views are kept in fields so that unbind can detach
 * their listeners. unbind can succeed only once, and afterwards the target holds no view
 * references.
 */
package com.privilor.gym_manager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.widget.CenterEditText;

public class ConsumeDetailActivity_ViewBinding<T extends ConsumeDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener that was set on the back icon.
   */
  private View view2131624560;

  /**
   * Kept only so unbind can remove the click listener that was set on the search field.
   */
  private View view2131624096;

  @UiThread
  public ConsumeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and its message names both the field and the
    // click method bound to this view.
    view = Utils.findRequiredView(source, R.id.iv_back_title, "field 'ivBackTitle' and method 'onViewClicked'");
    target.ivBackTitle = Utils.castView(view, R.id.iv_back_title, "field 'ivBackTitle'", ImageView.class);
    view2131624560 = view;
    // Both clickable views forward to the same target.onViewClicked, which must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", CenterEditText.class);
    view2131624096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvConsumeList = Utils.findRequiredViewAsType(source, R.id.rv_consume_list, "field 'rvConsumeList'", RecyclerView.class);
    target.refreshConsumeList = Utils.findRequiredViewAsType(source, R.id.refresh_consume_list, "field 'refreshConsumeList'", SwipeRefreshLayout.class);
    target.tvStartDay = Utils.findRequiredViewAsType(source, R.id.tv_start_day, "field 'tvStartDay'", TextView.class);
    target.tvEndDay = Utils.findRequiredViewAsType(source, R.id.tv_end_day, "field 'tvEndDay'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.null_and_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBackTitle = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.rvConsumeList = null;
    target.refreshConsumeList = null;
    target.tvStartDay = null;
    target.tvEndDay = null;
    target.llEmpty = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable.
    view2131624560.setOnClickListener(null);
    view2131624560 = null;
    view2131624096.setOnClickListener(null);
    view2131624096 = null;

    this.target = null;
  }
}
