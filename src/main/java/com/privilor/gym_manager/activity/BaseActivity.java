/*
 * Base activity with two jobs. Every layout is wrapped inside a shared root layout that holds a
 * loading view. Runtime permissions are requested and their outcome is reported through
 * OnPermissionsCallback. requestPermission stores the callback and asks for only the ungranted
 * permissions. onRequestPermissionsResult then reports a pass, or shows a dialog whose buttons
 * report a failure or call retryRequestPermission. The retry either opens the app's settings page
 * or asks again.
 */
package com.privilor.gym_manager.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    private View rootView;
    private View contentView;
    /**
     * Assigned only in setContentView, so it is null until a subclass has set its layout.
     */
    protected LoadingView loadingView;
    /**
     * This single request code is used for every permission request made here, whatever the
     * permissions are.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 111;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflates the shared root and the subclass layout separately, and sizes the subclass
        // layout to match its container.
        rootView = LayoutInflater.from(this).inflate(R.layout._base_activity, null, false);
        contentView = LayoutInflater.from(this).inflate(layoutResID, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        RelativeLayout container = rootView.findViewById(R.id.root_container);
        loadingView=  rootView.findViewById(R.id.loading_view);
        // Inserting at index 0 puts the content before the container's existing children, so those
        // children draw over it.
        container.addView(contentView, 0);
        getWindow().setContentView(rootView);
    }

    private OnPermissionsCallback onPermissionsCallback;

    /**
     * Below Android M the callback passes at once. Otherwise only the ungranted permissions are
     * requested, and if none remain the callback also passes without any prompt. The callback is
     * stored because the answer arrives later in onRequestPermissionsResult.
     */
    public void requestPermission(String[] permissions,OnPermissionsCallback onPermissionsCallback){
        this.onPermissionsCallback = onPermissionsCallback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionsCallback.onPermissionsPass();
        } else {
            if(filterPermission(permissions).length == 0){
                onPermissionsCallback.onPermissionsPass();
            } else {
                ActivityCompat.requestPermissions(this, filterPermission(permissions), MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        }
    }

    /**
     * Reached from the dialog's settings button, after the permissions were already asked once.
     */
    private void retryRequestPermission(String[] permissions) {
        String[] pendingPermissions = filterPermission(permissions);
        for (String permission : pendingPermissions) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                continue;
            } else {
                // Permanently denied: send the user to the app's settings page
                if (!shouldShowRequestPermissionRationale(permission)) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    // Returns without calling either callback method, so coming back from settings
                    // reports neither pass nor fail.
                    return;
                }
            }
        }
        // Asks again for the still-pending permissions with the same callback; below M this
        // reports a pass.
        requestPermission(pendingPermissions,onPermissionsCallback);
    }

    /**
     * Keeps the ungranted permissions in input order. For example, with CAMERA already granted,
     * [CAMERA, RECORD_AUDIO] becomes [RECORD_AUDIO], and an all-granted input gives an empty
     * array.
     */
    private String[] filterPermission(String[] permissions) {
        List<String> pendingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permission);
            }
        }
        String[] realPendPermissions = new String[pendingPermissions.size()];
        for (int i = 0; i < realPendPermissions.length; i++) {
            realPendPermissions[i] = pendingPermissions.get(i);
        }
        return realPendPermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // A single denial fails the whole set. An empty grantResults array (an interrupted
                // request) fails it too.
                boolean isPass = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        isPass = false;
                        break;
                    }
                }
                // On failure the user picks between cancel, which reports a fail, and the settings
                // button, which starts a retry.
                if(!isPass){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("应用正常运行需要获取相应的权限！");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onPermissionsCallback.onPermissionsFail();
                        }
                    });
                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            retryRequestPermission(permissions);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    onPermissionsCallback.onPermissionsPass();
                }
            }
        }
    }

    public interface OnPermissionsCallback{
        void onPermissionsPass();
        void onPermissionsFail();
    }
}
