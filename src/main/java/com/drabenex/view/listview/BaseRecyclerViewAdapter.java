/*
 * RecyclerView adapter base that keeps rows in a caller-supplied list and supports two kinds of
 * header. An optional overall header, turned on by setOverallHeaderViewId, occupies adapter
 * position 0, so item count, bind positions and insert/remove notifications all shift by one while
 * it is set. Separately, sticky group headers come from headerLayoutId through
 * StickyRecyclerHeadersAdapter, grouped by the ids generateHeaderId returns. Subclasses bind rows
 * in onBindItemViewHolder and the overall header in onBindOverallHeader, and the mutators change
 * the list and then notify the view.
 */
package com.drabenex.view.listview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 功能: RecyclerView的适配器 增加动画
 */
public abstract class BaseRecyclerViewAdapter<M> extends RecyclerView.Adapter<RecyclerViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerViewHolder> {

    /**
     * Stored as the caller's own list, not a copy; every mutator below writes into it.
     */
    protected List<M> items;
    protected int layoutId;
    protected int headerLayoutId;
    protected Context mContext;
    protected onItemClickListener onItemClickListener;
    protected onItemDeleteListener onItemDeleteListener;
    /**
     * -1 means no overall header; any other value is the layout inflated for position 0, and
     * getItemViewType, onBindViewHolder, getAdapterItemCount, insert and remove all test this
     * value.
     */
    private int mOverallHeaderViewId = -1;

    public void setOnItemClickListener(onItemClickListener callBack) {
        this.onItemClickListener = callBack;
    }

