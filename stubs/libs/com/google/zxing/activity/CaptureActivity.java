// Stand-in for the zxing scanner activity (com.google.zxing.activity), written from the app's callers.
package com.google.zxing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scan screen without a camera. A dark box stands where the camera picture would be; the text typed
 * into the field below it plays the code the camera sees, and 识别 hands it to resultQr.
 */
public class CaptureActivity extends Activity {

    /** Id of the field holding the "seen" code text. */
    public final int codeFieldId = View.generateViewId();
    /** Id of the 识别 button. */
    public final int decodeButtonId = View.generateViewId();
    private EditText codeField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView camera = new TextView(this);
        camera.setText("相机画面（此处不接相机，请在下方输入二维码内容）");
        camera.setTextColor(Color.WHITE);
        camera.setGravity(Gravity.CENTER);
        camera.setPadding(pad, pad, pad, pad);
        camera.setBackgroundColor(0xFF222222);
        root.addView(camera, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        codeField = new EditText(this);
        codeField.setId(codeFieldId);
        codeField.setHint("二维码内容");
        codeField.setSingleLine(true);
        root.addView(codeField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button decode = new Button(this);
        decode.setId(decodeButtonId);
        decode.setText("识别");
        decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultQr(codeField.getText().toString().trim(), null);
            }
        });
        root.addView(decode, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    /** Called with each decoded text and the barcode picture (null here: there is no camera). */
    public void resultQr(String obj, Bitmap barcode) {
    }

    /** Gets ready for the next scan: the field is cleared. */
    protected void resetCamera() {
        if (codeField != null) {
            codeField.setText("");
        }
    }
}
