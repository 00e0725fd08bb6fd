/*
 * Lists users' store visits in a RecyclerView. Each row has the name, arrival time, booking time,
 * a circular avatar, and a status button whose text and colours follow the order status, plus an
 * overtime note for timed-out visits. setData replaces the adapter-owned list, and binding reads
 * each row from it. An optional listener receives row clicks with the row view and its current
 * position.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.StoresUserBean;
import com.privilor.gym_manager.inter.OnItemClickListenter;
import com.privilor.gym_manager.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserStoreAdapter extends RecyclerView.Adapter<UserStoreAdapter.ViewHolder> {

    private Context context;
    private List<StoresUserBean.DataBean> mDataList;
    private final GlideImageLoader instance;
    /**
     * Read at bind time, so it must be set before rows are bound for those rows to get a click
     * handler.
     */
    OnItemClickListenter onItemClickListenter;

    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }

    public UserStoreAdapter(Context context) {
        this.context = context;
        mDataList = new ArrayList<>();
        instance = GlideImageLoader.getInstance();
    }

    /**
     * Replaces the contents rather than appending; the argument must not be null, since addAll
     * throws on null.
     */
    public void setData(List<StoresUserBean.DataBean> mDataList) {
        this.mDataList.clear();
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.store_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        StoresUserBean.DataBean dataBean = mDataList.get(position);

        holder.mNameTv.setText(dataBean.getUserName());
        // A null or empty time leaves only the label, so no earlier row's time survives recycling.
        if (!TextUtils.isEmpty(dataBean.getInStoreTime())) {
            holder.mEndTimeTv.setText("到店时间"+dataBean.getInStoreTime());
        }else {
            holder.mEndTimeTv.setText("到店时间");
        }
        if (!TextUtils.isEmpty(dataBean.getOrderTime())) {
            holder.mYuTImeTv.setText("预约时间"+dataBean.getOrderTime());
        }else {
            holder.mYuTImeTv.setText("预约时间");
        }
        GlideImageLoader.getInstance().displayImageCircle(mDataList.get(position).getUserPic(), holder.mUserImg);


        // Hidden before the status branch because a recycled holder may still show the note from
        // an overdue row; only status 4 shows it again.
        holder.overtime_tv.setVisibility(View.GONE);

        //        1在店   2离店   3未到店  4超时
        if (mDataList.get(position).getOrderStatus() == 1) {//在
            holder.mCapStatusBtn.setTextColor(context.getResources().getColor(R.color.white));
            holder.mCapStatusBtn.setText("在店");
            holder.mCapStatusBtn.setBackgroundColor(0xFF0077FF);
        } else if (mDataList.get(position).getOrderStatus() == 2) {//离
            holder.mCapStatusBtn.setTextColor(context.getResources().getColor(R.color.gray_33));
            holder.mCapStatusBtn.setText("离店");
            holder.mCapStatusBtn.setBackgroundColor(0xFFE5E5E5);
        } else if (mDataList.get(position).getOrderStatus() == 3) {//未到店
            holder.mCapStatusBtn.setTextColor(context.getResources().getColor(R.color.gray_33));
            holder.mCapStatusBtn.setText("未到店");
            holder.mCapStatusBtn.setBackgroundColor(0xFFE5E5E5);
        } else if (mDataList.get(position).getOrderStatus() == 4) {//超时
            holder.mCapStatusBtn.setTextColor(context.getResources().getColor(R.color.white));
            holder.mCapStatusBtn.setText("超时");
            holder.mCapStatusBtn.setBackgroundColor(0xFFFF423F);
            holder.overtime_tv.setVisibility(View.VISIBLE);
            // The overtime value is appended as-is after the label.
            holder.overtime_tv.setText("已超时 " + (mDataList.get(position).getOvertimeTime()));
        }

        if (onItemClickListenter != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays correct after rows move without being rebound.
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListenter.setOnItemClickListenter(holder.itemView, layoutPosition);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mUserImg;
        private final TextView mNameTv;
        private final TextView mEndTimeTv;
        private final TextView mYuTImeTv;
        private final TextView overtime_tv;
        private final Button mCapStatusBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            mUserImg = (ImageView) itemView.findViewById(R.id.userImg);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv);
            mEndTimeTv = (TextView) itemView.findViewById(R.id.endTimeTv);
            mYuTImeTv = (TextView) itemView.findViewById(R.id.yuTimeTv);
            overtime_tv = (TextView) itemView.findViewById(R.id.overtime_tv);
            mCapStatusBtn = (Button) itemView.findViewById(R.id.status_btn);
        }
    }
}
