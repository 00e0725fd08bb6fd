/*
 * Supplies a ListView with rows that each show one string as the title, laid out as a full-width
 * left part followed by a right part of fixed pixel width. Each row view is inflated once, its
 * child views are cached in a ViewHolder stored as the view's tag, and recycled views reuse that
 * holder so only the title text is set again.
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

import com.privilor.gym_manager.R;

import java.util.List;

public class StoreUserAdapter extends BaseAdapter{

    private Context context;
    private List<String> mDataList;
    /**
     * Width in pixels given to the right part of every row; it is fixed at construction and
     * applied only when a row view is first inflated.
     */
    private int rightWidth;   //右侧删除的宽度

    public StoreUserAdapter(Context context, List<String> mDataList, int rightWidth) {
        this.context = context;
        this.mDataList = mDataList;
        this.rightWidth = rightWidth;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index the list directly, so they
        // must only be called with positions below this count.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }



    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.store_user_item_layout, null);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.titleTv);
            holder.mDatTv = (TextView) convertView.findViewById(R.id.dataTv);
            holder.mDetailsTv = (TextView) convertView.findViewById(R.id.detailTv);
            holder.mLeftLayout =  (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.mRightLayout = (LinearLayout) convertView.findViewById(R.id.item_right);

            // The left part fills the parent's width and the right part takes exactly rightWidth
            // pixels. These are LinearLayout params, so both parts must sit directly inside a
            // LinearLayout.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.mLeftLayout.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(rightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.mRightLayout.setLayoutParams(lp2);

            // Storing the holder as the tag lets the else branch recover it without repeating the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTitleTv.setText(mDataList.get(i));
        return convertView;
    }


    class ViewHolder {
        TextView mTitleTv;
        TextView mDatTv;
        TextView mDetailsTv;
        RelativeLayout mLeftLayout;
        LinearLayout mRightLayout;
    }
}
