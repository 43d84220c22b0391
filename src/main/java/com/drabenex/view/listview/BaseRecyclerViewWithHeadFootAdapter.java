/*
 * Adapts a list of items to a RecyclerView that can show an optional whole-list header row at
 * position 0 and an optional footer row at the last position, with sticky group headers above runs
 * of items. mOverallHeaderViewId and mOverallFooterViewId each use -1 for "absent" and drive the
 * row count, the view type of each position and the shift between adapter positions and item
 * indices. Only the header shifts positions, so the binding methods and getHeaderId subtract one
 * only when it is set, before calling the subclass hooks onBindItemViewHolder,
 * onBindGroupViewHolder and generateHeaderId. The sticky headers library inflates headerLayoutId
 * and groups rows by getHeaderId. The caller's list is held by reference, and every mutator
 * changes it and then notifies the RecyclerView.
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
public class BaseRecyclerViewWithHeadFootAdapter<M> extends RecyclerView.Adapter<RecyclerViewHolder>
    implements StickyRecyclerHeadersAdapter<RecyclerViewHolder> {


  /**
   * Three view types; getItemViewType returns them and onCreateViewHolder chooses a layout from
   * them.
   */
  private static final int VIEW_TYPE_HEADER = 0;
  private static final int VIEW_TYPE_FOOTER = 1;
  private static final int VIEW_TYPE_ITEM = 2;
  protected int layoutId;
  protected int headerLayoutId;
  protected List<M> items;
  protected Context mContext;
  /**
   * Each of these two ids is -1 when its row is absent, and otherwise is inflated as a layout
   * resource.
   */
  private int mOverallHeaderViewId = -1;
  private int mOverallFooterViewId = -1;
  private InitListHeader initListHeader;
  private InitListFooter initListFooter;
  /**
   * Nothing in this class calls these listeners; they are protected so that subclasses can read
   * them.
   */
  protected onItemClickListener onItemClickListener;
  protected onInnerItemViewClickListener onInnerItemViewClickListener;
  protected OnItemInnerViewClickListener onItemInnerViewClickListener;
  protected onItemClickListenerPosition onItemClickListenerPosition;
  protected BaseRecyclerViewWithHeadFootAdapter.onInnerItemViewClickListenerHeightPosition
      onInnerItemViewClickListenerHeightPosition;
  protected onItemDeleteListener onItemDeleteListener;


  public void setOnItemDeleteListener(onItemDeleteListener onItemDeleteListener) {
    this.onItemDeleteListener = onItemDeleteListener;
  }

  /**
   * headerLayoutId is the sticky group header layout; 0 makes onCreateHeaderViewHolder return
   * null.
   */
  public BaseRecyclerViewWithHeadFootAdapter(Context context, List<M> items, int layoutId, int headerLayoutId) {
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
      BaseRecyclerViewWithHeadFootAdapter.onInnerItemViewClickListenerHeightPosition callBack) {
    this.onInnerItemViewClickListenerHeightPosition = callBack;
  }

  /**
   * Passes 0 as headerLayoutId, so no sticky group header view is inflated.
   */
  public BaseRecyclerViewWithHeadFootAdapter(Context context, List<M> items, int layoutId) {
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
      View mView = LayoutInflater.from(mContext).
          inflate(mOverallHeaderViewId /*Header视图*/, parent, false);
      recyclerViewHolder = new RecyclerViewHolder(mContext, mView);


    } else if (viewType == VIEW_TYPE_FOOTER) {
      // The footer type only comes from getItemViewType when mOverallFooterViewId is not -1.
      View mView = LayoutInflater.from(mContext).
          inflate(mOverallFooterViewId /*Footer视图*/, parent, false);
      recyclerViewHolder = new RecyclerViewHolder(mContext, mView);
    }

    return recyclerViewHolder;

  }

  @Override
  public void onBindViewHolder(RecyclerViewHolder holder, int position) {

    // With a header row, items start at position 1; the footer, if any, is still matched by type
    // in the header branch. With only a footer row, item positions equal indices. With neither
    // row, every position is an item.
    boolean hasHeaderView = mOverallHeaderViewId != -1;
    boolean hasFooterView = (mOverallFooterViewId != -1);

    if (hasHeaderView) {
      if (getItemViewType(position) == VIEW_TYPE_ITEM) {
        onBindItemViewHolder(holder, position - 1);
      } else if (getItemViewType(position) == VIEW_TYPE_HEADER) {
        onBindOverallHeader(holder);
      } else if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
        onBindOverallFooter(holder);
      }
    } else if (hasFooterView) {
      if (getItemViewType(position) == VIEW_TYPE_ITEM) {
        onBindItemViewHolder(holder, position);
      } else if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
        onBindOverallFooter(holder);
      }
    } else {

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

  public interface InitListFooter {
    public void onInitListFooter(RecyclerViewHolder viewHolder);
  }

  /**
   * Neither setter notifies the RecyclerView, so the changed row count shows after the next
   * notification.
   */
  public void setListHeader(int headerLytId, InitListHeader initListHeader) {

    setOverallHeaderViewId(headerLytId);
    this.initListHeader = initListHeader;

  }

  public void setListFooter(int footerLytId, InitListFooter initListFooter) {

    setOverallFooterViewId(footerLytId);
    this.initListFooter = initListFooter;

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
   * With no callback, the footer row keeps its inflated layout unchanged.
   */
  public void onBindOverallFooter(RecyclerViewHolder holder) {
    if (null != initListFooter) {
      initListFooter.onInitListFooter(holder);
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
    // The whole-list header row is in its own group (id -1), so its sticky header is set GONE.
    // Other rows are made visible again, because views are recycled. With a header set, the footer
    // row matches neither type branch and is left unbound.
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

      // Without a header row the footer position also reaches this call, as index items.size().
      onBindGroupViewHolder(holder, position);
    }
  }

  /**
   * Subclasses fill a group header here; position is normally an index into items.
   */
  public void onBindGroupViewHolder(RecyclerViewHolder holder, int position) {

  }

  @Override
  public int getItemViewType(int position) {

    // The header test comes first, so with no items and only a header, position 0 is the header.
    // With both rows and no items, position 0 is the header and position 1 is the footer.
    if (mOverallHeaderViewId != -1 && position == 0) {
      return VIEW_TYPE_HEADER;
    } else if (mOverallFooterViewId != -1 && position == getItemCount() - 1) {
      return VIEW_TYPE_FOOTER;
    } else {
      return VIEW_TYPE_ITEM;
    }


  }

  /**
   * 设置整体头部的布局
   */
  public void setOverallHeaderViewId(int resId) {
    // Any value other than -1 is inflated as the layout of row 0.
    this.mOverallHeaderViewId = resId;
  }

  /**
   * 设置整体底部的布局
   */
  public void setOverallFooterViewId(int resId) {
    // Any value other than -1 is inflated as the layout of the last row.
    this.mOverallFooterViewId = resId;
  }

  public int getOverallFooterViewId() {
    return mOverallFooterViewId;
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
   * Takes an index into items, so header and footer rows have no item. With a header, adapter
   * position 3 maps to getItem(2), and out-of-range indices return null.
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

  public int getAdapterItemCount() {
    // The count adds one row for each of header and footer that is set. Four items with both give
    // 6 rows: header at 0, items at 1 to 4, footer at 5.
    if (mOverallHeaderViewId == -1 && mOverallFooterViewId == -1) {
      return items.size();
    } else {
      if ((mOverallHeaderViewId == -1 && mOverallFooterViewId != -1)
          || (mOverallFooterViewId == -1 && mOverallHeaderViewId != -1)) {
        return items.size() + 1;
      } else {
        return items.size() + 2;
      }
    }
  }

  /**
   * Swaps entries of the given list by list index, with no header offset and no notification.
   */
  public void swapPositions(List<?> list, int from, int to) {
    Collections.swap(list, from, to);
  }

  /**
   * position is an adapter position, and only the header shifts it, because the footer comes after
   * all items. For example, position 2 with a header inserts at list index 1.
   */
  public <T> void insert(List<T> list, T object, int position) {
    list.add(mOverallHeaderViewId == -1 ? position : position - 1, object);
    notifyItemInserted(position);
  }

  /**
   * Maps an adapter position to a list index by subtracting one only when a header row exists,
   * then removes that row with an animation.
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
    // Out-of-range positions and an empty adapter give group 0. With a header, item rows ask
    // generateHeaderId for position minus one, so position 4 asks for index 3.
    long headerId = 0;
    if (position >= getItemCount() || getAdapterItemCount() <= 0) {

    } else {
      boolean hasHeaderView = (mOverallHeaderViewId != -1);//有头无头

      if (hasHeaderView) {
        if (position == 0) {
          // The header row gets group id -1 of its own. The footer row keeps group id 0.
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
   * Subclasses map an item index to a group id. Without a header the footer asks for index
   * items.size(), one past the end.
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
