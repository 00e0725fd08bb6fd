/*
 * Shows abnormal-event records in a ListView, one swipeable row each with store name, alarm
 * detail, handling status and time. The swipe menu's restore and delete buttons both call
 * resetStoreStatus. It sends the record's id and store id with status codes to the server through
 * RxJava, and on code 200 drops that record and redraws. Rows come only from setData (replace),
 * updateList (append) and resetDatas (clear without redraw).
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.ApplicantBean;
import com.privilor.gym_manager.bean.EmergencyBean;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.GlideImageLoader;
import com.privilor.gym_manager.utils.PerfectClickListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MeetCondAcapter extends BaseAdapter {

    private Context context;
    private List<EmergencyBean> mDataList;
    private final GlideImageLoader instance;
    /**
     * Formats createTime as month-day and 24-hour time. DateFormat.format needs a Date or a Number
     * of milliseconds.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

    public MeetCondAcapter(Context context, List<EmergencyBean> mDataList) {
        this.context = context;
        // The list passed in is not kept. Rows come only from setData or updateList into this
        // list, which the adapter owns.
        this.mDataList = new ArrayList<>();
        instance = GlideImageLoader.getInstance();

    }

    /**
     * Replaces all rows. The argument must be non-null, since ArrayList.addAll throws
     * NullPointerException on null, unlike updateList.
     */
    public void setData(List<EmergencyBean> mDataList){
        this.mDataList.clear();
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null root drops the layout_ attributes of the item's root from the
            // XML.
            view = LayoutInflater.from(context).inflate(R.layout.meet_contion_item_layout, null);
            holder.mAlarmTv = view.findViewById(R.id.alarmTv);
            holder.mTimeTv = view.findViewById(R.id.monthTv);
            holder.mCanTv = view.findViewById(R.id.canTv);
            holder.mStoreTv = view.findViewById(R.id.storeName);
            holder.mLeftLayout = view.findViewById(R.id.item_left);
            holder.mRightLayout = view.findViewById(R.id.item_right);
            holder.mRestore = view.findViewById(R.id.restore_btn);
            holder.mDeleteBtn = view.findViewById(R.id.delete_btn);
            holder.swipeLayout = view.findViewById(R.id.swipe_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A recycled row may still be swiped open from its last item, so the menu is closed before
        // binding.
        holder.swipeLayout.quickClose();
        // Blank or literal "null" names and details clear the view, so a recycled row keeps none
        // of its last item's text.
        if (!("".equals(mDataList.get(i).storeName)) && !"null".equals(mDataList.get(i).storeName) && mDataList.get(i) != null){
            holder.mStoreTv.setText(mDataList.get(i).storeName);
        } else {
            holder.mStoreTv.setText("");
        }
        if (!("".equals(mDataList.get(i).abnormalDetail)) && !"null".equals(mDataList.get(i).abnormalDetail) && mDataList.get(i) != null) {
            holder.mAlarmTv.setText(mDataList.get(i).abnormalDetail);
        } else {
            holder.mAlarmTv.setText("");
        }

        // dealStatus 1, 2 and 3 map to pending, in progress and handled; any other value to frozen.
        if (mDataList.get(i).dealStatus == 1) {
            holder.mCanTv.setText("待处理");
        } else if (mDataList.get(i).dealStatus == 2) {
            holder.mCanTv.setText("处理中");
        } else if (mDataList.get(i).dealStatus == 3) {
            holder.mCanTv.setText("已处理");
        } else {
            holder.mCanTv.setText("临时冻结");
        }
        if (!(mDataList.get(i).createTime.equals("")) && !mDataList.get(i).createTime.equals("null") && mDataList.get(i) != null) {
            holder.mTimeTv.setText(format.format(mDataList.get(i).createTime));
        }

        // Restore sends isReset true and delete sends false. The row's item is passed, so the reply
        // removes that item wherever it then is.
        holder.mRestore.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                resetStoreStatus(true, mDataList.get(i).id,mDataList.get(i).storeId,mDataList.get(i));
            }
        });
        holder.mDeleteBtn.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                resetStoreStatus(false, mDataList.get(i).id,mDataList.get(i).storeId,mDataList.get(i));
            }
        });
        return view;
    }

    /**
     * isReset true sends 3 and 2 as the last two arguments; false sends 1 and 1. Any code other
     * than 200 leaves the list unchanged; a failed request shows the network error tip.
     */
    private void resetStoreStatus(boolean isReset,int id,int stroeId,EmergencyBean item) {
        // Example: restore on record 8 of store 5 sends (8, 5, 3, 2). subscribeOn runs the request
        // on the IO scheduler, and observeOn brings the reply to the main thread, where the toast
        // and list changes must run.
        HttpUtils.getInstance().getApiServer(LoginApi.class).mysuggti(id,stroeId,isReset ? 3 : 1,isReset ? 2 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplicantBean>() {
                    @Override
                    public void accept(ApplicantBean bean) throws Exception {
                        if (bean.getCode() == 200) {
                            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                            // Removes the item itself (List.remove(Object)); an item no longer in
                            // the list, after a reload, is left alone.
                            mDataList.remove(item);
                            notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(context, R.string.network_error_tip, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Clears without notifyDataSetChanged, so the list view only refreshes on a later updateList
     * or setData.
     */
    public void resetDatas() {
        mDataList.clear();
    }

    /**
     * Appends rather than replaces. A null batch adds nothing but still redraws, which makes
     * resetDatas followed by updateList a full reload.
     */
    public void updateList(List<EmergencyBean> newDatas) {
        if (newDatas != null) {
            mDataList.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView mAlarmTv;
        TextView mTimeTv;
        TextView mCanTv;
        TextView mStoreTv;
        TextView mDeleteBtn;
        TextView mRestore;
        SwipeMenuLayout swipeLayout;
        RelativeLayout mLeftLayout;
        LinearLayout mRightLayout;
    }
}
