/*
 * Connects a CommentAddAct to its layout. bind finds the title bar and the text box by id, casts
 * each to its field type and stores it on the target, and fails with the given description if a
 * view is missing. unbind sets both fields back to null.
 */
package com.dalvolor.read.selection;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalvolor.read.R;
import com.dalvolor.read.base.TitleView;

public class CommentAddAct$$ViewBinder<T extends com.dalvolor.read.selection.CommentAddAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
  }

  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mEtContent = null;
  }
}
