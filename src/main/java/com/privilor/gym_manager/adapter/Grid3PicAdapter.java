/*
 * Shows a list of image paths as grid cells and opens the tapped image large in an ImageWatcher.
 * getView inflates a cell only when none is recycled, loads the path with Glide, and sets a click
 * listener that passes the tapped view, viewList and the path list to the watcher. viewList
 * gathers each inflated ImageView, and getView keeps it from growing past the number of paths.
 * initImageWatcher can build a Glide-backed watcher to replace the one given to the constructor.
 */
package com.privilor.gym_manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privilor.gym_manager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格适配器，点击图片用 ImageWatcher 查看大图
 */
public class Grid3PicAdapter extends BaseAdapter {

    private Context context;
    /**
     * Paths shown, one per cell. getCount treats null as empty. The same list goes to the watcher
     * on each click.
     */
    private List<String> imagePath;
    /**
     * Holds the ImageView of each inflated cell in inflation order and is passed to
     * ImageWatcher.show along with the paths. It never ends up longer than imagePath, because
     * getView drops the newest entry when it would.
     */
    public List<ImageView> viewList = new ArrayList<>();
    private ImageWatcher vImageWatcher;
    private String TAG = "===========";
    
    public Grid3PicAdapter(Context context, List<String> imagePath, ImageWatcher vImageWatcher) {
         viewList.clear();
        this.context = context;
        this.imagePath = imagePath;
        this.vImageWatcher = vImageWatcher;
    }
    
    /**
     * Builds a watcher that loads each URL as a Bitmap through Glide and passes it to the
     * watcher's callback, with R.mipmap.error_picture as the error image. mContext must be an
     * Activity or the cast throws ClassCastException. The result replaces the watcher given to the
     * constructor.
     */
    private void initImageWatcher(Context mContext) {
        vImageWatcher = ImageWatcher.Helper.with((Activity) mContext). //传入Activity
                setErrorImageRes(R.mipmap.error_picture)
                .setLoader(new ImageWatcher.Loader() {
                               @Override
                               public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                                   Glide.with(context)
                                           .asBitmap()
                                           .load(url)
                                           .into(new SimpleTarget<Bitmap>() {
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
                           }
                )
                .create();
    }
    
    @Override
    public int getCount() {
        return imagePath == null ? 0 : imagePath.size();
    }
    
    @Override
    public Object getItem(int position) {
        return imagePath.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        int childCount = parent.getChildCount();
        Log.e("========", "getView: position = " + position + ", childCount = " + childCount);
        //其实这个判断可以不要，用于数据更新的时候getView不进
        if(position == childCount || position != 0 || convertView == null) {
            // A view is inflated (and added to viewList) only when none comes to be recycled; the
            // image and click listener are set on every pass, so a recycled cell shows its new
            // position.
            if(convertView == null){
                vh = new ViewHolder();
                
                convertView = View.inflate(context, R.layout.adapter_picture, null);
                vh.iv = (ImageView) convertView.findViewById(R.id.picture);
                convertView.setTag(vh);
                //testCode
                Log.e("========", "======viewList0======" + viewList.size() );
                //添加集合
                viewList.add(vh.iv);
                //testCode
                Log.e("========", "======imageview======" + vh.iv.toString() );
                Log.e("========", "======viewList1======" + viewList.size() );
                //主要是解决多张图的reset操作
                if (viewList.size() > imagePath.size()) {
                    viewList.remove(viewList.size() - 1);
                }
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            Glide.with(context).load(imagePath.get(position)).into(vh.iv);
            
            vh.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //testCode
                    Log.e("========", "======viewList2======" + viewList.size() );
                    Log.e("========", "======imagePath======" + imagePath.size() );

                    // The watcher gets the tapped view together with the whole view list and path
                    // list, not only this cell's position.
                    vImageWatcher.show((ImageView) v, viewList, imagePath);
                }
            });
            
        }else{
            Log.e("========", "getView duplicate, return");
        }
        return convertView;
    }
    
    final class ViewHolder{
        ImageView iv;
    }
    
    public List<String> getImagePath() {
        return imagePath;
    }
    
    /**
     * Replaces the paths without calling notifyDataSetChanged, so the caller must refresh the
     * grid. viewList is left as it is.
     */
    public void setImagePath(ArrayList<String> imagePath) {
        this.imagePath = imagePath;
    }
}
