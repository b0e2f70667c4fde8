/*
 * Dialog with either a message and two buttons, or a view supplied by the caller. One setContent
 * form must be called before showDialog, since content is set only there.
 */
package cn.tellanor.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.tellanor.shafa36.R;

/** 确认对话框 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Inflates dialog_confirm and wires the given texts and listeners. The buttons do not dismiss
     * the dialog themselves, so a listener must do it if the dialog should close.
     */
    public void setContent(String content, View.OnClickListener okListener, String okText,
                           View.OnClickListener cancelListener, String cancelText) {
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.confirm_content)).setText(content);
        Button ok = (Button) findViewById(R.id.confirm_ok);
        ok.setText(okText);
        ok.setOnClickListener(okListener);
        Button cancel = (Button) findViewById(R.id.confirm_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(cancelListener);
    }

    public void setContent(View view) {
        setContentView(view);
    }

    public void showDialog() {
        show();
    }
}
