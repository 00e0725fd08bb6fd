/*
 * The constructor looks up six views in source by id and writes them into target's fields. It
 * keeps target so that unbind can later null those same fields and then drop its own reference.
 * The calls must go in this order: construct once, then unbind once.
 */
package com.privilor.gym_manager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.widget.CenterEditText;

/**
 * Binds StoreNewFragment's annotated views and clears them again.
 */
public class StoreNewFragment_ViewBinding<T extends StoreNewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StoreNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's Utils throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.ivBackTitle = Utils.findRequiredViewAsType(source, R.id.iv_back_title, "field 'ivBackTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CenterEditText.class);
    target.refreshStoreList = Utils.findRequiredViewAsType(source, R.id.refresh_store_list, "field 'refreshStoreList'", SwipeRefreshLayout.class);
    target.rvStoreList = Utils.findRequiredViewAsType(source, R.id.rv_store_list, "field 'rvStoreList'", RecyclerView.class);
    // Here the layout id differs from the field's name.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.null_and_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBackTitle = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.refreshStoreList = null;
    target.rvStoreList = null;
    target.llEmpty = null;

    // Clearing target last is what makes a second unbind throw.
    this.target = null;
  }
}
