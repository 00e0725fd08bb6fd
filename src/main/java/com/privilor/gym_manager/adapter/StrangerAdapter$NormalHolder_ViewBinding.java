/*
 * Fills the view fields of a StrangerAdapter.NormalHolder from a row view and clears them again.
 * The constructor looks up each of the eight views by id in the source view. unbind sets the same
 * fields to null and drops the target, so a holder goes from bound to cleared exactly once.
 * ButterKnife.bind in the holder's constructor is what creates this object.
 */
package com.privilor.gym_manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilor.gym_manager.R;

public class StrangerAdapter$NormalHolder_ViewBinding<T extends StrangerAdapter.NormalHolder> implements Unbinder {
    /**
     * Holder being filled; it stays non-null until unbind, and the unbind check relies on that.
     */
    protected T target;

    @UiThread
    public StrangerAdapter$NormalHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source or the view is not of
        // the given class. The quoted field name is used only in that error message.
        target.ivStrangerHeadOld = Utils.findRequiredViewAsType(source, R.id.iv_stranger_head_old, "field 'ivStrangerHeadOld'", ImageView.class);
        target.ivStrangerHeadNew = Utils.findRequiredViewAsType(source, R.id.iv_stranger_head_new, "field 'ivStrangerHeadNew'", ImageView.class);
        target.tvStrangerUserName = Utils.findRequiredViewAsType(source, R.id.tv_stranger_user_name, "field 'tvStrangerUserName'", TextView.class);
        target.tvStrangerUserUid = Utils.findRequiredViewAsType(source, R.id.tv_stranger_user_uid, "field 'tvStrangerUserUid'", TextView.class);
        target.tvStrangerUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_stranger_user_phone, "field 'tvStrangerUserPhone'", TextView.class);
        target.tvStrangerOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_stranger_order_time, "field 'tvStrangerOrderTime'", TextView.class);
        target.tvStrangerStoreName = Utils.findRequiredViewAsType(source, R.id.tv_stranger_store_name, "field 'tvStrangerStoreName'", TextView.class);
        target.tvStrangerStoreTime = Utils.findRequiredViewAsType(source, R.id.tv_stranger_store_time, "field 'tvStrangerStoreTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStrangerHeadOld = null;
        target.ivStrangerHeadNew = null;
        target.tvStrangerUserName = null;
        target.tvStrangerUserUid = null;
        target.tvStrangerUserPhone = null;
        target.tvStrangerOrderTime = null;
        target.tvStrangerStoreName = null;
        target.tvStrangerStoreTime = null;

        // Dropping the target marks this binding as cleared for the check above.
        this.target = null;
    }
}
