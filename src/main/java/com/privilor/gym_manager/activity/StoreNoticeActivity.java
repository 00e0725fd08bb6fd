/*
 * Shows a store's messages in a MessageListFragment and lets the user mark all of them read.
 * initViews sets the title, shows the right-hand text as a read-all button and reads storeId from
 * the intent (-1 if absent). It then places the fragment into fl_notice. Tapping the button calls
 * readAll, which shows the loading view, sends the read-all request on an IO thread and handles
 * the reply on the main thread. The subscription is registered through addDisposable.
 */
package com.privilor.gym_manager.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.fragment.MessageListFragment;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StoreNoticeActivity extends MyBaseActivity {
    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_notice)
    FrameLayout flNotice;

    private MessageListFragment messageFragment;
    private int storeId;

    @Override
    protected int initContentView() {
        return R.layout.activity_store_notice;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(R.string.message);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.message_read);
        // -1 stands for a missing extra and is passed unchanged to both the fragment and the
        // read-all request.
        storeId = getIntent().getIntExtra("storeId",-1);
        messageFragment = MessageListFragment.newInstance(1,storeId);
        // replace empties fl_notice before adding, so the container holds only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_notice,messageFragment).commit();
    }

    @OnClick({R.id.iv_back_title, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_title:
                finish();
                break;
            case R.id.tv_right:
                readAll();
                break;
            default:
                break;
        }
    }

    private void readAll() {
        // Each outcome hides this again: a successful reply, an unsuccessful reply and an error.
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .noticeReadAll(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse>() {
                    @Override
                    public void accept(APIResponse responseBean) throws Exception {
                        // process runs on every reply, before the success check decides between
                        // updating the list and showing the message.
                        HttpResultProcess.process(responseBean, mActivity);
                        loadingView.hide();
                        if (responseBean.isSuccess()) {
                            // On success only the fragment is told to mark its items read; no
                            // reload request is sent from here.
                            messageFragment.readAll();
                        } else {
                            ToastUtil.showToast(responseBean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the request ends here with a generic network-error toast.
                        loadingView.hide();
                        ToastUtil.showToast(R.string.network_error_tip);
                    }
                }));
    }
}
