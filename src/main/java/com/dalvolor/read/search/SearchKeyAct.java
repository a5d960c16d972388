/*
 * Shows the article results of a keyword search in a pull-to-refresh list. initData reads the
 * keyword from the launching intent, builds the adapter and makes the first request. onRefresh and
 * onLoadMore wait one second, change the shared page counter mPage and call requestData. Its
 * response handler fills or clears the adapter and switches the multi-state container between
 * loading, content, empty and error. Tapping a row opens the article detail screen with that row's
 * article id, and a font-mode event redraws the rows with the current font sizes.
 */
package com.dalvolor.read.search;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.entity.Article;
import com.dalvolor.read.entity.BaseListData;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.selection.ArticleDetailAct;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.ToastUtil;
import com.dalvolor.read.view.XListView;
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

public class SearchKeyAct extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.listView)
    XListView listView;
    @Bind(R.id.tv_key)
    TextView tvKey;

    private QuickAdapter<Article> mAdapter;
    private String mKey;
    /**
     * Page number sent with each request; it starts at 1, refresh resets it to 1, load-more adds
     * 1, and a failed load-more takes that step back.
     */
    private int mPage = 1;
    /**
     * Created on the activity's thread, so the delayed refresh and load-more runnables run there
     * and touch the views safely.
     */
    private Handler mHandler = new Handler();

    @BindString(R.string.author_time)
    String author_time;

    @Override
    public int setContentView() {
        // Asks for event-bus registration so onEventMainThread receives font-mode events.
        setRegistEventBus(true);
        return R.layout.activity_search_key;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        showTitleBackBtn();
        if (mApplication.isNight()) {
            tvKey.setBackgroundResource(R.color.night_linecolor2);
        }
        // getDimensionPixelSize already returns pixels, so the unit is PX; the default sp unit
        // would scale the size a second time.
        tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(mApplication.getFontResource(0)));
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Article item = (Article) parent.getItemAtPosition(position);
        Bundle bd = new Bundle();
        bd.putString("article_id", item.getArticle_id());
        AppTools.toIntent(getActivity(), bd, ArticleDetailAct.class);
    }

    @Override
    public void initData() {
        // Requires the intent to carry extras with a "key" string; getExtras() returns null when
        // there are no extras, and this line would then throw.
        mKey = getIntent().getExtras().getString("key");
        tvKey.setText(mKey);
        initAdapter();

        listView.setAdapter(mAdapter);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response returns a full page of 10.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setRefreshTime("");
        requestData(mKey);
    }

    public void initAdapter() {
        mAdapter = new QuickAdapter<Article>(getActivity(), R.layout.item_search_key, new ArrayList<Article>()) {
            @Override
            protected void convert(BaseAdapterHelper helper, Article item) {
                if (mApplication.isNight()) {
                    // The colour is set on every bind, not only on some, because rows are reused
                    // and would otherwise keep the colour from an earlier mode.
                    helper.getView().setBackgroundColor(Color.parseColor("#222222"));
                } else {
                    helper.getView().setBackgroundColor(Color.parseColor("#ffffff"));
                }
                helper.setText(R.id.tv_title, item.getArticle_title())
                        .setText(R.id.tv_content, item.getContent());
                // With no author, only the date is shown; otherwise author_time combines author
                // and date.
                if (TextUtils.isEmpty(item.getArticle_author())) {
                    helper.setText(R.id.tv_author_time, AppTools.TimeStamp2DateYMD(item.getArticle_post_time(), "yyyy.MM.dd"));
                } else {
                    helper.setText(R.id.tv_author_time, String.format(author_time, item.getArticle_author(), AppTools.TimeStamp2DateYMD(item.getPost_time(), "yyyy.MM.dd")));
                }
                // Sizes are re-read on each bind, which lets the font-mode event resize rows just
                // by calling notifyDataSetChanged.
                helper.setTextSizeRes(R.id.tv_title,mApplication.getFontResource(0));
                helper.setTextSizeRes(R.id.tv_content,mApplication.getFontResource(1));
            }
        };
    }

    /**
     * Takes the keyword as a parameter so that the retry listeners can call it again with the same
     * value.
     */
    private void requestData(final String key) {
        // During refresh or load-more the list already has rows, so it stays visible instead of
        // being replaced by the loading view.
        if (mAdapter.getCount() > 0) {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            // With an empty list and no network, no request is sent: the network error layout is
            // installed with a tap-to-retry listener and the method returns.
            if (!AppTools.isNetworkAvailable(getActivity())) {
                multiStateView.setViewForState(R.layout.msv_network_error_view, MultiStateView.ViewState.ERROR, true);
                multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData(key);
                    }
                });
                return;
            } else {
                multiStateView.setViewForState(R.layout.msv_error_view, MultiStateView.ViewState.ERROR);
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
            }
        }
        RequestParams params = new RequestParams();
        params.put("keyword", key);
        params.put("page", mPage);
        // The page size of 10 is the same number that the handler compares against to decide
        // whether another page may exist.
        params.put("num", 10);
        HttpUtil.get(getActivity(), "http://reader.example/Sapi/magazineArticleSearch", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The TypeToken keeps the nested generic types, so Gson builds Article objects
                    // rather than plain maps.
                    BaseRet<BaseListData<Article>> ret = new Gson().fromJson(response.toString(), new TypeToken<BaseRet<BaseListData<Article>>>() {
                    }.getType());
                    if (ret.getData() != null && ret.getData().getData() != null && ret.getData().getData().size() != 0) {
                        // On page 1 the old rows are dropped first, so a refresh replaces the list
                        // instead of appending to it.
                        if (mPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(ret.getData().getData());
                        mAdapter.notifyDataSetChanged();
                        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        // A full page suggests more results: 10 rows turn load-more on, while 7
                        // rows turn it off.
                        if (ret.getData().getData().size() == 10) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        // No rows on page 1 means nothing matched and the empty view is shown; no
                        // rows on a later page only shows a toast saying there is no more data.
                        if (mPage == 1) {
                            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        } else {
                            ToastUtil.show(getActivity(), R.string.xlistview_footer_no_data);
                        }
                        listView.setPullLoadEnable(false);
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed body shows a toast before going through the usual failure path;
                    // any other exception goes there without a toast.
                    ToastUtil.show(getActivity(), "数据加载错误");
                    onFailure(statusCode, headers, response.toString(), e);
                } catch (Exception e) {
                    onFailure(statusCode, headers, response.toString(), e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure with no answer (no network, no server) comes here.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed load-more asks for the same page again next time.
                if (mPage > 1) mPage--;
                // The error view replaces the list only when there are no rows; a failure during
                // refresh or load-more leaves the existing rows on screen.
                if (mAdapter.getCount() == 0) {
                    if (!AppTools.isNetworkAvailable(getActivity())) {
                        multiStateView.setViewForState(R.layout.msv_network_error_view, MultiStateView.ViewState.ERROR);
                    } else {
                        multiStateView.setViewForState(R.layout.msv_error_view, MultiStateView.ViewState.ERROR);
                    }
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                    multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData(key);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure, so whichever indicator started the
                // request is stopped in both cases.
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Waits one second, then restarts from page 1 with the same keyword.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage = 1;
                requestData(mKey);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances to the next page before requesting it; on failure the handler steps
                // mPage back.
                mPage++;
                requestData(mKey);
            }
        }, 1000);
    }

    /**
     * Redraws the visible rows so convert applies the new font sizes.
     */
    public void onEventMainThread(Event.FontModeEvent fontModeEvent) {
        mAdapter.notifyDataSetChanged();
    }
}
