/*
 * Wraps a RecyclerView and an empty-state TextView, both inflated from one layout, and shows one
 * at a time. Every constructor chains to the three-argument one, which inflates the layout first
 * and then reads the emptyMessage attribute. Each show method makes one child VISIBLE and the
 * other INVISIBLE. A hidden child keeps its layout space instead of collapsing.
 */
package com.drabenex.view.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.util.device.DeviceUtil;

/**
 * <p>
 * 简单自定义listview
 */
public class SimpleRecyclerView extends FrameLayout {

    private RecyclerView mRecycleView;

    private TextView mEmptyView;

    /**
     * The no-argument showEmptyView displays this text.
     */
    private String emptyMsg = "";

    public SimpleRecyclerView(Context context) {
        this(context, null);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation fills both child fields, and every other method dereferences them.
        initView();
        initAttr(attrs);

    }

    private void initAttr(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.SimpleRecyclerView);
        // getString returns null when the attribute is absent, which replaces the empty default.
        emptyMsg = a.getString(R.styleable.SimpleRecyclerView_emptyMessage);
        // Returns the TypedArray to the framework, so it must not be read after this.
        a.recycle();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.recyclerview_simple,
                this);
        // The casts throw ClassCastException if the layout's views under these ids have other
        // types.
        mRecycleView = (RecyclerView) findViewById(R.id.recyclerlist);
        mEmptyView = (TextView) findViewById(R.id.recyclerlist_emptyview);
    }

    public void showEmptyView() {
        showEmptyView(emptyMsg);
    }

    public void showEmptyView(String msg) {
        mEmptyView.setText(msg);
        mEmptyView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the list keeps its measured size while hidden.
        mRecycleView.setVisibility(View.INVISIBLE);
    }

    public void showEmptyView(String msg,
                              int drawableTop) {
        mEmptyView.setText(msg);
        // The padding setter takes pixels, so 10 dip is converted first.
        mEmptyView.setCompoundDrawablePadding(DeviceUtil.getPixelFromDip(10));
        // drawableTop is a drawable resource id, and 0 leaves the other sides empty. The
        // one-argument overloads do not clear this drawable, so it stays on later calls.
        mEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, drawableTop, 0, 0);
        mEmptyView.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.INVISIBLE);
    }


    public void showRecycleView() {
        mRecycleView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
    }



    /**
     * The class has no adapter or layout manager setter, so callers configure the list through
     * this reference.
     */
    public RecyclerView getRecycleView() {
        return mRecycleView;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecycleView.addItemDecoration(itemDecoration);
    }

    /**
     * Only the empty-state view gets this listener; clicks on the list are unaffected.
     */
    public void setMessageViewClickListener(OnClickListener onClickListener) {
        mEmptyView.setOnClickListener(onClickListener);
    }
}
