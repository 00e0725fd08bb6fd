package com.privilor.gym_manager.http.Request;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.VendingMachineBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Writes vending-machine slot changes to the server: one call updates a slot's goods and stock,
 * the other logs a record of an action on it.
 */
public class UpdateVending {

    /**
     * Shows the change-success string when the server accepts the update, the server message when
     * it refuses, and the network tip on transport failure.
     */
    public static void update(int id, int goodsId, int warnNum, int goodsSurplus) {
        HttpUtils.getInstance().getApiServer(LoginApi.class)
                .updateVending(id,goodsId,warnNum,goodsSurplus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse>() {
                    @Override
                    public void accept(@NonNull APIResponse responseBean) throws Exception {
                        if (responseBean.isSuccess()) {
                            ToastUtil.showToast(R.string.success_change);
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

    /**
     * The record is built from the bean's goods name, standard and sale price plus its facility,
     * slot and remaining stock, so goodsInfo must be non-null. The logged-in user id must parse as
     * an integer; otherwise an exception is thrown before any request is sent.
     */
    public static void addRecord(VendingMachineBean vendingMachineBean, int goodsId,int actionType) {
        HttpUtils.getInstance().getApiServer(LoginApi.class)
                .addRecord(vendingMachineBean.goodsInfo.goodsName,vendingMachineBean.facilityId,vendingMachineBean.slotNo,
                        actionType,goodsId,vendingMachineBean.goodsInfo.goodsStandard,
                        vendingMachineBean.goodsInfo.priceSaler,vendingMachineBean.goodsSurplus, Integer.parseInt(BaseApplication.getInstance().getUserId_2()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse>() {
                    // The outcome is not reported: success and failure both leave the UI
                    // untouched, so a lost record goes unnoticed by the user.
                    @Override
                    public void accept(@NonNull APIResponse responseBean) throws Exception {
                        if (responseBean.isSuccess()) {

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

}
