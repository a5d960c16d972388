/*
 * Connects a column-detail screen's layout to its code. bind looks up each required view by id,
 * casts it into the matching field of the target, and routes the list's item clicks and the four
 * toolbar icons' clicks to the target's onItemClick and onClick handlers. It also fills the
 * author_time field from a string resource. unbind clears only the three view fields.
 */
package com.dalvolor.read.magazine;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.dalvolor.read.R;

public class ColumnDetailAct$$ViewBinder<T extends com.dalvolor.read.magazine.ColumnDetailAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and the quoted text names the
   * field or method in that error. The assignments must run before the target reads these fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_num, "field 'comment_num'");
    target.comment_num = finder.castView(view, R.id.comment_num, "field 'comment_num'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // In ButterKnife, a DebouncingOnClickListener ignores a second click that arrives right after
    // the first, so a double tap cannot, for example, open the share popup twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_share, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_comment, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_more, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.author_time = finder.getContext(source).getResources().getString(R.string.author_time);
  }

  /**
   * Only the three view fields are nulled; author_time and the click listeners attached to the
   * views stay as they are.
   */
  @Override public void unbind(T target) {
    target.comment_num = null;
    target.multiStateView = null;
    target.listView = null;
  }
}
