/*
 * Lists complaints in a RecyclerView, with a footer row after the last item that reads as loading
 * more, reads as no more data, or is hidden. The owner passes in a list that the adapter then
 * edits directly: resetDatas clears it and reopens paging, and updateList appends a page and
 * records whether more exist. Each complaint row shows the user, the creation time, the store and
 * how long the complaint is overdue. Tapping a row opens ComplainDetailActivity with the
 * complaint's id.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.ComplainDetailActivity;
import com.privilor.gym_manager.bean.ComplainListBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 文件描述：投诉列表adapter
 */

public class ComplainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ComplainListBean.ComplainBean> datas;//投诉
    /**
     * Formats each row's createTime as year-month-day and 24-hour time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Pads minute counts to two digits, so 5 becomes "05".
     */
    private DecimalFormat df = new DecimalFormat("00");
    private int normalType = 0;
    private int footType = 1;
    /**
     * Whether another page is expected. It decides the footer text and is set by the constructor,
     * resetDatas and updateList.
     */
    private boolean hasMore = true;
    /**
     * Set to false whenever the footer binds while more data is expected; isFadeTips reports it.
     */
    private boolean fadeTips = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * The list is kept by reference, not copied, so resetDatas and updateList change the caller's
     * list too.
     */
    public ComplainAdapter(List<ComplainListBean.ComplainBean> datas, Context context, boolean hasMore) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the footer, so the count is 1 even with no complaints.
        return datas.size() + 1;
    }


    /**
     * Position of the footer row, equal to the number of complaints.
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
                new NormalHolder(LayoutInflater.from(context).inflate(R.layout.adapter_complain, null)) :
                new FootHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message_footview, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            ((NormalHolder) holder).tvTopLeft.setText(datas.get(position).userInfo.nickname + datas.get(position).userInfo.mobile);
            ((NormalHolder) holder).tvBottomLeft.setText(format.format(datas.get(position).createTime));
            // Over an hour splits into hours and padded minutes: 135 gives 2 hours then "15".
            // Values 1 to 9 pad to two digits. 0, negatives and 10 to 60 print as plain minutes,
            // so exactly 60 shows as 60 minutes.
            if (datas.get(position).beyondMin > 60) {
                int m = datas.get(position).beyondMin;
                ((NormalHolder) holder).tvTopRight.setText(context.getString(R.string.beyond_time) + m / 60 +
                        context.getString(R.string.hour) +
                        df.format(m % 60) +
                        context.getString(R.string.min));
            } else if (datas.get(position).beyondMin > 0 && datas.get(position).beyondMin < 10) {
                ((NormalHolder) holder).tvTopRight.setText(context.getString(R.string.beyond_time) +
                        df.format(datas.get(position).beyondMin) +
                        context.getString(R.string.min));
            } else {
                ((NormalHolder) holder).tvTopRight.setText(context.getString(R.string.beyond_time) +
                        datas.get(position).beyondMin +
                        context.getString(R.string.min));
            }
            ((NormalHolder) holder).tvBottomRight.setText(datas.get(position).storeName);
            ((NormalHolder) holder).rlComplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ComplainDetailActivity.class);
                    // Uses the position captured at bind time to look up the id sent to
                    // ComplainDetailActivity.
                    intent.putExtra("id", datas.get(position).id);
                    context.startActivity(intent);
                }
            });

        } else {
            ((FootHolder) holder).tips.setText("");
            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);

            // The tips text is cleared first, so while more data is expected but the list is empty
            // the footer is blank. With no more data it shows the end text, or is hidden if there
            // are no complaints at all.
            if (hasMore) {
                fadeTips = false;

                if (datas.size() > 0) {
                    ((FootHolder) holder).tips.setText("正在加载更多...");
                }
            } else {
                if (datas.size() > 0) {
                    ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
                    ((FootHolder) holder).tips.setText("无更多数据");
                } else {
                    ((FootHolder) holder).tips.setVisibility(View.GONE);
                }
            }
        }
    }


    public boolean isFadeTips() {
        return fadeTips;
    }


    /**
     * Empties the list and reopens paging so the next load starts from nothing; the footer then
     * binds as blank.
     */
    public void resetDatas() {
        datas.clear();
        hasMore = true;
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; a null page still updates hasMore and redraws.
     */
    public void updateList(List<ComplainListBean.ComplainBean> newDatas, boolean hasMore) {
        if (newDatas != null) {
            datas.addAll(newDatas);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();

    }


    /**
     * footer: loading / no more data
     */
    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips_message);
        }
    }


    class NormalHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlComplain;
        private TextView tvTopLeft;
        private TextView tvTopRight;
        private TextView tvBottomLeft;
        private TextView tvBottomRight;

        public NormalHolder(View itemView) {
            super(itemView);
            rlComplain = (RelativeLayout) itemView.findViewById(R.id.rl_complain);
            tvTopLeft = (TextView) itemView.findViewById(R.id.tv_top_left);
            tvTopRight = (TextView) itemView.findViewById(R.id.tv_top_right);
            tvBottomLeft = (TextView) itemView.findViewById(R.id.tv_bottom_left);
            tvBottomRight = (TextView) itemView.findViewById(R.id.tv_bottom_right);
        }
    }

}
