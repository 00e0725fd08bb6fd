/*
 * Connects FaultReportFragment's RecyclerView, SwipeRefreshLayout and empty-state LinearLayout
 * fields to their views by id, and unbind drops those references. unbind succeeds once; a second
 * call throws.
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

public class FaultReportFragment_ViewBinding<T extends FaultReportFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FaultReportFragment_ViewBinding(T target, View source)
    {
        this.target = target;

        // Each lookup throws, naming the field, when its id is absent from source or the view is
        // of another type.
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
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fields are nulled so the fragment holds no views after unbinding; setting target to null
        // marks the binding as cleared.
        target.rvMessageList = null;
        target.refreshMessageList = null;
        target.llEmpty = null;

        this.target = null;
    }
}
