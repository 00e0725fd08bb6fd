/*
 * Shows a list of strings in a RecyclerView, one platform simple_list_item_1 row per string.
 * setData copies the texts into the adapter's own list, so later changes to the caller's list do
 * not show until setData runs again.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一列文字：每个字符串一行（预约状态、安防监控列表）。
 */
public class AppointAdapter extends RecyclerView.Adapter<AppointAdapter.ViewHolder> {
    private Context context;
    private List<String> mDataList = new ArrayList<>();

    public AppointAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows with the given texts and redraws.
     */
    public void setData(List<String> data) {
        // data must not be null: addAll would throw after the list was already cleared, leaving it
        // empty without a redraw.
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false gives the row its layout params from parent without attaching it, because
        // RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // text1 is the one TextView that simple_list_item_1 holds.
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
