// Stand-in for the ImageWatcher library (ch.ielse.view.imagewatcher), written from the app's callers.
package ch.ielse.view.imagewatcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Full-screen picture viewer laid over an activity's content. It stays hidden until show(); the
 * picture comes from the Loader, the error image stands in until the bitmap arrives (so it is what
 * remains when loading fails), and a tap anywhere closes the viewer.
 */
public class ImageWatcher extends FrameLayout {

    /** Fetches the picture at url and hands it to the callback. */
    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);
    }

    /** Builds an ImageWatcher and attaches it over the activity's content. */
    public static class Helper {
        private final Activity activity;
        private int errorImageRes;
        private Loader loader;

        private Helper(Activity activity) {
            this.activity = activity;
        }

        public static Helper with(Activity activity) {
            return new Helper(activity);
        }

        public Helper setErrorImageRes(int resId) {
            this.errorImageRes = resId;
            return this;
        }

        public Helper setLoader(Loader loader) {
            this.loader = loader;
            return this;
        }

        public ImageWatcher create() {
            ImageWatcher watcher = new ImageWatcher(activity, errorImageRes, loader);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return watcher;
        }
    }

    private final int errorImageRes;
    private final Loader loader;
    private final ImageView imageView;
    private String url;
    /** Bumped on every show() so a late answer for an earlier picture is ignored. */
    private int request;

    private ImageWatcher(Context context, int errorImageRes, Loader loader) {
        super(context);
        this.errorImageRes = errorImageRes;
        this.loader = loader;
        setBackgroundColor(0xF0000000);
        setVisibility(GONE);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Opens the viewer on urls' entry at the position of clicked in imageGroup (the first one if
     * clicked is not in the group).
     */
    public void show(ImageView clicked, List<ImageView> imageGroup, List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        int index = imageGroup == null ? -1 : imageGroup.indexOf(clicked);
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }
        url = urls.get(index);
        final int thisRequest = ++request;
        if (errorImageRes != 0) {
            imageView.setImageResource(errorImageRes);
        } else {
            imageView.setImageDrawable(null);
        }
        setVisibility(VISIBLE);
        bringToFront();
        if (loader != null) {
            loader.load(getContext(), url, new LoadCallback() {
                @Override
                public void onResourceReady(Bitmap resource) {
                    if (thisRequest == request) {
                        imageView.setImageBitmap(resource);
                    }
                }
            });
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** Address of the picture last opened by show(). */
    public String getShowingUrl() {
        return url;
    }
}
