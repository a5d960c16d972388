/*
 * Shows the paged list of comments on one article and lets a logged-in user post a new comment
 * from the bottom box. initData reads the article id from the launching intent, builds the adapter
 * and calls requestData. requestData fetches page mPage of ten items and either replaces the list
 * (page 1) or appends to it. Pull-to-refresh and load-more set mPage and call requestData again
 * after a one-second delay. Tapping a comment opens CommentAddAct for a reply under request_code,
 * and its return triggers a refresh; posting from the box goes through addComment, which also
 * refreshes on success.
 */
package com.dalvolor.read.selection;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.entity.BaseListData;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.ColumnComment;
import com.dalvolor.read.entity.UserInfo;
import com.dalvolor.read.my.LoginAct;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.InputMethodUtils;
import com.dalvolor.read.util.IntentUtil;
import com.dalvolor.read.util.ProgressHUD;
import com.dalvolor.read.util.ToastUtil;
import com.dalvolor.read.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.kennyc.view.MultiStateView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章评论
 */
public class ArticleCommentAct extends BaseActivity implements
		XListView.IXListViewListener {

	@Bind(R.id.multiStateView)
	MultiStateView multiStateView;
	@Bind(R.id.listView)
	XListView listView;
	@Bind(R.id.lyt_comment)
	LinearLayout mLytComment;
	@Bind(R.id.img_avatar)
	ImageView imgAvatar;
	@Bind(R.id.et_content)// 底部评论框
			EditText etContent;

	@Bind(R.id.et_content_parter)// 占位，用于接收焦点
			EditText etContentParter;

	/**
	 * Request code for CommentAddAct; onActivityResult matches on this value alone, not on the
	 * result code.
	 */
	private int request_code = 1001;
	/**
	 * Page to load next, starting at 1. onRefresh resets it, onLoadMore raises it and a failed
	 * load-more lowers it again.
	 */
	private int mPage = 1;
	private QuickAdapter<ColumnComment> mAdapter;
	/**
	 * Created while the activity is constructed on the main thread, so the delayed refresh and
	 * load-more runnables run there too.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set from the intent in initData, falling back to an empty string when the extra is absent.
	 * It is sent with every list request and every post.
	 */
	private String mArticleId;

	@Override
	public int setContentView() {
		// Turns on event-bus registration, which onEventMainThread needs in order to receive
		// UserInfo events.
		setRegistEventBus(true);
		return R.layout.activity_article_comment;
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		showTitleBackBtn();
		if (mApplication.isNight()) {
			mLytComment.setBackgroundResource(R.color.day_textcolor);
		}
	}

	@OnFocusChange(R.id.et_content)
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus while logged out opens LoginAct under code 1050. onActivityResult here
		// acts only on request_code, so nothing happens on the return from login.
		if (hasFocus && mApplication.getLoginData() == null) {
			IntentUtil.gotoActivityForResult(getActivity(), LoginAct.class,
					1050);
		}
	}

	@OnClick(R.id.et_content)
	public void onClick(View v) {
		// Tapping a box that already has focus raises no focus change, so the click handler
		// repeats the same login check.
		if (mApplication.getLoginData() == null) {
			IntentUtil.gotoActivityForResult(getActivity(), LoginAct.class,
					1050);
		}
	};

	@OnEditorAction(R.id.et_content)
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Sends on the keyboard's send action or on an Enter key event. event is null for plain
		// IME actions, hence the null check.
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			String content = v.getText().toString().trim();
			// Text made only of whitespace trims to empty, and nothing is sent.
			if (!TextUtils.isEmpty(content)) {
				InputMethodUtils.hide(getActivity());
				addComment(content);
			}
		}
		// Returning false leaves the action unconsumed, so the editor's own handling still runs
		// after the post starts.
		return false;
	}

	/**
	 * Reloads the bottom-bar avatar from the logged-in user's icon and shows the placeholder while
	 * it loads. Nothing happens when no one is logged in or the icon is empty.
	 */
	public void onEventMainThread(UserInfo event) {
		if (mApplication.getLoginData() != null
				&& !TextUtils.isEmpty(mApplication.getLoginData().icon)) {
			Picasso
					.with(getActivity())
					.load(mApplication.getLoginData().icon)
					.placeholder(R.mipmap.default_userbg2).into(imgAvatar);
		}
	}

	@OnItemClick(R.id.listView)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ColumnComment item = (ColumnComment) parent.getItemAtPosition(position);
		Bundle bd = new Bundle();
		bd.putSerializable("article_id", mArticleId);
		bd.putSerializable("comment_id", item.getComment_id());
		// The tapped comment's id makes CommentAddAct a reply, and its return under request_code
		// refreshes this list.
		AppTools.toIntent(getActivity(), bd, CommentAddAct.class, request_code);
	}

	/**
	 * The adapter starts empty and requestData fills it. convert sets every view in the row,
	 * because rows are reused and any view left unset would still show another comment's data.
	 */
	public void initAdapter() {
		mAdapter = new QuickAdapter<ColumnComment>(getActivity(),
				R.layout.item_comment, new ArrayList<ColumnComment>()) {
			@Override
			protected void convert(BaseAdapterHelper helper,
					final ColumnComment item) {

				ExpandableTextView expandTextView = helper
						.retrieveView(R.id.expand_text_view);
				expandTextView.setText(item.getComment_content());
				// Tapping the comment text opens the same reply screen as tapping the row.
				helper.setOnClickListener(R.id.expandable_text,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle bd = new Bundle();
								bd.putSerializable("article_id", mArticleId);
								bd.putSerializable("comment_id",
										item.getComment_id());
								AppTools.toIntent(getActivity(), bd,
										CommentAddAct.class, request_code);
							}
						});
				helper.setImageUrl(R.id.img_avatar, item.getComment_avatar());
				// The header line is the author name, two spaces, then the comment timestamp
				// converted to a date string.
				helper
						.setText(R.id.tv_from, item.getComment_rname()
								+ "  "
								+ AppTools.getDate(AppTools.TimeStamp2Date(""
										+ item.getComment_time())));
				// When content is non-blank, it and user_name fill the inner lyt_comment box.
				// Otherwise the box is hidden, which also clears it from a reused row.
				if (item.getContent() != null
						&& item.getContent().trim().length() > 0) {
					helper.setText(R.id.tv_content, item.getContent());
					helper.setText(R.id.tv_content_user, item.getUser_name());
					helper.getView(R.id.lyt_comment).setVisibility(View.VISIBLE);
				} else {
					helper.getView(R.id.lyt_comment).setVisibility(View.GONE);
				}
				TextView view = expandTextView
						.findViewById(R.id.expandable_text);
				// COMPLEX_UNIT_PX applies the pixel value from getDimensionPixelSize as is.
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
						.getDimensionPixelSize(
								mApplication.getFontResource(1)));
			}
		};
	}

	@Override
	public void initData() {
		if (mApplication.getLoginData() != null
				&& !TextUtils.isEmpty(mApplication.getLoginData().icon)) {
			Picasso
					.with(getActivity())
					.load(mApplication.getLoginData().icon)
					.placeholder(R.mipmap.default_userbg2).into(imgAvatar);
		}

		initAdapter();
		listView.setAdapter(mAdapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setRefreshTime("");
		// Starting without extras would throw here, since getExtras() then returns null. The id
		// must be read before requestData, which sends it.
		mArticleId = getIntent().getExtras().getString("article_id", "");
		requestData();
	}

	public void requestData() {
		// A reload over a filled list keeps the rows visible instead of switching to the loading
		// view.
		if (mAdapter.getCount() > 0) {
			multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
		} else {
			multiStateView.setViewState(MultiStateView.ViewState.LOADING);
		}
		RequestParams params = new RequestParams();
		// Ten items per page; the success branch compares the returned count with this size to
		// decide whether more pages may exist.
		params.put("page", mPage);
		params.put("num", 10);
		params.put("article_id", mArticleId);
		HttpUtil.get(getActivity(), "http://reading.example/Sapi/commentListForArticle", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						try {// 请求成功
							// If checkMsg returns false, the list and view states are left as they
							// are.
							if (HttpUtil.checkMsg(getActivity(), response)) {
								BaseRet<BaseListData<ColumnComment>> ret = new Gson()
										.fromJson(
												response.toString(),
												new TypeToken<BaseRet<BaseListData<ColumnComment>>>() {
												}.getType());

								// An empty page 1 shows the empty view. An empty later page only
								// shows a no-more-data toast and keeps the list.
								if (ret.getData() == null
										|| ret.getData().getData() == null
										|| ret.getData().getData().size() == 0) {
									if (mPage == 1) {
										multiStateView
												.setViewState(MultiStateView.ViewState.EMPTY);
									} else {
										ToastUtil
												.show(getActivity(),
														R.string.xlistview_footer_no_data);
									}
									listView.setPullLoadEnable(false);
								} else {
									// Page 1 replaces the list, and later pages append to it. For
									// example, 10 rows returned turn load-more on because page 2
									// may exist; 7 rows mean this is the last page, so load-more
									// is turned off.
									if (mPage == 1) {
										mAdapter.clear();
									}
									mAdapter.addAll(ret.getData().getData());
									mAdapter.notifyDataSetChanged();
									multiStateView
											.setViewState(MultiStateView.ViewState.CONTENT);

									if (ret.getData().getData().size() == 10) {
										listView.setPullLoadEnable(true);
									} else {
										listView.setPullLoadEnable(false);
									}
								}
							}
						} catch (final Exception e) {// 解析数据出错
							// Parse and cast errors take the same failure path, so a bad page is
							// rolled back and an empty list shows an error view.
							onFailure(statusCode, headers, e, response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						// A failed load-more asks for the same page again next time.
						if (mPage > 1) {
							mPage--;
						}
						// The error view appears only when there is nothing else to display; with
						// rows present the old list stays. Which error layout is used depends on
						// whether the network is reachable.
						if (mAdapter.getCount() == 0) {
							if (!AppTools
									.isNetworkAvailable(getActivity())) {
								multiStateView
										.setViewForState(
												R.layout.msv_network_error_view,
												MultiStateView.ViewState.ERROR);
							} else {
								multiStateView
										.setViewForState(
												R.layout.msv_error_view,
												MultiStateView.ViewState.ERROR);
							}
							multiStateView
									.setViewState(MultiStateView.ViewState.ERROR);
							// Tapping the error view retries with the current mPage.
							multiStateView
									.getView(MultiStateView.ViewState.ERROR)
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											requestData();
										}
									});
						}
					}

					// An answer that is not JSON comes here.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Passing null for the JSON answer reuses the page rollback and the
						// error-view logic.
						onFailure(statusCode, headers, throwable, (JSONObject) null);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after success and failure alike, so the pull header and
						// the load-more footer stop spinning however the request ended.
						listView.stopRefresh();
						listView.stopLoadMore();
					}
				});
	}

	@Override
	public void onRefresh() {
		// After one second mPage returns to 1 and the list reloads from the first page.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPage = 1;
				requestData();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// For example, load-more raises mPage to 2; if that request fails, mPage drops back to 1,
		// and the next load-more asks for page 2 again.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPage++;
				requestData();
			}
		}, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 评论
		if (request_code == requestCode) {
			// Refreshes whenever CommentAddAct returns under this code, whatever its result code,
			// so a cancelled reply also reloads the list.
			onRefresh();
		}
	}

	/**
	 * Posts a top-level comment; unlike CommentAddAct, it sends no comment_id.
	 */
	private void addComment(String content) {
		RequestParams params = new RequestParams();
		params.put("article_id", mArticleId);
		params.put("comment_content", content);
		HttpUtil.get(this, "http://reading.example/Sapi/addCommentForArticle", params,
				new JsonHttpResponseHandler() {
					ProgressHUD mProgressHUD;

					@Override
					public void onStart() {
						super.onStart();
						// Cancelling the progress dialog only dismisses it; the request keeps
						// running.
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
							// errcode 0 means success. Any other value shows the server's errmsg,
							// and a missing field shows add_fail.
							if (response.getInt("errcode") == 0) {
								ToastUtil.show(getActivity(), R.string.add_success);
								// Clearing the box and moving focus to the placeholder takes focus
								// off etContent, so the next tap there fires the focus-change
								// login check again.
								etContent.setText("");
								etContentParter.requestFocus();
								onRefresh();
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
						// Both failure forms end up in the string overload; a null JSON answer
						// becomes the text "null".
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
						mProgressHUD.dismiss();
					};
				});
	}
}
