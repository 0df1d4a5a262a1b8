// Stand-in for the unserved com.mrxmgd.baselib library: a one-layout adapter with its own list, for LRecyclerView.
package com.mrxmgd.baselib.recyclerview.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickLRecyclerAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    private final List<T> dataList = new ArrayList<>();

    /** Rows are inflated with the list's own context, so the context given here is not needed. */
    public BaseQuickLRecyclerAdapter(Context context) {
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    public List<T> getDataList() {
        return dataList;
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> items) {
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
