/*
 * Shows vending machine slots in a RecyclerView. Each row has a product image, name, buyer price,
 * remaining stock, warning count and slot id, with a highlighted background when the warning
 * status is 1. setData appends to the adapter-owned list rather than replacing it. Clicks on the
 * stock area and on the warning area go to one listener, which tells them apart by the view passed
 * with the current position.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.VendingMachineBean;
import com.privilor.gym_manager.inter.OnItemClickListenter;
import com.privilor.gym_manager.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VendingAdapter extends RecyclerView.Adapter<VendingAdapter.ViewHolder> {

    private Context context;
    private List<VendingMachineBean> mDataList;

    private final GlideImageLoader instance;
    /**
     * Read at bind time, so it must be set before rows are bound for those rows to get click
     * handlers.
     */
    private OnItemClickListenter onItemClickListenter;

    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }

    public VendingAdapter(Context context) {
        this.context = context;
        mDataList = new ArrayList<>();
        instance = GlideImageLoader.getInstance();
    }

    /**
     * Appends and rebinds every row; nothing in this adapter ever removes items. The argument must
     * not be null, since addAll throws on null.
     */
    public void setData(List<VendingMachineBean> mDataList) {
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_vending_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // A URL is unusable when it is null, empty or the text "null", and goodsInfo must be
        // non-null for all of these reads. A usable maxPicUrl is requested first, then a usable
        // minPicUrl is requested into the same view after it. For example, with both usable, max
        // then min are requested; with only max usable, only max is loaded.
        if (mDataList.get(position).goodsInfo.maxPicUrl != null && !mDataList.get(position).goodsInfo.maxPicUrl.equals("") && !mDataList.get(position).goodsInfo.maxPicUrl.equals("null")) {
            instance.displayImage(context,mDataList.get(position).goodsInfo.maxPicUrl,holder.mStoreImg);
        } else {
            holder.mStoreImg.setImageResource(R.mipmap.ic_launcher);
        }
        // The else-if repeats the max check, so the launcher icon is set only when neither URL is
        // usable and never replaces a requested max image.
        if (mDataList.get(position).goodsInfo.minPicUrl != null && !mDataList.get(position).goodsInfo.minPicUrl.equals("") && !mDataList.get(position).goodsInfo.minPicUrl.equals("null")) {
            instance.displayImage(context,mDataList.get(position).goodsInfo.minPicUrl,holder.mStoreImg);
        } else if (mDataList.get(position).goodsInfo.maxPicUrl == null || mDataList.get(position).goodsInfo.maxPicUrl.equals("") || mDataList.get(position).goodsInfo.maxPicUrl.equals("null")) {
            holder.mStoreImg.setImageResource(R.mipmap.ic_launcher);
        }
        // A missing name is set to blank, which clears any name left from a recycled row.
        if (mDataList.get(position).goodsInfo.goodsName != null && !mDataList.get(position).goodsInfo.goodsName.equals("") && !mDataList.get(position).goodsInfo.goodsName.equals("null")) {
            holder.mStoreNameTv.setText(mDataList.get(position).goodsInfo.goodsName);
        } else {
            holder.mStoreNameTv.setText("");
        }
        // Numbers are joined to an empty string because setText with a bare int would look it up
        // as a string resource id.
        holder.mPriceTv.setText(""+ mDataList.get(position).goodsInfo.priceBuyer);
        holder.mOtherCountTv.setText(""+mDataList.get(position).goodsSurplus);
        holder.mWarningTv.setText(""+mDataList.get(position).warnNum);
        holder.mStoreIdTv.setText(""+mDataList.get(position).id);
        // Any warnStatus other than 1 gets the normal background, which also resets a recycled row
        // that was highlighted.
        if (mDataList.get(position).warnStatus == 1) {
            holder.item_store_bg.setBackgroundResource(R.drawable.vending_br_red);
        }else {
            holder.item_store_bg.setBackgroundResource(R.drawable.vending_br);
        }

        if (onItemClickListenter != null) {
            holder.mOtherRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it stays correct after rows
                    // move without being rebound.
                    int layoutPosition = holder.getLayoutPosition();
                    // The clicked area's own view is passed so the listener can tell a stock click
                    // from a warning click.
                    onItemClickListenter.setOnItemClickListenter(holder.mOtherRel,layoutPosition);
                }
            });

            holder.mWaringRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListenter.setOnItemClickListenter(holder.mWaringRel,layoutPosition);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mStoreImg;
        private final TextView mStoreNameTv;
        private final TextView mPriceTv;
        private final TextView mOtherCountTv;
        private final TextView mWarningTv;
        private final TextView mStoreIdTv;
        private final RelativeLayout mOtherRel;
        private final RelativeLayout mWaringRel;
        private final LinearLayout item_store_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            mStoreImg = (ImageView) itemView.findViewById(R.id.storeImg);
            mStoreNameTv = (TextView) itemView.findViewById(R.id.waterNameTv);
            mPriceTv = (TextView) itemView.findViewById(R.id.moneyTv);
            mOtherCountTv = (TextView) itemView.findViewById(R.id.numTv);
            mWarningTv = (TextView) itemView.findViewById(R.id.warningnumTv);
            mStoreIdTv = (TextView) itemView.findViewById(R.id.counterTv);
            mOtherRel = (RelativeLayout) itemView.findViewById(R.id.allTv);
            mWaringRel = (RelativeLayout) itemView.findViewById(R.id.warningTv);
            item_store_bg = (LinearLayout) itemView.findViewById(R.id.item_store_bg);
        }
    }
}
