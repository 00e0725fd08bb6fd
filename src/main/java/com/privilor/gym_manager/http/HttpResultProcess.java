/*
 * Inspects a server reply and, when it succeeded and carries update details, covers the screen
 * with an update prompt whose button opens the update link in a viewer.
 */
package com.privilor.gym_manager.http;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.bean.AppUpdate;

public class HttpResultProcess {
    private static final String apkUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.privilor.gym_manager";
    private static final String apkUrl1 = "https://www.baidu.com/";

    public static void process(APIResponse apiResponse,Context context){
        if(apiResponse.isSuccess()){
            // The prompt appears only when the server attached update details; successful replies
            // without them do nothing here.
            if (apiResponse.updateInfo != null)
            showPop(context,apiResponse.updateInfo);
        }else if(apiResponse.code .equals("10101")){

        }
    }

    private static void showPop(final Context context,final AppUpdate updateInfo) {
        // Full-screen, non-focusable popup with outside touches ignored, so the prompt cannot be
        // closed by tapping around it.
        PopupWindow popupWindow = new PopupWindow(context);
        View popView = View.inflate(context, R.layout.activity_app_update,null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty drawable background is set so the popup window draws no default frame of its
        // own.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(popView);
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        TextView tvConfirm = popView.findViewById(R.id.app_update_confirm);
        TextView tvTitle = popView.findViewById(R.id.app_update_title);
        TextView tvContent = popView.findViewById(R.id.app_update_content);

        tvTitle.setText(updateInfo.title);
        tvContent.setText(updateInfo.upgradePoint);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link comes from the server's update details, not from the constants above;
                // an ACTION_VIEW intent lets the system choose the app that opens it.
                Uri uri = Uri.parse(updateInfo.apkUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);

            }
        });
    }


}
