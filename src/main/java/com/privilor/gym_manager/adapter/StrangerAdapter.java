/*
 * Shows a paged list of records in a RecyclerView, followed by one footer row. Each record has two
 * face images, optional user details, an order time range, a store name and a creation time. The
 * list passed to the constructor is held and changed in place: updateList appends a page and sets
 * whether more pages exist, and resetDatas empties it. The footer always takes the last position,
 * and its text depends on hasMore and on whether any records are loaded.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.StrangerBean;
import com.privilor.gym_manager.utils.GlideImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class StrangerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<StrangerBean> datas;

    /**
     * Three patterns: start of the order with date, end of the order as time only, and creation
     * time with seconds.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int normalType = 0;
    private int footType = 1;

    /**
     * Whether more pages may still come; set by the constructor, updateList or resetDatas, and
     * read only when the footer is bound.
     */
    private boolean hasMore = true;
    private boolean fadeTips = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public StrangerAdapter(List<StrangerBean> datas, Context context, boolean hasMore) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the footer: 3 records give a count of 4, with the footer at
        // position 3.
        return datas.size() + 1;
    }

    /**
     * This equals the footer's position, the index just past the last record.
     */
    public int getRealLastPosition() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, so with an empty list position 0 is the footer.
        return position == getItemCount() - 1 ? footType : normalType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than normalType gets a footer holder.
        return viewType == normalType ?
                new NormalHolder(LayoutInflater.from(context).inflate(R.layout.adapter_stranger, null)) :
                new FootHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message_footview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data rows read the bean at the same position; without user info the user fields are
        // blank. The order time shows the start with its date and the end with only hours and
        // minutes, joined by a dash.
        if (holder instanceof NormalHolder) {
            GlideImageLoader.getInstance().displayImage(context, datas.get(position).originalFace, ((NormalHolder) holder).ivStrangerHeadOld);
            GlideImageLoader.getInstance().displayImage(context, datas.get(position).newFace, ((NormalHolder) holder).ivStrangerHeadNew);
            // The else branch clears the fields because holders are recycled and would otherwise
            // keep the text of a previous user.
            if (datas.get(position).userInfo != null) {
                ((NormalHolder) holder).tvStrangerUserName.setText(datas.get(position).userInfo.nickname);
                ((NormalHolder) holder).tvStrangerUserUid.setText("" + (datas.get(position).userInfo.userId));
                ((NormalHolder) holder).tvStrangerUserPhone.setText(datas.get(position).userInfo.mobile);
            } else {
                ((NormalHolder) holder).tvStrangerUserName.setText("");
                ((NormalHolder) holder).tvStrangerUserUid.setText("");
                ((NormalHolder) holder).tvStrangerUserPhone.setText("");
            }
            ((NormalHolder) holder).tvStrangerOrderTime.setText(format.format(datas.get(position).startTime) + "—" + format1.format(datas.get(position).endTime));
            ((NormalHolder) holder).tvStrangerStoreName.setText(datas.get(position).storeName);
            ((NormalHolder) holder).tvStrangerStoreTime.setText(format2.format(datas.get(position).createTime));
        } else {
            ((FootHolder) holder).tips.setText("");
            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
            // The footer is first reset to empty and visible. With more pages, it shows the
            // loading text only when records exist, so an empty list gets a blank footer. Without
            // more pages, it shows the no-more text, or it is hidden when there are no records at
            // all.
            if (hasMore) { //如果还有更多，显示正在加载更多...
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

    /**
     * Returns fadeTips, which binding the footer sets to false whenever hasMore is true.
     */
    public boolean isFadeTips() {
        return this.fadeTips;
    }

    /**
     * Empties the held list and assumes more pages, but does not notify the RecyclerView. Rows
     * refresh on the next updateList or another notify call.
     */
    public void resetDatas() {
        datas.clear();
        hasMore = true;
    }

    public void updateList(List<StrangerBean> newDatas, boolean hasMore) {
        // A null page adds nothing but still updates hasMore and refreshes, so a caller can mark
        // the end without new records.
        if (newDatas != null) {
            datas.addAll(newDatas);
        }
        this.hasMore = hasMore;
        // Rebinding everything also rebinds the footer, so its text follows the new hasMore.
        notifyDataSetChanged();
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor, matched to the ids in the
     * annotations.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_stranger_head_old)
        ImageView ivStrangerHeadOld;
        @BindView(R.id.iv_stranger_head_new)
        ImageView ivStrangerHeadNew;
        @BindView(R.id.tv_stranger_user_name)
        TextView tvStrangerUserName;
        @BindView(R.id.tv_stranger_user_uid)
        TextView tvStrangerUserUid;
        @BindView(R.id.tv_stranger_user_phone)
        TextView tvStrangerUserPhone;
        @BindView(R.id.tv_stranger_order_time)
        TextView tvStrangerOrderTime;
        @BindView(R.id.tv_stranger_store_name)
        TextView tvStrangerStoreName;
        @BindView(R.id.tv_stranger_store_time)
        TextView tvStrangerStoreTime;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the footer's single text view, looked up directly by id.
     */
    class FootHolder extends RecyclerView.ViewHolder {

        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips_message);
        }
    }
}
