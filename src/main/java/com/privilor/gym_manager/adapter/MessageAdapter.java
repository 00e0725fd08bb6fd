/*
 * Feeds a RecyclerView with notices or messages followed by one footer row that tells whether more
 * pages are loading. The constructor's type value picks the field that decides highlighting, the
 * read request that is sent and the detail page that opens. A swipe reveals a read button: it
 * marks the item read locally, sends the read request and redraws. Tapping the row sends the read
 * request and opens a web page. Callers empty the list with resetDatas and then append pages with
 * updateList, which also redraws.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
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
import com.privilor.gym_manager.activity.web.WebActivity;
import com.privilor.gym_manager.bean.MessageListBean;
import com.privilor.gym_manager.http.Request.ReadMessage;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself is kept, not a copy, so resetDatas and updateList change that same
     * list.
     */
    private List<MessageListBean.Content> datas;
    private Context context;
    /**
     * One formatter is shared by all rows and prints createTime as year/month/day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    private int normalType = 0; // 第一种ViewType，正常的item
    private int footType = 1; // 第二种ViewType，底部footView
    /**
     * The footer reads this on bind. The constructor sets it first, updateList sets it again, and
     * resetDatas turns it back to true.
     */
    private boolean hasMore = true;
    /**
     * Set to false whenever the footer binds while hasMore is true; isFadeTips exposes it.
     */
    private boolean fadeTips = false;
    /**
     * When true, every row is drawn in the normal colour whatever its read flag. It is set through
     * setReadAll and cleared by updateList.
     */
    private boolean isReadAll = false;
    /**
     * With any value other than 1 or 2, both switches do nothing: rows keep whatever colours they
     * had, and clicks send no request and open nothing.
     */
    private int mType;
    private Handler mHandler = new Handler(Looper.getMainLooper());


    public MessageAdapter(List<MessageListBean.Content> data, Context context, boolean hasMore, int type) {
        datas = data;
        this.context = context;
        this.hasMore = hasMore;
        mType = type ;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer. With 3 items the count is 4 and position 3 is the
        // footer, and an empty list still yields one footer row.
        return datas.size() + 1;
    }

    // getItemCount的是Item的总数，所以需要- 1
    public int getRealLastPosition() {
        // This equals the footer's position, e.g. 3 when there are 3 items.
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footView
        return position == getItemCount() - 1 ? footType : normalType ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated without a parent; the view type decides between a message row
        // and the footer.
        if (viewType == normalType) return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message, null));
        return new FootHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message_footview, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            ((NormalHolder) holder).tvTitle.setText(datas.get(position).title);
            ((NormalHolder) holder).tvTime.setText(format.format(datas.get(position).createTime));
            ((NormalHolder) holder).tvContent.setText(datas.get(position).content);

            // Only the first row shows the top divider. The else branch resets it, so a recycled
            // row that was first does not keep it.
            if (position == 0){
                ((NormalHolder) holder).topLine.setVisibility(View.VISIBLE);
            }else {
                ((NormalHolder) holder).topLine.setVisibility(View.GONE);
            }
            // 1：公告，2：消息；状态为2时高亮显示
            switch (mType){
                case 1:
                    // In notice mode, readStatus 2 gets the highlight colour on all three texts
                    // and any other value gets the normal colour, so a recycled row never keeps an
                    // old highlight.
                    if (datas.get(position).readStatus == 2){
                        ((NormalHolder) holder).tvTitle.setTextColor(context.getResources().getColor(R.color.text_ff33));
                        ((NormalHolder) holder).tvTime.setTextColor(context.getResources().getColor(R.color.text_ff33));
                        ((NormalHolder) holder).tvContent.setTextColor(context.getResources().getColor(R.color.text_ff33));
                    }else {
                        ((NormalHolder) holder).tvTitle.setTextColor(context.getResources().getColor(R.color.text_body_des_color));
                        ((NormalHolder) holder).tvTime.setTextColor(context.getResources().getColor(R.color.text_body_des_color));
                        ((NormalHolder) holder).tvContent.setTextColor(context.getResources().getColor(R.color.text_body_des_color));
                    }
                    break;
                case 2:
                    // Message mode applies the same rule to the status field instead of
                    // readStatus.
                    if (datas.get(position).status == 2){
                        ((NormalHolder) holder).tvTitle.setTextColor(context.getResources().getColor(R.color.text_ff33));
                        ((NormalHolder) holder).tvTime.setTextColor(context.getResources().getColor(R.color.text_ff33));
                        ((NormalHolder) holder).tvContent.setTextColor(context.getResources().getColor(R.color.text_ff33));
                    }else {
                        ((NormalHolder) holder).tvTitle.setTextColor(context.getResources().getColor(R.color.text_body_des_color));
                        ((NormalHolder) holder).tvTime.setTextColor(context.getResources().getColor(R.color.text_body_des_color));
                        ((NormalHolder) holder).tvContent.setTextColor(context.getResources().getColor(R.color.text_body_des_color));
                    }
                    break;
            }

            // This runs after the switch, so it overrides any highlight that was just applied.
            if (isReadAll){
                ((NormalHolder) holder).tvTitle.setTextColor(context.getResources().getColor(R.color.text_body_des_color));
                ((NormalHolder) holder).tvTime.setTextColor(context.getResources().getColor(R.color.text_body_des_color));
                ((NormalHolder) holder).tvContent.setTextColor(context.getResources().getColor(R.color.text_body_des_color));
            }

            ((NormalHolder) holder).btRead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((NormalHolder) holder).swipeMenuLayout.quickClose();
                            switch (mType){
                                case 1:
                                    // Setting the flag to 1 locally drops the highlight at once,
                                    // without waiting for the list to reload.
                                    datas.get(position).readStatus = 1;
                                    ReadMessage.readNotice(datas.get(position).id);
                                    break;
                                case 2:
                                    datas.get(position).status = 1;
                                    ReadMessage.readMessage(datas.get(position).id);
                                    break;
                            }
                            // Redraws every row so the changed flag shows.
                            notifyDataSetChanged();
                        }
                    });

            ((NormalHolder) holder).rlMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    switch (mType){
                        case 1:
                            ReadMessage.readNotice(datas.get(position).id);
                            // Sends the read request for this id, then opens its notice detail
                            // page in WebActivity with a localized title.
                            WebActivity.gotoWeb(context, "http://h5.example/app/dist/#/noticedetail/" + datas.get(position).id, context.getString(R.string.notice_detail));
                            break;
                        case 2:
                            ReadMessage.readMessage(datas.get(position).id);
                            WebActivity.gotoWeb(context, "http://h5.example/app/dist/#/messagedetail/" + datas.get(position).id, context.getString(R.string.message_detail));
                            break;
                    }
                }
            });


        } else {
            ((FootHolder) holder).tips.setText(""); // 每次重置
            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
            // With more pages, the footer shows the loading text only when there are rows, so an
            // empty list gets a visible blank footer. Without more pages, the end text shows for a
            // non-empty list and the footer hides for an empty one.
            if (hasMore) {
                fadeTips = false;
                if (datas.size() > 0) ((FootHolder) holder).tips.setText("正在加载更多...");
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


    public void resetDatas() {
        // Empties the shared list and allows paging again but does not notify; the redraw comes
        // from the next updateList.
        datas.clear();
        hasMore = true;
    }

    // 加载新数据
    public void updateList(List<MessageListBean.Content> newDatas, boolean hasMore){
        // A null page adds nothing, but hasMore is still updated and the list redrawn, so a caller
        // can simply end paging this way.
        if (newDatas != null) {
            datas.addAll(newDatas);
        }
        isReadAll = false;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public void setReadAll(boolean isRead){
        // Takes effect on the next bind; no redraw is requested here.
        this.isReadAll = isRead;
    }


    /**
     * Holds the views of one message row, looked up once when the row is inflated.
     */
    class NormalHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvContent;
        private Button btRead;
        private RelativeLayout rlMessage;
        private View topLine;
        private SwipeMenuLayout swipeMenuLayout;
        public NormalHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_message_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_message_content);
            btRead = (Button) itemView.findViewById(R.id.btn_message_read);
            rlMessage = (RelativeLayout) itemView.findViewById(R.id.rl_message);
            topLine = itemView.findViewById(R.id.line_top_message);
            swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_layout_message);
        }
    }


    /**
     * Holds the footer's single text view.
     */
    class FootHolder extends RecyclerView.ViewHolder {

        private TextView tips;
        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips_message);
        }
    }
}
