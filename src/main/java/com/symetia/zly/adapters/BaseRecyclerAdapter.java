/*
 * Holds the item list for a RecyclerView and splits row work into two subclass hooks: onCreate
 * builds a holder, and onBind gets that holder, its position and the item at that position.
 * setDatas swaps the whole list and redraws every row.
 */
package com.symetia.zly.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that keeps the rows' data and hands each row's item to onBind.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> mDatas = new ArrayList<T>();

    public void setDatas(List<T> datas) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never meet null;
        // a non-null list is kept by reference, so the caller's later edits change what rows bind.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBind(holder, position, mDatas.get(position));
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int position, T data);

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
