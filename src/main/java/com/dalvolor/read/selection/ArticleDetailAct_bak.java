/*
 * Shows one article in a layout with a header, a WebView for the body, and like, collect, comment,
 * share and more buttons. initData reads the article id, its position and an optional list from
 * the intent extras. requestData then fetches the article, first replaying any cached JSON and
 * then the network reply, and showArticle and showContent fill the views. Like and collect taps go
 * through addArticleLikeCollection, which updates both mArticle and the buttons once the server
 * accepts. A gesture detector fed by the scroll view and the WebView shows or hides the header on
 * vertical flings and steps through the article list on horizontal ones, while event-bus handlers
 * re-render for night mode and font changes.
 */
package com.dalvolor.read.selection;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.entity.Article;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.entity.ShareData;
import com.dalvolor.read.my.LoginAct;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.DensityUtil;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.IntentUtil;
import com.dalvolor.read.util.ProgressHUD;
import com.dalvolor.read.util.ToastUtil;
import com.dalvolor.read.view.SelectPopupWindow;
import com.dalvolor.read.view.SharePopupWindow;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.kennyc.view.MultiStateView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * The gesture and touch listener interfaces let the activity serve as the GestureDetectorCompat
 * callback; of the gesture callbacks only onFling acts.
 */
public class ArticleDetailAct_bak extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.tv_column)
    TextView mTvColumn;
    @Bind(R.id.main)
    LinearLayout mMainLayout;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.scroll_content)
    ScrollView mScrollContent;
    @Bind(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @Bind(R.id.tv_like_count)
    TextView mTvLikeCount;
    @Bind(R.id.img_like)
    ImageButton mImgBtnLike;
    @Bind(R.id.img_collection)
    ImageButton mImgBtnCollection;
    @Bind(R.id.tv_article_title)
    TextView mTvArticleTitle;
    @Bind(R.id.tv_author_time)
    TextView mTvAuthorTime;
    @Bind(R.id.tv_tags)
    TextView mTvTags;
    @Bind(R.id.tv_content)
    HtmlTextView mTvContent;
    @Bind(R.id.lyt_art_head)
    LinearLayout mHeadLayout;
    /**
     * Id of the article on screen. It is sent with every detail request and replaced when a
     * horizontal fling moves to another list entry.
     */
    private String mArticleId;
    private SharePopupWindow mSharePopupWindow;
    private SelectPopupWindow mMorePopupWindow;
    /**
     * Last parsed article. It stays null until the first successful response, and the like,
     * collect and share taps do nothing while it is null.
     */
    private Article mArticle;
    private GestureDetectorCompat mDetector;
    /**
     * Thresholds for onFling: a fling counts only when it travels more than 40 pixels along its
     * main axis and its velocity on that axis exceeds 20 pixels per second.
     */
    private final int FLING_MIN_DISTANCE = 40, FLING_MIN_VELOCITY = 20;
    /**
     * Index of the current article in mArtList. It is -1 when the intent gave none, so the first
     * left fling opens list entry 0.
     */
    private int mPosition = -1;
    /**
     * Neighbouring articles for swipe navigation; initData guarantees it is non-null, though it
     * may be empty.
     */
    private ArrayList<Article> mArtList = null;

    @Override
    public int setContentView() {
        // On API levels above Gingerbread the thread policy permits everything, so network and
        // disk work on the main thread is not reported by StrictMode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);
        }
        // Turns on the BaseActivity event-bus flag that the onEventMainThread handlers below
        // depend on.
        setRegistEventBus(true);
        return R.layout.activity_article_detail;
    }

    @Override
    public void initView() {
        // Fills the @Bind fields through the view binder; every view access below needs this to
        // have run first.
        ButterKnife.bind(this);
        if (mHeadLayout != null) {
            mHeadLayout.setBackgroundResource(mApplication.getTitleColor());
        }
        setFontSize(mTvArticleTitle, mApplication.getFontSize());
        mDetector = new GestureDetectorCompat(getActivity(), this); // 绑定滑动事件
        // The content text size is taken as raw pixels from the dimension resource chosen by the
        // application's font setting.
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(mApplication.getFontResource(0)));
        // Each touch goes to the gesture detector, and returning false lets the scroll view still
        // scroll normally.
        mScrollContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                return false;
            }
        });
        initWebView();
    }

    public void initWebView() {
        // The transparent background lets the body show over mMainLayout, whose colour the
        // night-mode handler switches.
        mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        mWebView.setVerticalScrollBarEnabled(false);
        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript is on and zoom is off in both its forms, so the body renders at the fixed
        // size chosen in showContent.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setSupportZoom(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this same WebView, and returning true tells WebView the
                // navigation has been handled.
                view.loadUrl(url);
                return true;
            }
        });
        // Same pattern as the scroll view: gestures over the article body reach the detector while
        // the WebView keeps its own touch handling.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * When false, requestData skips the loading state, so a swipe to another article keeps the
     * current page visible until the new one is drawn. onFling clears it and nothing sets it back.
     */
    private boolean isShowLoading = true;

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // The id defaults to empty and the position to -1, and a missing list becomes an empty one
        // so onFling's size checks never meet null.
        mArticleId = bundle.getString("article_id", "");
        mPosition = bundle.getInt("position", -1);
        mArtList = (ArrayList<Article>) bundle.getSerializable("article_list");
        if (mArtList == null) {
            mArtList = new ArrayList<Article>();
        }
        // Loading starts here, after initView has bound the views the response handlers write to.
        requestData();
        mTvArticleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(mApplication.getFontResource(0)));
    }

    @OnClick({R.id.img_back, R.id.img_share, R.id.img_collection, R.id.img_comment, R.id.img_like, R.id.img_more})
    public void onClick(View view) {
        // Like, collect and share need a logged-in user, recognised by a non-empty login user id,
        // and otherwise open the login screen. Past that check they still do nothing until an
        // article has loaded.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.img_share:
                if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
                    IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                } else if (mArticle != null) {
                    final ShareData mshareData = new ShareData();
                    // The share link is built from the article's site id, used twice, and its
                    // article id; the same link serves as both title link and share link.
                    String sharUrl = String.format("http://www.reader-site.example/SitePublic/%s/magazine/%s/magazinedetail/%s", mArticle.getArticle_site_id(), mArticle.getArticle_site_id(), mArticle.getArticle_id());
                    mshareData.setShare_title_url(sharUrl);
                    mshareData.setShare_url(sharUrl);
                    mshareData.setShare_articel_id(mArticle.getArticle_id());
                    mshareData.setShare_title(mArticle.getArticle_title());
                    mshareData.setShare_text(mArticle.getArticle_summary());
                    mshareData.setShare_column_id("");
                    mshareData.setShare_img_path("");
                    mshareData.setShare_img_url(mArticle.getArticle_cover());
                    mSharePopupWindow = new SharePopupWindow(getActivity(), mshareData, null);
                    mSharePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.img_comment:
                // Comments open only when the network is available, with the current article id
                // passed in the bundle.
                if (!AppTools.isNetworkAvailable(getActivity())) {
                    ToastUtil.show(getActivity(), R.string.network_error);
                } else {
                    Bundle bd = new Bundle();
                    bd.putString("article_id", mArticleId); //文章的ID
                    AppTools.toIntent(getActivity(), bd, ArticleCommentAct.class);
                }

                break;
            case R.id.img_collection:
                if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
                    IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                } else if (mArticle != null) {
                    // The collect status picks the request: 0 sends type 2 to collect, 1 sends
                    // type 4 to remove it, and any other value sends nothing.
                    if (mArticle.getCollect_status() == 0) {
                        addArticleLikeCollection(getActivity(), 2, mArticleId);
                    } else if (mArticle.getCollect_status() == 1) {
                        addArticleLikeCollection(getActivity(), 4, mArticleId);
                    }
                }

                break;
            case R.id.img_like:
                if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
                    IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                } else if (mArticle != null) {
                    // Same toggle for likes: status 0 sends type 1, status 1 sends type 3.
                    if (mArticle.getLike_status() == 0) {
                        addArticleLikeCollection(getActivity(), 1, mArticleId);
                    } else if (mArticle.getLike_status() == 1) {
                        addArticleLikeCollection(getActivity(), 3, mArticleId);
                    }
                }

                break;
            case R.id.img_more:
                mMorePopupWindow = new SelectPopupWindow(getActivity(), null);
                mMorePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    public void requestData() {
        // The loading state appears only while isShowLoading is true.
        if (isShowLoading) {
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
        RequestParams params = new RequestParams();
        params.put("article_id", mArticleId);
        // The cache key is the full request URL with its query string, so each article id has its
        // own entry. The cache is read once, when the request is built.
        final String cacheKey = AsyncHttpClient.getUrlWithQueryString(true, "http://api.reader-site.example/Sapi/articleDetail", params);
        final JSONObject cache = mApplication.mAcache.getAsJSONObject(cacheKey);
        HttpUtil.get(getActivity(), "http://api.reader-site.example/Sapi/articleDetail", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                // A cached reply is replayed at once with status code 0, which marks it as cached,
                // so the article appears before the network answers. With no cache and no network,
                // the network-error view is shown with a tap-to-retry listener.
                if (cache != null) {
                    onSuccess(0, null, cache);
                } else if (!AppTools.isNetworkAvailable(getActivity())) {
                    multiStateView.setViewForState(R.layout.msv_network_error_view, MultiStateView.ViewState.ERROR, true);
                    multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (HttpUtil.checkMsg(getActivity(), response)) {
                        BaseRet<Article> ret = new Gson().fromJson(response.toString(), new TypeToken<BaseRet<Article>>() {
                        }.getType());
                        // Redraw when this is the cached replay (status 0), when there is no
                        // cache, or when the network reply differs from the cache. For example,
                        // with a cache present and an identical network reply, the replay already
                        // drew the article, so the network reply changes nothing on screen.
                        if (statusCode == 0 || cache == null || !cache.toString().equals(response.toString())) {
                            mArticle = ret.getData();
                            showArticle();
                            // Only real network replies are written back to the cache, and only
                            // when they differ from the stored copy.
                            if (statusCode != 0 && response != null) {
                                if (cache == null || !response.toString().equals(cache.toString())) {
                                    mApplication.mAcache.put(cacheKey, response);
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A parse error shows a toast and then takes the same path as a failed
                    // request.
                    ToastUtil.show(getActivity(), "数据加载错误");
                    onFailure(statusCode, headers, response.toString(), e);
                } catch (Exception e) {
                    onFailure(statusCode, headers, response.toString(), e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A network failure falls back to the cache through onSuccess with status 0. A
                // failure with status 0 came from handling that cached replay, so the error view
                // is shown instead of replaying the same data again.
                if (cache != null && statusCode != 0) {
                    onSuccess(0, null, cache);
                } else {
                    // The generic error view gets a tap listener that starts requestData over.
                    multiStateView.setViewForState(R.layout.msv_error_view, MultiStateView.ViewState.ERROR);
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                    multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing while mArticle is null. Otherwise it fills the header, counts and tags, renders
     * the body, switches the state view to content and sets the like and collect icons from the
     * article's status flags.
     */
    private void showArticle() {
        if (mArticle != null) {
            mHeadLayout.setVisibility(View.VISIBLE);
            mScrollContent.smoothScrollTo(0, 0);
            mTvColumn.setText(mArticle.getArticle_column_name());
            mTvArticleTitle.setText(mArticle.getArticle_title());
            // Zero counts are hidden, but the text is still set because addArticleLikeCollection
            // later reads the like count back from this TextView. Example: 0 likes writes a hidden
            // "0", and a later like turns it into a visible "1".
            if (mArticle.getComment_count() == 0) {
                mTvCommentCount.setVisibility(View.GONE);
            } else {
                mTvCommentCount.setVisibility(View.VISIBLE);
            }
            mTvCommentCount.setText(mArticle.getComment_count() + "");
            if (mArticle.getLike_count() == 0) {
                mTvLikeCount.setVisibility(View.GONE);
            } else {
                mTvLikeCount.setVisibility(View.VISIBLE);
            }
            mTvLikeCount.setText(mArticle.getLike_count() + "");
            // A null or blank author leaves only the post date, formatted as year.month.day.
            if (mArticle.getArticle_author() != null && mArticle.getArticle_author().trim().length() > 0) {
                mTvAuthorTime.setText(String.format(getResources().getString(R.string.author_time), mArticle.getArticle_author(), AppTools.TimeStamp2DateYMD(mArticle.getArticle_post_time(), "yyyy.MM.dd")));
            } else {
                mTvAuthorTime.setText(AppTools.TimeStamp2DateYMD(mArticle.getArticle_post_time(), "yyyy.MM.dd"));
            }
            // Tags are joined with two spaces; a null or empty tag list hides the row.
            if (mArticle.getTags() != null && mArticle.getTags().size() > 0) {
                mTvTags.setVisibility(View.VISIBLE);
                mTvTags.setText(AppTools.Array2String(mArticle.getTags(), "  "));
            } else {
                mTvTags.setVisibility(View.GONE);
            }
            // The body is handed to the WebView before the state view switches to content.
            showContent();
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            if (mArticle.getLike_status() == 1) {
                mImgBtnLike.setImageResource(R.mipmap.jx_handle_like_checked);
            } else {
                mImgBtnLike.setImageResource(R.mipmap.nav_handle_like_normal);
            }
            if (mArticle.getCollect_status() == 1) {
                mImgBtnCollection.setImageResource(R.mipmap.jx_handle_collect_checked);
            } else {
                mImgBtnCollection.setImageResource(R.mipmap.nav_handle_collect_normal);
            }
        }
    }

    /**
     * Clears the WebView with a blank page, then wraps the article HTML in a div that carries the
     * text colour (lighter at night) and the font size. That div replaces the NO-CONTENT marker in
     * the application's template, and the result loads as UTF-8 HTML. Requires mArticle to be
     * non-null.
     */
    public void showContent() {
        mWebView.loadUrl("about:blank"); //加载一个空白页
        String fontColor = "#333";
        if (mApplication.isNight()) {
            fontColor = "#c8c8c8";
        }
        int fontSize = getResources().getDimensionPixelOffset(mApplication.getFontResource(0));
        // The size dimension in pixels is converted with DensityUtil.px2sp and written into the
        // CSS as px, so the body follows the same font setting as the native text views.
        fontSize = DensityUtil.px2sp(this, fontSize);
        String result = mApplication.getArticleContentTpl();
        String begin = " <div class=\"ui-content-container\" style=\"color:" + fontColor + ";font-size:" + fontSize + "px\">";
        String end = "</div>";
        // Every "style=" in the body becomes "no_style", so inline style attributes stop being
        // style attributes and the container's colour and size are inherited instead.
        String content = AppTools.delTagsFContent(mArticle.getArticle_content()).replace("style=", "no_style");
        String htmlContent = result.replace("NO-CONTENT", begin + content + end);
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
    }


    /**
     * The type selects the request: 1 like, 2 collect, 3 remove like, 4 remove collect; any other
     * value leaves the URL empty. A progress dialog covers the request. On errcode 0 the same type
     * decides which icon, status flag and count to update, which keeps the buttons in step with
     * mArticle without reloading it. A nonzero errcode shows the server's errmsg.
     */
    public void addArticleLikeCollection(final Activity context, final int type, String articel_id) {
        String url = "";
        switch (type) {
            case 1: // 文章喜欢
                url = "http://api.reader-site.example/Sapi/addAssessForArticle";
                break;
            case 2: // 文章收藏
                url = "http://api.reader-site.example/Sapi/addCollectForMagazineArticle";
                break;
            case 3: // 取消文章喜欢
                url = "http://api.reader-site.example/Sapi/deleteAssessForArticle";
                break;
            case 4: // 取消文章收藏
                url = "http://api.reader-site.example/Sapi/deleteCollectForMagazineArticle";
                break;
        }
        RequestParams params = new RequestParams();
        params.put("article_id", articel_id);
        HttpUtil.get(context, url, params, new JsonHttpResponseHandler() {
            ProgressHUD mProgressHUD;

            @Override
            public void onStart() {
                super.onStart();
                // The user can cancel the dialog, which only dismisses it; onFinish dismisses it
                // again when the request ends.
                mProgressHUD = ProgressHUD.show(context, true, true, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressHUD.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("errcode") == 0) {
                        switch (type) {
                            case 1: //进行了 文章喜欢
                                mImgBtnLike.setImageResource(R.mipmap.jx_handle_like_checked);
                                mArticle.setLike_status(1);
                                // The like count is read back from the label that showArticle
                                // filled. Example: "5" becomes "6", and the label is shown even if
                                // it was hidden at zero.
                                int like = Integer.valueOf(mTvLikeCount.getText().toString());
                                like = like + 1;
                                mTvLikeCount.setText(like + "");
                                mTvLikeCount.setVisibility(View.VISIBLE);
                                ToastUtil.show(getActivity(), R.string.like_success);
                                break;
                            case 2:
                                mImgBtnCollection.setImageResource(R.mipmap.jx_handle_collect_checked);
                                mArticle.setCollect_status(1);
                                ToastUtil.show(getActivity(), R.string.collection_success);
                                break;
                            case 3:
                                mImgBtnLike.setImageResource(R.mipmap.nav_handle_like_normal);
                                mArticle.setLike_status(0);
                                // Removing a like never goes below zero, and reaching zero hides
                                // the label; for example "1" becomes a hidden "0".
                                int likes = Integer.valueOf(mTvLikeCount.getText().toString());
                                if (likes > 0) {
                                    likes--;
                                } else {
                                    likes = 0;
                                }
                                if (likes <= 0) {
                                    mTvLikeCount.setText(likes + "");
                                    mTvLikeCount.setVisibility(View.GONE);
                                } else {
                                    mTvLikeCount.setText(likes + "");
                                }
                                ToastUtil.show(getActivity(), R.string.like_cancel);
                                break;
                            case 4:
                                mImgBtnCollection.setImageResource(R.mipmap.nav_handle_collect_normal);
                                mArticle.setCollect_status(0);
                                ToastUtil.show(getActivity(), R.string.collection_cancel);
                                break;
                        }
                    } else {
                        ToastUtil.show(context, response.getString("errmsg"));
                    }
                } catch (Exception e) {
                    // Any exception here, including a missing errcode or a non-numeric count
                    // label, is reported like a failed request.
                    onFailure(statusCode, headers, e, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Every failure ends with the generic operation-failed toast.
                ToastUtil.show(context, R.string.op_fail);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressHUD.dismiss();
            }
        });
    }

    /**
     * Swaps the background and title colours and shows or hides mViewMask. It then re-renders
     * through showArticle so that showContent rebuilds the body with the night or day font colour.
     */
    public void onEventMainThread(Event.NightModeEvent event) {
        if (mApplication.isNight()) {
            mMainLayout.setBackgroundResource(R.color.night_bgcolor);
            mViewMask.setBackgroundResource(R.color.night_bgcolor);
            mViewMask.setVisibility(View.VISIBLE);
            mTvArticleTitle.setTextColor(getResources().getColor(R.color.night_textcolor));
        } else {
            mMainLayout.setBackgroundResource(R.color.day_bgcolor);
            mViewMask.setBackgroundResource(R.color.day_bgcolor);
            mViewMask.setVisibility(View.GONE);
            mTvArticleTitle.setTextColor(getResources().getColor(R.color.day_textcolor));
        }
        showArticle();
    }

    /**
     * The title size comes from the event. The body is rebuilt by showContent, which reads its
     * size from the application's font setting rather than from the event.
     */
    public void onEventMainThread(Event.FontModeEvent event) {
        int font_size = event.font_size;
        setFontSize(mTvArticleTitle, font_size);
        showContent();
    }

    /**
     * Maps font levels 0, 1 and 2 to 16, 18 and 20 scaled pixels; any other level leaves the size
     * unchanged.
     */
    public void setFontSize(TextView tv, int font_size) {
        switch (font_size) {
            case 0:
                tv.setTextSize(16);
                break;
            case 1:
                tv.setTextSize(18);
                break;
            case 2:
                tv.setTextSize(20);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The unused gesture callbacks return false, so they consume nothing.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * The larger of the vertical and horizontal distances decides the axis, and a tie counts as
     * horizontal. A downward vertical fling shows the header and an upward one hides it. A left
     * fling moves to the next list entry and a right fling to the previous one. Either way the new
     * id is requested without the loading state, and the layout slides in from the matching side.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int deY = (int) Math.abs(e1.getY() - e2.getY());
        int deX = (int) Math.abs(e1.getX() - e2.getX());
        if (deY > deX) {
            if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
                mHeadLayout.setVisibility(View.VISIBLE);
            } else if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
                mHeadLayout.setVisibility(View.GONE);
            }
        } else {
            if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                // Fling left 向左滑动
                Log.i("MyGesture", "Fling left");
                // Example: with three articles and mPosition 2, 2 + 1 is not below 3, so the
                // end-of-list toast appears instead; with mPosition -1 the fling opens entry 0. An
                // empty list does nothing.
                if (mArtList.size() > 0 && (mPosition + 1) < mArtList.size()) {
                    isShowLoading = false;
                    mPosition = mPosition + 1;
                    mArticleId = mArtList.get(mPosition).getArticle_id();
                    requestData();
                    mMainLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
                } else if (mArtList.size() > 0) {
                    ToastUtil.show(getActivity(), "您真厉害，竟然看完了^_^");
                }
            } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                // Going back needs mPosition above 0, so at 0 or -1 with a non-empty list the
                // first-article toast appears.
                if (mPosition > 0 && mPosition < mArtList.size()) {
                    isShowLoading = false;
                    mPosition = mPosition - 1;
                    mArticleId = mArtList.get(mPosition).getArticle_id();
                    requestData();
                    mMainLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
                } else if (mArtList.size() > 0) {
                    ToastUtil.show(getActivity(), "已经是第一篇了，换个手势试试看^_^");
                }
            }
        }
        // False is returned in every case; the touch listeners that feed the detector ignore this
        // result.
        return false;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passes the event to the same detector and returns the detector's result.
        return this.mDetector.onTouchEvent(event);
    }

}
