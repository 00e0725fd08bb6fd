/*
 * Renders a RecyclerView of report-history entries, each showing the reporter, the time, the
 * abnormal type and code, a description and an optional picture grid. onBindViewHolder fills a
 * ButterKnife-bound ViewHolder. When an entry has pictures, it splits the semicolon-separated URLs
 * into a three-column PictureAdapter. One ImageWatcher serves every picture grid for full-screen
 * preview. It is built in the constructor from the Activity context and loads Glide bitmaps.
 * setData changes the list given to the constructor in place.
 */
package com.privilor.gym_manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.ReportHistoryBean;
import com.privilor.gym_manager.utils.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class ReportHistoryAdapter extends RecyclerView.Adapter<ReportHistoryAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied: setData clears and refills this same list, so the caller's
     * list changes too and must be mutable.
     */
    private List<ReportHistoryBean> mList;
    private ImageWatcher vImageWatcher;
    /**
     * One formatter per adapter, used only while binding; the pattern prints a 24-hour time with
     * seconds.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * mContext must be an Activity because initImageWatcher casts it; the watcher is built once
     * here, before any bind.
     */
    public ReportHistoryAdapter(Context mContext, List<ReportHistoryBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        initImageWatcher();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.
                from(mContext).inflate(R.layout.adapter_report_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReportHistoryBean dataBean = mList.get(position);
        // The reporter line falls back to source alone when mobile is null or empty; for example,
        // source "app" with mobile "" shows "app".
        if (TextUtils.isEmpty(dataBean.mobile)) {
            holder.tvReportMan.setText(dataBean.source);
        } else {
            holder.tvReportMan.setText(dataBean.source + " " + dataBean.mobile);
        }
        holder.tvReportTime.setText(format1.format(dataBean.createTime));
        holder.abnormalCodeTv.setText(dataBean.abnormalCode);
        holder.tvType.setText(dataBean.abnormalType);

        // abnormalDescribe is preferred; abnormalDetail is shown only when the describe text is
        // null or empty.
        if (!TextUtils.isEmpty(dataBean.abnormalDescribe)) {
            holder.abnormaldescriptionTv.setText(dataBean.abnormalDescribe);
        } else {
            holder.abnormaldescriptionTv.setText(dataBean.abnormalDetail);
        }

        // An entry with no pictures hides the grid with GONE, so its space collapses and a reused
        // holder does not show the previous row's pictures.
        if (!TextUtils.isEmpty(dataBean.abnormalPic)) {
            holder.rvReportImage.setVisibility(View.VISIBLE);
            // The layout manager and adapter are set on every bind because the holder is reused
            // across rows with different pictures; the spacing is added once per holder.
            RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            holder.rvReportImage.setLayoutManager(layoutManager);
            if (holder.rvReportImage.getItemDecorationCount() == 0) {
                holder.rvReportImage.addItemDecoration(new SpaceItemDecoration(3));
            }
            // For example, "a.jpg;b.jpg" becomes two cells. A trailing semicolon adds no empty
            // cell because split drops trailing empty strings.
            String[] split = dataBean.abnormalPic.split(";");
            PictureAdapter pictureAdapter = new PictureAdapter(mContext, Arrays.asList(split), vImageWatcher);
            holder.rvReportImage.setAdapter(pictureAdapter);
        } else {
            holder.rvReportImage.setVisibility(View.GONE);
        }


    }

    /**
     * 创建用Glide加载图片的ImageWatcher，用于图片预览
     */
    private void initImageWatcher() {
        // Each URL is turned into a Bitmap through Glide and passed to the watcher's callback;
        // onLoadStarted only calls the base class.
        vImageWatcher = ImageWatcher.Helper.with((Activity) mContext)
                .setErrorImageRes(R.mipmap.error_picture)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(Context context, final String s, final ImageWatcher.LoadCallback lc) {
                        Glide.with(context).asBitmap().load(s).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                lc.onResourceReady(resource);
                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);

                            }
                        });
                    }
                })
                .create();
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list directly, so a null list passed there would throw here.
        return mList.size();
    }

    public void setData(List<ReportHistoryBean> dataList) {
        mList.clear();
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through the binding class, so
     * they are set once the holder exists.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_report_man)
        TextView tvReportMan;
        @BindView(R.id.tv_report_time)
        TextView tvReportTime;
        @BindView(R.id.tv_report_abnormal_type)
        TextView tvType;
        @BindView(R.id.abnormalCodeTv)
        TextView abnormalCodeTv;
        @BindView(R.id.abnormaldescriptionTv)
        TextView abnormaldescriptionTv;
        @BindView(R.id.rv_report_image)
        RecyclerView rvReportImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
