package com.privilor.gym_manager.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.privilor.gym_manager.R;

/**
 * Binds MessageFragment's views and tab titles; tv_right calls onViewClicked(View).
 */
public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  private View tvRightView;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBackTitle = Utils.findRequiredViewAsType(source, R.id.iv_back_title, "field 'ivBackTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws if the layout lacks the id; the text only names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops a second click that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabMessageFrag = Utils.findRequiredViewAsType(source, R.id.tab_message_frag, "field 'tabMessageFrag'", XTabLayout.class);
    target.vpMessageFrag = Utils.findRequiredViewAsType(source, R.id.vp_message_frag, "field 'vpMessageFrag'", ViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.messageArray = res.getStringArray(R.array.array_message);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBackTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tabMessageFrag = null;
    target.vpMessageFrag = null;

    // Listeners are cleared so the views stop referencing the target.
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
