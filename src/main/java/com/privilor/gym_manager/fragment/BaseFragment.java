package com.privilor.gym_manager.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.rxjava.RxBus2;
import com.privilor.gym_manager.widget.LoadingView;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Wraps the layout from setContentView in the same root as BaseActivity, so every fragment has its
 * own loading overlay, whatever activity hosts it. initData runs once the views are bound.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    /**
     * The inflated layout from setContentView, without the wrapper.
     */
    protected View rootView;
    protected LoadingView loadingView;
    /**
     * Whether the fragment's views are up (from onCreateView to onDestroyView), whether it is the
     * page shown in a ViewPager or not, or is hosted outside one.
     */
    protected boolean isVisible;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View wrapper = inflater.inflate(R.layout._base_activity, container, false);
        rootView = inflater.inflate(setContentView(), null, false);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout rootContainer = wrapper.findViewById(R.id.root_container);
        // Index 0 keeps the loading view drawn above the content.
        rootContainer.addView(rootView, 0);
        loadingView = wrapper.findViewById(R.id.loading_view);
        ButterKnife.bind(this, rootView);
        isVisible = true;
        initData();
        return wrapper;
    }

    /**
     * The layout id of this fragment.
     */
    protected abstract int setContentView();

    /**
     * Runs at the end of onCreateView, after the views are bound.
     */
    protected abstract void initData();

    /**
     * Requests added here are disposed when the view is destroyed.
     */
    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        isVisible = false;
        // clear, not dispose: the view can be built again, and later requests still need adding.
        mDisposables.clear();
        // Subclasses subscribe again when the view is rebuilt.
        RxBus2.unSubscribe(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }
}
