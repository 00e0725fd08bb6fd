/*
 * Lists a user's sport orders in a RecyclerView, one row per order showing the start date, a
 * start-to-end time range and the store name. setData replaces the adapter-owned list and
 * refreshes every row, and binding reads the order at each position from that list.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.UserSportBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UserMovementAdapter extends RecyclerView.Adapter<UserMovementAdapter.ViewHolder> {

    private Context context;
    private List<UserSportBean.DataBean.OrderBean> mDataList;
    /**
     * Formats dates as year.month.day and times as hours:minutes, both in the device's default
     * time zone.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");


    public UserMovementAdapter(Context context) {
        this.context = context;
        // The adapter owns its list, so setData copies the items in and later changes to the
        // caller's list do not show.
        mDataList = new ArrayList<>();
    }

    /**
     * Clearing before addAll replaces the contents rather than appending. The argument must not be
     * null, since addAll throws on null.
     */
    public void setData(List<UserSportBean.DataBean.OrderBean> mDataList) {
        this.mDataList.clear();
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_movement_record_rery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserSportBean.DataBean.OrderBean sportBean = mDataList.get(position);
        // Start and end are read with Long.valueOf and formatted as epoch milliseconds. An order
        // from 09:05 to 10:30 shows 09:05-10:30. The date view uses only the start, so an order
        // running past midnight shows its starting day.
        holder.myearmonthdayTv.setText(format1.format(Long.valueOf(sportBean.getStartTime())));
        holder.mTvTime.setText(format2.format(Long.valueOf(sportBean.getStartTime()))+"-"+format2.format(Long.valueOf(sportBean.getEndTime())));

        // Null, empty and the literal text "null" all leave the name blank, which also clears text
        // left from a recycled row.
        if (mDataList.get(position).getStoreName() != null && !mDataList.get(position).getStoreName().equals("") && !mDataList.get(position).getStoreName().equals("null")) {
            holder.mNameTv.setText(mDataList.get(position).getStoreName());
        } else {
            holder.mNameTv.setText("");
        }
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView myearmonthdayTv;
        private final TextView mNameTv;
        private final TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            myearmonthdayTv = (TextView) itemView.findViewById(R.id.yearmonthdayTv);
            mNameTv = (TextView) itemView.findViewById(R.id.NameTv);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_sport_time);
        }
    }
}
