/*
 * Shows application records in a RecyclerView, one row per MyApplyBean.DataBean, with its abnormal
 * detail, its time and a coloured deal-status label. The owner creates it with a tab key, fills it
 * through setData and may register a click listener. Each click hands back the row view, that tab
 * key and the row's current position. removePosition only edits the list, so the owner must notify
 * the adapter afterwards.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.MyApplyBean;
import com.privilor.gym_manager.inter.OnItemClickThreeListenter;

import java.util.ArrayList;
import java.util.List;

public class ApplicantAdapter extends RecyclerView.Adapter<ApplicantAdapter.ViewHolder> {
    private Context context;
    private List<MyApplyBean.DataBean> mDataList;
    public OnItemClickThreeListenter onItemClickListenter;
    /**
     * Tab key supplied by the owner; it is passed back unchanged with every click so one listener
     * can serve several lists.
     */
    private String tab;

    public void setOnItemClickListenter(OnItemClickThreeListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }

    public ApplicantAdapter(Context context, String tab) {
        this.context = context;
        mDataList = new ArrayList<>();
        this.tab = tab;
    }

    /**
     * Replaces the whole list in place and redraws every row; a null argument throws from addAll.
     */
    public void setData(List<MyApplyBean.DataBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Removes the item from the backing list without notifying the RecyclerView, so the caller
     * must call a notify method or the rows and positions go out of step.
     */
    public void removePosition(int position) {
        mDataList.remove(position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_applicant_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Null, empty and the literal text "null" all count as no value. The text is cleared
        // rather than left alone because holders are reused and would otherwise show a previous
        // row's detail.
        if (mDataList.get(position).getAbnormalDetail() == null || mDataList.get(position).getAbnormalDetail().equals("") || mDataList.get(position).getAbnormalDetail().equals("null")) {
            holder.mAppliTv.setText("");
        } else {
            if ("0".equals(tab)) {
                holder.mAppliTv.setText(mDataList.get(position).getAbnormalDetail());
            } else {
                holder.mAppliTv.setText(mDataList.get(position).getAbnormalDetail());
            }
        }


        if (mDataList.get(position).getTime() == null || mDataList.get(position).getTime().equals("") || mDataList.get(position).getTime().equals("null")) {
            holder.mDateTv.setText("");
        } else {
            holder.mDateTv.setText(mDataList.get(position).getTime());
        }
        // Status 1, 2 and 3 each set a label and an opaque ARGB colour; any other status leaves
        // the label and colour as they were.
        if (mDataList.get(position).getDealStatus() == 1) {
            holder.mDetailsTv.setText("待处理");
            holder.mDetailsTv.setTextColor(0xFFFF423F);
        } else if (mDataList.get(position).getDealStatus() == 2) {
            holder.mDetailsTv.setText("处理中");
            holder.mDetailsTv.setTextColor(0xFF0077FF);
        } else if (mDataList.get(position).getDealStatus() == 3) {
            holder.mDetailsTv.setTextColor(0xFF999999);
            holder.mDetailsTv.setText("已完成");
        }

        // The listener is read at bind time, so it must be set before rows are bound for them to
        // become clickable.
        if (onItemClickListenter != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when clicked rather than when bound, so a row that has
                    // moved since binding reports where it is now.
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListenter.setOnItemClickListenter(holder.itemView, tab, layoutPosition);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mAppliTv;
        private final TextView mDetailsTv;
        private final TextView mDateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mAppliTv = (TextView) itemView.findViewById(R.id.applicantTv);
            mDetailsTv = (TextView) itemView.findViewById(R.id.detailTv);
            mDateTv = (TextView) itemView.findViewById(R.id.detaTv);
        }
    }
}
