/*
 * Lists income or consumption records in a RecyclerView, followed by a footer row that reads as
 * loading more, reads as no more data, or is hidden. The ppType given at construction picks which
 * texts go on each row. Each row also shows the total paid in yuan, the creation time and a
 * coloured dot for overtime status. The owner's list is kept by reference and edited by
 * resetDatas, which clears it and reopens paging, and by updateList, which appends a page and
 * records whether more exist.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.IncomeListBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ConsumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IncomeListBean.Income> datas;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int normalType = 0;
    private int footType = 1;
    private boolean hasMore = true;
    private boolean fadeTips = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Display mode from the constructor. A value of 2 puts store and goods name on top with the
     * mobile below; any other value puts nickname and mobile on top with the store below.
     */
    private int mType;

    public ConsumeAdapter(List<IncomeListBean.Income> datas, Context context, boolean hasMore, int ppType) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
        this.mType = ppType;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, which is always the last position.
        return datas.size() + 1;
    }

    public int getRealLastPosition() {
        return datas.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer; every earlier one is a record.
        return position == getItemCount() - 1 ? footType : normalType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == normalType ?
                new NormalHolder(LayoutInflater.from(context).inflate(R.layout.adapter_consume, null)) :
                new FootHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message_footview, null));


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            if (mType == 2) {
                ((NormalHolder) holder).tvTopLeft.setText(datas.get(position).storeName + "—" +datas.get(position).goodsName);
                ((NormalHolder) holder).tvBottomLeft.setText(datas.get(position).userInfo.mobile);
            } else {
                ((NormalHolder) holder).tvTopLeft.setText(datas.get(position).userInfo.nickname + datas.get(position).userInfo.mobile);
                ((NormalHolder) holder).tvBottomLeft.setText(datas.get(position).storeName);
            }
            // payMoney and exceedMoney are summed before formatting, so 1250 and 50 cents give
            // "￥13.00".
            int price = datas.get(position).exceedMoney;
            // The total is in cents, printed with "0.00" so a total under one yuan keeps its
            // leading 0; a zero total is written out directly.
            if (datas.get(position).payMoney + price != 0) {
                ((NormalHolder) holder).tvTopRight.setText("￥" + new DecimalFormat("0.00").format((datas.get(position).payMoney + datas.get(position).exceedMoney) / 100.0 ));
            } else {
                ((NormalHolder) holder).tvTopRight.setText("￥0.00");
            }

            // 显示创建时间
            ((NormalHolder) holder).tvBottomRight.setText(this.format.format(datas.get(position).createTime));

            // 是否显示超时
            if (datas.get(position).overtimeStatus == 2) {
                // overtimeStatus 2 gets the yellow dot and every other value gets the green one.
                // The image is loaded on each bind, so a reused holder's dot is always replaced.
                Glide.with(context).load(R.drawable.dot_yellow).into(((NormalHolder) holder).ivDot);
            } else {
                Glide.with(context).load(R.drawable.dot_green).into(((NormalHolder) holder).ivDot);
            }
        } else {
            ((FootHolder) holder).tips.setText("");
            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
            // Footer text is blank while more is expected and the list is empty, and the loading
            // text while more is expected. It is the end text when nothing more comes, and the
            // footer is hidden when nothing more comes and the list is empty.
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
     * Clears the shared list and sets hasMore, so the footer stops showing the end text until the
     * next page arrives.
     */
    public void resetDatas() {
        datas.clear();
        hasMore = true;
        notifyDataSetChanged();
    }

    /**
     * Appends a page to the shared list; a null page only updates hasMore before redrawing.
     */
    public void updateList(List<IncomeListBean.Income> newDatas, boolean hasMore) {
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
        private RelativeLayout rlConsume;
        private TextView tvTopLeft;
        private TextView tvTopRight;
        private TextView tvBottomLeft;
        private TextView tvBottomRight;
        private ImageView ivDot;

        public NormalHolder(View itemView) {
            super(itemView);
            rlConsume = (RelativeLayout) itemView.findViewById(R.id.rl_consume);
            tvTopLeft = (TextView) itemView.findViewById(R.id.tv_top_left);
            tvTopRight = (TextView) itemView.findViewById(R.id.tv_top_right);
            tvBottomLeft = (TextView) itemView.findViewById(R.id.tv_bottom_left);
            tvBottomRight = (TextView) itemView.findViewById(R.id.tv_bottom_right);
            ivDot = (ImageView) itemView.findViewById(R.id.iv_dot_right);
        }
    }

}
