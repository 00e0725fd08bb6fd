/*
 * Lists a locker's usage records. Each row splits the record's createTime into a date line and a
 * time line on the left and shows the user's nickname and mobile on the right. setData refills the
 * list given to the constructor in place and redraws.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.LockerHistoryBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class LockersHistoryAdapter extends RecyclerView.Adapter<LockersHistoryAdapter.ViewHolder> {

    private List<LockerHistoryBean> mList;
    private Context mContext;
    /**
     * DateFormat.format accepts a Date or a Number of milliseconds, so createTime must be one of
     * those. Both patterns use the device's default locale and time zone: year.month.day here,
     * 24-hour time with seconds below.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss");

    public LockersHistoryAdapter(Context context, List<LockerHistoryBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_locker_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LockerHistoryBean dataBean = mList.get(position);
        // The same createTime goes through both formats, so the two left lines always describe one
        // instant.
        holder.mTvLeftTop.setText(format1.format(dataBean.createTime));
        holder.mTvLeftBottom.setText(format2.format(dataBean.createTime));
        // With no userInfo, the right column is cleared.
        if (dataBean.userInfo != null) {
            holder.mTvRightTop.setText(dataBean.userInfo.nickname);
            holder.mTvRightBottom.setText(dataBean.userInfo.mobile);
        } else {
            holder.mTvRightTop.setText("");
            holder.mTvRightBottom.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLeftTop;
        TextView mTvRightTop;
        TextView mTvLeftBottom;
        TextView mTvRightBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvLeftTop = itemView.findViewById(R.id.tv_top_left);
            mTvRightTop = itemView.findViewById(R.id.tv_top_right);
            mTvLeftBottom = itemView.findViewById(R.id.tv_bottom_left);
            mTvRightBottom = itemView.findViewById(R.id.tv_bottom_right);
        }
    }

    /**
     * Clears and refills the list passed to the constructor, so the caller's list changes too,
     * then redraws every row.
     */
    public void setData(List<LockerHistoryBean> mDataList) {
        mList.clear();
        mList.addAll(mDataList);
        notifyDataSetChanged();
    }

    public void setWhite(TextView textView) {
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
    }
}
