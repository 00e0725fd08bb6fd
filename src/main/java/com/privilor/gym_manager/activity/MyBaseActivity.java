package com.privilor.gym_manager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.privilor.gym_manager.rxjava.RxBus2;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the screens that name their layout through initContentView. The layout is wrapped by
 * BaseActivity, bound by ButterKnife, and then initViews and initData run in that order.
 */
public abstract class MyBaseActivity extends BaseActivity {
    protected Activity mActivity;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(initContentView());
        // Binding comes before initViews, because subclasses use their @BindView fields there.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    /**
     * The layout id of this screen.
     */
    protected abstract int initContentView();

    protected void initViews() {
    }

    /**
     * Runs after initViews, so views and adapters set up there are ready.
     */
    protected void initData() {
    }

    /**
     * Requests added here are disposed when the activity is destroyed.
     */
    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        RxBus2.unSubscribe(this);
        super.onDestroy();
    }
}
