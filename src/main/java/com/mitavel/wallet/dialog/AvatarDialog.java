/*
 * Shows the avatar layout in a centred AlertDialog that the user can close only through its cancel
 * icon, since touches outside are ignored. The constructor inflates the layout once. showDialog
 * creates and configures the dialog on its first call and only re-shows it afterwards, returning
 * the same Dialog each time.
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

public class AvatarDialog {

    Context context;
    View view;
    LayoutInflater inflater;
    Dialog dialog;
    Window window = null;
    WindowManager.LayoutParams layoutParams;

    ImageView ivCancel;

    public AvatarDialog(Context mcontext) {
        this.context = mcontext;
        inflater = LayoutInflater.from(mcontext);
        view = inflater.inflate(R.layout.layout_dialog_avatar, null);
        ivCancel = view.findViewById(R.id.iv_cancle);
    }

    //点击显示dialog 判断是否为第一次显示
    public Dialog showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            // Shown before setContentView so the custom view replaces the layout that AlertDialog
            // installs on first show.
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
            // The width is eleven twelfths of the screen with integer rounding, e.g. 720 / 12 * 11
            // = 660px.
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 12 * 11;

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // The keyboard starts hidden, and the window resizes rather than being covered when
            // the keyboard opens.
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
