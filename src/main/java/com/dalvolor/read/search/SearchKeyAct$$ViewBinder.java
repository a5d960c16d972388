/*
 * Wires SearchKeyAct to its layout. bind looks up the state container, the list and the key label
 * in source and stores them in the target's fields. It forwards list item clicks to
 * target.onItemClick and loads the author_time format string from resources. unbind clears the
 * three view fields so the target no longer holds the views; the string field keeps its value.
 */
package com.dalvolor.read.search;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.read.R;
import com.dalvolor.read.view.XListView;
import com.kennyc.view.MultiStateView;

public class SearchKeyAct$$ViewBinder<T extends SearchKeyAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    // One lookup serves both the listView field and the click listener, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes all four arguments through unchanged; the target reads the clicked item from p0
          // by position p2.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_key, "field 'tvKey'");
    target.tvKey = finder.castView(view, R.id.tv_key, "field 'tvKey'");
    Context context = finder.getContext(source);
    target.author_time = context.getResources().getString(R.string.author_time);
  }

  @Override public void unbind(T target) {
    target.multiStateView = null;
    target.listView = null;
    target.tvKey = null;
  }
}
