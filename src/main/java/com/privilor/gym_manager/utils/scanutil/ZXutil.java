/*
 * A scan screen built on CaptureActivity. When a code is decoded, resultQr sends the decoded text
 * and the current user id to the LoginApi zxing endpoint on an IO thread, then handles the reply
 * on the main thread. A successful reply shows a toast and closes the screen. A rejected reply or
 * a network error shows a message and calls resetCamera, so the user can try again. The request is
 * held in a CompositeDisposable that is disposed in onDestroy, and onPause finishes the activity,
 * so leaving the screen ends both the screen and any pending request.
 */
package com.privilor.gym_manager.utils.scanutil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.activity.CaptureActivity;
import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.LogUtil;
import com.privilor.gym_manager.utils.ToastUtil;
import com.privilor.gym_manager.utils.ValidateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ZXutil extends CaptureActivity {

    private BaseApplication instance;
    /**
     * Scan requests in flight, released when the screen is destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts this screen from any Context. No result is returned to the caller; the outcome is
     * shown only through toasts.
     */
    public static void startZxing(Context context) {
        Intent intent = new Intent(context, ZXutil.class);
        context.startActivity(intent);
    }

    @Override
    public void resultQr(String obj, Bitmap barcode) {
        instance = BaseApplication.getInstance();
        // A null or empty decode result skips the network call and goes straight to toFailed.
        if (!TextUtils.isEmpty(obj)) {
            disposables.add(HttpUtils.getInstance().getApiServer(LoginApi.class)
                    .zxing(BaseApplication.getInstance().getUserId_2(),obj)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<APIResponse>() {
                        @Override
                        public void accept(APIResponse response) throws Exception {
                            // The shared HttpResultProcess handling runs on every reply before
                            // this screen checks for success.
                            HttpResultProcess.process(response, ZXutil.this);
                            if (response.isSuccess()) {
                                ToastUtil.showToast("成功");
                                finish();
                            } else {
                                // A non-empty message from the server is shown in preference to
                                // the generic failure text.
                                if (ValidateUtil.isNotEmpty(response.message)) {
                                    Toast.makeText(ZXutil.this, response.message, Toast.LENGTH_SHORT).show();
                                } else {
                                    ToastUtil.showToast("失败");
                                }
                                // Failure paths call resetCamera instead of finish, so the screen
                                // stays open for another attempt.
                                resetCamera();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtil.e(throwable);
                            Toast.makeText(ZXutil.this, "失败", Toast.LENGTH_SHORT).show();
                            resetCamera();
                        }
                    }));
        } else {
            toFailed();
        }
    }

    private void toFailed() {
        Toast.makeText(this, "识别失败", Toast.LENGTH_LONG).show();
        resetCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because the screen finishes whenever it is paused, it never resumes from the background,
        // and onDestroy then disposes any request still running.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super drops a pending reply, so its callbacks cannot toast or finish an
        // activity that is being destroyed.
        disposables.dispose();
        super.onDestroy();
    }
}
