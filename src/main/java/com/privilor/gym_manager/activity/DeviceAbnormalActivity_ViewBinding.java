package com.privilor.gym_manager.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.widget.CenterEditText;
import com.privilor.gym_manager.widget.NoScrollViewPager;

/**
 * Binds DeviceAbnormalActivity's views and tab titles. The back icon and the search box both
 * call onViewClicked(View).
 */
public class DeviceAbnormalActivity_ViewBinding<T extends DeviceAbnormalActivity> implements Unbinder {
  protected T target;

  private View ivBackTitleView;

  private View etSearchView;

  @UiThread
  public DeviceAbnormalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the text only names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back_title, "field 'ivBackTitle' and method 'onViewClicked'");
    target.ivBackTitle = Utils.castView(view, R.id.iv_back_title, "field 'ivBackTitle'", ImageView.class);
    ivBackTitleView = view;
    // The debouncing listener drops a second click that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
    // 2131624096 is R.id.et_search, which res/values/public.xml pins to that value, so this one
    // lookup serves both the field and the click.
    view = Utils.findRequiredView(source, 2131624096, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, 2131624096, "field 'etSearch'", CenterEditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.deviceArray = res.getStringArray(R.array.array_device);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBackTitle = null;
    target.tvTitle = null;
    target.tab = null;
    target.vp = null;
    target.etSearch = null;

    // Listeners are cleared so the views stop referencing the target.
    ivBackTitleView.setOnClickListener(null);
    ivBackTitleView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;

    this.target = null;
  }
}
