/*
 * Wraps a centred AlertDialog whose content is the inflated address layout and which closes from
 * its cancel icon. The view is inflated once in the constructor. The first showDialog call builds
 * the dialog, shows it, installs the view and adjusts its window. Later calls just show the same
 * dialog again, so the view keeps its state between showings.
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

//地址
public class AddressDialog {

    Context context;
    View view;
    LayoutInflater inflater;
    Dialog dialog;
    Window window = null;
    WindowManager.LayoutParams layoutParams;

    ImageView ivCancel;

    public AddressDialog(Context mcontext) {
        this.context = mcontext;
        inflater = LayoutInflater.from(mcontext);
        view = inflater.inflate(R.layout.layout_dialog_addr, null);
        ivCancel = view.findViewById(R.id.iv_cancle);
    }

    //点击显示dialog 判断是否为第一次显示
    public Dialog showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            // show() comes before setContentView because AlertDialog installs its own layout when
            // it is first shown, which would replace a view set earlier.
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
            // The division happens first in integer arithmetic: a 1080px screen gives 1080 / 12 *
            // 11 = 990px.
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 12 * 11;

            // Clearing these flags lets inputs in the custom view take focus and raise the soft
            // keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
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
