/*
 * Stand-in for base-adapter-helper (com.joanzapata.android, the fork this app used): a small
 * working replacement with only the members this app calls.
 * Chooses each row's layout and view type for a QuickAdapter.
 */
package com.joanzapata.android;

public interface MultiItemTypeSupport<T> {

    int getLayoutId(int position, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
