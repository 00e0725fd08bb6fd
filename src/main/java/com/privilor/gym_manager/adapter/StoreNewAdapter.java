/*
 * Renders store summaries as rows of adapter_store, each with a name, a status icon, nine action
 * labels, seven badges and an online line. The adapter keeps the very list passed to its
 * constructor, so updateList and resetDatas change the caller's list in place. Binding picks a
 * blue or yellow icon set from storeStatus, fills the badges through showNum, and gives each
 * action label a handler that sends the tapped view and position to the listener set by
 * setOnItemClickListenter. Tapping elsewhere on the row opens WebActivity for that store.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.web.WebActivity;
import com.privilor.gym_manager.bean.StoreNewBean;
import com.privilor.gym_manager.inter.OnItemClickListenter;
import com.privilor.gym_manager.utils.SpannableStringUtils;

import java.util.List;

public class StoreNewAdapter extends RecyclerView.Adapter<StoreNewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Shared with the constructor's caller, not copied. It must not be null, because getItemCount
     * reads its size directly.
     */
    private List<StoreNewBean> mList;
    private OnItemClickListenter onItemClickListenter;

    public StoreNewAdapter(Context mContext, List<StoreNewBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    //创建数据ViewHolder 图片和文字
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTvName;
        TextView mTvOnline;
        /**
         * mTv1 to mTv9 are the action labels whose top icons follow store status; mNum3 to mNum9
         * are the badges that showNum fills.
         */
        TextView mTv1,mTv2,mTv3,mTv4,mTv5,mTv6,mTv7,mTv8,mTv9;
        TextView mNum3,mNum4,mNum5,mNum6,mNum7,mNum8,mNum9;
        ImageView ivStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_store_name);
            mTvOnline = itemView.findViewById(R.id.tv_store_online);
            mTv1 = itemView.findViewById(R.id.store_tv1);
            mTv2 = itemView.findViewById(R.id.store_tv2);
            mTv3 = itemView.findViewById(R.id.store_tv3);
            mTv4 = itemView.findViewById(R.id.store_tv4);
            mTv5 = itemView.findViewById(R.id.store_tv5);
            mTv6 = itemView.findViewById(R.id.store_tv6);
            mTv7 = itemView.findViewById(R.id.store_tv7);
            mTv8 = itemView.findViewById(R.id.store_tv8);
            mTv9 = itemView.findViewById(R.id.store_tv9);
            mNum3 = itemView.findViewById(R.id.tv_num_3);
            mNum4 = itemView.findViewById(R.id.tv_num_4);
            mNum5 = itemView.findViewById(R.id.tv_num_5);
            mNum6 = itemView.findViewById(R.id.tv_num_6);
            mNum7 = itemView.findViewById(R.id.tv_num_7);
            mNum8 = itemView.findViewById(R.id.tv_num_8);
            mNum9 = itemView.findViewById(R.id.tv_num_9);
            ivStatus = itemView.findViewById(R.id.iv_status_store);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_store, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder  ,final int position) {
        holder.mTvName.setText(mList.get(position).storeName);
        // Badges map by position, not by field name: mNum3 shows announcementNum, mNum4 facility,
        // through to mNum9 pendingNum. The first two labels have no badge.
        showNum(holder.mNum3, mList.get(position).announcementNum);
        showNum(holder.mNum4, mList.get(position).facility);
        showNum(holder.mNum5, mList.get(position).order);
        showNum(holder.mNum6, mList.get(position).stockout);
        showNum(holder.mNum7, mList.get(position).emergency);
        showNum(holder.mNum8, mList.get(position).security);
        showNum(holder.mNum9, mList.get(position).pendingNum);

        // Only status 2 gets the blue set and store_open; every other value falls to the yellow
        // set. Both branches rewrite all nine icons, so nothing stale survives recycling.
        if (mList.get(position).storeStatus == 2) {
            holder.ivStatus.setImageResource(R.drawable.store_open);
            // Icons come from getDrawable below, which sets bounds. setCompoundDrawables draws
            // with a drawable's existing bounds, so a drawable without bounds would not show.
            holder.mTv1.setCompoundDrawables(null, getDrawable(R.drawable.store_income_blue), null, null);
            holder.mTv2.setCompoundDrawables(null, getDrawable(R.drawable.store_monitor_blue), null, null);
            holder.mTv3.setCompoundDrawables(null, getDrawable(R.drawable.store_message_blue), null, null);
            holder.mTv4.setCompoundDrawables(null, getDrawable(R.drawable.store_device_fault_blue), null, null);
            holder.mTv5.setCompoundDrawables(null, getDrawable(R.drawable.store_order_fault_blue), null, null);
            holder.mTv6.setCompoundDrawables(null, getDrawable(R.drawable.store_oos_blue), null, null);
            holder.mTv7.setCompoundDrawables(null, getDrawable(R.drawable.store_emergency_blue), null, null);
            holder.mTv8.setCompoundDrawables(null, getDrawable(R.drawable.store_monitor_now_blue), null, null);
            holder.mTv9.setCompoundDrawables(null, getDrawable(R.drawable.store_progress_blue), null, null);
            // Three segments: the label, the count and the R.string.man suffix. The count is blue
            // here and yellow_f4a in the other branch, and is turned into text by concatenating an
            // empty string.
            holder.mTvOnline.setText(SpannableStringUtils.getBuilder(mContext.getResources().getString(R.string.store_online))
                                        .setForegroundColor(0xFF333333)
                                        .append( "" + mList.get(position).online )
                                        .setForegroundColor(mContext.getResources().getColor(R.color.blue))
                                        .append(mContext.getResources().getString( R.string.man))
                                        .setForegroundColor(0xFF333333)
                                        .create()) ;
        } else {
            holder.ivStatus.setImageResource(R.drawable.store_close);
            holder.mTv1.setCompoundDrawables(null, getDrawable(R.drawable.store_income_yellow), null, null);
            holder.mTv2.setCompoundDrawables(null, getDrawable(R.drawable.store_monitor_yellow), null, null);
            holder.mTv3.setCompoundDrawables(null, getDrawable(R.drawable.store_message_yellow), null, null);
            holder.mTv4.setCompoundDrawables(null, getDrawable(R.drawable.store_device_fault_yellow), null, null);
            holder.mTv5.setCompoundDrawables(null, getDrawable(R.drawable.store_order_fault_yellow), null, null);
            holder.mTv6.setCompoundDrawables(null, getDrawable(R.drawable.store_oos_yellow), null, null);
            holder.mTv7.setCompoundDrawables(null, getDrawable(R.drawable.store_emergency_yellow), null, null);
            holder.mTv8.setCompoundDrawables(null, getDrawable(R.drawable.store_monitor_now_yellow), null, null);
            holder.mTv9.setCompoundDrawables(null, getDrawable(R.drawable.store_progress_yellow), null, null);
            holder.mTvOnline.setText(SpannableStringUtils.getBuilder(mContext.getResources().getString(R.string.store_online)).setForegroundColor(0xFF333333)
                    .append("" + mList.get(position).online ).setForegroundColor(mContext.getResources().getColor(R.color.yellow_f4a))
                    .append(mContext.getResources().getString(R.string.man))
                    .setForegroundColor(0xFF333333).create()) ;
        }
        //实现RecyclerView的点击事件
        holder.mTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so it must be set before taps
                // arrive. position is the value captured at bind time, so if rows shift without a
                // rebind, the listener gets the old index.
                onItemClickListenter.setOnItemClickListenter(view, position);
            }
        });
        holder.mTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenter.setOnItemClickListenter(view, position);
            }
        });
        holder.mTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenter.setOnItemClickListenter(view, position);
            }
        });
        holder.mTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenter.setOnItemClickListenter(view, position);
            }
        });
        holder.mTv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenter.setOnItemClickListenter(view, position);
            }
        });
        holder.mTv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenter.setOnItemClickListenter(view, position);
            }
        });
        holder.mTv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenter.setOnItemClickListenter(view, position);
            }
        });
        holder.mTv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenter.setOnItemClickListenter(view, position);
            }
        });
        holder.mTv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenter.setOnItemClickListenter(view, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the record from mList when tapped, at the bound index, and puts its
                // storeId and storeStatus into the page address.
                WebActivity.gotoWeb(mContext,"http://web.portal.example/manager/dist/#/condition/s=" + mList.get(position).storeId + "&status=" + mList.get(position).storeStatus);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    //实现RecyclerView的点击事件
    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }

    /**
     * Empties the shared list but sends no change notification; notifyDataSetChanged or updateList
     * has to follow for the rows to go away.
     */
    public void resetDatas() {
        mList.clear();
    }
    /**
     * Resolves a drawable and sets its bounds to its minimum width and height, which
     * setCompoundDrawables needs in order to draw it.
     */
    public Drawable getDrawable(int resId){
        Drawable drawable = mContext.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;

    }
    /**
     * Zero hides the badge with GONE, so it takes no space. 1 to 99 shows the number, and anything
     * above 99 shows an ellipsis: 150 becomes "…". A negative value is shown as is. Visibility is
     * set in both branches, so recycled badges reappear correctly.
     */
    public void showNum(TextView textView,int num) {
        if (num == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (num > 99) {
                textView.setText("…");
            } else {
                textView.setText(String.valueOf(num));
            }
        }
    }

    /**
     * A null argument keeps the current list but still refreshes all rows. Otherwise the shared
     * list is cleared and refilled. Passing the same list the adapter holds would empty it before
     * the copy.
     */
    public void updateList(List<StoreNewBean> newDatas){
        if (newDatas!=null){
           mList.clear();
            mList.addAll(newDatas);
        }
        notifyDataSetChanged();
    }
}
