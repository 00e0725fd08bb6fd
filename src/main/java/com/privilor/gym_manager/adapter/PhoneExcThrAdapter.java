/*
 * Lists facilities with a picture, a name and a status label, one row per JianBean.DataBean.
 * setData replaces the contents by copying the given list and refreshing. getView binds each row
 * through a ViewHolder kept in the row's tag. A status of 1 shows the first label in grey; any
 * other value shows the second label in red.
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
import com.privilor.gym_manager.bean.JianBean;
import com.privilor.gym_manager.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhoneExcThrAdapter extends BaseAdapter {
    private Context context;
    private List<JianBean.DataBean> mDataList;

    private final GlideImageLoader instance;

    public PhoneExcThrAdapter(Context context) {
        this.context = context;
        mDataList = new ArrayList<>();
        instance = GlideImageLoader.getInstance();
    }

    /**
     * Clears the list and then copies, so the adapter never shares the caller's list; an empty
     * list leaves zero rows.
     */
    public void setData(List<JianBean.DataBean> dataList) {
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
        // Only new rows are inflated. Inflating with a null parent ignores the layout root's own
        // layout_ attributes.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.phonexc_itemthr_layout, null);
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.storeImg);
            viewHolder.mTitleTv = (TextView) convertView.findViewById(R.id.storeTitle);
            viewHolder.mExcTv = (TextView) convertView.findViewById(R.id.excTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // A null or empty URL, or the literal text "null", falls back to the launcher icon, which
        // also replaces an image left in a recycled row.
        if (mDataList.get(i).getFacilityPic() != null && !mDataList.get(i).getFacilityPic().equals("") && !mDataList.get(i).getFacilityPic().equals("null")) {
            instance.displayImage(context, mDataList.get(i).getFacilityPic(), viewHolder.mImg);
        } else {
            viewHolder.mImg.setImageResource(R.mipmap.ic_launcher);
        }
        viewHolder.mTitleTv.setText(mDataList.get(i).getFacilityName());
        viewHolder.mExcTv.setText(mDataList.get(i).getFacilityStatus() == 1 ? "正常" : "异常");
        // The colour is set on every bind because recycled rows keep their last colour. The values
        // are opaque ARGB: status 1 gives 0xff999999, and status 0 or 2 gives 0xffe4393c.
        viewHolder.mExcTv.setTextColor(mDataList.get(i).getFacilityStatus() == 1 ? 0xff999999 : 0xffe4393c);

        return convertView;
    }

    class ViewHolder {
        ImageView mImg;
        TextView mTitleTv, mExcTv;
    }

}
