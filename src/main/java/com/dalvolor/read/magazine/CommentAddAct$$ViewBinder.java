/*
 * Binds CommentAddAct's three view fields to the views found in source by id, and unbind sets them
 * back to null. Each lookup goes through findRequiredView, so a missing id stops the bind instead
 * of leaving a null field. rb_score and et_input are cast to their field types, while lyt_score
 * stays a plain View.
 */
package com.dalvolor.read.magazine;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.dalvolor.read.R;

public class CommentAddAct$$ViewBinder<T extends CommentAddAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lyt_score, "field 'lyt_score'");
    target.lyt_score = view;
    view = finder.findRequiredView(source, R.id.rb_score, "field 'rb_score'");
    target.rb_score = finder.castView(view, R.id.rb_score, "field 'rb_score'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
    target.et_input = finder.castView(view, R.id.et_input, "field 'et_input'");
  }

  @Override public void unbind(T target) {
    target.lyt_score = null;
    target.rb_score = null;
    target.et_input = null;
  }
}
