/*
 * Lists the articles that carry one magazine tag, ten per page, in a pull-to-refresh list. The tag
 * arrives as a serializable extra and also gives the screen its title; each request sends its id
 * along with the shared page counter mPage. Refresh and load-more set or advance mPage after a
 * one-second delay, and then requestData fetches that page. Its handler replaces or extends the
 * adapter and picks the content, empty or error state. Tapping a row opens the article detail
 * screen with that article's id.
 */
package com.dalvolor.read.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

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
import com.dalvolor.read.entity.MagazineTag;
import com.dalvolor.read.selection.ArticleDetailAct;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.ToastUtil;
import com.dalvolor.read.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.kennyc.view.MultiStateView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class SearchLabelAct extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.listView)
    XListView listView;

    private QuickAdapter<Article> mAdapter;
    private MagazineTag magazineTag;
    /**
     * Page number sent with each request; refresh sets it to 1, load-more adds 1, and a failed
     * load-more steps it back.
     */
    private int mPage = 1;
    private Handler mHandler = new Handler();
    @BindString(R.string.author_time)
    String author_time;

    @Override
    public int setContentView() {
        // Asks for event-bus registration so onEventMainThread receives font-mode events.
        setRegistEventBus(true);
        return R.layout.activity_search_label;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        showTitleBackBtn();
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
        // Requires the intent to carry a serializable MagazineTag under "tag"; the title and every
        // request depend on it.
        magazineTag = (MagazineTag) getIntent().getExtras().getSerializable("tag");
        setTitle(magazineTag.getTag_name());
        initAdapter();

        listView.setAdapter(mAdapter);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response returns at least a full page of 10.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setRefreshTime("");
        requestData();
    }

    public void initAdapter() {
        mAdapter = new QuickAdapter<Article>(getActivity(), R.layout.item_search_label, new ArrayList<Article>()) {
            @Override
            protected void convert(BaseAdapterHelper helper, Article item) {
                // Loads the cover from its URL into the image view and shows the loading drawable
                // as a placeholder until then.
                helper.setImageUrl(R.id.smartImageView, R.mipmap.default_img_loading2, item.getArticle_cover())
                        .setText(R.id.tv_title, item.getArticle_title())
                        .setText(R.id.tv_content, item.getArticle_summary());
                // With no author, only the post date is shown; otherwise author_time combines
                // author and date.
                if (TextUtils.isEmpty(item.getArticle_author())) {
                    helper.setText(R.id.tv_author_time, AppTools.TimeStamp2DateYMD(item.getArticle_post_time(), "yyyy.MM.dd"));
                } else {
                    helper.setText(R.id.tv_author_time, String.format(author_time, item.getArticle_author(), AppTools.TimeStamp2DateYMD(item.getArticle_post_time(), "yyyy.MM.dd")));
                }
                // Sizes are re-read on each bind, so the font-mode event only needs to call
                // notifyDataSetChanged.
                helper.setTextSizeRes(R.id.tv_title,mApplication.getFontResource(0));
                helper.setTextSizeRes(R.id.tv_content,mApplication.getFontResource(1));
            }
        };
    }

    private void requestData() {
        // With rows already shown (refresh or load-more), the list stays visible instead of
        // switching to the loading view.
        if (mAdapter.getCount() > 0) {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            // With an empty list and no network, no request is sent: a retryable network error
            // layout is installed and the method returns.
            if (!AppTools.isNetworkAvailable(getActivity())) {
                multiStateView.setViewForState(R.layout.msv_network_error_view, MultiStateView.ViewState.ERROR, true);
                multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData();
                    }
                });
                return;
            } else {
                multiStateView.setViewForState(R.layout.msv_error_view, MultiStateView.ViewState.ERROR);
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
            }
        }
        RequestParams params = new RequestParams();
        params.put("tag_id", magazineTag.getTag_id());
        params.put("page", mPage);
        // The page size of 10 matches the at-least-10 check that decides whether load-more stays
        // on.
        params.put("num", 10);
        HttpUtil.get(getActivity(), "http://reader.example/Sapi/magazineArticleListByTag", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    BaseRet<BaseListData<Article>> ret = new Gson().fromJson(response.toString(), new TypeToken<BaseRet<BaseListData<Article>>>() {
                    }.getType());
                    if (ret.getData() != null && ret.getData().getData() != null && ret.getData().getData().size() != 0) {
                        // Page 1 clears the old rows first, so a refresh replaces the list rather
                        // than appending.
                        if (mPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(ret.getData().getData());
                        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        // 10 or more rows leave load-more on; 6 rows turn it off.
                        listView.setPullLoadEnable(ret.getData().getData().size() >= 10);
                    } else {
                        // No rows on page 1 shows the empty view. The no-more-data toast below
                        // appears on any page, page 1 included.
                        if (mPage == 1) {
                            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                        listView.setPullLoadEnable(false);
                        ToastUtil.show(getActivity(), R.string.xlistview_footer_no_data);
                    }
                } catch (Exception e) {
                    // A parse or other error reuses the failure path with the original response as
                    // errorResponse.
                    onFailure(statusCode, headers, e, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed load-more asks for the same page again next time.
                if (mPage > 1) mPage--;
                // The error view is shown only with an empty list; failures after rows are loaded
                // keep the rows on screen.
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
                            requestData();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, stopping whichever pull indicator started the
                // request.
                super.onFinish();
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Waits one second, then reloads page 1 for the same tag.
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
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves to the next page before requesting it; on failure the handler steps mPage
                // back.
                mPage++;
                requestData();
            }
        }, 1000);
    }

    /**
     * Redraws the visible rows so convert applies the current font sizes.
     */
    public void onEventMainThread(Event.FontModeEvent fontModeEvent) {
        mAdapter.notifyDataSetChanged();
    }
}
