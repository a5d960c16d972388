/*
 * Connects an ArticleDetailAct_bak instance to its layout. bind looks up each view by resource id
 * in the given source through the Butter Knife Finder and casts it into the matching target field.
 * It also gives six of the views a click listener that forwards to the target's single onClick
 * method. unbind later clears the fourteen view fields. bind must run before the activity touches
 * any of those fields, and they read null after unbind until bind runs again.
 */
package com.dalvolor.read.selection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.read.R;

// Generated code from Butter Knife. Do not modify!
public class ArticleDetailAct_bak$$ViewBinder<T extends ArticleDetailAct_bak> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call raises an error naming the quoted field or method when the id is
   * missing from the layout. A layout change that drops one of these ids therefore makes bind
   * throw, rather than leaving that one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each field is assigned from it before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.tv_column, "field 'mTvColumn'");
    target.mTvColumn = finder.castView(view, R.id.tv_column, "field 'mTvColumn'");
    view = finder.findRequiredView(source, R.id.main, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.main, "field 'mMainLayout'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.scroll_content, "field 'mScrollContent'");
    target.mScrollContent = finder.castView(view, R.id.scroll_content, "field 'mScrollContent'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'mTvLikeCount'");
    target.mTvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'mTvLikeCount'");
    // The like and collect buttons are stored in fields and also wired for clicks, so one lookup
    // serves both. The debouncing listener drops rapid repeat taps before they reach onClick,
    // which tells the buttons apart by view id.
    view = finder.findRequiredView(source, R.id.img_like, "field 'mImgBtnLike' and method 'onClick'");
    target.mImgBtnLike = finder.castView(view, R.id.img_like, "field 'mImgBtnLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_collection, "field 'mImgBtnCollection' and method 'onClick'");
    target.mImgBtnCollection = finder.castView(view, R.id.img_collection, "field 'mImgBtnCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'mTvArticleTitle'");
    target.mTvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'mTvArticleTitle'");
    view = finder.findRequiredView(source, R.id.tv_author_time, "field 'mTvAuthorTime'");
    target.mTvAuthorTime = finder.castView(view, R.id.tv_author_time, "field 'mTvAuthorTime'");
    view = finder.findRequiredView(source, R.id.tv_tags, "field 'mTvTags'");
    target.mTvTags = finder.castView(view, R.id.tv_tags, "field 'mTvTags'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.lyt_art_head, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.lyt_art_head, "field 'mHeadLayout'");
    // The back, share, comment and more buttons are only wired for clicks and get no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.multiStateView = null;
    target.mTvColumn = null;
    target.mMainLayout = null;
    target.mWebView = null;
    target.mScrollContent = null;
    target.mTvCommentCount = null;
    target.mTvLikeCount = null;
    target.mImgBtnLike = null;
    target.mImgBtnCollection = null;
    target.mTvArticleTitle = null;
    target.mTvAuthorTime = null;
    target.mTvTags = null;
    target.mTvContent = null;
    target.mHeadLayout = null;
  }
}
