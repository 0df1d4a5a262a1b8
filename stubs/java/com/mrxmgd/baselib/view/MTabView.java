// Stand-in for the unserved com.mrxmgd.baselib library: a bottom-bar tab (text with an optional drawableTop) that dims when not selected.
package com.mrxmgd.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MTabView extends TextView {

    public MTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1f : 0.5f);
    }
}
