/*
 * Shows one magazine column: a header row with the column's name, score and description, followed
 * by its articles loaded ten at a time from a column-info request keyed by the column id in the
 * intent. initData reads the extras, builds the adapter and starts the first request.
 * Pull-to-refresh resets the page to 1 and load-more moves it forward, each after a one-second
 * delay. A page-1 response clears the list, inserts a placeholder for the header row and caches
 * the raw JSON, which later requests show before the network answers. Article rows offer collect
 * toggling, sharing and comments, and night-mode changes restart the screen.
 */
package com.dalvolor.read.magazine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.entity.Article;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.Column;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.entity.ShareData;
import com.dalvolor.read.my.LoginAct;
import com.dalvolor.read.my.OfflineService;
import com.dalvolor.read.selection.ArticleCommentAct;
import com.dalvolor.read.selection.ArticleDetailAct;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.IntentUtil;
import com.dalvolor.read.util.ProgressHUD;
import com.dalvolor.read.util.ToastUtil;
import com.dalvolor.read.view.SelectPopupWindow;
import com.dalvolor.read.view.SharePopupWindow;
import com.dalvolor.read.view.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.MultiItemTypeSupport;
import com.joanzapata.android.QuickAdapter;
import com.kennyc.view.MultiStateView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh and load-more listener; initData registers it with the list, and
 * onRefresh and onLoadMore are the callbacks.
 */
