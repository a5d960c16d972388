/*
 * Wires GuideActivity's five image views from the given source by id, and sends clicks on the up,
 * down and confirm views to the activity's single onClick handler. Every lookup is required, so a
 * layout that lacks any of these ids fails during bind. unbind clears the fields so that the
 * activity no longer holds the views.
 */
package com.dalvolor.read.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.read.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_decoration,
				"field 'ivDecoration'");
		target.ivDecoration = finder.castView(view, R.id.iv_decoration,
				"field 'ivDecoration'");
		view = finder.findRequiredView(source, R.id.iv_age, "field 'ivAge'");
		target.ivAge = finder.castView(view, R.id.iv_age, "field 'ivAge'");
		view = finder.findRequiredView(source, R.id.iv_up,
				"field 'ivUp' and method 'onClick'");
		target.ivUp = finder.castView(view, R.id.iv_up, "field 'ivUp'");
		// The debouncing wrapper drops rapid repeat taps before they reach onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_down,
				"field 'ivDown' and method 'onClick'");
		target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_confirm,
				"field 'ivConfirm' and method 'onClick'");
		target.ivConfirm = finder.castView(view, R.id.iv_confirm,
				"field 'ivConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	/**
	 * Nulls only the fields; the click listeners remain on the views.
	 */
	@Override
	public void unbind(T target) {
		target.ivDecoration = null;
		target.ivAge = null;
		target.ivUp = null;
		target.ivDown = null;
		target.ivConfirm = null;
	}
}
