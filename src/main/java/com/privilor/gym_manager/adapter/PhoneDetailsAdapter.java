/*
 * Lists the handle entries of an EquipdetailBean's data in a RecyclerView, one row per entry and
 * no footer. Each row shows the abnormal code and description joined together, the handling agent,
 * the creation time and a fixed finished label. setData appends the given entries and redraws.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.EquipdetailBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneDetailsAdapter extends RecyclerView.Adapter<PhoneDetailsAdapter.ViewHolder>{
    /**
     * Created empty in the constructor and only ever grown by setData.
     */
    private List<EquipdetailBean.DataBean.HandleBean> mDataList;
    private Context context;
    public PhoneDetailsAdapter(Context context) {
        this.context = context;
        mDataList = new ArrayList<>();
    }

    public void setData(List<EquipdetailBean.DataBean.HandleBean> mDataList){
        // Adds to the rows already shown rather than replacing them.
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the row's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.phone_details_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EquipdetailBean.DataBean.HandleBean bean = mDataList.get(position);
        // Empty-string defaults keep null fields out of the joined text.
        String strCode = "";
        String strHandleDesc = "";
        if (!TextUtils.isEmpty(bean.abnormalCode)){
            strCode=bean.abnormalCode;
        }
        if (!TextUtils.isEmpty(bean.abnormalDesc)){
            strHandleDesc=bean.abnormalDesc;
        }
        // The trim drops the joining space when one part is missing: code E1 with no description
        // gives "E1", and both missing gives an empty line.
        holder.mCauseTv.setText((strCode+" "+strHandleDesc).trim());
        holder.mNameTv.setText(bean.getHandleAgent());
        holder.mTimeTv.setText(bean.getCreateTime());
        // Every row carries the same completed label, whatever the entry holds.
        holder.mfinishTv.setText("完成");
    }



    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mCauseTv;
        private final TextView mTimeTv;
        private final TextView mNameTv;
        private final TextView mfinishTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mCauseTv = (TextView) itemView.findViewById(R.id.causeTv);
            mTimeTv = (TextView) itemView.findViewById(R.id.timeTv);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv);
            mfinishTv = (TextView) itemView.findViewById(R.id.finishTv);
        }
    }
}