public class ColumnDetailAct extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.comment_num)
    TextView comment_num;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.listView)
    XListView listView;
    /**
     * Read from the "column_id" extra. It is sent as a request parameter and put into the share
     * data, and it is passed on again when the screen restarts itself.
     */
    private int mColumnId = 0;
    /**
     * Starts as an empty result whose data is null until a load succeeds; the header row and the
     * top share button both read the column from here.
     */
    private BaseRet<Column> ret = new BaseRet<>();
    private QuickAdapter<Article> mAdapter;
    /**
     * Reused for every article row; convert overwrites width and height each time, so no value
     * carries over from one row to the next.
     */
    private ViewGroup.LayoutParams mLparams;
    private SelectPopupWindow mMorePopupWindow;
    private SharePopupWindow mSharePopupWindow;
    /**
     * 1-based page sent with each request. onLoadMore increments it, onRefresh resets it to 1, and
     * a failure on a later page steps it back.
     */
    private int mPage = 1;
    private Handler mHandler = new Handler();
    @BindString(R.string.author_time)
    String author_time;
    /**
     * Holds the "pop" extra. It is 1 only when the night-mode event restarted the screen, and it
     * makes onAttachedToWindow reopen the more popup.
     */
    private int isPop = 0;
    /**
     * The night setting in effect when initData ran; onResume compares the current setting against
     * it to decide whether to restart.
     */
    private boolean currActIsNight;

    @Override
    public int setContentView() {
        // Event-bus registration is switched on so that the two onEventMainThread handlers below
        // receive night-mode and font-mode events.
        setRegistEventBus(true);
        return R.layout.activity_column_detail;
    }

    @Override
    public void initView() {
        setRegistEventBus(true);
        ButterKnife.bind(this);
        showTitleBackBtn();
        // Created up front with a null listener so that both the more button and
        // onAttachedToWindow can show the same instance.
        mMorePopupWindow = new SelectPopupWindow(getActivity(), null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A popup needs an attached window before showAtLocation can place it, so the reopen
        // happens here rather than in initView. Turning the animation off makes the popup appear
        // already in place after the restart.
        if (isPop == 1) {
            mMorePopupWindow.setAnimationStyle(0);
            mMorePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @OnClick({R.id.img_back, R.id.img_share, R.id.img_comment, R.id.img_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_share:
                // An empty user id means nobody is logged in, and sharing then sends the user to
                // the login screen instead.
                if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
                    IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                } else if (ret.getData() != null) {
                    // Shares the loaded column; before a load has filled ret there is nothing to
                    // share.
                    ShareData mshareData = new ShareData();
                    mshareData.setShare_title(ret.getData().getColumn_name());
                    mshareData.setShare_text(ret.getData().getColumn_description());
                    mshareData.setShare_img_path("");
                    mshareData.setShare_column_id(mColumnId + "");
                    mshareData.setShare_img_url(ret.getData().getColumn_cover());
                    mshareData.setShare_url(ret.getData().getColumn_cover());
                    // The share link is built from the loaded column's site id and column id, and
                    // on the next line it replaces the cover URL stored as share_url just above.
                    String sharUrl = String.format("http://www.reader.example/sitePublic/%s/magazineColumn/%s/", ret.getData().getSite_id(), ret.getData().getColumn_id());
                    mshareData.setShare_title_url(sharUrl);
                    mshareData.setShare_url(sharUrl);
                    mSharePopupWindow = new SharePopupWindow(getActivity(), mshareData, null);
                    mSharePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.img_comment:
                // The whole extras bundle is forwarded, so the comment screen gets the same
                // column_id this screen was opened with.
                IntentUtil.gotoActivity(getActivity(), ColumnCommentAct.class, getIntent().getExtras());
                break;
            case R.id.img_more:
                mMorePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 0 is the list's own pull-to-refresh header and position 1 the column
        // header row; neither is an article.
        if (position > 1) {
            // The list's getItemAtPosition accounts for its own header, so position 2 gives
            // adapter item 1, which is the first real article after the placeholder.
            Article item = (Article) parent.getItemAtPosition(position);
            Bundle bd = new Bundle();
            bd.putString("article_id", item.getArticle_id());
            // Index within the article-only list. For example, tapping list position 2 stores 0,
            // which matches the first entry of temp once the placeholder is removed.
            bd.putInt("position", position - 2);
            ArrayList<Article> articlelist = (ArrayList<Article>) mAdapter.getData();
            // The detail screen receives a list of Articles that each carry only an id, built from
            // every entry in the adapter, including the placeholder.
            ArrayList<Article> temp = new ArrayList<>();
            for (int i = 0; i < articlelist.size(); i++) {
                temp.add(new Article(articlelist.get(i).getArticle_id()));
            }
            if (temp != null && temp.size() > 0) {
                // The first entry is the column header, not an article
                temp.remove(0);
                bd.putSerializable("article_list", temp);
            }
            AppTools.toIntent(getActivity(), bd, ArticleDetailAct.class);
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // getInt gives 0 for a missing key, so a plain launch without "pop" leaves isPop at 0 and
        // no popup is reopened.
        mColumnId = bundle.getInt("column_id");
        isPop = bundle.getInt("pop");
        // The adapter must exist before requestData runs, because requestData reads
        // mAdapter.getCount() to pick the loading or content state.
        initAdapter();
        listView.setAdapter(mAdapter);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response brings a full page of ten articles.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setRefreshTime("");
        requestData();
        currActIsNight = mApplication.isNight();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If night mode was switched while another screen was on top, the screen restarts itself
        // with only column_id, so the more popup does not reopen.
        if (mApplication.isNight() != currActIsNight) {
            currActIsNight = mApplication.isNight();
            Bundle bundle = new Bundle();
            bundle.putInt("column_id", mColumnId);
            AppTools.toIntent(this, bundle, ColumnDetailAct.class);
            finish();
            overridePendingTransition(-1, -1);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Event.NightModeEvent event) {
        // Only events whose page is -2 restart the screen here. The new instance gets pop=1, so it
        // reopens the more popup after the restart.
        if (event.page == -2) {
            Bundle bundle = new Bundle();
            bundle.putInt("column_id", mColumnId);
            bundle.putInt("pop", 1);
            AppTools.toIntent(this, bundle, ColumnDetailAct.class);
            finish();
            overridePendingTransition(-1, -1);
        }
    }

    public void initAdapter() {
        // Starts from an empty list; requestData fills it, and on page 1 it puts the header
        // placeholder at index 0.
        mAdapter = new QuickAdapter<Article>(getActivity(), new ArrayList<Article>(), new MultiItemTypeSupport<Article>() {
            @Override
            public int getLayoutId(int position, Article choiceness) {
                int type = getItemViewType(position, choiceness);
                int layoutId;
                switch (type) {
                    case 1:
                        layoutId = R.layout.item_jx1_container;
                        break;
                    case 2:
                        layoutId = R.layout.item_jx2_container;
                        break;
                    case 3:
                        layoutId = R.layout.item_jx3_container;
                        break;
                    case 4:
                        layoutId = R.layout.item_jx4_article;
                        break;
                    case 5:
                        layoutId = R.layout.item_column;
                        break;
                    default:
                        // Not reached for views built by this adapter, because getItemViewType
                        // only returns values from 1 to 5.
                        throw new IllegalArgumentException("wrong item view type");
                }
                return layoutId;
            }

            @Override
            public int getViewTypeCount() {
                // One header type plus four article layouts that repeat in turn.
                return 5;
            }

            @Override
            public int getItemViewType(int postion, Article choiceness) {
                // Position 0 is the header (type 5). Articles cycle through types 1 to 4; for
                // example, position 6 gives ((6-1)%4)+1 = 2, which is the jx2 layout, and position
                // 5 wraps back to type 1.
                return postion == 0 ? 5 : ((postion - 1) % 4) + 1;
            }
        }) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final Article item) {
                // The background is set on every bind because rows are recycled and night mode can
                // change while the list is shown.
                if (mApplication.isNight()) {
                    helper.setBackgroundColor(R.id.lyt_top, getActivity().getResources().getColor(R.color.night_bgcolor));
                } else {
                    helper.setBackgroundColor(R.id.lyt_top, getActivity().getResources().getColor(R.color.day_bgcolor));
                }
                // The item at position 0 is an empty placeholder Article, so the header row takes
                // all of its data from the stored column in ret.
                if (helper.getPosition() == 0) {
                    helper.setText(R.id.tv_column_name, ret.getData().getColumn_name());
                    // Exactly one of these two is shown: the "none" view when the average score is
                    // 0 or less, and the score block when it is above 0.
                    helper.setVisible(R.id.tv_none, ret.getData().getColumn_avg_score() <= 0);
                    helper.setVisible(R.id.lyt_score, ret.getData().getColumn_avg_score() > 0f);
                    // The score is halved for the rating bar and cut to an integer for the label;
                    // for example, 7.6 gives a rating of 3.8 and the text "7".
                    helper.setRating(R.id.rb_score, ret.getData().getColumn_avg_score() * 5 / 10);
                    helper.setText(R.id.tv_score, String.valueOf((int) ret.getData().getColumn_avg_score()));
                    helper.setText(R.id.tv_num, ret.getData().getColumn_appraise_times_total() + "人");
                    ExpandableTextView tv_column_description = helper.retrieveView(R.id.expand_text_view);
                    tv_column_description.setText(ret.getData().getColumn_description());
                    helper.setTextSizeRes(R.id.expandable_text, mApplication.getFontResource(1));
                } else {
                    // The source block is hidden, although a click listener is still attached to
                    // it further down.
                    helper.setVisible(R.id.lyt_from, false);
                    ImageView img = helper.getView(R.id.smartImageView);
                    mLparams = img.getLayoutParams();
                    mLparams.width = mApplication.getmImgWidth();
                    mLparams.height = mApplication.getmImgHeight();
                    img.setLayoutParams(mLparams);
                    final TextView tvCollection = helper.getView(R.id.tv_collect);
                    // A collect_status of 1 means the article is collected and shows the checked
                    // icon; any other value shows the normal icon.
                    if (item.getCollect_status() == 1) {
                        tvCollection.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.handle_collect_checked), null, null, null);
                    } else {
                        tvCollection.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.handle_collect_normal), null, null, null);
                    }
                    helper.setImageUrl(R.id.smartImageView, R.mipmap.default_img_loading1, item.getArticle_cover());
                    helper.setText(R.id.tv_title, item.getArticle_title())
                            .setText(R.id.tv_from, item.getArticle_site_name())
                            .setText(R.id.tv_content, item.getArticle_summary());
                    // With no author only the formatted date is shown; otherwise the author_time
                    // format string combines author and date.
                    if (TextUtils.isEmpty(item.getArticle_author())) {
                        helper.setText(R.id.tv_author_time, AppTools.TimeStamp2DateYMD(item.getArticle_post_time(), "yyyy.MM.dd"));
                    } else {
                        helper.setText(R.id.tv_author_time, String.format(author_time, item.getArticle_author(), AppTools.TimeStamp2DateYMD(item.getArticle_post_time(), "yyyy.MM.dd")));
                    }
                    helper.setOnClickListener(R.id.lyt_from, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bd = new Bundle();
                            bd.putString("site_id", item.getArticle_site_id());
                            IntentUtil.gotoActivity(getActivity(), MagazineDetailAct.class, bd);
                        }
                    });
                    helper.setOnClickListener(R.id.tv_comment, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bd = new Bundle();
                            bd.putString("article_id", item.getArticle_id());
                            IntentUtil.gotoActivity(getActivity(), ArticleCommentAct.class, bd);
                        }
                    });
                    tvCollection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击收藏
                            if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
                                IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                            } else {
                                // helper.getPosition() is read at click time and is the adapter
                                // index, including the header placeholder at 0, which
                                // addCancelCollect uses with mAdapter.getItem.
                                addCancelCollect(helper.getPosition(), (TextView) v);
                            }
                        }
                    });
                    helper.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
                                IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                            } else {
                                ShareData mshareData = new ShareData();
                                mshareData.setShare_articel_id(item.getArticle_id());
                                mshareData.setShare_column_id("");
                                mshareData.setShare_title(item.getArticle_title());
                                mshareData.setShare_text(item.getArticle_summary());
                                String sharUrl = String.format("http://www.reader.example/SitePublic/%s/magazine/%s/magazinedetail/%s", item.getArticle_site_id(), item.getArticle_site_id(), item.getArticle_id());
                                mshareData.setShare_title_url(sharUrl);
                                mshareData.setShare_url(sharUrl);
                                mshareData.setShare_img_path("");
                                mshareData.setShare_img_url(item.getArticle_cover());
                                SharePopupWindow mSharePopupWindow = new SharePopupWindow(getActivity(), mshareData, null);
                                mSharePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }
                    });
                    helper.setTextSizeRes(R.id.tv_title, mApplication.getFontResource(0));
                    helper.setTextSizeRes(R.id.tv_content, mApplication.getFontResource(1));
                    // The text colours are overridden only for the jx4 layout; the other three
                    // layouts keep the colours from their XML.
                    if (helper.layoutId == R.layout.item_jx4_article) {
                        if (mApplication.isNight()) {
                            helper.setTextColor(R.id.tv_title, R.color.night_textcolor);
                            helper.setTextColor(R.id.tv_content, R.color.night_textcolor);
                        } else {
                            helper.setTextColor(R.id.tv_title, R.color.day_text_bgcolor);
                            helper.setTextColor(R.id.tv_content, R.color.day_text_bgcolor);
                        }
                    }
                }
            }
        };
    }

    /**
     * Loads page mPage of the column, ten articles per page. A cached copy of the same query is
     * shown first when one exists; otherwise a loading or offline error state is shown while the
     * request runs.
     */
    private void requestData() {
        RequestParams params = new RequestParams();
        params.put("column_id", mColumnId);
        params.put("page", mPage);
        params.put("num", 10);
        // When the list already has rows, it stays visible during a refresh or load-more instead
        // of being replaced by the loading view.
        if (mAdapter.getCount() > 0) {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
        // The key is the full query URL, prefixed with the offline tag when there is no network,
        // so offline lookups read a different entry from the one that online loads store.
        final String cacheKey = (AppTools.isNetworkAvailable(getActivity()) ? "" : OfflineService.TAG) + AsyncHttpClient.getUrlWithQueryString(true, "http://api.reader.example/Sapi/columnInfo", params);
        HttpUtil.get(getActivity(), "http://api.reader.example/Sapi/columnInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                JSONObject cache = mApplication.mAcache.getAsJSONObject(cacheKey);
                if (cache != null) {
                    // A cached hit is passed through onSuccess with status 0 and null headers, so
                    // it follows exactly the same parsing and display path as a live response.
                    onSuccess(0, null, cache);
                } else {
                    if (AppTools.isNetworkAvailable(getActivity())) {
                        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                    } else {
                        // Offline with no cache: an error view is shown, and tapping it calls
                        // requestData again.
                        multiStateView.setViewForState(R.layout.msv_network_error_view, MultiStateView.ViewState.ERROR, true);
                        getRequestURI();
                        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestData();
                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The result is parsed into a local ret that shadows the field; the field is
                    // replaced only when the parsed result has data.
                    BaseRet<Column> ret = new Gson().fromJson(response.toString(), new TypeToken<BaseRet<Column>>() {
                    }.getType());
                    // The column kept for the header row and share is replaced only by a page
                    // that carries it.
                    if (ret.getData() != null) ColumnDetailAct.this.ret = ret;
                    // Missing data or an empty article list ends paging. Only page 1 switches to
                    // the empty state; a later empty page leaves the rows already loaded in place.
                    if (ret.getData() == null || ret.getData().getArticle_list() == null || ret.getData().getArticle_list().size() == 0) {
                        if (mPage == 1) {
                            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                        listView.setPullLoadEnable(false);
                        ToastUtil.show(getActivity(), R.string.xlistview_footer_no_data);
                    } else {
                        // A full page of exactly ten suggests more may follow; for example, 7
                        // articles marks the last page and turns load-more off.
                        if (ret.getData().getArticle_list().size() == 10) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        if (mPage == 1) {
                            // A comment count of "0" hides the badge. The count is updated only
                            // when page 1 loads.
                            if ("0".equals(ret.getData().getComment_numStr())) {
                                comment_num.setVisibility(View.GONE);
                            } else {
                                comment_num.setVisibility(View.VISIBLE);
                                comment_num.setText(ret.getData().getComment_numStr());
                            }
                            // Only page-1 responses are cached, under the key computed before the
                            // request was sent.
                            mApplication.mAcache.put(cacheKey, response.toString());
                            // Placeholder entry for the column header row
                            ret.getData().getArticle_list().add(0, new Article());
                            // The clear happens after the new page has parsed, so a refresh
                            // replaces the old rows only once it has something to show.
                            mAdapter.clear();
                        }
                        mAdapter.addAll(ret.getData().getArticle_list());
                        mAdapter.notifyDataSetChanged();
                        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed body shows a load-error toast and then goes down the same
                    // failure path as any other exception.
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
                // The error view with its retry click is shown only when the list is empty;
                // otherwise the rows already loaded stay visible.
                if (mAdapter.getCount() == 0) {
                    if (AppTools.isNetworkAvailable(getActivity())) {
                        multiStateView.setViewForState(R.layout.msv_error_view, MultiStateView.ViewState.ERROR, true);
                    } else {
                        multiStateView.setViewForState(R.layout.msv_network_error_view, MultiStateView.ViewState.ERROR, true);
                    }
                    getRequestURI();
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
                super.onFinish();
                // Both indicators are stopped on every finish, because this handler does not track
                // whether a refresh or a load-more started the request.
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The one-second delay keeps the refresh indicator on screen. The page reset happens
        // inside the runnable, just before the request is sent.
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
                mPage++;
                requestData();
            }
        }, 1000);
    }

    public void onEventMainThread(Event.FontModeEvent event) {
        // Rebinding every visible row makes convert apply the new font sizes from getFontResource.
        mAdapter.notifyDataSetChanged();
    }

    //添加或者删除期刊的文章收藏
    private void addCancelCollect(final int position, final TextView tv) {
        // position is the adapter index passed from the row's click handler. The current
        // collect_status chooses the endpoint: 1 means delete, any other value means add.
        final Article item = mAdapter.getItem(position);
        RequestParams params = new RequestParams();
        params.put("article_id", item.getArticle_id());
        String url = "http://api.reader.example/Sapi/addCollectForMagazineArticle";
        if (item.getCollect_status() == 1) {
            url = "http://api.reader.example/Sapi/deleteCollectForMagazineArticle";
        }
        final String collection_url = url;
        HttpUtil.get(getActivity(), collection_url, params, new JsonHttpResponseHandler() {
            ProgressHUD mProgressHUD;

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog can be cancelled by the user, and cancelling only dismisses
                // it.
                mProgressHUD = ProgressHUD.show(getActivity(), true, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressHUD.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.optInt("errcode") == 0) {
                        // The direction of the change is read from the endpoint chosen before the
                        // request, not from the item's current status.
                        if (collection_url.equals("http://api.reader.example/Sapi/addCollectForMagazineArticle")) {
                            // The item and its TextView are updated in place, so the list does not
                            // need a full rebind to show the new icon.
                            mAdapter.getItem(position).setCollect_status(1);
                            tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.handle_collect_checked), null, null, null);
                            ToastUtil.show(getActivity(), R.string.collection_success);
                        } else {
                            ToastUtil.show(getActivity(), R.string.collection_cancel);
                            mAdapter.getItem(position).setCollect_status(0);
                            tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.handle_collect_normal), null, null, null);
                        }
                    } else {
                        // A non-zero errcode shows the server's errmsg text.
                        ToastUtil.show(getActivity(), response.getString("errmsg"));
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing errmsg, goes to the failure handler, which
                    // shows the generic operation-failed toast.
                    onFailure(statusCode, headers, e, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ToastUtil.show(getActivity(), R.string.op_fail);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is closed in onFinish, so it goes away after both success and
                // failure.
                mProgressHUD.dismiss();
            }
        });
    }
}
