/*
 * Presents the collection layout in an AlertDialog centred on screen and eleven twelfths wide,
 * closable by its cancel icon but not by touches outside. The view is inflated once in the
 * constructor and reused. The first showDialog call creates, shows and configures the dialog and
 * sets the cancel listener, while later calls only show it again.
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

public class CollectionDialog {

    Context context;
    View view;
    LayoutInflater inflater;
    Dialog dialog;
    Window window = null;
    WindowManager.LayoutParams layoutParams;

    ImageView ivCancel;

    public CollectionDialog(Context mcontext) {
        this.context = mcontext;
        inflater = LayoutInflater.from(mcontext);
        view = inflater.inflate(R.layout.layout_dialog_collection, null);
        ivCancel = view.findViewById(R.id.iv_cancle);
    }

    //点击显示dialog 判断是否为第一次显示
    public Dialog showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            // The custom view is set after show() because AlertDialog installs its own content at
            // first show.
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
            // E.g. 1440 / 12 * 11 = 1320px.
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 12 * 11;

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() closes the dialog, which stays in the field for reuse by the next
                    // showDialog call.
                    dialog.cancel();
                }
            });
        } else {
            dialog.show();
        }
        return dialog;
    }
}
