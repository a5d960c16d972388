/*
 * Stand-in for MultiStateView (com.kennyc.view): a small working replacement with only the members
 * this app calls.
 * A FrameLayout whose XML child is the content; the loading, empty and error views come from the
 * msv_* layout attributes, and only the view of the current state is visible.
 */
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvolor.read.R;

import java.util.EnumMap;
import java.util.Map;

public class MultiStateView extends FrameLayout {

    /** In the order of the msv_viewState enum values. */
    public enum ViewState {
        CONTENT, LOADING, EMPTY, ERROR
    }

    private final EnumMap<ViewState, View> mViews = new EnumMap<ViewState, View>(ViewState.class);
    private ViewState mViewState = ViewState.CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        putView(a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0), ViewState.LOADING);
        putView(a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0), ViewState.EMPTY);
        putView(a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0), ViewState.ERROR);
        ViewState state = ViewState.values()[a.getInt(R.styleable.MultiStateView_msv_viewState, 0)];
        a.recycle();
        setViewState(state);
    }

    private void putView(int layoutRes, ViewState state) {
        if (layoutRes == 0) {
            return;
        }
        View old = mViews.get(state);
        if (old != null) {
            removeView(old);
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        mViews.put(state, view);
        addView(view);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The first child that is not a state view (the one from XML) is the content.
        if (!mViews.containsKey(ViewState.CONTENT) && !mViews.containsValue(child)) {
            mViews.put(ViewState.CONTENT, child);
        }
        super.addView(child, index, params);
        child.setVisibility(child == mViews.get(mViewState) ? View.VISIBLE : View.GONE);
    }

    public void setViewState(ViewState state) {
        mViewState = state;
        for (Map.Entry<ViewState, View> entry : mViews.entrySet()) {
            entry.getValue().setVisibility(entry.getKey() == state ? View.VISIBLE : View.GONE);
        }
    }

    /** The view shown for the state, or null if it has none. */
    public View getView(ViewState state) {
        return mViews.get(state);
    }

    public void setViewForState(int layoutRes, ViewState state) {
        setViewForState(layoutRes, state, false);
    }

    public void setViewForState(int layoutRes, ViewState state, boolean switchToState) {
        putView(layoutRes, state);
        if (switchToState) {
            setViewState(state);
        }
    }
}
