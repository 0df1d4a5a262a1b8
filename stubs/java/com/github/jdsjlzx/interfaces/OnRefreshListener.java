// Stand-in for the unserved LRecyclerView library (com.github.jdsjlzx).
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
