package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.MonitorNewBean;
import com.privilor.gym_manager.utils.GlideImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 安全画面列表：每条告警一行（图片、门店、告警内容、时间），最后一行是加载更多的提示。
 */
public class MonitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list, kept by reference: updateList and resetDatas change it in place.
     */
    private List<MonitorNewBean> datas;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private int normalType = 0;
    private int footType = 1;
    private boolean hasMore = true;

    public MonitorAdapter(List<MonitorNewBean> datas, Context context, boolean hasMore) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so even an empty list has one row.
        return datas.size() + 1;
    }

    /**
     * The footer's position, which equals the number of data rows.
     */
    public int getRealLastPosition() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? footType : normalType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == normalType ?
                new NormalHolder(LayoutInflater.from(context).inflate(R.layout.adapter_monitor, parent, false)) :
                new FootHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message_footview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalHolder) {
            NormalHolder normalHolder = (NormalHolder) holder;
            MonitorNewBean bean = datas.get(position);
            GlideImageLoader.getInstance().displayImage(context, bean.picUrl, normalHolder.ivPic);
            normalHolder.tvStoreName.setText(bean.storeName);
            normalHolder.tvAlarmDesc.setText(bean.alarmDesc);
            normalHolder.tvTime.setText(format.format(bean.createTime));
        } else {
            // Loading text only while rows exist and more can load, end text once nothing more
            // can load, and no footer at all for an empty list. Visibility is reset first because
            // the footer holder is reused.
            TextView tips = ((FootHolder) holder).tips;
            tips.setVisibility(View.VISIBLE);
            if (hasMore) {
                tips.setText(datas.size() > 0 ? "正在加载更多..." : "");
            } else if (datas.size() > 0) {
                tips.setText("无更多数据");
            } else {
                tips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does not notify the view. The caller notifies, or the next updateList does.
     */
    public void resetDatas() {
        datas.clear();
        hasMore = true;
    }

    /**
     * Appends one page. A null page adds nothing but still stores hasMore and redraws, which also
     * rebinds the footer.
     */
    public void updateList(List<MonitorNewBean> newDatas, boolean hasMore) {
        if (newDatas != null) {
            datas.addAll(newDatas);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvStoreName;
        TextView tvAlarmDesc;
        TextView tvTime;

        public NormalHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_monitor_pic);
            tvStoreName = (TextView) itemView.findViewById(R.id.tv_monitor_store_name);
            tvAlarmDesc = (TextView) itemView.findViewById(R.id.tv_monitor_alarm_desc);
            tvTime = (TextView) itemView.findViewById(R.id.tv_monitor_time);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips_message);
        }
    }
}
