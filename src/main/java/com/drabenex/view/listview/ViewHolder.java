package com.drabenex.view.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for list adapters: kept in the row's tag, so a recycled row keeps its looked-up views.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // getViewHolder reads the holder back from this tag; a row not made here gives null or
        // fails the cast.
        convertView.setTag(this);
    }

    /**
     * Makes a holder with a new row, or returns the one of the recycled row.
     */
    public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled row keeps the layout it was inflated with and layoutId is not checked, so one
        // adapter should use one layout.
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException in the caller.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
