/*
 * Binds a list of store records into rows of stores_item_layout, each showing a name, a picture, a
 * total count, six labelled counters and an online line. setData copies the given records into the
 * adapter's own list and redraws every row. onBindViewHolder then styles the row from the record's
 * store status and formats the counters through the two setContent overloads. Tap handlers are
 * attached only if a listener was set before binding: some views report the tapped view and
 * position to that listener, and three open WebActivity with the store id. Call
 * setOnItemClickListenter before setData so the first rows bound get handlers.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.web.WebActivity;
import com.privilor.gym_manager.bean.StoresBean;
import com.privilor.gym_manager.inter.OnItemClickListenter;
import com.privilor.gym_manager.utils.GlideImageLoader;
import com.privilor.gym_manager.utils.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.ViewHolder> {
    private Context context;
    private List<StoresBean.DataBean> mDataList;
    /**
     * Image loader fetched once in the constructor and reused for every row's picture.
     */
    private final GlideImageLoader instance;
    /**
     * Read only at bind time, so rows bound while it is null keep no click handlers until they are
     * bound again.
     */
    private OnItemClickListenter onItemClickListenter;
    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }

    public StoreAdapter(Context context) {
        this.context = context;
        mDataList = new ArrayList<>();
        instance = GlideImageLoader.getInstance();
    }
    /**
     * The caller's list is not kept: its contents are copied into the adapter's own list, so later
     * changes to it show only after another setData call. A null argument fails in addAll after
     * the old rows have already been cleared.
     */
    public void setData(List<StoresBean.DataBean> mDataList) {
        this.mDataList.clear();
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.stores_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Made final so the anonymous click handlers below can read this record's store id when
        // tapped.
        final StoresBean.DataBean bean = mDataList.get(position);
        holder.mStoreTitleTv.setText(bean.getStoreName());
        // Status 1 gives dark text and shows the total count. Status 2 greys the title and button
        // and hides the count with INVISIBLE, so its space stays in the layout. Any other value
        // skips both branches, so a recycled holder keeps the icon, colours and count visibility
        // from the row it showed before.
        if(bean.getStoreStatus()==1){
            holder.mOpenImg.setImageResource(R.drawable.storestate_close);
            holder.mMsgCount.setVisibility(View.VISIBLE);
            holder.mStoreTitleTv.setTextColor(0xFF333333);
            holder.mBtnEig.setTextColor(0xFF333333);
        }else if(bean.getStoreStatus()==2){
            holder.mOpenImg.setImageResource(R.drawable.storestate_open);
            holder.mStoreTitleTv.setTextColor(0xFF999999);
            holder.mBtnEig.setTextColor(0xFF999999);
            holder.mMsgCount.setVisibility(View.INVISIBLE);
        }
        // Called on every bind, so a recycled ImageView is pointed at this store's picture.
        instance.displayImage(context,bean.getStorePic(),holder.mStoreImg);

        // Sums the six counters and turns the sum into text by concatenating an empty string,
        // because setText with a bare int would treat it as a resource id. Example: facility 2,
        // emergency 1 and the rest 0 shows "3".
        holder.mMsgCount.setText((bean.getFacility()+bean.getEmergency() + bean.getClose() + bean.getOrder() + bean.getStockout() + bean.getSecurity())+"");

        // Each counter view pairs a fixed label resource with one counter. The order differs from
        // the sum above: storeThr goes with stockout, storeFou with order and storeFiv with close.
        setContent(holder.status_one,holder.status_one.getResources().getString( R.string.storeOne ),bean.getFacility(),bean.getStoreStatus()) ;
        setContent(holder.status_two,holder.status_one.getResources().getString(R.string.storeTwo),bean.getEmergency(),bean.getStoreStatus()) ;
        setContent(holder.status_three,holder.status_one.getResources().getString(R.string.storeThr),bean.getStockout(),bean.getStoreStatus()) ;
        setContent(holder.status_four,holder.status_one.getResources().getString(R.string.storeFou),bean.getOrder(),bean.getStoreStatus()) ;
        setContent(holder.status_five,holder.status_one.getResources().getString(R.string.storeFiv),bean.getClose(),bean.getStoreStatus()) ;
        setContent(holder.status_six,holder.status_one.getResources().getString(R.string.storeSix),bean.getSecurity(),bean.getStoreStatus()) ;
        // The seventh view uses the overload that puts the online count between the storeHuman
        // label and a fixed suffix.
        setContent(holder.status_seven,bean.getOnline(),bean.getStoreStatus());
        // Every handler below is attached only when a listener exists, including the three that
        // open web pages and never call it.
        if (onItemClickListenter != null) {
            holder.mOpenImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // These handlers pass their own view and the position captured at this bind to the
            // listener.
            holder.mAlarmImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListenter.setOnItemClickListenter(holder.mAlarmImg, position);
                }
            });
            holder.status_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListenter.setOnItemClickListenter(holder.status_one, position);
                }
            });
            holder.status_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListenter.setOnItemClickListenter(holder.status_two, position);
                }
            });
            holder.status_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListenter.setOnItemClickListenter(holder.status_three, position);
                }
            });
            holder.status_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListenter.setOnItemClickListenter(holder.status_four, position);
                }
            });
            holder.status_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListenter.setOnItemClickListenter(holder.status_five, position);
                }
            });
            // status_six, status_seven and the whole row open WebActivity instead. The store id is
            // appended to the page address, and status_seven and the row also add the user id from
            // BaseApplication.
            holder.status_six.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebActivity.gotoWeb(context,"http://web.portal.example/app/dist/#/monitor/s=" + bean.getStoreId());
                }
            });
            holder.status_seven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebActivity.gotoWeb(context,"http://web.portal.example/manager/dist/#/condition/u=" + BaseApplication.getInstance().getUserId_2() +"&s=" + bean.getStoreId());
                }
            });
            holder.mBtnEig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListenter.setOnItemClickListenter(holder.mBtnEig, position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebActivity.gotoWeb(context,"http://web.portal.example/manager/dist/#/condition/u=" + BaseApplication.getInstance().getUserId_2() +"&s=" + bean.getStoreId());
                }
            });
        }

    }

    /**
     * Formats one labelled counter. Zero shows the label plus " 00", coloured by store status
     * alone. A non-zero count is padded to two digits: 7 gives "07" and 12 stays "12". With store
     * status 1 the label and number are separate spans, black and red; otherwise the whole text is
     * plain grey.
     */
    private void setContent(TextView textView ,String Content,int status,int storeStatus){
        if(status == 0){
            textView.setText(Content + " 00");
            if (storeStatus == 1) {
                textView.setTextColor(0xFF333333);
            }else {
                textView.setTextColor(0xFF999999);
            }
        }else {
            // Any value under 10 is padded, including negatives, so -3 becomes "0-3".
            String StatusContent = status < 10 ? ("0" + status): (status+"");
            if (storeStatus == 1) {
                textView.setText(SpannableStringUtils.getBuilder(Content + " ").setForegroundColor(Color.BLACK).append(StatusContent).setForegroundColor(Color.RED).create()) ;
            }else {
                textView.setText(Content + " "+ StatusContent);
                textView.setTextColor(0xFF999999);
            }

        }
    }
    /**
     * Formats the online count: the storeHuman label, the padded count, then a fixed suffix
     * character. With store status 1 the count span takes the text_common_color resource, with the
     * label and suffix in black. A zero count, or any other status, gives one evenly coloured
     * string.
     */
    private void setContent(TextView textView ,int status,int storeStatus){
        if(status == 0){
            // Unlike the labelled overload, no space separates the label from the number here.
            textView.setText(textView.getResources().getString( R.string.storeHuman ) + "00"+"人");
            if (storeStatus == 1) {
                textView.setTextColor(0xFF333333);
            }else {
                textView.setTextColor(0xFF999999);
            }
        }else {
            String StatusContent = status < 10 ? ("0" + status): (status+"");
            if (storeStatus == 1) {
                textView.setText(SpannableStringUtils.getBuilder(textView.getResources().getString(R.string.storeHuman)).setForegroundColor(Color.BLACK).append(
                        StatusContent).setForegroundColor(textView.getResources().getColor(R.color.text_common_color)).append("人").setForegroundColor(Color.BLACK).create()) ;
            }else {
                textView.setText(textView.getResources().getString(R.string.storeHuman) + StatusContent+"人");
                textView.setTextColor(0xFF999999);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Finds every child view once when a row is inflated, so binding only sets values. Any id
     * missing from stores_item_layout leaves its field null.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView status_one, status_two, status_three, status_four, status_five, status_six, status_seven;
        private final TextView mStoreTitleTv,mMsgCount;
        private final ImageView mOpenImg,mStoreImg,mAlarmImg;
        private final Button mBtnEig;

        public ViewHolder(View itemView) {
            super(itemView);
            status_one = (TextView) itemView.findViewById(R.id.status_one);
            status_two = (TextView) itemView.findViewById(R.id.status_two);
            status_three = (TextView) itemView.findViewById(R.id.status_three);
            status_four = (TextView) itemView.findViewById(R.id.status_four);
            status_five = (TextView) itemView.findViewById(R.id.status_five);
            status_six = (TextView) itemView.findViewById(R.id.status_six);
            mStoreTitleTv = (TextView) itemView.findViewById(R.id.storetitleTv);
            mMsgCount = (TextView) itemView.findViewById(R.id.msg_count);
            mOpenImg = (ImageView) itemView.findViewById(R.id.openImg);
            mStoreImg = (ImageView) itemView.findViewById(R.id.storeImg);
            mBtnEig = (Button) itemView.findViewById(R.id.btnEight);
            status_seven = (TextView) itemView.findViewById(R.id.status_seven);
            mAlarmImg = (ImageView) itemView.findViewById(R.id.alarmImg);
        }
    }
}
