// Stand-in for the unserved LRecyclerView library (com.github.jdsjlzx).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /** position counts data rows only, header views excluded. */
    void onItemClick(View view, int position);
}
