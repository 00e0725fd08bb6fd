/*
 * Shows pictures loaded by Glide from url strings and opens an ImageWatcher viewer when one is
 * tapped. The adapter keeps its own url list, which updateList replaces as a whole. It also
 * remembers the RecyclerView it is attached to. A click passes the viewer the tapped view, the
 * ImageViews of the cells now on screen, and the full url list.
 */
package com.privilor.gym_manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.privilor.gym_manager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片缩略图列表，点击任一图片用 ImageWatcher 查看大图。
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {
    private Context context;
    /**
     * An own copy: callers may pass a fixed-size list such as Arrays.asList.
     */
    private List<String> urls = new ArrayList<>();
    private ImageWatcher imageWatcher;
    /**
     * Null until onAttachedToRecyclerView runs; visibleImageViews reads it on every click.
     */
    private RecyclerView recyclerView;

    public PictureAdapter(Context context, List<String> urls, ImageWatcher imageWatcher) {
        this.context = context;
        this.urls.addAll(urls);
        this.imageWatcher = imageWatcher;
    }

    /**
     * Replaces all pictures with the given ones and redraws.
     */
    public void updateList(List<String> newUrls) {
        urls.clear();
        urls.addAll(newUrls);
        // Every cell is rebound, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(urls.get(position)).into(holder.picture);
        // Each bind sets a new listener, replacing the one from the cell's previous position. It
        // reads urls when clicked, so it sees later updateList calls.
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageWatcher.show((ImageView) v, visibleImageViews(), urls);
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    /**
     * One entry per url, in the same order: the cell's ImageView, or null where that cell is not
     * on screen.
     */
    private List<ImageView> visibleImageViews() {
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // This returns null for a position with no laid-out cell. With 20 urls and cells 0 to
            // 5 on screen, entries 6 to 19 are null.
            ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            views.add(holder == null ? null : holder.picture);
        }
        return views;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.picture);
        }
    }
}
