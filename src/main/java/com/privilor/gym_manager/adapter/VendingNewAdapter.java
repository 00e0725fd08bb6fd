/*
 * Shows vending machine slots in a RecyclerView, one row per VendingMachineBean plus one trailing
 * footer row. getItemCount and getItemViewType reserve the last position for the footer, and
 * onCreateViewHolder picks the holder by that type. onBindViewHolder fills the data rows and hides
 * the footer's tips text. The adapter works on the caller's own list: updateList appends to it,
 * resetDatas clears it, and both redraw the whole view.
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
import com.privilor.gym_manager.bean.VendingMachineBean;
import com.privilor.gym_manager.inter.OnItemClickListenter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class VendingNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VendingMachineBean> datas;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * View type of data rows; getItemViewType returns it for every position but the last, and
     * onCreateViewHolder compares against it to choose NormalHolder.
     */
    private int normalType = 0;//普通布局
    private int footType = 1; //脚布局
    private boolean hasMore = true;
    private boolean fadeTips = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set through setOnItemClickListenter; the row click handlers call it without a null check, so
     * it must be set before any row is tapped.
     */
    private OnItemClickListenter onItemClickListenter;

    /**
     * Keeps the given list itself, so later resetDatas and updateList change the caller's list
     * too; it must not be null because getItemCount calls size on it.
     */
    public VendingNewAdapter(List<VendingMachineBean> datas, Context context,boolean hasMore) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the footer row: 3 items give 4, with the footer at
        // position 3, and an empty list still yields 1 item, the footer alone.
        return datas.size() + 1;
    }

    /**
     * Equals the footer's position, one past the last data index: with 5 items it returns 5, and
     * the last data row is at 4.
     */
    public int getRealLastPosition() {
        return datas.size();
    }

    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? footType : normalType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout roots' own layout_width and layout_height
        // are not applied as RecyclerView layout params.
        return viewType == normalType ? new NormalHolder(LayoutInflater.from(context).inflate(R.layout.adapter_vending, null))
                : new FootHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message_footview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            ((NormalHolder) holder).tvStore.setText(datas.get(position).storeName);
            ((NormalHolder) holder).tvGoodStock.setText(String.valueOf(datas.get(position).goodsSurplus));
            ((NormalHolder) holder).tvGoodWarningNum.setText(String.valueOf(datas.get(position).warnNum));
            ((NormalHolder) holder).tvSlot.setText(String.valueOf(datas.get(position).slotNo));

            // Name, price and image are set only when goodsInfo is present; otherwise these views
            // are cleared. The price is priceSaler divided by 100 and printed with two decimals by
            // "0.00", so 1250 shows as ￥12.50 and 50 as ￥0.50.
            if(datas.get(position).goodsInfo!=null){
                ((NormalHolder) holder).tvGoodName.setText(datas.get(position).goodsInfo.goodsName);
                ((NormalHolder) holder).tvGoodPrice.setText("￥" + new DecimalFormat("0.00").format(datas.get(position).goodsInfo.priceSaler / 100.0));
                Glide.with(context).load(datas.get(position).goodsInfo.maxPicUrl).into(((NormalHolder) holder).ivGood);
            } else {
                ((NormalHolder) holder).tvGoodName.setText("");
                ((NormalHolder) holder).tvGoodPrice.setText("");
                // Holders are reused, so clearing keeps an earlier row's picture, or a load still
                // in flight, from showing on a row without goods.
                Glide.with(context).clear(((NormalHolder) holder).ivGood);
            }

            // Strictly greater means stock equal to the warning number already counts as low:
            // surplus 6 with warnNum 5 is blue, surplus 5 is red. Both branches set all four views
            // because a recycled holder keeps the colors of its last row.
            if (datas.get(position).goodsSurplus > datas.get(position).warnNum) {
                ((NormalHolder) holder).tvSlot.setBackgroundResource(R.drawable.ic_vending_blue);
                ((NormalHolder) holder).rlVending.setBackgroundResource(R.drawable.bg_vending_gray);
                ((NormalHolder) holder).tvGoodStock.setTextColor(context.getResources().getColor(R.color.gray_33));
                ((NormalHolder) holder).tvGoodWarningNum.setTextColor(context.getResources().getColor(R.color.gray_33));
            } else {
                ((NormalHolder) holder).tvSlot.setBackgroundResource(R.drawable.ic_vending_red);
                ((NormalHolder) holder).rlVending.setBackgroundResource(R.drawable.bg_vending_red);
                ((NormalHolder) holder).tvGoodStock.setTextColor(context.getResources().getColor(R.color.red_ff42));
                ((NormalHolder) holder).tvGoodWarningNum.setTextColor(context.getResources().getColor(R.color.red_ff42));
            }

            ((NormalHolder) holder).rlGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the tapped view to the listener so it can tell the goods, stock and
                    // warning areas apart; position is the value captured at bind time.
                    onItemClickListenter.setOnItemClickListenter(v,position);
                }
            });

            ((NormalHolder) holder).rlStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListenter.setOnItemClickListenter(v,position);
                }
            });

            ((NormalHolder) holder).rlWarn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListenter.setOnItemClickListenter(v,position);
                }
            });

        } else {
            ((FootHolder) holder).tips.setVisibility(View.GONE);
        }
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    /**
     * Empties the list shared with the caller, leaving only the footer, and redraws everything.
     */
    public void resetDatas() {
        datas.clear();
        notifyDataSetChanged();
    }

    public List<VendingMachineBean> getData() {
        return datas;
    }

    /**
     * Appends rather than replaces: 20 rows plus a page of 10 gives 30 rows and 31 items. A null
     * page adds nothing, but hasMore is still stored and the view refreshed.
     */
    public void updateList(List<VendingMachineBean> newDatas, boolean hasMore) {
        if (newDatas != null) {
            datas.addAll(newDatas);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }

    /**
     * Looks its views up once when created, so binding only sets text, images and colors; the ids
     * must exist in the adapter_vending layout.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        private TextView tvStore, tvGoodName, tvGoodPrice, tvGoodStock, tvGoodWarningNum, tvSlot;
        private ImageView ivGood;
        private RelativeLayout rlVending, rlGood, rlStock, rlWarn;

        public NormalHolder(View itemView) {
            super(itemView);
            rlVending = (RelativeLayout) itemView.findViewById(R.id.rl_vending);
            rlGood = (RelativeLayout) itemView.findViewById(R.id.rl_good);
            rlStock = (RelativeLayout) itemView.findViewById(R.id.rl_stock);
            rlWarn = (RelativeLayout) itemView.findViewById(R.id.rl_warn);
            tvStore = (TextView) itemView.findViewById(R.id.tv_vending_store_name);
            tvSlot = (TextView) itemView.findViewById(R.id.tv_slot);
            tvGoodName = (TextView) itemView.findViewById(R.id.tv_good_name);
            tvGoodPrice = (TextView) itemView.findViewById(R.id.tv_good_price);
            tvGoodStock = (TextView) itemView.findViewById(R.id.tv_good_stock);
            tvGoodWarningNum = (TextView) itemView.findViewById(R.id.tv_good_warning_num);
            ivGood = (ImageView) itemView.findViewById(R.id.iv_vending_good);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips_message);
        }
    }
}
