/*
 * Stand-in for base-adapter-helper (com.joanzapata.android, the fork this app used): a small
 * working replacement with only the members this app calls.
 * A list adapter over an ArrayList that binds each row through convert(helper, item).
 */
package com.joanzapata.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public abstract class QuickAdapter<T> extends BaseAdapter {

    // View type 0 is the indeterminate-progress row; rows use 1 (one layout) or the support's types.
    private static final int TYPE_PROGRESS = 0;

    protected final Context context;
    protected final int layoutResId;
    protected final ArrayList<T> data;
    private final MultiItemTypeSupport<T> multiItemTypeSupport;
    private boolean displayIndeterminateProgress = false;

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this(context, layoutResId, data, null);
    }

    public QuickAdapter(Context context, List<T> data, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this(context, 0, data, multiItemTypeSupport);
    }

    private QuickAdapter(Context context, int layoutResId, List<T> data, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.multiItemTypeSupport = multiItemTypeSupport;
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size() + (displayIndeterminateProgress ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs 0 <= type < count: the supports here number their types from 1.
        return (multiItemTypeSupport == null ? 1 : multiItemTypeSupport.getViewTypeCount()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= data.size()) {
            return TYPE_PROGRESS;
        }
        return multiItemTypeSupport == null ? 1 : multiItemTypeSupport.getItemViewType(position, data.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= data.size()) {
            // The progress footer is a bare ProgressBar, reused when convertView already is one,
            // whereas the library wraps its ProgressBar in a FrameLayout.
            return convertView instanceof ProgressBar ? convertView : new ProgressBar(context);
        }
        T item = data.get(position);
        int layoutId = multiItemTypeSupport == null ? layoutResId : multiItemTypeSupport.getLayoutId(position, item);
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutId, position);
        convert(helper, item);
        return helper.getView();
    }

    public List<T> getData() {
        return data;
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void showIndeterminateProgress(boolean display) {
        if (display != displayIndeterminateProgress) {
            displayIndeterminateProgress = display;
            notifyDataSetChanged();
        }
    }
}
