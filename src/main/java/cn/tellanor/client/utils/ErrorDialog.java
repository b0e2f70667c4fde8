/*
 * Alert dialog that picks its message from the code and shows itself in the constructor, so
 * creating it is enough.
 */
package cn.tellanor.client.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.tellanor.shafa36.R;

/** 错误提示框，创建后立即显示：997 数据解析失败，998 没有返回数据，其它为服务器的信息和错误码 */
public class ErrorDialog extends AlertDialog {

    public ErrorDialog(Context context, int code) {
        this(context, code, null);
    }

    public ErrorDialog(Context context, int code, String msg) {
        super(context);
        // Any other code, e.g. 5 with msg "busy", formats error_server with the message and the
        // code.
        setMessage(code == 997 ? context.getString(R.string.error_parse)
                : code == 998 ? context.getString(R.string.error_no_data)
                : context.getString(R.string.error_server, msg, code));
        // A null listener still closes the dialog when OK is pressed.
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_ok), (DialogInterface.OnClickListener) null);
        show();
    }
}
