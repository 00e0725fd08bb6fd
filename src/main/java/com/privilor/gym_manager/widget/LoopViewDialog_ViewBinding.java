/*
 * Connects LoopViewDialog to its inflated layout. The constructor looks up both buttons and the
 * wheel by id, stores them in the dialog's fields, and routes clicks on either button to
 * onViewClicked, which tells them apart by view id. unbind reverses this by clearing the fields
 * and listeners, and can run only once.
 */
package com.privilor.gym_manager.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilor.gym_manager.R;
import com.weigan.loopview.LoopView;

public class LoopViewDialog_ViewBinding<T extends LoopViewDialog> implements Unbinder {
  protected T target;

  /**
   * The button views are kept here so that unbind can remove their click listeners later.
   */
  private View cancleDialogView;

  private View confirmDialogView;

  @UiThread
  public LoopViewDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field and method description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_cancle_dialog, "field 'tvCancleDialog' and method 'onViewClicked'");
    target.tvCancleDialog = Utils.castView(view, R.id.tv_cancle_dialog, "field 'tvCancleDialog'", TextView.class);
    cancleDialogView = view;
    // The debouncing listener filters out rapid repeat taps, so a quick double tap does not invoke
    // the confirm callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_dialog, "field 'tvConfirmDialog' and method 'onViewClicked'");
    target.tvConfirmDialog = Utils.castView(view, R.id.tv_confirm_dialog, "field 'tvConfirmDialog'", TextView.class);
    confirmDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loopview = Utils.findRequiredViewAsType(source, R.id.loopview, "field 'loopview'", LoopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancleDialog = null;
    target.tvConfirmDialog = null;
    target.loopview = null;

    // Removing the listeners drops their references to the dialog held through target.
    cancleDialogView.setOnClickListener(null);
    cancleDialogView = null;
    confirmDialogView.setOnClickListener(null);
    confirmDialogView = null;

    this.target = null;
  }
}
