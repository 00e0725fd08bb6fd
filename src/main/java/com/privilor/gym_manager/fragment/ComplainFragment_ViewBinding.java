/*
 * Copies ComplainFragment's message list, swipe-refresh layout and empty-state layout from a view
 * tree into its fields. unbind sets those fields back to null, so the fragment holds no views
 * after that.
 */
package com.privilor.gym_manager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilor.gym_manager.R;

/**
 * Binds the fragment's three annotated views and clears them again.
 */
public class ComplainFragment_ViewBinding<T extends ComplainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ComplainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.rvMessageList = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'rvMessageList'", RecyclerView.class);
    target.refreshMessageList = Utils.findRequiredViewAsType(source, R.id.refresh_message_list, "field 'refreshMessageList'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.null_and_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMessageList = null;
    target.refreshMessageList = null;
    target.llEmpty = null;

    // Clearing target makes the null check above throw on a second call.
    this.target = null;
  }
}
