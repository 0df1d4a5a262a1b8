/*
 * Displays the name layout in a centred AlertDialog that ignores outside touches and closes from
 * its cancel icon. The constructor inflates the view a single time. showDialog creates and sets up
 * the dialog on the first call, wiring the cancel listener then. Every later call simply re-shows
 * that same dialog, and the method returns it either way.
 */
package com.mitavel.wallet.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mitavel.wallet.R;
import com.mrxmgd.baselib.util.ScreenUtils;

public class NameDialog {

    Context context;
    View view;
    LayoutInflater inflater;
    Dialog dialog;
    Window window = null;
    WindowManager.LayoutParams layoutParams;

    ImageView ivCancel;

    public NameDialog(Context mcontext) {
        this.context = mcontext;
        inflater = LayoutInflater.from(mcontext);
        view = inflater.inflate(R.layout.layout_dialog_name, null);
        ivCancel = view.findViewById(R.id.iv_cancle);
    }

    //点击显示dialog 判断是否为第一次显示
    public Dialog showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            // Showing first matters: AlertDialog installs its default layout on first show, which
            // would overwrite an earlier setContentView.
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
            // E.g. 1080 / 12 * 11 = 990px, divided first in integer arithmetic.
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 12 * 11;

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Keeps the keyboard hidden when the dialog opens and resizes the window when the
            // keyboard does appear.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } else {
            dialog.show();
        }
        return dialog;
    }
}
