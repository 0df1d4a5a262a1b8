/*
 * Shows the code-entry layout in a centred AlertDialog that is four fifths of the screen wide. The
 * layout and its input are found once in the constructor. showDialog builds and configures the
 * dialog on the first call and re-shows the same one on later calls. The cancel icon empties the
 * input before dismissing, so a later showing starts blank.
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
import android.widget.EditText;
import android.widget.ImageView;

import com.mitavel.wallet.R;
import com.mrxmgd.baselib.util.ScreenUtils;

public class CodeDialog {

    Context context;
    View view;
    LayoutInflater inflater;
    Dialog dialog;
    Window window = null;
    WindowManager.LayoutParams layoutParams;

    ImageView ivCancel;
    EditText etCode;

    public CodeDialog(Context mcontext) {
        this.context = mcontext;
        inflater = LayoutInflater.from(mcontext);
        view = inflater.inflate(R.layout.layout_dialog_code, null);
        ivCancel = view.findViewById(R.id.iv_cancle);
        etCode = view.findViewById(R.id.et_code);
    }

    //点击显示dialog 判断是否为第一次显示
    public Dialog showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();

            // Must come before setContentView, as AlertDialog lays out its own content on first
            // show.
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
            // E.g. 1080 / 5 * 4 = 864px; integer division truncates before the multiply.
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 5 * 4;

            // Clears the flags that would keep etCode from taking focus and raising the keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etCode.setText("");
                    // dismiss, unlike the cancel used by the sibling dialogs, fires no cancel
                    // listener.
                    dialog.dismiss();
                }
            });
        } else {
            dialog.show();
        }
        return dialog;
    }
}
