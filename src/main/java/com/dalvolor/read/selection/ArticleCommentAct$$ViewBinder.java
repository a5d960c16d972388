/*
 * Connects an ArticleCommentAct to its inflated layout through Butter Knife. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. It
 * then wires the list and comment-box events to the target's handler methods. The description
 * strings passed to the finder name the field and methods, and they appear in the error raised
 * when a view is missing or has the wrong type. unbind clears the six view fields so the target
 * stops holding views after teardown.
 */
package com.dalvolor.read.selection;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.read.R;
import com.dalvolor.read.view.XListView;
import com.kennyc.view.MultiStateView;

public class ArticleCommentAct$$ViewBinder<T extends com.dalvolor.read.selection.ArticleCommentAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    // The list view serves as both a field and an event source, so one lookup feeds the cast and
    // the item-click listener. That listener passes all four arguments straight to
    // target.onItemClick.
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
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.lyt_comment, "field 'mLytComment'");
    target.mLytComment = finder.castView(view, R.id.lyt_comment, "field 'mLytComment'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    // One lookup of the comment box serves three listeners: click, editor action and focus change.
    // Each listener forwards to the target method of the same name.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent', method 'onClick', method 'onEditorAction', and method 'onFocusChange'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    // DebouncingOnClickListener calls doClick for the first click and ignores further clicks until
    // a posted re-enable has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2
        ) {
          // The target's boolean is returned unchanged, so the target decides whether the editor
          // action counts as handled.
          return target.onEditorAction(p0, p1, p2);
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          View p0,
          boolean p1
        ) {
          target.onFocusChange(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.et_content_parter, "field 'etContentParter'");
    target.etContentParter = finder.castView(view, R.id.et_content_parter, "field 'etContentParter'");
  }

  /**
   * Only the fields are reset; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.multiStateView = null;
    target.listView = null;
    target.mLytComment = null;
    target.imgAvatar = null;
    target.etContent = null;
    target.etContentParter = null;
  }
}
