/*
 * Binds data into a RecyclerView row by looking up child views of the row's itemView by id and
 * applying text, images, sizes, margins, listeners and similar settings to them. Every lookup goes
 * through the two getView methods, which cache each view they find so that repeated binds of a
 * recycled row skip findViewById. Almost every setter comes as a pair. The short form passes a
 * null parent and searches the whole row, while the long form searches inside a given parent view
 * such as an included layout. Setters return the holder itself so calls can be chained, and image
 * loading is handed to ImageHelperGlide with the stored Context.
 */
package com.drabenex.view.listview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.util.StringUtils;
import com.drabenex.util.device.DeviceUtil;
import com.drabenex.util.image.ImageHelperGlide;

import java.util.ArrayList;

import org.w3c.dom.Comment;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache of views found directly under itemView, keyed by view id and filled lazily by
     * getView(int).
     */
    private SparseArray<View> mViews;
    /**
     * Used to resolve string resources in setText and passed to every ImageHelperGlide call.
     */
    private Context mContext;

    ArrayList<Comment> comments = new ArrayList<Comment>();
    /**
     * Second-level cache for lookups scoped to a parent view: the outer key is the parent's id,
     * and each inner map holds the views found under that parent, keyed by their own id.
     */
    SparseArray<SparseArray<View>> mIncludeViews;



    /**
     * Both caches start empty; a view is only found when a setter first asks for it.
     */
    public RecyclerViewHolder(final Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        this.mViews = new SparseArray<View>();
        mIncludeViews = new SparseArray<SparseArray<View>>();

    }

    /**
     * Resolves a view either from the whole row (a null parent delegates to getView(int)) or from
     * inside parentView, caching per parent. The result is an unchecked generic cast, so asking
     * for the wrong type, e.g. passing a CheckBox id to setText, fails with ClassCastException at
     * the caller's assignment rather than here.
     */
    public <T extends View> T getView(final View parentView, final int viewId) {
        View view = null;
        if (parentView == null) {
            view = getView(viewId);
        } else {
            // The cache is keyed by parentView.getId(), not by the parent object, so two parents
            // that share one id, including parents with no id, read and write the same inner map.
            SparseArray<View> includes = mIncludeViews.get(parentView.getId());
            // First lookup under this parent: create its map, find the view and register both.
            if (includes == null) {
                includes = new SparseArray<View>();
                view = parentView.findViewById(viewId);
                includes.put(viewId, view);
                mIncludeViews.put(parentView.getId(), includes);
            } else {
                view = includes.get(viewId);
                // The parent was seen before but this child id was not; a null result is stored as
                // null and reads back as null, so a missing id is searched again on each call.
                if (view == null) {
                    view = parentView.findViewById(viewId);
                    includes.put(viewId, view);
                }
            }
        }
        return (T) view;
    }
    /**
     * Whole-row lookup against itemView. Because RecyclerView reuses the holder for many
     * positions, the first lookup per id does the search and later binds read the cache.
     */
    public <T extends View> T getView(final int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Returns the row's root view, the same itemView that the lookups search.
     */
    public View getConvertView() {
        return itemView;
    }

    /**
     * Resolves the string resource through the stored Context before delegating, so resid must be
     * a string resource id.
     */
    public RecyclerViewHolder setText(final int viewId, final int resid) {
        return setText(null, viewId, mContext.getString(resid));
    }
    public RecyclerViewHolder setText(final int viewId, final String text) {
        return setText(null, viewId, text);
    }
    /**
     * The String and Spanned text setters all end here or in the Spanned overload; the view must
     * be a TextView or a subclass of it.
     */
    public RecyclerViewHolder setText(View parentView, final int viewId, final String text) {
        TextView tv = getView(parentView, viewId);
        tv.setText(text);
        return this;
    }
    /**
     * The four ints are drawable resource ids; per TextView, 0 means no drawable on that side.
     */
    public RecyclerViewHolder setCompoundDrawablesWithIntrinsicBounds(final int viewId, final int left, final int top,
                                                                      final int right, final int bottom) {
        return setCompoundDrawablesWithIntrinsicBounds(null, viewId, left, top, right, bottom);
    }

    public RecyclerViewHolder setCompoundDrawablesWithIntrinsicBounds(View parentView, final int viewId, final int left,
                                                                      final int top, final int right, final int bottom) {
        TextView tv = getView(parentView, viewId);
        tv.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }
    /**
     * Unlike the other setters this returns nothing, so it can't be chained; it sets the row
     * root's background from a resource.
     */
    public void setItemBackground(int res) {
        if (itemView != null) {
            itemView.setBackgroundResource(res);
        }
    }
    /**
     * The Spanned overload keeps styling spans on the text.
     */
    public RecyclerViewHolder setText(final int viewId, final Spanned text) {
        return setText(null, viewId, text);
    }
    public RecyclerViewHolder setText(View parentView, final int viewId, final Spanned text) {
        TextView tv = getView(parentView, viewId);
        tv.setText(text);
        return this;
    }

    /**
     * color is an ARGB color int, not a color resource id.
     */
    public RecyclerViewHolder setTextColor(final int viewId, final int color) {
        return setTextColor(null, viewId, color);
    }

    public RecyclerViewHolder setTextColor(View parentView, final int viewId, final int color) {
        TextView tv = getView(parentView, viewId);
        tv.setTextColor(color);
        return this;
    }

    /**
     * unit is a TypedValue complex unit such as COMPLEX_UNIT_SP, and the int size is widened to
     * float.
     */
    public RecyclerViewHolder setTextSize(final int viewId, final int unit, final int size) {
        return setTextSize(null, viewId, unit, size);
    }

    public RecyclerViewHolder setTextSize(View parentView, final int viewId, final int unit, final int size) {
        TextView tv = getView(parentView, viewId);
        tv.setTextSize(unit, size);
        return this;
    }
    /**
     * Sets the ImageView's background, not its image source, so an image from setImageResource or
     * displayImage is drawn on top of it.
     */
    public RecyclerViewHolder setImageViewBackgroundRes(final int viewId, final int res) {
        return setImageViewBackgroundRes(null, viewId, res);
    }

    public RecyclerViewHolder setImageViewBackgroundRes(View parentView, final int viewId, final int res) {
        ImageView view = getView(parentView, viewId);
        view.setBackgroundResource(res);
        return this;
    }
    public RecyclerViewHolder setImageResource(final int viewId, final int res) {
        return setImageResource(null, viewId, res);
    }

    /**
     * Sets the image synchronously from a drawable resource id.
     */
    public RecyclerViewHolder setImageResource(View parentView, final int viewId, final int res) {
        ImageView view = getView(parentView, viewId);
        view.setImageResource(res);
        return this;
    }
    public RecyclerViewHolder displayImage(final int viewId, final String file) {
        return displayImage(null, viewId, file);
    }
    /**
     * Loads file into the view through ImageHelperGlide without touching the view's layout size or
     * supplying placeholder ids.
     */
    public RecyclerViewHolder displayImage(View parentView, final int viewId, final String file) {
        ImageView view = getView(parentView, viewId);

        ImageHelperGlide.setImageUrl(mContext, view, file);
        return this;
    }

    public RecyclerViewHolder displayImage(final int viewId, final String file, final int resid) {
        // resid is the placeholder; -1 means no separate error image, and the view keeps its size.
        return displayImage(null, viewId, file, resid, -1);
    }

    public RecyclerViewHolder displayImage(final int viewId, final String file, final int resid, final int errorResId) {
        return displayImage(null, viewId, file, resid, errorResId);
    }
    /**
     * Keeps the view's current layout size and passes both resource ids on to ImageHelperGlide.
     */
    public RecyclerViewHolder displayImage(View parentView, final int viewId, final String file, final int resid, final int errorResId) {
        ImageView view = getView(parentView, viewId);
        ImageHelperGlide.setImageUrl(mContext, view, file, -1,-1, resid, errorResId);
        return this;
    }

    public RecyclerViewHolder displayImage(final int viewId, final String file, final int resid, final int width, final int height) {
        return displayImage(null, viewId, file, resid, width, height);
    }

    /**
     * The view is resized to width by height before loading, e.g. 200 and 100 give a 200 by 100
     * box. When StringUtils.isEmpty reports the path empty, resid is shown directly and Glide is
     * skipped; otherwise the URL is loaded at that size and resid is not passed to the loader.
     */
    public RecyclerViewHolder displayImage(View parentView, final int viewId, final String file, final int resid, final int width,
                                           final int height) {
        ImageView view = getView(parentView, viewId);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
        if (StringUtils.isEmpty(file)){
            view.setImageResource(resid);
        }else {
            ImageHelperGlide.setImageUrl(mContext, view, file, width, height);

        }
        return this;
    }
    public RecyclerViewHolder displayImage(final int viewId, final String file, final int resid, final int width, final int height, final int defwidth, final int defheight) {
        return displayImage(null, viewId, file, resid, width, height, defwidth,defheight);
    }

    /**
     * Works like the previous overload, except that the view's box comes from defwidth and
     * defheight while Glide is asked for width by height, e.g. a 300 by 300 request shown in a 150
     * by 150 view.
     */
    public RecyclerViewHolder displayImage(View parentView, final int viewId, final String file, final int resid, final int width,
                                           final int height, final int defwidth, final int defheight) {
        ImageView view = getView(parentView, viewId);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = defwidth;
        lp.height = defheight;
        view.setLayoutParams(lp);
        if (StringUtils.isEmpty(file)){
            view.setImageResource(resid);
        }else {
            ImageHelperGlide.setImageUrl(mContext, view, file, width, height);

        }
        return this;
    }
    public RecyclerViewHolder displayImage(final int viewId, final String file, final int resid, final int width, final int height, final boolean isScale) {
        return displayImage(null, viewId, file, resid, width, height, isScale);
    }

    /**
     * The view is only resized when isScale is true. isScale is also passed to ImageHelperGlide,
     * and an empty path shows resid without loading.
     */
    public RecyclerViewHolder displayImage(View parentView, final int viewId, final String file, final int resid, final int width,
                                           final int height, final boolean isScale) {
        ImageView view = getView(parentView, viewId);
        if (isScale){
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);

        }
        if (StringUtils.isEmpty(file)){
            view.setImageResource(resid);
        }else {
            ImageHelperGlide.setImageUrl(mContext, view, file, width, height, isScale);

        }
        return this;
    }
    public RecyclerViewHolder displayImage(final int viewId, final String file, final int width, final int height,
                                           final int defaultResId, final int errorResId) {
        return displayImage(null, viewId, file, width, height, defaultResId, errorResId);
    }

    /**
     * Always resizes the view and always calls ImageHelperGlide, with no empty-path check of its
     * own; the default and error ids go to the loader.
     */
    public RecyclerViewHolder displayImage(View parentView, final int viewId, final String file, final int width, final int height,
                                           final int defaultResId, final int errorResId) {
        ImageView view = getView(parentView, viewId);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
        ImageHelperGlide.setImageUrl(mContext, view, file, width, height, defaultResId, errorResId);
        return this;
    }
    public RecyclerViewHolder setScaleType(final int viewId, final ImageView.ScaleType scaleType) {
        return setScaleType(null, viewId, scaleType);
    }

    /**
     * The scale type decides how the drawable fits the box set by the displayImage size overloads.
     */
    public RecyclerViewHolder setScaleType(View parentView, final int viewId, final ImageView.ScaleType scaleType) {
        ImageView view = getView(parentView, viewId);
        view.setScaleType(scaleType);
        return this;
    }
    public RecyclerViewHolder setImageDrawable(final int viewId, final Drawable drawable) {
        return setImageDrawable(null, viewId, drawable);
    }

    public RecyclerViewHolder setImageDrawable(View parentView, final int viewId, final Drawable drawable) {
        ImageView view = getView(parentView, viewId);
        view.setImageDrawable(drawable);
        return this;
    }
    public RecyclerViewHolder setBackgroundImage(final int viewId, final int res) {
        return setBackgroundImage(null, viewId, res);
    }

    /**
     * Takes a drawable resource id; setBackground takes a color int instead.
     */
    public RecyclerViewHolder setBackgroundImage(View parentView, final int viewId, final int res) {
        View view = getView(parentView, viewId);
        view.setBackgroundResource(res);
        return this;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public RecyclerViewHolder setBackgroundImage(final int viewId, final Drawable res) {
        return setBackgroundImage(null, viewId, res);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public RecyclerViewHolder setBackgroundImage(View parentView, final int viewId, final Drawable res) {
        View view = getView(parentView, viewId);
        view.setBackground(res);
        return this;
    }
    public RecyclerViewHolder setBackground(final int viewId, final int color) {
        return setBackground(null, viewId, color);
    }

    /**
     * color is an ARGB color int, not a resource id; the effect is the same as setBackgroundColor.
     */
    public RecyclerViewHolder setBackground(View parentView, final int viewId, final int color) {
        View view = getView(parentView, viewId);
        view.setBackgroundColor(color);
        return this;
    }
    public RecyclerViewHolder setBackgroundResource(final int viewId, final int resId) {
        return setBackgroundResource(null, viewId, resId);
    }

    public RecyclerViewHolder setBackgroundResource(View parentView, final int viewId, final int resId) {
        View view = getView(parentView, viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    /**
     * Values are pixels, passed straight to View.setPadding.
     */
    public RecyclerViewHolder setPadding(final int viewId, int left, int top, int right, int bottom) {
        return setPadding(null, viewId, left, top, right, bottom);
    }

    public RecyclerViewHolder setPadding(View parentView, final int viewId, int left, int top, int right, int bottom) {
        View view = getView(parentView, viewId);
        view.setPadding(left, top, right, bottom);
        return this;
    }
    public RecyclerViewHolder setBackgroundColor(final int viewId, final int color) {
        return setBackgroundColor(null, viewId, color);
    }

    public RecyclerViewHolder setBackgroundColor(View parentView, final int viewId, final int color) {
        View view = getView(parentView, viewId);
        view.setBackgroundColor(color);
        return this;
    }
    public RecyclerViewHolder setOnClickListener(final int viewId, View.OnClickListener listener) {
        return setOnClickListener(null, viewId, listener);
    }

    /**
     * Applies to the resolved child, not to the whole row.
     */
    public RecyclerViewHolder setOnClickListener(View parentView, final int viewId, View.OnClickListener listener) {
        View view = getView(parentView, viewId);
        view.setOnClickListener(listener);
        return this;
    }
    /**
     * Only a whole-row form exists; the tag is set on the view found under itemView.
     */
    public RecyclerViewHolder setTag(final int viewId, final Object tag) {
        View view = getView(null, viewId);
        view.setTag(tag);
        return this;
    }
    public RecyclerViewHolder setTypeface(final int viewId, Typeface typeface) {
        return setTypeface(null, viewId, typeface);
    }

    public RecyclerViewHolder setTypeface(View parentView, final int viewId, Typeface typeface) {
        TextView view = getView(parentView, viewId);
        view.setTypeface(typeface);
        return this;
    }
    public RecyclerViewHolder setHeight(final int viewId, int height) {
        return setHeight(null, viewId, height);
    }

    /**
     * Passes -1 as the width, which setViewSize reads as keeping the current width.
     */
    public RecyclerViewHolder setHeight(View parentView, final int viewId, int height) {
        return setViewSize(parentView, viewId, -1, height);
    }

    public RecyclerViewHolder setWidth(final int viewId, int width) {
        return setWidth(null, viewId, width);
    }

    /**
     * Delegates to setViewSize with height -1, so the height is left as it is.
     */
    public RecyclerViewHolder setWidth(View parentView, final int viewId, int width) {
        View view = getView(parentView, viewId);
        view.getLayoutParams().width = width;
        return setViewSize(parentView, viewId, width, -1);
    }
    public RecyclerViewHolder setViewSize(final int viewId, int width, int height) {
        return setViewSize(null, viewId, width, height);
    }

    /**
     * A -1 in either argument leaves that dimension unchanged. Because
     * ViewGroup.LayoutParams.MATCH_PARENT is also -1, match-parent can't be applied through these
     * size methods. The LayoutParams object is changed in place; unlike the displayImage
     * overloads, setLayoutParams is not called.
     */
    public RecyclerViewHolder setViewSize(View parentView, final int viewId, int width, int height) {
        View view = getView(parentView, viewId);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width != -1)
            lp.width = width;
        if (height != -1)
            lp.height = height;
        return this;
    }
    public RecyclerViewHolder setVisibility(final int viewId, final int visible) {
        return setVisibility(null, viewId, visible);
    }

    public RecyclerViewHolder setVisibility(View parentView, final int viewId, final int visible) {
        View view = getView(parentView, viewId);
        view.setVisibility(visible);
        return this;
    }
    public RecyclerViewHolder bringToFront(final int viewId) {
        return bringToFront(null, viewId);
    }

    /**
     * bringToFront reorders the view within its own parent so that it draws above its siblings.
     */
    public RecyclerViewHolder bringToFront(View parentView, final int viewId) {
        View view = getView(parentView, viewId);
        view.bringToFront();
        return this;
    }
    public RecyclerViewHolder setMarginTop(final int viewId, int top) {
        return setMarginTop(null, viewId, top);
    }

    /**
     * Sets the top margin but also resets the left, right and bottom margins to 0.
     */
    public RecyclerViewHolder setMarginTop(View parentView, final int viewId, int top) {
        return setMargin(parentView, viewId, 0, top, 0, 0);
    }

    public RecyclerViewHolder setMargin(final int viewId, int left, int top, int right, int bottom) {
        return setMargin(null, viewId, left, top, right, bottom);
    }

    /**
     * Only LinearLayout, RecyclerView, RelativeLayout and FrameLayout params are handled, checked
     * in that order. For any other params type the call changes nothing and raises no error.
     * Values are pixels, written in place.
     */
    public RecyclerViewHolder setMargin(View parentView, final int viewId, int left, int top, int right, int bottom) {
        View view = getView(parentView, viewId);
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
        } else if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
        }  else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
        } else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
        }
        return this;
    }
    public RecyclerViewHolder setOnLongClickListener(final int viewId,
                                                 View.OnLongClickListener listener) {
        return setOnLongClickListener(null, viewId, listener);
    }

    public RecyclerViewHolder setOnLongClickListener(View parentView, final int viewId,
                                                 View.OnLongClickListener listener) {
        View view = getView(parentView, viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
    public RecyclerViewHolder setChecked(final int viewId, boolean check) {
        return setChecked(null, viewId, check);
    }

    /**
     * The view must be a CheckBox; other compound buttons fail the cast.
     */
    public RecyclerViewHolder setChecked(View parentView, final int viewId, boolean check) {
        CheckBox cb = getView(parentView, viewId);
        cb.setChecked(check);
        return this;
    }
    public RecyclerViewHolder setOnTouchListener(final int viewId,
                                             View.OnTouchListener listener) {
        return setOnTouchListener(null, viewId, listener);
    }

    /**
     * The listener's return value decides whether the touch is consumed before click handling.
     */
    public RecyclerViewHolder setOnTouchListener(View parentView, final int viewId,
                                             View.OnTouchListener listener) {
        View view = getView(parentView, viewId);
        view.setOnTouchListener(listener);
        return this;
    }
    public RecyclerViewHolder setImageMatrix(final int viewId, Matrix m) {
        return setImageMatrix(null, viewId, m);
    }

    /**
     * The matrix only takes effect when the ImageView's scale type is MATRIX.
     */
    public RecyclerViewHolder setImageMatrix(View parentView, final int viewId, Matrix m) {
        ImageView view = getView(parentView, viewId);
        view.setImageMatrix(m);
        return this;
    }
    public RecyclerViewHolder setScaledHeight(final int viewId, float percent) {
        return setScaledHeight(null, viewId, percent);
    }

    /**
     * Reads the view's current LayoutParams, lets DeviceUtil.getScaledHeight compute a height from
     * them and percent, and writes the result through setLayoutHeight. The second lookup there
     * comes from the cache.
     */
    public RecyclerViewHolder setScaledHeight(View parentView, final int viewId, float percent) {
        View view = getView(parentView, viewId);
        setLayoutHeight(parentView, viewId, DeviceUtil.getScaledHeight(view.getLayoutParams(), percent));
        return this;
    }

    public RecyclerViewHolder setScaledWidth(final int viewId, float percent) {
        return setScaledWidth(null, viewId, percent);
    }

    /**
     * Math.round rounds halves up, so a width of 201 at 0.5 becomes 100.5 and then 101.
     */
    public RecyclerViewHolder setScaledWidth(View parentView, final int viewId, float percent) {
        View view = getView(parentView, viewId);
        // The width is scaled from the current LayoutParams width, e.g. 200 px at 0.5 gives 100.
        setLayoutWidth(parentView, viewId, Math.round(view.getLayoutParams().width * percent));
        return this;

    }
    public RecyclerViewHolder setLayoutWidth(final int viewId, int w) {
        return setLayoutWidth(null, viewId, w);
    }

    /**
     * Writes the width straight into the current LayoutParams with no sentinel, so any value,
     * including -1, is applied.
     */
    public RecyclerViewHolder setLayoutWidth(View parentView, final int viewId, int w) {
        View view = getView(parentView, viewId);
        view.getLayoutParams().width = w;
        return this;
    }
    public RecyclerViewHolder setLayoutHeight(final int viewId, int h) {
        return setLayoutHeight(null, viewId, h);
    }

    /**
     * Same as setLayoutWidth, but for the height.
     */
    public RecyclerViewHolder setLayoutHeight(View parentView, final int viewId, int h) {
        View view = getView(parentView, viewId);
        view.getLayoutParams().height = h;
        return this;
    }
    public RecyclerViewHolder addView(final int viewId, View child) {
        return addView(null, viewId, child);
    }

    /**
     * The found view is cast to ViewGroup, so a plain view with this id fails the cast.
     * ViewGroup.addView throws if the child already has a parent.
     */
    public RecyclerViewHolder addView(View parentView, final int viewId, View child) {
        View view = getView(parentView, viewId);
        ViewGroup vg = (ViewGroup) view;
        vg.addView(child);
        return this;
    }
    public RecyclerViewHolder removeAllView(final int viewId) {
        return removeAllView(null, viewId);
    }

    /**
     * Clears the container so that a recycled row can be refilled with addView without keeping old
     * children.
     */
    public RecyclerViewHolder removeAllView(View parentView, final int viewId) {
        View view = getView(parentView, viewId);
        ViewGroup vg = (ViewGroup) view;
        vg.removeAllViews();
        return this;
    }
    public RecyclerViewHolder setRating(final int viewId, int rate) {
        return setRating(null, viewId, rate);
    }

    /**
     * The int rating is widened to float, so half stars can't be set through this method.
     */
    public RecyclerViewHolder setRating(View parentView, final int viewId, int rate) {
        RatingBar ratingBar = getView(parentView, viewId);
        ratingBar.setRating(rate);
        return this;
    }
    public RecyclerViewHolder setColorFilter(final int viewId, int color, PorterDuff.Mode filter) {
        return setColorFilter(null, viewId, color, filter);
    }

    public RecyclerViewHolder setColorFilter(View parentView, final int viewId, int color, PorterDuff.Mode filter) {
        ImageView view = getView(parentView, viewId);
        // getDrawable() is null when the ImageView has no image set, which makes this throw. The
        // drawable is mutated first, so views that use the same resource keep their own colors.
        view.getDrawable().mutate().setColorFilter(color, filter);
        return this;
    }
    public RecyclerViewHolder setMaxWidth(final int viewId, final int width) {
        return setMaxWidth(null, viewId, width);
    }

    /**
     * ImageView applies a max width only when adjustViewBounds is enabled.
     */
    public RecyclerViewHolder setMaxWidth(View parentView, final int viewId, final int width) {
        ImageView view = getView(parentView, viewId);
        view.setMaxWidth(width);
        return this;
    }

    //图片高度百分比
    public RecyclerViewHolder setMaxHeight(final int viewId, float height) {
        return setMaxHeight(null, viewId, height);
    }

    /**
     * Hands the float, together with the view's LayoutParams, to DeviceUtil.getScaledHeight and
     * uses the int it returns as the max height; like setMaxWidth, it limits the view only when
     * adjustViewBounds is on.
     */
    public RecyclerViewHolder setMaxHeight(View parentView, final int viewId, float height) {
        ImageView view = getView(parentView, viewId);
        view.setMaxHeight(DeviceUtil.getScaledHeight(view.getLayoutParams(), height));
        return this;
    }
    public RecyclerViewHolder setDrawablePadding(final int viewId, int padding) {
        return setDrawablePadding(null, viewId, padding);
    }

    /**
     * Sets the gap, in pixels, between the text and its compound drawables.
     */
    public RecyclerViewHolder setDrawablePadding(View parentView, final int viewId, int padding) {
        TextView tv = getView(parentView, viewId);
        tv.setCompoundDrawablePadding(padding);
        return this;
    }
    public RecyclerViewHolder setCheckedMark(final int viewId, int mark) {
        return setCheckedMark(null, viewId, mark);
    }

    /**
     * mark is a drawable resource id used as the check mark of a CheckedTextView.
     */
    public RecyclerViewHolder setCheckedMark(View parentView, final int viewId, int mark) {
        CheckedTextView ctv = getView(parentView, viewId);
        ctv.setCheckMarkDrawable(mark);
        return this;

    }
    public RecyclerViewHolder startRotateAnimation(final int viewId, RotateAnimation rAnima) {
        return startRotateAnimation(null, viewId, rAnima);
    }

    /**
     * The lookup casts to TextView, so viewId must name a TextView even though any view can run an
     * animation.
     */
    public RecyclerViewHolder startRotateAnimation(View parentView, final int viewId, RotateAnimation rAnima) {
        TextView tv = getView(parentView, viewId);
        tv.startAnimation(rAnima);
        return this;
    }
    /**
     * Searches the whole row by tag, uncached on each call. attr is cast to CharSequence, so an
     * Integer or other type throws ClassCastException, and a tag that matches nothing leaves tv
     * null.
     */
    public void setTextByTag(String tag, Object attr) {
        TextView tv = (TextView) itemView.findViewWithTag(tag);
        tv.setText((CharSequence) attr);
    }

    /**
     * A CharSequence is used as it is and an Integer is written as decimal text, e.g. 42 becomes
     * "42"; any other type, including null, leaves the text unchanged.
     */
    public void setTextByTag2(String tag, Object attr) {
        TextView tv = (TextView) itemView.findViewWithTag(tag);
        if (attr instanceof CharSequence) {
            tv.setText((CharSequence) attr);
        } else if (attr instanceof Integer) {
            tv.setText(String.valueOf(attr));
        }
    }

}
