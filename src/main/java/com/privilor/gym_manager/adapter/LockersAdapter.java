/*
 * Lists lockers, one row each, with door number, store name, current user and an occupied or
 * vacant look. onBindViewHolder turns the untyped userInfo into a UserInfoBean through a JSON
 * round trip and picks colours and visibility from doorStatus. Tapping a row opens
 * LockerHistoryActivity with that locker's id and door number. setData refills the list given to
 * the constructor in place.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.LockerHistoryActivity;
import com.privilor.gym_manager.bean.LockerBean;
import com.privilor.gym_manager.bean.UserInfoBean;
import com.privilor.gym_manager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class LockersAdapter extends RecyclerView.Adapter<LockersAdapter.ViewHolder> {

    /**
     * setData changes the constructor's list in place, so the caller's list shares these contents.
     */
    private List<LockerBean> mList;
    private Context mContext;

    public LockersAdapter(Context context, List<LockerBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_lockers, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LockerBean dataBean = mList.get(position);
        // Concatenating with an empty string makes the door number a String, so setText never
        // takes it as a resource id.
        holder.mTvNo.setText("" + dataBean.doorNo);
        holder.mTvName.setText(dataBean.storeName);
        Object userObj = dataBean.userInfo;
        // userInfo is untyped. An ArrayList or null means no user is shown, and the user text is
        // cleared. Any other value goes through JSON into UserInfoBean.
        if (!(userObj instanceof ArrayList) && userObj != null) {
            // Serialising the untyped value to JSON and parsing it back is how a map-like userInfo
            // becomes a UserInfoBean with nickname and mobile.
            String s = JsonUtil.parseBeanToJson(userObj);
            UserInfoBean userInfoBean = JsonUtil.parseJsonToBean(s, UserInfoBean.class);
            holder.mTvPeople.setText(userInfoBean.nickname + "  " + userInfoBean.mobile);
        } else {
            holder.mTvPeople.setText("");
        }
        // doorStatus 2 means occupied: the row turns red, shows the start time in white text and
        // hides the history label. Any other value counts as vacant, with a white background, the
        // history label shown and the locker block hidden.
        if (dataBean.doorStatus == 2) {
            holder.mTvHistory.setVisibility(View.GONE);
            holder.llLocker.setVisibility(View.VISIBLE);
            holder.mTvStatus.setText(R.string.occupy);
            holder.rlLockers.setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_10dp));
            holder.mTvTime.setText(dataBean.beginTime);
            setWhite(holder.mTvNo);
            setWhite(holder.mTvName);
            setWhite(holder.mTvStatus);
            setWhite(holder.mTvPeople);
            setWhite(holder.mTvTime);
        } else {
            holder.mTvHistory.setVisibility(View.VISIBLE);
            holder.llLocker.setVisibility(View.GONE);
            holder.mTvStatus.setText(R.string.vacant);
            holder.rlLockers.setBackground(mContext.getResources().getDrawable(R.drawable.bg_white_10dp));
            holder.mTvNo.setTextColor(mContext.getResources().getColor(R.color.gray_33));
            holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.gray_33));
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.gray_99));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LockerHistoryActivity.class);
                // Reads the bean at the position captured at bind time, looked up when the click
                // happens.
                intent.putExtra("lockerId", mList.get(position).lockersId);
                intent.putExtra("lockerNo", mList.get(position).doorNo);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvNo;
        TextView mTvStatus;
        TextView mTvName;
        RelativeLayout rlLockers;
        TextView mTvPeople;
        TextView mTvTime;
        TextView mTvHistory;
        LinearLayout llLocker;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvNo = itemView.findViewById(R.id.lockers_no);
            mTvStatus = itemView.findViewById(R.id.lockers_status);
            mTvName = itemView.findViewById(R.id.lockers_name);
            rlLockers = itemView.findViewById(R.id.rl_lockers);
            mTvPeople = itemView.findViewById(R.id.locker_people);
            mTvTime = itemView.findViewById(R.id.locker_time);
            mTvHistory = itemView.findViewById(R.id.tv_history);
            llLocker = itemView.findViewById(R.id.ll_Locker);
        }
    }

    /**
     * Clears and refills the constructor's list rather than replacing the reference, then redraws
     * every row.
     */
    public void setData(List<LockerBean> mDataList) {
        mList.clear();
        mList.addAll(mDataList);
        notifyDataSetChanged();
    }

    public void setWhite(TextView textView) {
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
    }
}
