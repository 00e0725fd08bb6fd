/*
 * Feeds a swipeable list of reported device exceptions, one row per PhoneExcBean.DataBean, showing
 * a picture, the store, the upload time, the exception text and a handling suggestion. setData
 * copies new rows into the adapter's own list and refreshes. getView then binds each row through a
 * ViewHolder cached in the row's tag. Each row's swipe menu has two buttons. btnOne calls
 * DeviceManage.repair with the row id, removes that row locally and closes the menu. btnTwo opens
 * RepairAbnormalActivity with the row's id and abnormalId as extras.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.RepairAbnormalActivity;
import com.privilor.gym_manager.bean.PhoneExcBean;
import com.privilor.gym_manager.http.Request.DeviceManage;
import com.privilor.gym_manager.utils.GlideImageLoader;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class PhoneExcOneAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null after construction, because setData copies into this list instead of replacing
     * it, so the caller's list is not held.
     */
    private List<PhoneExcBean.DataBean> mDataList;
    private int rightWidth = -1;

    private final GlideImageLoader instance;

    public PhoneExcOneAdapter(Context context, int rightWidth) {
        this.context = context;
        mDataList = new ArrayList<>();
        this.rightWidth = rightWidth;
        instance = GlideImageLoader.getInstance();
    }

    /**
     * Copies the elements, so later changes to dataList do not show until setData runs again; a
     * null dataList makes addAll throw.
     */
    public void setData(List<PhoneExcBean.DataBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated, its views
        // are looked up once and the holder is stored as the tag; reused rows just read the tag
        // back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.phoneexc_itemone_layout, null);
            viewHolder.mPhoneImg = (ImageView) convertView.findViewById(R.id.phone_img);
            viewHolder.mStoreName = (TextView) convertView.findViewById(R.id.storeNameTv);
            viewHolder.mExcTv = (TextView) convertView.findViewById(R.id.excTv);
            viewHolder.mSuggTv = (TextView) convertView.findViewById(R.id.suggestTv);
            viewHolder.mItemLeft = (RelativeLayout) convertView.findViewById(R.id.item_left);
            viewHolder.mItemRight = (LinearLayout) convertView.findViewById(R.id.item_right);
            viewHolder.mBtnTwo = (TextView) convertView.findViewById(R.id.btnTwo);
            viewHolder.mBtnOne = (TextView) convertView.findViewById(R.id.btnOne);
            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.storeTime);
            viewHolder.swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PhoneExcBean.DataBean bean = mDataList.get(i);
        // The picture is loaded only when the URL is non-null, non-empty and not the literal text
        // "null". Otherwise the launcher icon is set, which also replaces any picture left behind
        // by a recycled row.
        if (mDataList.get(i).getFacilityPic() != null && !mDataList.get(i).getFacilityPic().equals("") && !mDataList.get(i).getFacilityPic().equals("null")) {
            GlideImageLoader.getInstance().displayImage(viewHolder.mPhoneImg.getContext(), mDataList.get(i).getFacilityPic(), viewHolder.mPhoneImg);
        } else {
            viewHolder.mPhoneImg.setImageResource(R.mipmap.ic_launcher);
        }
        viewHolder.mStoreName.setText(mDataList.get(i).getStoreName());
        viewHolder.mTvTime.setText(bean.uploadTime);
        // The fields are joined with fixed runs of spaces. For example, name "Bike", number "07",
        // code "E2" and description "belt" give "Bike  07        E2  belt".
        viewHolder.mExcTv.setText(bean.getFacilityName() + "  " + bean.getFacilityNo() + "        " + bean.getAbnormalCode() + "  " + bean.getAbnormalDescribe());
        viewHolder.mSuggTv.setText("处理建议：" + bean.getHandlePlan());
        
        // Listeners are set again on every bind, so a recycled row's buttons act on the position
        // it now shows, not the one it was created for.
        final ViewHolder finalHolder = viewHolder;
        viewHolder.mBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is removed from the local list right after the repair call, whatever
                // that call does. quickClose shuts the swiped menu so the reused view is not left
                // open.
                DeviceManage.repair(mDataList.get(i).id);
                mDataList.remove(i);
                finalHolder.swipeLayout.quickClose();
                notifyDataSetChanged();
            }
        });
        viewHolder.mBtnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras use the keys "id" and "abnormalId", and the started screen must read
                // the same keys.
                Intent it = new Intent();
                it.setClass(context, RepairAbnormalActivity.class);
                it.putExtra("id", mDataList.get(i).id);
                it.putExtra("abnormalId",mDataList.get(i).abnormalId);
                context.startActivity(it);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's view lookups; swipeLayout is kept so btnOne can close the menu it sits in.
     */
    class ViewHolder {
        ImageView mPhoneImg;
        TextView mStoreName, mExcTv, mSuggTv, mBtnOne, mBtnTwo, mTvTime;
        RelativeLayout mItemLeft;
        LinearLayout mItemRight;
        SwipeMenuLayout swipeLayout;
    }

}
