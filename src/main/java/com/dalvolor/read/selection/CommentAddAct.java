/*
 * Lets the user write a comment on an article, or a reply to one comment when a comment id is
 * passed in. initData reads both ids and sends a logged-out user to LoginAct; if the user comes
 * back still logged out, the screen closes. The right title-bar text posts the trimmed input with
 * both ids. On errcode 0 it sets result code 1001 and finishes, and the caller then reloads its
 * list.
 */
package com.dalvolor.read.selection;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.base.TitleView;
import com.dalvolor.read.my.LoginAct;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.IntentUtil;
import com.dalvolor.read.util.ProgressHUD;
import com.dalvolor.read.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章评论
 */
public class CommentAddAct extends BaseActivity {

	@Bind(R.id.titleView)
	TitleView mTitleView;

	@Bind(R.id.et_content)
	EditText mEtContent;

	// 回复对象——文章id
	private String mArticleId;

	// 回复对象——评论id
	private String mCommentId;

	private int result_code = 1001;

	@Override
	public int setContentView() {
		return R.layout.activity_comment_add;
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);

		// The left text closes the screen without posting or setting a result.
		mTitleView.showLeftText(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "取消", R.color.text_color_comment_add_btn);

		mTitleView.showRightText(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = mEtContent.getText().toString().trim();
				postData(content);
			}
		}, "提交", R.color.text_color_comment_add_btn);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// Missing extras fall back to empty strings; an empty comment id means a comment on the
		// article itself.
		mArticleId = bundle.getString("article_id", "");
		mCommentId = bundle.getString("comment_id", "");
		// Only replies get the reply hint.
		if (!TextUtils.isEmpty(mCommentId)) {
			mEtContent.setHint(R.string.comment_hit);
		}
		if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
			IntentUtil.gotoActivityForResult(getActivity(), LoginAct.class,
					1050);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If login returns with still no user id, the screen closes, since nothing can be posted.
		if (requestCode == 1050) {
			if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
				finish();
			}
		}
	}

	public void postData(String content) {
		RequestParams params = new RequestParams();
		// comment_id is sent on every post and is empty for a top-level comment.
		params.put("comment_id", mCommentId);
		params.put("article_id", mArticleId);
		params.put("comment_content", content);
		HttpUtil.get(this, "http://reading.example/Sapi/addCommentForArticle", params,
				new JsonHttpResponseHandler() {
					ProgressHUD mProgressHUD;

					@Override
					public void onStart() {
						super.onStart();
						mProgressHUD = ProgressHUD.show(getActivity(), true,
								true, new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										mProgressHUD.dismiss();
									}
								});
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						try {
							if (response.getInt("errcode") == 0) {
								ToastUtil.show(getActivity(), R.string.add_success);
								// 1001 matches ArticleCommentAct's request code. That screen
								// refreshes on the request code alone, whatever this result is.
								setResult(result_code);
								finish();
							} else {
								ToastUtil.show(getActivity(),
										response.getString("errmsg"));
							}
						} catch (JSONException e) {
							ToastUtil.show(getActivity(), R.string.add_fail);
						}
					}

					// A failure with no answer or a JSON one comes here.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// A null JSON answer becomes the text "null" before it reaches the shared
						// handler.
						onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
					}

					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						ToastUtil
								.show(getActivity(), R.string.post_fail);
					};

					public void onFinish() {
						super.onFinish();
						// The dialog is dismissed here for both outcomes; on success, finish() has
						// already been called.
						mProgressHUD.dismiss();
					};
				});
	}
}
