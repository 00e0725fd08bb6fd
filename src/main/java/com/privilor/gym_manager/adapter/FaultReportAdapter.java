/*
 * Lists fault reports in a RecyclerView, with a swipe menu on each row and a footer row after the
 * last report. Each row shows facility, store, abnormal type, creation time and a
 * processing-status label; reports whose dealStatus is not 2 are bold and can be swiped to reveal
 * two buttons. Tapping a row opens ReportDetailActivity with the report's id, while either swipe
 * button closes the menu and passes the button view and row position to the registered listener.
 * The owner's list is shared by reference: resetDatas and updateList edit it, and getData returns
 * it.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.ReportDetailActivity;
import com.privilor.gym_manager.bean.FaultListBean;
import com.privilor.gym_manager.inter.OnItemClickListenter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 文件描述：故障上报adapter
 */

public class FaultReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FaultListBean.FaultBean> datas;
    /**
     * Receives both swipe-button clicks. It must be set through setOnItemClickListenter before a
     * button is tapped, since the click handlers call it without a null check.
     */
    private OnItemClickListenter onItemClickListenter;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int normalType = 0;
    private int footType = 1;
    private boolean hasMore = true;
    /**
     * Set to false whenever the footer binds while more data is expected; isFadeTips reports it.
     */
    private boolean fadeTips = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The list is stored, not copied, so changes made here show in the caller's list.
     */
    public FaultReportAdapter(List<FaultListBean.FaultBean> datas, Context context, boolean hasMore) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
    }

    @Override
    public int getItemCount() {
        // Data size plus one footer row, so an empty list still has a count of 1.
        return datas.size() + 1;
    }

    public int getRealLastPosition() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer; all others map to reports.
        return position == getItemCount() - 1 ? footType : normalType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows and the footer use separate holder classes chosen by view type, so binding can tell
        // them apart with instanceof.
        return viewType == normalType ?
                new NormalHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fault_report, null)) :
                new FootHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message_footview, null));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Typeface and swipe state are set in both branches because holders are reused and would
        // otherwise keep the last row's settings.
        if (holder instanceof NormalHolder) {
            // dealStatus 为 2 时普通字体且禁止侧滑，否则加粗并允许侧滑
            if (datas.get(position).dealStatus == 2) {
                ((NormalHolder) holder).tvTopLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((NormalHolder) holder).tvTopRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((NormalHolder) holder).swipeLayout.setSwipeEnable(false);
            } else {
                ((NormalHolder) holder).tvTopLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((NormalHolder) holder).tvTopRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((NormalHolder) holder).swipeLayout.setSwipeEnable(true);
            }

            // 异常处理状态  0.未处理 1.待处理 2.处理中 3.已处理
            switch (datas.get(position).abnormalDealStatus) {
                case 0:
                    ((NormalHolder) holder).tvStatus.setText("");
                    break;
                case 1:
                    ((NormalHolder) holder).tvStatus.setText("(" + context.getString(R.string.to_process) +")");
                    break;
                case 2:
                    ((NormalHolder) holder).tvStatus.setText("(" + context.getString(R.string.processing) +")");
                    break;
                case 3:
                    ((NormalHolder) holder).tvStatus.setText("(" + context.getString(R.string.processed) +")");
                    break;
                // Any other status leaves the label text as it was.
                default:
                    break;
            }



            ((NormalHolder) holder).tvTopLeft.setText(datas.get(position).facilityName);

            ((NormalHolder) holder).tvBottomLeft.setText(datas.get(position).storeName);

            ((NormalHolder) holder).tvTopRight.setText(datas.get(position).abnormalType);

            ((NormalHolder) holder).tvBottomRight.setText(format.format(datas.get(position).createTime));

            ((NormalHolder) holder).viewLikeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the item area opens the detail screen for this report, found by the
                    // position captured when the row was bound.
                    Intent intent = new Intent(context, ReportDetailActivity.class);
                    intent.putExtra("id", datas.get(position).id);
                    context.startActivity(intent);
                }
            });

            ((NormalHolder) holder).btValid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NormalHolder) holder).swipeLayout.quickClose();
                    // Closing the menu first returns the row to its normal state before the
                    // listener acts on it; the listener tells valid from invalid by the view it
                    // receives.
                    onItemClickListenter.setOnItemClickListenter(v,position);
                }
            });
            ((NormalHolder) holder).btInvalid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NormalHolder) holder).swipeLayout.quickClose();
                    // Same call as the valid button; only the view passed differs.
                    onItemClickListenter.setOnItemClickListenter(v,position);
                }
            });
        } else {
            ((FootHolder) holder).tips.setText("");
            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);

            // The footer is blank while more is expected but no reports exist, and shows the
            // loading text while more is expected. It shows the end text when nothing more comes,
            // and is hidden when nothing more comes and the list is empty.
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
     * Returns the live list, so callers can read or edit the reports directly; edits need a notify
     * call to show.
     */
    public List<FaultListBean.FaultBean> getData() {
        return datas;
    }

    /**
     * Empties the list, reopens paging and redraws; the footer then binds as blank until data
     * arrives.
     */
    public void resetDatas() {
        datas.clear();
        hasMore = true;
        notifyDataSetChanged();
    }

    /**
     * Appends a page; a null page still updates hasMore and triggers a redraw.
     */
    public void updateList(List<FaultListBean.FaultBean> newDatas, boolean hasMore) {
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
        private RelativeLayout rl_fault_report;
        private TextView tvTopLeft;
        private TextView tvTopRight;
        private TextView tvBottomLeft;
        private TextView tvBottomRight;
        private Button btValid;
        private Button btInvalid;
        private SwipeMenuLayout swipeLayout;
        private View viewLikeItem;
        private TextView tvStatus;

        public NormalHolder(View itemView) {
            super(itemView);
            rl_fault_report = (RelativeLayout) itemView.findViewById(R.id.rl_fault_report);
            tvTopLeft = (TextView) itemView.findViewById(R.id.tv_top_left);
            tvTopRight = (TextView) itemView.findViewById(R.id.tv_top_right);
            tvBottomLeft = (TextView) itemView.findViewById(R.id.tv_bottom_left);
            tvBottomRight = (TextView) itemView.findViewById(R.id.tv_bottom_right);
            btValid = (Button) itemView.findViewById(R.id.bt_valid);
            btInvalid = (Button) itemView.findViewById(R.id.bt_invalid);
            swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_fault);
            viewLikeItem = itemView.findViewById(R.id.view_item_fault);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_top_status);
        }
    }

}
