/*
 * Base list adapter over a caller-supplied List: count and items come straight from that list, and
 * getView gets a ViewHolder from ViewHolder.getViewHolder using the item layout, has the subclass
 * fill it through instantiationView, then returns the holder's convert view. A subclass only has
 * to implement instantiationView.
 */
package com.drabenex.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * item普通模式 继承自BaseAdapter
 */
public abstract class BaseAdapter<M> extends android.widget.BaseAdapter {
    protected final Context mContext;
    protected final int layoutId;
    protected final int headerlayoutId;
    protected LayoutInflater mInflater;
    /**
     * Stored as the caller's own list, so later changes to it appear here, but the list view only
     * redraws after notifyDataSetChanged.
     */
    protected List<M> items;

    /**
     * M 指的是一个entity
     *
     * @param context  上下文
     * @param items    item的集合
     * @param layoutId item的布局
     */
    public BaseAdapter(Context context, List<M> items, int layoutId) {
        this(context, items, layoutId, 0);
    }

    public BaseAdapter(Context mContext, List<M> items, int layoutId, int headerlayoutId) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.layoutId = layoutId;
        this.headerlayoutId = headerlayoutId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public M getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever items are inserted or removed.
        return position;
    }

    //具体数据绑定到 item的方法
    protected abstract void instantiationView(ViewHolder holder, M model);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 该方法返回的ViewHolder其中就包括目前一条Item的所有子View的集合
        ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, parent, layoutId, position);
        instantiationView(holder, getItem(position));
        return holder.getConvertView();
    }

}
