/*
 * Shows each monitor record as a row of activity_monitor_item_layout with a picture and a store
 * name. setData copies the given records into the adapter's own list and redraws all rows. Binding
 * loads the record's picture URL through the shared image loader, or shows the launcher icon when
 * the URL is unusable.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.MonitorBean;
import com.privilor.gym_manager.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StoreMonitorAdapter  extends RecyclerView.Adapter<StoreMonitorAdapter.ViewHolder>{
    private Context context;
    private List<MonitorBean.DataBean> mDataList;
    private final GlideImageLoader instance;

    public StoreMonitorAdapter(Context context) {
        this.context = context;
        mDataList = new ArrayList<>();
        instance = GlideImageLoader.getInstance();
    }
    /**
     * Clears and refills the owned list, so the caller's list is not kept.
     */
    public void setData(List<MonitorBean.DataBean> mDataList) {
        this.mDataList.clear();
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_monitor_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null, empty or literal "null" URL falls back to the launcher icon. Setting the icon
        // explicitly also replaces any picture left in a recycled holder.
        if(mDataList.get(position).getPicUrl() != null && !mDataList.get(position).getPicUrl().equals("") && !"null".equals(mDataList.get(position).getPicUrl())){
            instance.displayImage(context,mDataList.get(position).getPicUrl(),holder.mVideoImg);
        }else {
            holder.mVideoImg.setImageResource(R.mipmap.ic_launcher);
        }
        holder.mNameTv.setText(mDataList.get(position).getStoreName() );
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Holds the three child views, found once for each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private final ImageView mVideoImg,mPlayImg;
        private final TextView mNameTv;
        public ViewHolder(View itemView) {
            super(itemView);
            mVideoImg = (ImageView) itemView.findViewById(R.id.video_backImg);
            mPlayImg = (ImageView) itemView.findViewById(R.id.play_img);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv);
        }
    }
}
