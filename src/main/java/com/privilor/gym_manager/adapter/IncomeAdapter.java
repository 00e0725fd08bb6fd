/*
 * Shows one row of income totals for a store, split into gym orders and vending sales, each with
 * an amount and an order count. setData stores the totals with the day type and store id and
 * redraws. Until then getItemCount reports no rows. Tapping either block opens
 * ConsumeDetailActivity with the store id, the day type and a Type of 1 (gym) or 2 (vending).
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.ConsumeDetailActivity;
import com.privilor.gym_manager.bean.IncomeBean;

import java.text.DecimalFormat;

public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.ViewHolder> {

    private Context context;

    /**
     * Null until setData runs. getItemCount then reports no rows, so onBindViewHolder only runs
     * once data is set.
     */
    private IncomeBean.DataBean data;

    /**
     * Passed on unchanged as the DayType extra, just as storeId becomes StoreId.
     */
    private int type;

    private int storeId;

    public IncomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both click listeners read type and storeId when clicked, not when bound, so they always send
     * the values from the latest call here.
     */
    public void setData(IncomeBean.DataBean data, int type, int storeId) {
        this.data = data;
        this.type = type;
        this.storeId = storeId;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false takes layout params from the RecyclerView without
        // attaching the view, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_income_layout, parent , false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Amounts are in cents, divided by 100 before formatting with "0.00", so 50 shows as
        // "￥0.50"; zero keeps its own branch.
        if (data.getOrderMoney() != 0) {
            holder.mAmountTv.setText("￥"+new DecimalFormat("0.00").format(data.getOrderMoney()/100.0));
        } else {
            holder.mAmountTv.setText("￥0.00");
        }
        // Counts are shown as they are with the 笔 suffix, so 7 becomes "7笔".
        holder.mOrderpayTv.setText(data.getOrderTimes()+"笔");

        // Same cent conversion as the order amount: 12345 shows as "￥123.45".
        if (data.getVendingMoney() != 0) {
            holder.mVendingamountTv.setText("￥"+new DecimalFormat("0.00").format(data.getVendingMoney()/100.0));
        } else {
            holder.mVendingamountTv.setText("￥0.00");
        }
        holder.mVendingorderpayTv.setText(data.getVendingTimes()+"笔");

        // The gym block opens the detail screen with Type 1 and the vending block with Type 2. The
        // store id and day type are the same for both.
        holder.llGym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConsumeDetailActivity.class);
                intent.putExtra("StoreId", storeId);
                intent.putExtra("Type", 1);
                intent.putExtra("DayType", type);
                context.startActivity(intent);
            }
        });

        holder.llVending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConsumeDetailActivity.class);
                intent.putExtra("StoreId", storeId);
                intent.putExtra("Type", 2);
                intent.putExtra("DayType", type);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : 1;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mAmountTv;
        private final TextView mOrderpayTv;
        private final TextView mVendingamountTv;
        private final TextView mVendingorderpayTv;
        private LinearLayout llGym,llVending;

        public ViewHolder(View itemView) {
            super(itemView);
            mAmountTv = itemView.findViewById(R.id.amountTv);
            mOrderpayTv = itemView.findViewById(R.id.orderpayTv);
            mVendingamountTv = itemView.findViewById(R.id.VendingamountTv);
            mVendingorderpayTv = itemView.findViewById(R.id.VendingorderpayTv);
            llGym = itemView.findViewById(R.id.ll_money_gym);
            llVending = itemView.findViewById(R.id.ll_money_vending);
        }
    }
}
