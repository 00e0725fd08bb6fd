/*
 * Lists facilities with a picture, a name, a status label, a store name and an "ID:" line, one row
 * per RuoPhoneBean.DataBean. setData copies the given list into the adapter's own list and
 * refreshes. getView reuses rows through a tagged ViewHolder and binds every field again on each
 * call. Status 1 gives the first label in grey, and any other value gives the second label in red.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.RuoPhoneBean;
import com.privilor.gym_manager.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhoneExcTwoAdapter extends BaseAdapter {
    private Context context;
    private List<RuoPhoneBean.DataBean> mDataList;

    private final GlideImageLoader instance;

    public PhoneExcTwoAdapter(Context context) {
        this.context = context;
        mDataList = new ArrayList<>();
        instance = GlideImageLoader.getInstance();
    }

    /**
     * Replaces all rows while keeping the same list object, so getCount simply follows its size.
     */
    public void setData(List<RuoPhoneBean.DataBean> dataList) {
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and view lookups happen only for new rows; recycled rows carry their
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.phonexc_itemtwo_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.storeImg);
            viewHolder.mTv = (TextView) convertView.findViewById(R.id.storeTitle);
            viewHolder.mGreyGo = (TextView) convertView.findViewById(R.id.excTv);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.storeName);
            viewHolder.mTvId = (TextView) convertView.findViewById(R.id.devide_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RuoPhoneBean.DataBean bean = mDataList.get(i);
        // The loader receives the picture URL directly, with no fallback icon chosen here.
        instance.displayImage(context, bean.getFacilityPic(), viewHolder.mImg);
        viewHolder.mTv.setText(bean.getFacilityName());
        // Reads facilityStatus as a field. A value of 1 gives the grey label, while for example 0
        // shows the second label in 0xffe4393c.
        viewHolder.mGreyGo.setText(bean.facilityStatus == 1 ? "正常" : "异常");
        viewHolder.mGreyGo.setTextColor(bean.facilityStatus == 1 ? 0xff999999 : 0xffe4393c);
        viewHolder.mTvName.setText(bean.getStoreName());
        // The id gets a fixed prefix; for example, facility id 42 shows "ID:42".
        viewHolder.mTvId.setText("ID:" + bean.getFacilityId());

        return convertView;
    }

    class ViewHolder {
        ImageView mImg;
        TextView mTv, mTvName, mGreyGo, mTvId;
    }
}
