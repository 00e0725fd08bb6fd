/*
 * Connects DeviceAbnormalFragment's three @BindView fields to the views with matching ids under
 * the given root view, and unbind clears them again. Construction needs the inflated layout, and
 * unbind works only once per binding.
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

public class DeviceAbnormalFragment_ViewBinding<T extends DeviceAbnormalFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DeviceAbnormalFragment_ViewBinding(T target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type.
        target.rvMessageList = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'rvMessageList'", RecyclerView.class);
        target.refreshMessageList = Utils.findRequiredViewAsType(source, R.id.refresh_message_list, "field 'refreshMessageList'", SwipeRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.null_and_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        if (target == null)
        {
            // A second unbind call ends here, since the first one sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.rvMessageList = null;
        target.refreshMessageList = null;
        target.llEmpty = null;

        this.target = null;
    }
}
