// Stand-in for the unserved com.mrxmgd.baselib library: a confirm dialog with message, cancel and enter (tv_enter) buttons.
package com.mrxmgd.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mrxmgd.baselib.R;

public class CustomAlertDialog {

    private final Context context;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Shows a new dialog and returns it. A null button text keeps the default; cancel dismisses
     * the dialog, and tv_enter dismisses it until the caller sets its own listener.
     */
    public Dialog showDialog(String message, String cancelText, String enterText, boolean cancelable) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.baselib_dialog_alert);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.baselib_tv_message)).setText(message);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.baselib_tv_cancel);
        TextView tvEnter = (TextView) dialog.findViewById(R.id.tv_enter);
        if (cancelText != null) {
            tvCancel.setText(cancelText);
        }
        if (enterText != null) {
            tvEnter.setText(enterText);
        }
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        tvCancel.setOnClickListener(dismiss);
        tvEnter.setOnClickListener(dismiss);
        dialog.show();
        return dialog;
    }
}
