/*
 * Screen listing a magazine site's columns, each row showing a cover, average score, description
 * and a nested list of that column's articles. initData reads site_id and site_name, builds the
 * adapter from any column list cached under a per-site key, attaches it, then requests fresh data.
 * A successful response replaces the adapter contents, refreshes the cache and title, and switches
 * the MultiStateView to content. Tapping a row's cover or info area opens ColumnDetailAct, and
 * tapping an article opens ArticleDetailAct. The screen relaunches itself when night mode has
 * changed, and redraws its rows on font mode events.
 */
package com.dalvolor.read.magazine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.entity.Article;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.Column;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.entity.Magazine;
import com.dalvolor.read.selection.ArticleDetailAct;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.kennyc.view.MultiStateView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class MagazineDetailAct extends BaseActivity {

	@Bind(R.id.multiStateView)
	MultiStateView multiStateView;
	@Bind(R.id.listView)
	ListView listView;

	private QuickAdapter<Column> mAdapter;
	private String site_id;
	/**
	 * Night mode as it was when the screen was set up; onResume compares it with the current
	 * setting.
	 */
	private boolean currActIsNight;
	/**
	 * Shared by every row's convert call; only used to size each cover to the application's image
	 * width and height.
	 */
	private ViewGroup.LayoutParams mLparams;
	/**
	 * Prefix of the cache key. initData appends site_id, so site 12 is cached as
	 * magazine_Column_12 and each site keeps its own column list.
	 */
	private String mCacheFile = "magazine_Column_";

	@Override
	public int setContentView() {
		// Asks the base activity to register on the event bus, which onEventMainThread relies on
		// for font mode events.
		setRegistEventBus(true);
		return R.layout.activity_magazine_detail;
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		showTitleBackBtn();
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		site_id = bundle.getString("site_id");
		String site_name = bundle.getString("site_name");
		if (!TextUtils.isEmpty(site_name)) {
			setTitle(site_name);
		}
		// The key must be complete before initAdapter reads the cache with it.
		mCacheFile = mCacheFile + site_id;
		// The adapter must exist before requestData, which checks its count to choose between the
		// loading and content states.
		initAdapter();
		listView.setAdapter(mAdapter);
		requestData(site_id);
		currActIsNight = mApplication.isNight();
	}

	@Override
	public void onResume() {
		super.onResume();
		// If night mode changed while this screen was away, it starts a fresh copy with the same
		// site_id and finishes, so every row is rebuilt with the new colors.
		if (mApplication.isNight() != currActIsNight) {
			currActIsNight = mApplication.isNight();
			Bundle bundle = new Bundle();
			bundle.putString("site_id", site_id);
			AppTools.toIntent(this, bundle, MagazineDetailAct.class);
			finish();
			overridePendingTransition(-1, -1);
		}
	}

	private void initAdapter() {
		// Cached columns become the starting data, so rows can show before the network answers; a
		// missing cache entry gives an empty list.
		ArrayList<Column> mCacheColumns = (ArrayList<Column>) mApplication.mAcache
				.getAsObject(mCacheFile);
		if (mCacheColumns == null) {
			mCacheColumns = new ArrayList<>();
		}
		mAdapter = new QuickAdapter<Column>(getActivity(),
				R.layout.item_magazine_detail, mCacheColumns) {

			@Override
			protected void convert(BaseAdapterHelper helper, final Column item) {
				if (mApplication.isNight()) {
					helper.getView(R.id.lyt_info).setBackgroundResource(
							R.color.night_linecolor2);
				}
				ImageView img = helper.getView(R.id.img_column_cover);
				mLparams = img.getLayoutParams();
				mLparams.width = mApplication.getmImgWidth();
				mLparams.height = mApplication.getmImgHeight();
				img.setLayoutParams(mLparams);
				helper.setImageUrl(R.id.img_column_cover, item.getColumn_cover());
				helper.setText(R.id.tv_column_name, item.getColumn_name());
				// A column whose average is 0 or less shows tv_none in place of the whole score
				// block.
				helper.setVisible(R.id.tv_none, item.getColumn_avg_score() <= 0);
				helper.setVisible(R.id.lyt_score, item.getColumn_avg_score() > 0);
				// The average is scaled by 5/10 for the rating bar, so 7 becomes 3.5. tv_score
				// shows it truncated to an int, so 7.6 shows as 7.
				helper.setRating(R.id.rb_score, item.getColumn_avg_score() * 5f / 10f);
				helper.setText(R.id.tv_score, String.valueOf((int) item.getColumn_avg_score()));
				helper.setText(R.id.tv_num, item.getColumn_appraise_times_total() + "人");
				helper.setText(R.id.tv_column_description, item.getColumn_description());
				helper.setOnClickListener(R.id.img_column_cover, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bd = new Bundle();
						bd.putInt("column_id", item.getColumn_id());
						AppTools.toIntent(getActivity(), bd, ColumnDetailAct.class);
					}
				});
				helper.setOnClickListener(R.id.lyt_info, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bd = new Bundle();
						bd.putInt("column_id", item.getColumn_id());
						AppTools.toIntent(getActivity(), bd, ColumnDetailAct.class);
					}
				});
				// Each row gets its own inner adapter over that column's article_list, rebuilt on
				// every convert call.
				helper.setAdapter(R.id.article_list, new QuickAdapter<Article>(
						getActivity(), R.layout.item_magazine_article,
						item.getArticle_list()) {

					@Override
					protected void convert(BaseAdapterHelper helper, Article item) {
						// The post time is formatted twice, with the patterns dd and M, to fill
						// the day and month fields separately.
						helper.setText(R.id.tv_date,
								AppTools.TimeStamp2DateYMD(item.getArticle_post_time(), "dd"))
								.setText(
										R.id.tv_month,
										AppTools.TimeStamp2DateYMD(item.getArticle_post_time(),
												"M") + "月")
								.setImageUrl(R.id.smartImageView, item.getArticle_cover())
								.setText(R.id.tv_title, item.getArticle_title())
								.setText(R.id.tv_author, item.getArticle_author());
						// Text sizes are read from the application's current font setting on every
						// convert, so a redraw picks up a new size.
						helper.setTextSizeRes(R.id.tv_title,
								mApplication.getFontResource(2));
					}
				});
				helper.setOnItemClickListener(R.id.article_list, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The clicked article comes from the inner list's adapter at the tapped
						// position, not from the outer column item.
						Article item = (Article) parent.getItemAtPosition(position);
						Bundle bd = new Bundle();
						bd.putString("article_id", item.getArticle_id());
						AppTools.toIntent(getActivity(), bd, ArticleDetailAct.class);
					}
				});

				helper.setTextSizeRes(R.id.tv_column_name,
						mApplication.getFontResource(0));
				helper.setTextSizeRes(R.id.tv_column_description,
						mApplication.getFontResource(1));
				helper.setTextSizeRes(R.id.tv_none,
						mApplication.getFontResource(1));
			}
		};
	}

	private void requestData(final String site_id) {
		// Cached rows are shown at once, and the request still runs to refresh them. With nothing
		// cached and no network, an error view that retries on click is shown and no request is
		// made.
		if (mAdapter.getCount() > 0) {
			multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
		} else {
			if (!AppTools.isNetworkAvailable(getActivity())) {
				multiStateView.setViewForState(R.layout.msv_network_error_view,
						MultiStateView.ViewState.ERROR, true);
				multiStateView.getView(MultiStateView.ViewState.ERROR)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestData(site_id);
							}
						});
				return;
			} else {
				multiStateView.setViewState(MultiStateView.ViewState.LOADING);
			}
		}
		RequestParams params = new RequestParams();
		params.put("site_id", site_id);
		HttpUtil.get(getActivity(), "http://api.example/Sapi/articleList", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						try {
							Gson gson = new Gson();
							BaseRet<Magazine> ret = gson.fromJson(response.toString(),
									new TypeToken<BaseRet<Magazine>>() {
									}.getType());
							// A reply without data or without a column list shows the empty state
							// and leaves the adapter and cache as they were.
							if (ret.getData() != null && ret.getData().getColumn_list() != null) {
								setTitle(ret.getData().getSite_name());
								mAdapter.clear();
								mAdapter.addAll(ret.getData().getColumn_list());
								// Stored as an ArrayList so initAdapter's cast can read it back on
								// the next visit.
								mApplication.mAcache.put(mCacheFile, (ArrayList<Column>) ret
										.getData().getColumn_list());
								mAdapter.notifyDataSetChanged();
								multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
							} else {
								multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
							}
						} catch (JsonSyntaxException e) {
							ToastUtil.show(getActivity(), "数据加载错误");
							getRequestURI();
							// Parse errors fall through to the same error view that network
							// failures use.
							onFailure(statusCode, headers, response.toString(), e);
						} catch (Exception e) {
							onFailure(statusCode, headers, response.toString(), e);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						// Network state is checked again to choose between the network error
						// layout and the general error layout; in both cases tapping the view
						// retries with the same site_id.
						if (!AppTools.isNetworkAvailable(getActivity())) {
							multiStateView.setViewForState(R.layout.msv_network_error_view,
									MultiStateView.ViewState.ERROR);
						} else {
							multiStateView.setViewForState(R.layout.msv_error_view,
									MultiStateView.ViewState.ERROR);
						}
						multiStateView.setViewState(MultiStateView.ViewState.ERROR);
						multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										requestData(site_id);
									}
								});
					}
				});
	}

	/**
	 * Only a redraw is needed, since convert reads the font sizes from the application each time.
	 */
	public void onEventMainThread(Event.FontModeEvent event) {
		mAdapter.notifyDataSetChanged();
	}
}
