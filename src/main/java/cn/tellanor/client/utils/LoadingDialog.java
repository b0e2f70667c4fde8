/*
 * Dialog that inflates dialog_loading in its constructor, so the text view exists before
 * showDialog and the text can be set before or after showing. Both text setters do the same thing.
 */
package cn.tellanor.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.tellanor.shafa36.R;

/** 加载进度框 */
public class LoadingDialog extends Dialog {
    private final TextView text;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        text = (TextView) findViewById(R.id.loading_text);
    }

    public void setProgressText(String progress) {
        text.setText(progress);
    }

    public void updateProgressText(String progress) {
        text.setText(progress);
    }

    public void showDialog() {
        show();
    }
}
