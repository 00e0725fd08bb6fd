package com.privilor.gym_manager.http.Request;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Marks notices and messages as read on the server; each call runs off the main thread and reports
 * back on it.
 */
public class ReadMessage {

    /**
     * Success is silent, because marking as read needs no confirmation; a server refusal shows the
     * returned message and a network failure shows the generic network tip.
     */
    public static void readNotice(int noticeId) {
        HttpUtils.getInstance().getApiServer(LoginApi.class)
                .noticeRead(noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse>() {
                    @Override
                    public void accept(@NonNull APIResponse responseBean) throws Exception {
                        if (!responseBean.isSuccess()) {
                            ToastUtil.showToast(responseBean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.showToast(R.string.network_error_tip);
                    }
                });
    }

    /**
     * Same flow as readNotice but for a message id on its own endpoint; the subscription is not
     * retained, so it completes even if the caller goes away.
     */
    public static void readMessage(int messageId) {
        HttpUtils.getInstance().getApiServer(LoginApi.class)
                .MessageRead(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse>() {
                    @Override
                    public void accept(@NonNull APIResponse responseBean) throws Exception {
                        if (!responseBean.isSuccess()) {
                            ToastUtil.showToast(responseBean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.showToast(R.string.network_error_tip);
                    }
                });
    }
}
