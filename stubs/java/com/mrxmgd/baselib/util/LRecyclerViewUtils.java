// Stand-in for the unserved com.mrxmgd.baselib library: shared LRecyclerView setup.
package com.mrxmgd.baselib.util;

import android.content.Context;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class LRecyclerViewUtils {

    /** The stand-in LRecyclerView has no refresh header or footer to style, so the view is returned as it is. */
    public static LRecyclerView setStyle(Context context, LRecyclerView recyclerView) {
        return recyclerView;
    }
}
