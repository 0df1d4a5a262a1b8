/*
 * Inflates the password-reset layout once and keeps its cancel icon and three input fields; unlike
 * the other dialog classes, it creates no Dialog and has no show method.
 */
package com.mitavel.wallet.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mitavel.wallet.R;

//重置密码
public class GetPwdDialog {

    Context context;
    View view;
    LayoutInflater inflater;

    ImageView ivCancel;
    /**
     * Looked up by id from the inflated view; an id missing from the layout leaves its field null.
     */
    EditText etTel, etCode, etNewPwd;

    public GetPwdDialog(Context mcontext) {
        this.context = mcontext;
        inflater = LayoutInflater.from(mcontext);
        view = inflater.inflate(R.layout.layout_dialog_getpwd, null);
        ivCancel = view.findViewById(R.id.iv_cancle);
        etTel = view.findViewById(R.id.et_tel);
        etCode = view.findViewById(R.id.et_code);
        etNewPwd = view.findViewById(R.id.et_newpwd);
    }
}
