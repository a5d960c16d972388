/*
 * Wires SelectionFragment's views after its layout is inflated. bind looks up the two required
 * views by id and stores them in the target's fields. It forwards list item clicks to the target's
 * onItemClick and loads the author and time format string from resources. unbind clears only the
 * view fields.
 */
package com.dalvolor.read.selection;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.dalvolor.read.R;
import com.dalvolor.read.view.XListView;
import com.kennyc.view.MultiStateView;

public class SelectionFragment$$ViewBinder<T extends SelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    // The description string names both the field and the click method, because this one view
    // serves both bindings.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.author_time = res.getString(R.string.author_time);
  }

  @Override public void unbind(T target) {
    // Only the two view fields are cleared; author_time keeps its string after unbinding.
    target.multiStateView = null;
    target.listView = null;
  }
}
