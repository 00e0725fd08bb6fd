/*
 * Shows a paged list of orders in a RecyclerView: one row per order, plus a trailing footer row
 * that tells whether more pages are loading. Each row writes six text fields of its order, and
 * each field is cleared when it is absent. Pages are appended through setData or updateList, and
 * only updateList also records whether more pages follow. reSetData and resetDatas both empty the
 * list and redraw, but only reSetData sets hasMore back to true.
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
import com.privilor.gym_manager.bean.OrderBean;
import com.privilor.gym_manager.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapeter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The adapter owns this list. Pages are copied in with addAll, so it grows until one of the
     * reset methods clears it.
     */
    private List<OrderBean.DataBean> mDataList;

    private Context context;
    private int normalType = 0; // 第一种ViewType，正常的item
    private int footType = 1; // 第二种ViewType，底部footView
    /**
     * The footer reads this on bind. updateList sets it, and reSetData turns it back to true.
     */
    private boolean hasMore = true;
    private boolean fadeTips = false;
    private final GlideImageLoader instance;

    public OrderAdapeter(Context context){
        this.context = context;
        mDataList = new ArrayList<>();
        instance = GlideImageLoader.getInstance();

    }

    public void setData(List<OrderBean.DataBean> mDataList){
        // Appends rather than replaces, so passing the same page twice shows it twice; hasMore is
        // left unchanged.
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    public void reSetData() {
        // Unlike resetDatas, this also allows paging again.
        mDataList.clear();
        hasMore = true;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same footer layout as the message list; both layouts are inflated without a
        // parent.
        if (viewType == normalType) return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.order_item_layout, null));
        return new FootHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message_footview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderView, int position) {
        if (holderView instanceof NormalHolder){
            final NormalHolder holder = (NormalHolder) holderView;
            // Only positions below mDataList.size() reach this branch, because the last slot is
            // always the footer.
            OrderBean.DataBean bean = mDataList.get(position);

            // A field is written only when it is non-null, non-empty and not the literal text
            // "null". Otherwise the view is cleared, so a recycled row shows nothing of its last
            // order. The null test coming last is harmless because "".equals(null) is false.
            if (!"".equals(bean.getAppointmentTime()) && !"null".equals(bean.getAppointmentTime()) && bean.getAppointmentTime() != null) {
                holder.mYuTimeTv.setText(bean.getAppointmentTime());
            } else {
                holder.mYuTimeTv.setText("");
            }
            if (!"".equals(bean.getIntoStore()) && !"null".equals(bean.getIntoStore()) && bean.getIntoStore() != null) {
                holder.mInputTimeTv.setText(bean.getIntoStore());
            } else {
                holder.mInputTimeTv.setText("");
            }
            if (!"".equals(bean.getOvertime()) && !"null".equals(bean.getOvertime()) && bean.getOvertime() != null) {
                holder.mOutTimeTv.setText(bean.getOvertime());
            } else {
                holder.mOutTimeTv.setText("");
            }
            if (!"".equals(bean.getMoney()) && !"null".equals(bean.getMoney()) && bean.getMoney() != null) {
                holder.mPriceTv.setText(bean.getMoney());
            } else {
                holder.mPriceTv.setText("");
            }
            if (!"".equals(bean.getUsername()) && !"null".equals(bean.getUsername()) && bean.getUsername() != null) {
                holder.mNameTv.setText(bean.getUsername());
            } else {
                holder.mNameTv.setText("");
            }
            if (!"".equals(bean.getPhone()) && !"null".equals(bean.getPhone()) && bean.getPhone() != null) {
                holder.mphoneTv.setText(bean.getPhone());
            } else {
                holder.mphoneTv.setText("");
            }

        }else {
            ((FootHolder) holderView).tips.setText(""); // 每次重置
            ((FootHolder) holderView).tips.setVisibility(View.VISIBLE);
            // Same footer rules as the message list: loading text only with data, and the end text
            // hidden when the list is empty; the footer is shown again on each bind.
            if (hasMore) {
                fadeTips = false;
                if (mDataList.size() > 0) ((FootHolder) holderView).tips.setText("正在加载更多...");
            } else {
                if (mDataList.size() > 0) {
                    ((FootHolder) holderView).tips.setVisibility(View.VISIBLE);
                    ((FootHolder) holderView).tips.setText("无更多数据");
                } else {
                    ((FootHolder) holderView).tips.setVisibility(View.GONE);
                }
            }
        }

    }


    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footView
        return position == getItemCount() - 1 ? footType : normalType ;
    }

    @Override
    public int getItemCount() {
        // One more than the number of orders to make room for the footer, so an empty list still
        // shows a single footer row.
        return mDataList.size() + 1;
    }

    // getItemCount的是Item的总数，所以需要- 1
    public int getRealLastPosition() {
        // This equals the footer's position.
        return mDataList.size();
    }

    public boolean isFadeTips() {
        return fadeTips;
    }


    public void resetDatas() {
        // Keeps hasMore as it is. If paging had already ended, the empty list hides its footer
        // until updateList sets hasMore again.
        mDataList.clear();
        notifyDataSetChanged();
    }

    // 加载新数据
    public void updateList(List<OrderBean.DataBean> newDatas, boolean hasMore){
        // A null page leaves the rows alone but still updates hasMore and redraws.
        if (newDatas != null) {
            mDataList.addAll(newDatas);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }
    /**
     * Holds the views of one order row, looked up once per inflated row.
     */
    class NormalHolder extends RecyclerView.ViewHolder {

        private final ImageView mClockImg;
        private final TextView mNameTv;
        private final TextView mphoneTv;
        private final TextView mOutTimeTv;
        private final TextView mYuTimeTv;
        private final TextView mInputTimeTv;
        private final TextView mPriceTv;

        public NormalHolder(View itemView) {
            super(itemView);
            mClockImg = (ImageView) itemView.findViewById(R.id.clockImg);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv);
            mphoneTv = (TextView) itemView.findViewById(R.id.phoneTv);
            mOutTimeTv = (TextView) itemView.findViewById(R.id.outTimeTv);
            mYuTimeTv = (TextView) itemView.findViewById(R.id.yuTimeTv);
            mInputTimeTv = (TextView) itemView.findViewById(R.id.inputTimeTv);
            mPriceTv = (TextView) itemView.findViewById(R.id.priceTv);

        }
    }



    /**
     * The footer holder finds the same tips_message id used by the message footer.
     */
    class FootHolder extends RecyclerView.ViewHolder {

        private TextView tips;
        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips_message);
        }
    }
}
