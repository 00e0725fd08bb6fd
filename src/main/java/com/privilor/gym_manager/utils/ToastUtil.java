/*
 * Shows short toasts through one shared Toast, so a new message replaces the text of the one on
 * screen instead of queueing behind it. The context set by init is used to create that Toast and
 * to resolve string resources, so init must run before the first showToast call.
 */
package com.privilor.gym_manager.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 类的作用：连续Toast 解决，Toast 不能够重复弹

 */

public class ToastUtil {
    /**
     * Shared by every call and never cleared, so the context given to init lives as long as the
     * class.
     */
    private static Context mContext;
    private static Toast toast;    //Toast类声明


    public static void init(Context context) {
        mContext = context;
    }

    public static void showToast(String content){
        // The Toast is created only on the first call; later calls reuse it and just swap its
        // text.
        if (toast == null) {
            toast = Toast.makeText(mContext, content, Toast.LENGTH_SHORT);//通过静态create出Toast对象
        } else {
            toast.setText(content);//修改Toast对象的内容
        }
        toast.show();
    }

    public static void showToast(int strInt){
        if (toast == null) {
            toast = Toast.makeText(mContext, mContext.getString(strInt), Toast.LENGTH_SHORT);
        } else {
            toast.setText(mContext.getString(strInt));
        }
        toast.show();
    }

}
