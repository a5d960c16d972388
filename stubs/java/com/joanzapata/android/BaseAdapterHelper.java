/*
 * Stand-in for base-adapter-helper (com.joanzapata.android, the fork this app used): a small
 * working replacement with only the members this app calls.
 * Holds one row view (kept as the view's tag for reuse) and sets its child views by id.
 */
package com.joanzapata.android;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Wraps one inflated row view for a list adapter and lets callers fill its child views by id
 * through chained setters. get() reuses the helper stored in a recycled view's tag only when its
 * layoutId matches; otherwise it inflates a new row. Either way it records the current position.
 * retrieveView caches each findViewById result in a SparseArray, so repeated setters on one row
 * look up each id only once. Image URLs go to Picasso, with blank strings turned into null first.
 */
public class BaseAdapterHelper {

    private final SparseArray<View> views = new SparseArray<View>();
    private final Context context;
    private final View convertView;
    private int position;

    /** The layout this row was inflated from. */
    public final int layoutId;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /** Reuses convertView's helper when it was inflated from the same layout. */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseAdapterHelper helper;
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper
                && ((BaseAdapterHelper) convertView.getTag()).layoutId == layoutId) {
            helper = (BaseAdapterHelper) convertView.getTag();
        } else {
            helper = new BaseAdapterHelper(context, parent, layoutId);
        }
        helper.position = position;
        return helper;
    }

    public View getView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public <T extends View> T getView(int viewId) {
        return retrieveView(viewId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = retrieveView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextSizeRes(int viewId, int dimenRes) {
        TextView view = retrieveView(viewId);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(dimenRes));
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int colorRes) {
        TextView view = retrieveView(viewId);
        view.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = retrieveView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        Picasso.with(context).load(path(imageUrl)).into((ImageView) retrieveView(viewId));
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, int placeholderRes, String imageUrl) {
        Picasso.with(context).load(path(imageUrl)).placeholder(placeholderRes).into((ImageView) retrieveView(viewId));
        return this;
    }

    // Picasso refuses a blank path; a null one just shows the placeholder (or nothing).
    private static String path(String url) {
        return url == null || url.trim().length() == 0 ? null : url;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        retrieveView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setEnable(int viewId, boolean enable) {
        retrieveView(viewId).setEnabled(enable);
        return this;
    }

    public BaseAdapterHelper setChecked(int viewId, boolean checked) {
        Checkable view = (Checkable) retrieveView(viewId);
        view.setChecked(checked);
        return this;
    }

    public BaseAdapterHelper setRating(int viewId, float rating) {
        RatingBar view = retrieveView(viewId);
        view.setRating(rating);
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        retrieveView(viewId).setBackgroundColor(color);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public BaseAdapterHelper setAdapter(int viewId, Adapter adapter) {
        AdapterView view = retrieveView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public BaseAdapterHelper setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        AdapterView<?> view = retrieveView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        retrieveView(viewId).setOnClickListener(listener);
        return this;
    }
}
