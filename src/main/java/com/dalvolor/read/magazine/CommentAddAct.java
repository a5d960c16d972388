/*
 * Screen for rating and/or commenting on a column. It reads column_id, an optional comment_id and
 * a starting score from the launch extras, and the title bar's right button sends them to the
 * appraise endpoint. With no comment_id the rating bar is prefilled and shown; with one, the
 * rating section is hidden and only text is asked for. If no user is logged in, initData opens
 * LoginAct, and onActivityResult closes this screen if login still has not happened. A successful
 * response sets RESULT_OK and finishes.
 */
package com.dalvolor.read.magazine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.my.LoginAct;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.InputMethodUtils;
import com.dalvolor.read.util.IntentUtil;
import com.dalvolor.read.util.ProgressHUD;
import com.dalvolor.read.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

// 评论
public class CommentAddAct extends BaseActivity {
	/**
	 * Empty or absent selects rating mode in initData; the value is put into the request params in
	 * either mode.
	 */
	private String comment_id;
	private int column_id;

	@Bind(R.id.rb_score)
	RatingBar rb_score;
	@Bind(R.id.et_input)
	EditText et_input;
	@Bind(R.id.lyt_score)
	View lyt_score;

	@Override
	public int setContentView() {
		return R.layout.activity_comment_add_column;
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		titleView.showLeftText(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, "取消", 0xFF0C77AE);
		titleView.showRightText(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addComment();
			}
		}, "提交", 0xFF0C77AE);
		// The night background is only set here, once, when the view is built.
		if (mApplication.isNight()) {
			lyt_score.setBackgroundResource(R.color.night_text_bgcolor);
		}
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		column_id = bundle.getInt("column_id");
		comment_id = bundle.getString("comment_id");
		if (TextUtils.isEmpty(comment_id)) {
			// Bundle.getFloat gives 0 when no score extra was passed, leaving the bar empty.
			rb_score.setRating(bundle.getFloat("score"));
		} else {
			lyt_score.setVisibility(View.GONE);
			et_input.setHint(R.string.comment_hit);
		}
		// Checked only after the views are set up; LoginAct's result comes back to
		// onActivityResult under request code 1050.
		if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
			IntentUtil.gotoActivityForResult(getActivity(), LoginAct.class,
					1050);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login request is handled: if the user returns still not logged in, the form is
		// closed rather than left open.
		if (requestCode == 1050) {
			if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
				finish();
			}
		}
	}

	private void addComment() {
		float score = rb_score.getRating();
		String comment_content = et_input.getText().toString();
		// Either a rating or some text is enough to submit. When both are empty, the message
		// depends on whether the rating section is visible.
		if (score > 0 || !TextUtils.isEmpty(comment_content)) {
			InputMethodUtils.hide(getActivity());
			// Doubles the star rating and truncates it to an int, e.g. 3.5 stars sends 7 and 4
			// stars sends 8. This matches the ten-point average that MagazineDetailAct scales back
			// into stars.
			requestData((int) (score * 2), comment_content);
		} else {
			if (lyt_score.getVisibility() == View.VISIBLE) {
				ToastUtil.show(getActivity(), "请打分或者评论后再提交");
			} else {
				ToastUtil.show(getActivity(), "还没输入评论呢");
			}
		}
	}

	private void requestData(final int score, final String comment_content) {
		RequestParams params = new RequestParams();
		params.put("column_id", column_id);
		params.put("score", score);
		params.put("comment_content", comment_content);
		params.put("comment_id", comment_id);
		HttpUtil.get(getActivity(), "http://api.example/Sapi/addAppraiseForColumn", params,
				new JsonHttpResponseHandler() {
					// Created in onStart and dismissed both on cancel and in onFinish.
					ProgressHUD mProgressHUD;

					@Override
					public void onStart() {
						super.onStart();

						mProgressHUD = ProgressHUD.show(getActivity(), true,
								true, new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(
											DialogInterface dialogInterface) {
										mProgressHUD.dismiss();
									}
								});
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						try {
							// checkMsg decides whether the response counts as success; only then
							// is RESULT_OK returned to the caller and the screen closed.
							if (HttpUtil.checkMsg(getActivity(), response)) {
								ToastUtil.show(getActivity(), "评论成功");
								setResult(RESULT_OK);
								finish();
							}
						} catch (Exception e) {
							// Exceptions thrown while handling the reply are routed to onFailure,
							// which just defers to the base handler.
							onFailure(statusCode, headers, e, response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after either success or failure, so the progress dialog is
						// dismissed either way.
						mProgressHUD.dismiss();
					}
				});
	}
}
