/*
 * Adapts a list of items to a RecyclerView that can show one optional whole-list header row at
 * position 0, plus a sticky group header above each run of items. While mOverallHeaderViewId is
 * not -1, every adapter position is one ahead of its index in items. onBindViewHolder,
 * onBindHeaderViewHolder and getHeaderId therefore subtract one before calling the subclass hooks
 * onBindItemViewHolder, onBindGroupViewHolder and generateHeaderId. The sticky headers library
 * groups rows by the id from getHeaderId and gets its views from onCreateHeaderViewHolder and
 * onBindHeaderViewHolder. The constructor keeps the caller's list by reference, and each add,
 * remove and clear changes that list before notifying the RecyclerView.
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
 * 快速封装RecyclerView Adapter
 */
@SuppressWarnings("unused")
public class BaseRecyclerViewWithHeadAdapter<M> extends RecyclerView.Adapter<RecyclerViewHolder>
    implements StickyRecyclerHeadersAdapter<RecyclerViewHolder> {


  /**
   * getItemViewType returns only these two values, and RecyclerView hands them back to
   * onCreateViewHolder to choose the layout.
   */
  private static final int VIEW_TYPE_HEADER = 0;
  private static final int VIEW_TYPE_ITEM = 1;
  protected int layoutId;
  protected int headerLayoutId;
  protected List<M> items;
  protected Context mContext;
  /**
   * Layout of the whole-list header row; -1 means there is no such row, and every position offset
   * in this class tests for that value.
   */
  private int mOverallHeaderViewId = -1;
  private InitListHeader initListHeader;
  /**
   * Nothing in this class calls these listeners; they are protected so that subclasses can read
   * them.
   */
  protected onItemClickListener onItemClickListener;
  protected onInnerItemViewClickListener onInnerItemViewClickListener;
  protected OnItemInnerViewClickListener onItemInnerViewClickListener;
  protected onItemClickListenerPosition onItemClickListenerPosition;
  protected onInnerItemViewClickListenerHeightPosition onInnerItemViewClickListenerHeightPosition;
  protected onItemDeleteListener onItemDeleteListener;


  public void setOnItemDeleteListener(BaseRecyclerViewWithHeadAdapter.onItemDeleteListener onItemDeleteListener) {
    this.onItemDeleteListener = onItemDeleteListener;
  }

  /**
   * headerLayoutId is the sticky group header layout; 0 makes onCreateHeaderViewHolder return
   * null.
   */
  public BaseRecyclerViewWithHeadAdapter(Context context, List<M> items, int layoutId, int headerLayoutId) {
    this.headerLayoutId = headerLayoutId;
    this.layoutId = layoutId;
    this.mContext = context;
    this.items = items;
  }

  public void setOnItemClickListener(onItemClickListener callBack) {
    this.onItemClickListener = callBack;
  }

  public void setOnInnerItemViewClickListener(onInnerItemViewClickListener callBack) {
    this.onInnerItemViewClickListener = callBack;
  }

  public void setonItemClickListenerPosition(onItemClickListenerPosition callBack) {
    this.onItemClickListenerPosition = callBack;
  }

  public void setOnItemInnerViewClickListener(OnItemInnerViewClickListener callBack) {
    onItemInnerViewClickListener = callBack;
  }

  public void setonInnerItemViewClickListenerHeightPosition(
      onInnerItemViewClickListenerHeightPosition callBack) {
    this.onInnerItemViewClickListenerHeightPosition = callBack;
  }

  /**
   * Passes 0 as headerLayoutId, so no sticky group header view is inflated.
   */
  public BaseRecyclerViewWithHeadAdapter(Context context, List<M> items, int layoutId) {
    this(context, items, layoutId, 0);
  }

  @Override
  public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerViewHolder recyclerViewHolder = null;

    if (viewType == VIEW_TYPE_ITEM) {


      // attachToRoot is false because RecyclerView adds the row to the parent itself.
      View mView = LayoutInflater.from(mContext).
          inflate(layoutId /*条目视图*/, parent, false);
      recyclerViewHolder = new RecyclerViewHolder(mContext, mView);


    } else if (viewType == VIEW_TYPE_HEADER) {
      // The header type only comes from getItemViewType when mOverallHeaderViewId is not -1, so a
      // real layout id is inflated here.
      View mView = LayoutInflater.from(mContext).
          inflate(mOverallHeaderViewId /*Header视图*/, parent, false);
      recyclerViewHolder = new RecyclerViewHolder(mContext, mView);
    }

    return recyclerViewHolder;

  }

  @Override
  public void onBindViewHolder(RecyclerViewHolder holder, int position) {

    // With a header row and three items, position 0 binds the header and positions 1 to 3 bind
    // items 0 to 2.
    boolean hasHeaderView = mOverallHeaderViewId != -1;

    if (hasHeaderView) {

      if (getItemViewType(position) == VIEW_TYPE_ITEM) {
        onBindItemViewHolder(holder, position - 1);
      } else if (getItemViewType(position) == VIEW_TYPE_HEADER) {
        onBindOverallHeader(holder);
      }
    } else {

      // Without a header row, adapter positions equal item indices.
      onBindItemViewHolder(holder, position);
    }
  }

  /**
   * Subclasses bind one item row here; position is already an index into items.
   */
  public void onBindItemViewHolder(RecyclerViewHolder holder, int position) {

  }

  public interface InitListHeader {
    public void onInitListHeader(RecyclerViewHolder viewHolder);
  }

  /**
   * Stores the layout id and its callback together; the new row count only shows once the
   * RecyclerView is notified.
   */
  public void setListHeader(int headerLytId, InitListHeader initListHeader) {

    setOverallHeaderViewId(headerLytId);
    this.initListHeader = initListHeader;

  }

  /**
   * With no callback, the header row keeps its inflated layout unchanged.
   */
  public void onBindOverallHeader(RecyclerViewHolder holder) {
    if (null != initListHeader) {
      initListHeader.onInitListHeader(holder);
    }
  }

  /**
   * Called by the sticky headers library; returns null while headerLayoutId is 0.
   */
  @Override
  public RecyclerViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    RecyclerViewHolder recyclerViewHolder = null;
    if (headerLayoutId != 0) {
      View view = LayoutInflater.from(mContext).inflate(headerLayoutId, parent, false);
      recyclerViewHolder = new RecyclerViewHolder(mContext, view);
    }
    return recyclerViewHolder;
  }

  @Override
  public void onBindHeaderViewHolder(RecyclerViewHolder holder, int position) {
    // The whole-list header row sits in its own group (id -1), so its sticky header is set GONE.
    // Every other row's view is made visible again, because views are recycled.
    boolean hasHeaderView = mOverallHeaderViewId != -1;

    if (hasHeaderView) {
      if (position == 0) {
        holder.getConvertView().setVisibility(View.GONE);
      } else {
        holder.getConvertView().setVisibility(View.VISIBLE);
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
          onBindGroupViewHolder(holder, position - 1);
        } else if (getItemViewType(position) == VIEW_TYPE_HEADER) {
        }
      }
    } else {

      onBindGroupViewHolder(holder, position);
    }
  }

  /**
   * Subclasses fill a group header here; position is an index into items.
   */
  public void onBindGroupViewHolder(RecyclerViewHolder holder, int position) {

  }

  @Override
  public int getItemViewType(int position) {

    // Only position 0, and only while a header layout is set, is a header row.
    if (mOverallHeaderViewId != -1 && position == 0) {
      return VIEW_TYPE_HEADER;
    } else {
      return VIEW_TYPE_ITEM;
    }


  }

  /**
   * 设置整体头部的布局
   */
  public void setOverallHeaderViewId(int resId) {
    // Any value other than -1 is inflated as a layout resource for row 0.
    this.mOverallHeaderViewId = resId;
  }

  public int getOverallHeaderViewId() {
    return mOverallHeaderViewId;
  }

  /**
   * Each mutator changes items and then calls notifyDataSetChanged, which rebinds every row.
   */
  public void add(M object) {
    items.add(object);
    notifyDataSetChanged();
  }

  /**
   * index is an index into items, not an adapter position.
   */
  public void add(int index, M object) {
    items.add(index, object);
    notifyDataSetChanged();
  }

  public void add(int index, Collection<? extends M> collection) {
    items.addAll(index, collection);
    notifyDataSetChanged();
  }

  public void addAll(Collection<? extends M> collection) {

    // A null collection is ignored and sends no notification.
    if (collection != null) {
      items.addAll(collection);
      notifyDataSetChanged();
    }

  }

  public void addAll(M... items) {
    addAll(Arrays.asList(items));
  }

  /**
   * Notifies twice, once from clear and once from addAll; a null collection leaves the list empty.
   */
  public void set(Collection<? extends M> collection) {
    clear();
    addAll(collection);
  }

  /**
   * Takes an index into items: with a header row, adapter position 3 maps to getItem(2).
   * Out-of-range indices return null.
   */
  public M getItem(int position) {

    if (position >= 0 && position < items.size()) {
      return items.get(position);
    } else {
      return null;
    }
  }

  /**
   * Returns the adapter position itself as the id.
   */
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

  /**
   * Five items with a header row give 6 rows; without one, 5.
   */
  public int getAdapterItemCount() {
    if (mOverallHeaderViewId == -1) {

      return items.size();
    } else {
      return items.size() + 1;

    }
  }

  /**
   * Swaps entries of the given list by list index, with no header offset and no notification.
   */
  public void swapPositions(List<?> list, int from, int to) {
    Collections.swap(list, from, to);
  }

  /**
   * position is an adapter position: with a header row, position 2 inserts at list index 1, and
   * notifyItemInserted(2) animates that row.
   */
  public <T> void insert(List<T> list, T object, int position) {
    list.add(mOverallHeaderViewId == -1 ? position : position - 1, object);
    notifyItemInserted(position);
  }

  /**
   * Like insert, this maps an adapter position to a list index by subtracting one when a header
   * row exists.
   */
  public void remove(List<?> list, int position) {
    list.remove(mOverallHeaderViewId == -1 ? position : position - 1);
    notifyItemRemoved(position);
  }

  /**
   * positon is an index into items, with no header offset.
   */
  public void remove(int positon) {
    items.remove(positon);
    notifyDataSetChanged();
  }

  /**
   * Removes the first equal element; when nothing matches, the list is unchanged but a
   * notification is still sent.
   */
  public void remove(M m) {
    items.remove(m);
    notifyDataSetChanged();
  }

  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  /**
   * 吸顶分组的id，整体头部位置为-1
   */
  @Override
  public long getHeaderId(int position) {
    // Out-of-range positions and an empty adapter give group 0. Otherwise row 0 of a header
    // adapter gets -1, and item rows get generateHeaderId of their item index; for example,
    // position 4 with a header asks for index 3.
    long headerId = 0;
    if (position >= getItemCount() || getAdapterItemCount() <= 0) {

    } else {
      boolean hasHeaderView = (mOverallHeaderViewId != -1);//有头无头

      if (hasHeaderView) {
        if (position == 0) {
          headerId = -1;
        } else {
          if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            headerId = generateHeaderId(position - 1);
          } else if (getItemViewType(position) == VIEW_TYPE_HEADER) {
          }
        }
      } else {
        headerId = generateHeaderId(position);
      }

    }
    return headerId;
  }

  /**
   * The default 0 puts every item into a single group.
   */
  public long generateHeaderId(int position) {
    return 0;
  }

  protected static enum AdapterAnimationType {
    AlphaIn, SlideInBottom, ScaleIn, SlideInLeft, SlideInRight
  }

  /**
   * Returns animators with no duration set and not started, for the caller to run. An animType
   * that matches no branch, such as null, gives null.
   */
  protected Animator[] getAdapterAnimations(View view, AdapterAnimationType animType) {

    ObjectAnimator scaleX;
    ObjectAnimator scaleY;
    ObjectAnimator alpha;
    ObjectAnimator translationY;
    ObjectAnimator translationX;
    if (animType == AdapterAnimationType.ScaleIn) {

      scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f);
      scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f);
      return new ObjectAnimator[]{scaleX, scaleY};

    } else if (animType == AdapterAnimationType.AlphaIn) {
      alpha = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
      return new Animator[]{alpha};

    } else if (animType == AdapterAnimationType.SlideInBottom) {
      //从屏幕底部滑入
      translationY = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0);

      return new Animator[]{translationY};
    } else if (animType == AdapterAnimationType.SlideInLeft) {
      //从屏幕左侧滑入
      translationX = ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0);
      return new Animator[]{translationX};
    } else if (animType == AdapterAnimationType.SlideInRight) {
      //从屏幕右侧滑入
      translationX = ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0);
      return new Animator[]{translationX};
    }
    return null;

  }


  public interface onInnerItemViewClickListenerHeightPosition<M> {
    public void onInnerItemViewItemClick(int position, M dataInfo, int cmd, long orderID,
                                         String categoryID, int orderStatus);
  }

  public interface onItemClickListener<M> {
    public void onItemClick(int position, M item);
  }

  public interface onItemDeleteListener<M> {
    public void onItemDelete(M m);
  }

  public interface onInnerItemViewClickListener<M> {
    public void onInnerItemViewItemClick(int position, M item);
  }

  public interface OnItemInnerViewClickListener<M> {
    /**
     * RecyclerView 里面需定义item的id ,实现
     */
    public void onItemInnerViewItemClick(int position, M item, int viewId, int index);
  }

  public interface onItemClickListenerPosition<M> {
    public void onItemClickPosition(int position, M item, int lytIndex);
  }


}