    public void setOnItemDeleteListener(onItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    /**
     * M 指的是一个entity
     *
     * @param items      item的集合
     * @param layoutId   item的布局
     * @param headLayout header的布局
     */
    public BaseRecyclerViewAdapter(Context context, List<M> items, int layoutId, int headLayout) {
        this.headerLayoutId = headLayout;
        this.layoutId = layoutId;
        mContext = context;
        this.items = items;
    }

    public BaseRecyclerViewAdapter(Context context, List<M> items, int layoutId) {
        this(context, items, layoutId, 0);
    }

    protected enum AdapterAnimationType {
        AlphaIn, SlideInBottom, ScaleIn, SlideInLeft, SlideInRight
    }

    /**
     * Returns animators for the caller to start: scale and alpha run from half to full, and the
     * slides run from one measured height below, or one root-view width left or right, to 0. Every
     * enum value has a branch, so null comes back only when animationType is null.
     */
    protected Animator[] getAdapterAnimations(View view, AdapterAnimationType animationType) {
        Animator[] animators = null;
        if (animationType == AdapterAnimationType.ScaleIn) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f);
            animators = new ObjectAnimator[]{scaleX, scaleY};

        } else if (animationType == AdapterAnimationType.AlphaIn) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", .5f, 1f);
            animators = new Animator[]{alpha};

        } else if (animationType == AdapterAnimationType.SlideInBottom) {
            // An unmeasured view has a measured height of 0, which gives this slide no distance.
            ObjectAnimator translationY = ObjectAnimator.ofFloat(view,
                    "translationY", view.getMeasuredHeight(), 0);
            animators = new Animator[]{translationY};

        } else if (animationType == AdapterAnimationType.SlideInLeft) {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view,
                    "translationX", -view.getRootView().getWidth(), 0);
            animators = new Animator[]{translationX};

        } else if (animationType == AdapterAnimationType.SlideInRight) {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view,
                    "translationX", view.getRootView().getWidth(), 0);
            animators = new Animator[]{translationX};
        }

        return animators;
    }

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder viewHolder = null;
        // Only the two types produced by getItemViewType are handled; any other viewType returns a
        // null holder.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            viewHolder = new RecyclerViewHolder(mContext, view);
        } else if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(mOverallHeaderViewId, parent, false);
            viewHolder = new RecyclerViewHolder(mContext, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            // Turns the adapter position into a list index: with the overall header set and 3
            // items, adapter positions 1 to 3 bind list indexes 0 to 2.
            if (mOverallHeaderViewId != -1) position -= 1;
            onBindItemViewHolder(holder, position);
        } else if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            onBindOverallHeader(holder);
        }
    }

    public void onBindItemViewHolder(RecyclerViewHolder holder, int position) {

    }

    //若想自己写大的Header,使用此方法
    public void onBindOverallHeader(RecyclerViewHolder holder) {
    }

    @Override
    public RecyclerViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        RecyclerViewHolder viewHolder = null;
        // A headerLayoutId of 0, the three-argument constructor's default, yields a null sticky
        // header holder.
        if (headerLayoutId != 0) {
            View view = LayoutInflater.from(mContext).inflate(headerLayoutId, viewGroup, false);
            viewHolder = new RecyclerViewHolder(mContext, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerViewHolder viewHolder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_ITEM;
        // Only position 0, and only while an overall header is set, is a header row.
        if (mOverallHeaderViewId != -1) {
            if (position == 0) {
                viewType = VIEW_TYPE_HEADER;
            }
        }
        return viewType;
    }

    /**
     * 设置ItemViewType的View
     *
     * @param resId header的View
     */
    public void setOverallHeaderViewId(int resId) {
        mOverallHeaderViewId = resId;
    }

    public void add(M object) {
        items.add(object);
        notifyDataSetChanged();
    }

    public void add(int index, M object) {
        items.add(index, object);
        notifyDataSetChanged();
    }

    public void add(int index, Collection<? extends M> collection) {
        items.addAll(index, collection);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends M> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public void addAll(M... items) {
        // Arrays.asList wraps the varargs array as a fixed-size list, which addAll then copies
        // into items.
        addAll(Arrays.asList(items));
    }

    /**
     * A null collection clears the list and skips addAll; clear() still notifies the view.
     */
    public void set(Collection<? extends M> collection) {
        // clear notifies even when collection is null, so a null argument leaves an empty list on
        // screen.
        clear();
        addAll(collection);
    }

    public M getItem(int position) {
        // Out-of-range positions return null instead of throwing; the index is a list index, so
        // with an overall header the caller must subtract one from an adapter position.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<M> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    public int getAdapterItemCount() {
        // One extra row for the overall header: 5 items give a count of 6.
        return mOverallHeaderViewId == -1 ? items.size() : items.size() + 1;
    }


    public void swapPositions(List<?> list, int from, int to) {
        // Swaps within whatever list is passed and sends no notification, so the caller must
        // notify the view.
        Collections.swap(list, from, to);
    }

    /**
     * The position is the list index; the notify is shifted by one for the overall header, so
     * with one set the row at adapter position index + 1 is animated.
     */
    public <T> void insert(List<T> list, T object, int position) {
        list.add(position, object);
        notifyItemInserted(mOverallHeaderViewId == -1 ? position : position + 1);
    }

    public void remove(List<?> list, int position) {
        list.remove(position);
        // Same shift as insert: removing list index 2 while the overall header is set notifies
        // adapter position 3.
        notifyItemRemoved(mOverallHeaderViewId == -1 ? position : position + 1);
    }

    public void remove(int position) {
        // Unlike remove(List, int), this triggers a full refresh, so no header shift is needed.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void remove(M object) {
        items.remove(object);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface onItemClickListener<M> {
        void onItemClick(M model);
    }

    public interface onItemDeleteListener<M> {
        void onItemDelete(M model);
    }

    @Override
    public long getHeaderId(int position) {
        // The position is an adapter position, counting the overall header row when one is set,
        // and it reaches generateHeaderId unshifted; with no rows at all the id is 0.
        return getAdapterItemCount() > 0 ? generateHeaderId(position) : 0;
    }

    /**
     * 生成getHeaderId使用的分组id 若不想分组,返回0即可
     */
    public long generateHeaderId(int position) {
        return 0;
    }

}
