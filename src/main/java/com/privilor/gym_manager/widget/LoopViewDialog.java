/*
 * Shows a bottom-aligned dialog holding one non-looping wheel of strings. showDialog builds and
 * shows the dialog, binds its views, and then fills the wheel. The wheel's selection listener
 * keeps mPosition current. The confirm button passes the caller's key and that position to the
 * listener set through setOnChooseListener. The key is handed back unchanged, so one listener can
 * tell which call it is answering.
 */
package com.privilor.gym_manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilor.gym_manager.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.List;

public class LoopViewDialog {
    @BindView(R.id.tv_cancle_dialog)
    TextView tvCancleDialog;
    @BindView(R.id.tv_confirm_dialog)
    TextView tvConfirmDialog;
    @BindView(R.id.loopview)
    LoopView loopview;

    private Dialog bottomDialog;
    private int mKey;
    private int mIndex, mPosition;
    /**
     * Must be set before confirm is tapped, because onViewClicked calls it without a null check.
     */
    public OnClickListener onListener;

    public void showDialog(Context context, List<String> items, int key) {
        // Opens with the first row selected.
        showDialog(context, items, key, 0);
    }

    public void showDialog(Context context, List<String> items, int key, int index) {
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        mKey = key;
        mIndex = index;
        // Confirming without scrolling reports the row shown first (see initLoopView).
        mPosition = index;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loopview, null);
        // Binding has to happen before initLoopView, since loopview stays null until the bind
        // fills it.
        ButterKnife.bind(this, contentView);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        //设置横向全屏
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Back presses and outside touches do not close the dialog; only the cancel and confirm
        // buttons dismiss it.
        bottomDialog.setCancelable(false);
        bottomDialog.show();

        initLoopView(items, key);
    }

    private void initLoopView(List<String> items, int key) {

        loopview.setNotLoop();
        loopview.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mPosition = index;
                Log.d("debug", "Item " + index);
            }
        });

        loopview.setItems(items);
        // An index that does not fit the list falls back to row 0. For example, index 5 with 3
        // items starts at row 0, while index 2 with 3 items stays at 2.
        mIndex = items.size()>mIndex?mIndex:0;
        mPosition = mIndex;
        loopview.setInitPosition(mIndex);
        loopview.setTextSize(18);
    }

    @OnClick({R.id.tv_cancle_dialog, R.id.tv_confirm_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle_dialog:
                bottomDialog.dismiss();
                break;
            case R.id.tv_confirm_dialog:
                // Reports the last row reached by scrolling, or the initial row if the wheel was
                // never moved.
                onListener.onChooseClick(mKey, mPosition);
                bottomDialog.dismiss();
                break;
        }
    }


    public void setOnChooseListener(OnClickListener onListener) {
        this.onListener = onListener;
    }

    public interface OnClickListener {
        void onChooseClick(int key,int position);
    }
}
