/*
 * Backs an AdapterView with one cell per door record. Each cell shows the door number, a status
 * text, a user line and a begin time, and is coloured by door status. setData replaces the whole
 * list and redraws. getView inflates a new cell on every call, so no cell carries state from an
 * earlier record.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.ChuPhoneExcBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneExcFouAdapter extends BaseAdapter {
    /**
     * Created empty and replaced wholesale by setData.
     */
    private List<ChuPhoneExcBean.DataBean> mDataList;
    private LayoutInflater inflater;
    private Context context;

    public PhoneExcFouAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
    }
    public void setData(List<ChuPhoneExcBean.DataBean> mDataList){
        // Clearing first makes this a replacement, so repeated calls with the same list never
        // duplicate cells.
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
        // The position serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // 每次都重新创建视图，不复用convertView
        if (true) {
            viewHolder = new ViewHolder();

            // Each call inflates a fresh cell without a parent and looks up only the views used
            // below.
            view = inflater.inflate(R.layout.phonexc_itemfou_layout, null);
            viewHolder.mNumTv = (TextView) view.findViewById(R.id.numTv);
            viewHolder.item_four_phonexc = (RelativeLayout) view.findViewById(R.id.item_four_phonexc);
            viewHolder.mTitleTv = (TextView) view.findViewById(R.id.titleTv);
            viewHolder.mLastTv = (TextView) view.findViewById(R.id.lastTv);
            viewHolder.mTimeTv = (TextView) view.findViewById(R.id.dateTv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Concatenating with an empty string gives setText a String of the door number, whatever
        // its type, so no int overload is chosen.
        viewHolder.mNumTv.setText(""+mDataList.get(i).getDoorNo());
        // Status 1 shows the vacant label with the last user's name and phone, on white with black
        // text. 2 shows the occupied label and the user, on a fixed colour with white text. 3
        // shows vacant with an empty user line. Any other value leaves these views as the layout
        // inflated them.
        if (mDataList.get(i).getDoorStatus()==1){ //空置
            viewHolder.mTitleTv.setText("空置");
            viewHolder.mLastTv.setText("上次使用 "+mDataList.get(i).getNickName()+" "+mDataList.get(i).getTelPhone());
            viewHolder.item_four_phonexc.setBackgroundColor(Color.WHITE);
            viewHolder.mNumTv.setTextColor(Color.BLACK);
            viewHolder.mTitleTv.setTextColor(Color.BLACK);
            viewHolder.mLastTv.setTextColor(Color.BLACK);
            viewHolder.mTimeTv.setTextColor(Color.BLACK);
        }else if (mDataList.get(i).getDoorStatus()==2){//占用
            viewHolder.mTitleTv.setText("占用");
            viewHolder.mLastTv.setText(mDataList.get(i).getNickName()+" "+mDataList.get(i).getTelPhone());
            viewHolder.item_four_phonexc.setBackgroundColor(0xffff423f);
            viewHolder.mNumTv.setTextColor(Color.WHITE);
            viewHolder.mTitleTv.setTextColor(Color.WHITE);
            viewHolder.mLastTv.setTextColor(Color.WHITE);
            viewHolder.mTimeTv.setTextColor(Color.WHITE);

        }else if (mDataList.get(i).getDoorStatus()==3){
            viewHolder.mTitleTv.setText("空置");
            viewHolder.mLastTv.setText("");
            viewHolder.item_four_phonexc.setBackgroundColor(Color.WHITE);
            viewHolder.mNumTv.setTextColor(Color.BLACK);
            viewHolder.mTitleTv.setTextColor(Color.BLACK);
            viewHolder.mLastTv.setTextColor(Color.BLACK);
            viewHolder.mTimeTv.setTextColor(Color.BLACK);
        }
        // Any exception while reading the begin time is printed, and the time view keeps its
        // layout text.
        try {
            // The null test comes first, so a null begin time clears the time view like an empty
            // one.
            if (mDataList.get(i).getBeginTime()!=null&&!mDataList.get(i).getBeginTime().equals("")&&!mDataList.get(i).getBeginTime().equals("null")){
                viewHolder.mTimeTv.setText(mDataList.get(i).getBeginTime());
            }else {
                viewHolder.mTimeTv.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the newly inflated cell, never the convertView passed in.
        return view;
    }

    /**
     * Holds a cell's views and is stored as that view's tag.
     */
    class ViewHolder {
        RelativeLayout item_four_phonexc;
        TextView mNumTv;
        TextView mTitleTv;
        TextView mLastTv;
        TextView mTimeTv;
    }
}
