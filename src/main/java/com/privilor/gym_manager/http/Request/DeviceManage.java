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
 * Sends a device-repair request and reports the outcome to the user with a toast.
 */
public class DeviceManage {

    /**
     * Fire-and-forget: the subscription is not kept, so the request cannot be cancelled and
     * outlives any screen that started it. The call fixes the status text, so callers pass only
     * the facility id. Success shows the repair-success string, a server refusal shows the
     * server's message, and a transport error shows the network tip.
     */
    public static void repair(int facilityId) {
        HttpUtils.getInstance().getApiServer(LoginApi.class)
                .RepairDevice(facilityId,"修复")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse>() {
                    @Override
                    public void accept(@NonNull APIResponse responseBean) throws Exception {
                        if (responseBean.isSuccess()) {
                            ToastUtil.showToast(R.string.success_repair);
                        } else {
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
