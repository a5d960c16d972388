/*
 * Shows one article and lets the reader like, collect, share, comment on it and swipe to
 * neighbouring articles. `initData` reads the article id, list position and optional article list
 * from the intent, then calls `requestData`. `requestData` shows cached JSON first when present,
 * fetches fresh JSON, stores `mArticle` and calls `showArticle`, which fills the header views and
 * hands the HTML body to `showContent` for the WebView. Touches on the scroll view and WebView are
 * fed to one gesture detector: vertical flings slide the header in or out, and horizontal flings
 * move `mPosition` through `mArtList` and call `requestData` again. Night-mode and font-size
 * events arrive through the event bus and redraw the title and body.
 */
package com.dalvolor.read.selection;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.dalvolor.read.my.MyScrollView;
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
 * 文章详情
 */
public class ArticleDetailAct extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.tv_column)
    TextView mTvColumn;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.scroll_content)
    MyScrollView mScrollContent;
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

    /**
     * The currently shown article, null until the first successful load. The share, like and
     * collection taps return early while it is null.
     */
    private Article mArticle;

    private SharePopupWindow mSharePopupWindow;
    private SelectPopupWindow mMorePopupWindow;

    /**
     * Id sent to the detail, like and collection requests. Horizontal flings replace it with the
     * neighbouring list entry's id.
     */
    private String mArticleId;

    @Bind(R.id.ll_top)
    FrameLayout flHeader;

    /**
     * Shared by the scroll view and WebView touch listeners, both routing their events into the
     * `onFling` below.
     */
    private GestureDetectorCompat mDetector;

    /**
     * Pixel distance a fling must exceed along its main axis, compared in `onFling` with the
     * difference of the start and end coordinates.
     */
    private final int FLING_MIN_DISTANCE = 20;
    private final int FLING_MIN_VELOCITY = 20;

    /**
     * Index of the shown article in `mArtList`. It stays -1 when the intent carries no position,
     * which blocks both swipe directions.
     */
    private int mPosition = -1;// 当前文章的位置

    private ArrayList<Article> mArtList = null;

    /**
     * Cleared by swipe navigation so loading the next article keeps the current content on screen
     * instead of switching to the loading state.
     */
    private boolean isShowLoading = true;

    @Override
    public int setContentView() {
        // Turns on event-bus registration so the two `onEventMainThread` handlers receive
        // night-mode and font events.
        setRegistEventBus(true);
        return R.layout.activity_article_detail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Title size comes from the stored font choice via `setFontSize` (in sp). The body text
        // uses a pixel dimension resource instead.
        setFontSize(mTvArticleTitle, mApplication.getFontSize());
        mDetector = new GestureDetectorCompat(getActivity(), this);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) getResources().getDimension(mApplication.getFontResource(0)));
        // Returns false after feeding the detector, so the scroll view still scrolls normally. The
        // detector only observes the touches.
        mScrollContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                return false;
            }
        });
        initWebView();
    }

    /**
     * Sets up the WebView that renders the article body with a transparent background, JavaScript
     * on, and zoom and wide-viewport scaling off.
     */
    public void initWebView(){
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setVerticalScrollBarEnabled(false);

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setUseWideViewPort(false);

        // 缩放至屏幕的大小
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setBuiltInZoomControls(false);

        // 设置支持中文字符
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        mWebSettings.setSupportZoom(false);

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Loading the link in the same view and returning true keeps tapped links inside this
        // WebView rather than handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        // Same pass-through as the scroll view listener, so a fling that starts over the article
        // body still reaches `onFling`.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Missing keys fall back to an empty id and position -1. An empty id is still sent to the
        // server as is.
        mArticleId = bundle.getString("article_id", "");
        mPosition = bundle.getInt("position", -1);
        // A null list is replaced with an empty one, so `onFling` can call `size()` without a null
        // check. With an empty list, swipes do nothing and show no toast.
        mArtList = (ArrayList<Article>) bundle.getSerializable("article_list");
        if (mArtList == null) {
            mArtList = new ArrayList<Article>();
        }
        requestData();
        // Sets the title in raw pixels from the same dimension resource the body uses. This
        // overrides the sp size `setFontSize` gave it in `initView`.
        mTvArticleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(mApplication.getFontResource(0)));
    }

    @OnClick({R.id.img_back, R.id.img_share, R.id.img_like, R.id.img_collection, R.id.img_comment,
            R.id.img_more})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_share:

                // Share, collection and like all send a logged-out user to the login screen before
                // anything else.
                if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
                    IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                    return;
                }
                // Nothing to share until the article has loaded.
                if (mArticle == null) return;

                ShareData mshareData = new ShareData();
                /**链接到文章页面*/
                String sharUrl=String.format("http://www.portal.example/SitePublic/%s/magazine/%s/magazinedetail/%s",mArticle.getArticle_site_id(),mArticle.getArticle_site_id(),mArticle.getArticle_id());

                mshareData.setShare_title_url(sharUrl);
                mshareData.setShare_url(sharUrl);
                mshareData.setShare_articel_id(mArticle.getArticle_id());
                mshareData.setShare_title(mArticle.getArticle_title());
                mshareData.setShare_text(mArticle.getArticle_summary());
                mshareData.setShare_column_id("");
                mshareData.setShare_img_path("");
                mshareData.setShare_img_url(mArticle.getArticle_cover());

                mSharePopupWindow = new SharePopupWindow(getActivity(), mshareData, null);
                // 显示窗口
                mSharePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            case R.id.img_collection:
                if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
                    IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                    return;
                }
                if (mArticle == null) return;

                // Status 0 sends type 2 (collect) and status 1 sends type 4 (uncollect). Any other
                // status value sends nothing.
                if (mArticle.getCollect_status() == 0) {
                    addArticleLikeCollection(getActivity(), 2, mArticleId);

                } else if (mArticle.getCollect_status() == 1) {
                    addArticleLikeCollection(getActivity(), 4, mArticleId);
                }

                break;
            case R.id.img_comment:
                // Commenting checks only the network, not login. It opens the comment screen with
                // the current article id.
                if (!AppTools.isNetworkAvailable(getActivity())) {
                    ToastUtil.show(getActivity(), R.string.network_error);
                    return;
                }
                Bundle bd = new Bundle();
                bd.putString("article_id", mArticleId);
                AppTools.toIntent(getActivity(), bd, ArticleCommentAct.class);

                break;
            case R.id.img_like:

                if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
                    IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                    return;
                }
                if (mArticle == null) return;

                // Status 0 sends type 1 (like) and status 1 sends type 3 (unlike). Any other
                // status value sends nothing.
                if (mArticle.getLike_status() == 0) {
                    addArticleLikeCollection(getActivity(), 1, mArticleId);

                } else if (mArticle.getLike_status() == 1) {
                    addArticleLikeCollection(getActivity(), 3, mArticleId);
                }
                break;
            case R.id.img_more:
                // 实例化SelectPopupWindow
                mMorePopupWindow = new SelectPopupWindow(getActivity(), null);
                // 显示窗口
                mMorePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

                break;

            default:
                break;
        }
    }

    /**
     * The URL with its query string doubles as the cache key, so each article id has its own
     * cached response.
     */
    public void requestData() {
        if (isShowLoading) {
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }

        // 文章详情
        RequestParams params = new RequestParams();
        params.put("article_id", mArticleId);
        // The cache is read once per request. Both the start callback and the failure callback
        // fall back to this same snapshot.
        final String cacheKey = AsyncHttpClient
                .getUrlWithQueryString(true, "http://api.example/Sapi/articleDetail", params);
        final JSONObject cache = mApplication.mAcache.getAsJSONObject(cacheKey);

        HttpUtil.get(getActivity(), "http://api.example/Sapi/articleDetail", params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // A cached response is shown right away by calling `onSuccess` with status
                        // code 0. Zero is how the handler recognises cache-sourced data, since
                        // real HTTP responses never carry it.
                        if (cache != null) {
                            onSuccess(0, null, cache);

                        } else if (!AppTools.isNetworkAvailable(getActivity())) {
                            // With no cache and no network, the true flag switches straight to the
                            // network-error layout, and tapping it retries `requestData`.
                            multiStateView.setViewForState(R.layout.msv_network_error_view,
                                    MultiStateView.ViewState.ERROR, true);
                            multiStateView.getView(MultiStateView.ViewState.ERROR)
                                    .setOnClickListener(new View.OnClickListener() {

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

                            if (!HttpUtil.checkMsg(getActivity(), response)) {
                                return;
                            }
                            Gson gson = new Gson();
                            BaseRet<Article> ret = gson.fromJson(response.toString(),
                                    new TypeToken<BaseRet<Article>>() {
                                    }.getType());

                            // Skips redrawing when a real response matches the cached copy that
                            // `onStart` already displayed.
                            if (statusCode != 0 && cache != null && cache.toString()
                                    .equals(response.toString())) {
                                return;
                            }

                            mArticle = ret.getData();
                            // 显示文章
                            showArticle();

                            // Only real responses (status not 0) are written to the cache, and
                            // only when they differ from the stored copy. Replaying the cache
                            // therefore never rewrites it.
                            if (statusCode != 0 && (response != null)) {
                                if (cache == null || !response.toString()
                                        .equals(cache.toString())) {
                                    mApplication.mAcache.put(cacheKey, response);
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            ToastUtil.show(getActivity(), "数据加载错误");
                            // Parsing errors, and any other exception, are routed to `onFailure`
                            // so the cache or error view logic applies.
                            onFailure(statusCode, headers, response.toString(), e);
                        } catch (Exception e) {
                            onFailure(statusCode, headers, response.toString(), e);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                            Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // With a cached copy and a real failure status, the cache is shown instead
                        // of an error. When `statusCode` is 0 (the call came from the cache path)
                        // it falls through to the error view, so a broken cached copy cannot loop
                        // back here.
                        if (cache != null && statusCode != 0) {
                            onSuccess(0, null, cache);
                            return;
                        }
                        // 显示错误视图
                        multiStateView.setViewForState(R.layout.msv_error_view, MultiStateView.ViewState.ERROR);
                        multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                        multiStateView.getView(MultiStateView.ViewState.ERROR)
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        requestData();
                                    }
                                });
                    }

                });

    }

    // 显示当前文章
    private void showArticle() {
        // Does nothing while no article is loaded. The night-mode handler relies on that when it
        // calls this method early.
        if (mArticle != null) {
            // Slides the header back from wherever a fling left it to y = 0, and scrolls to the
            // top, so each newly shown article starts fully visible.
            ObjectAnimator anim = ObjectAnimator
                    .ofFloat(flHeader, "y", flHeader.getY(), 0f);
            anim.setDuration(200);
            anim.start();
            mScrollContent.smoothScrollTo(0, 0);
            /*专栏*/
            mTvColumn.setText(mArticle.getArticle_column_name());
            /*文章标题*/
            mTvArticleTitle.setText(mArticle.getArticle_title());
            /*评论数量*/
            if (mArticle.getComment_count() == 0) {
                mTvCommentCount.setVisibility(View.GONE);
            } else {
                mTvCommentCount.setVisibility(View.VISIBLE);
            }
            // The count is written even when it is 0 and hidden. The like handlers later parse
            // this text as an integer, so it must always hold a number.
            mTvCommentCount.setText("" + mArticle.getComment_count());
            /*点赞数量*/
            if (mArticle.getLike_count() == 0) {
                mTvLikeCount.setVisibility(View.GONE);
            } else {
                mTvLikeCount.setVisibility(View.VISIBLE);
            }
            mTvLikeCount.setText("" + mArticle.getLike_count());

            // Shows "author + date" through the author_time format only when the author is
            // non-blank. Otherwise it shows just the date, formatted like 2016.03.05.
            if (mArticle.getArticle_author() != null && mArticle.getArticle_author().trim().length() > 0) {
                mTvAuthorTime.setText(String.format(getResources().getString(R.string.author_time), mArticle.getArticle_author(), AppTools
                        .TimeStamp2DateYMD(mArticle.getArticle_post_time(), "yyyy.MM.dd")));

            } else {
                mTvAuthorTime.setText(AppTools.TimeStamp2DateYMD(mArticle.getArticle_post_time(), "yyyy.MM.dd"));
            }

            /*标签*/
            if (mArticle.getTags() != null && mArticle.getTags().size() > 0) {
                mTvTags.setVisibility(View.VISIBLE);
                mTvTags.setText(AppTools.Array2String(mArticle.getTags(), "  "));
            } else {
                mTvTags.setVisibility(View.GONE);
            }

            showContent();//显示内容
            // The content state is set here, after the views are filled, which also ends any
            // loading or error state left by `requestData`.
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);

            /**
             *   0：未点赞，1：已点赞
             */
            if (mArticle.getLike_status() == 1) {
                mImgBtnLike.setImageResource(R.mipmap.jx_handle_like_checked);
            } else {
                mImgBtnLike.setImageResource(R.mipmap.nav_handle_like_normal);

            }
            /**
             *   0：未收藏，1：已收藏
             */
            if (mArticle.getCollect_status() == 1) {
                mImgBtnCollection.setImageResource(R.mipmap.jx_handle_collect_checked);

            } else {
                mImgBtnCollection.setImageResource(R.mipmap.nav_handle_collect_normal);

            }

        }

    }

    /**
     * 显示文章
     */
    public void showContent() {
        // Loads a blank page first so the previous article's body is cleared before the new HTML
        // is loaded.
        mWebView.loadUrl("about:blank");
        String fontColor = "#333";
        if (mApplication.isNight()) {
            fontColor = "#c8c8c8";
        }
        int fontSize = getResources()
                .getDimensionPixelOffset(mApplication.getFontResource(0));
        // The font dimension is converted from pixels to sp and then written into the CSS as px.
        // For example, 48 px at density 3 gives 16, and the div gets font-size:16px.
        fontSize = DensityUtil.px2sp(this, fontSize);
        String result = mApplication.getArticleContentTpl();
        String begin = " <div class=\"ui-content-container\" style=\"color:"
                + fontColor + ";font-size:" + fontSize + "px" + "\">";
        String end = "</div>";
        // Renaming every "style=" attribute to "no_style" stops the article's own inline styles
        // from applying, so the container's colour and size take effect.
        String content = AppTools.delTagsFContent(mArticle.getArticle_content())
                .replace("style=", "no_style");
        // The app's article template holds the placeholder NO-CONTENT, which is replaced by the
        // wrapped body. A template without that placeholder shows no article text.
        String htmlContent = result.replace("NO-CONTENT", begin + content + end);
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
    }

    /**
     * 点赞或取消点赞，收藏或取消收藏
     *
     * @param context
     * @param type       1：点赞，2：收藏 ，3；取消点赞 ，4：取消 收藏
     * @param articel_id 文章ID
     */
    public void addArticleLikeCollection(final Activity context, final int type, String articel_id) {
        String url = "";

        // Maps the type code to its endpoint. onClick only passes 1 to 4, and any other value
        // leaves the URL empty.
        switch (type) {

            case 1:
                url = "http://api.example/Sapi/addAssessForArticle";
                break;
            case 2:
                url = "http://api.example/Sapi/addCollectForMagazineArticle";
                break;

            case 3:
                url = "http://api.example/Sapi/deleteAssessForArticle";
                break;
            case 4:
                url = "http://api.example/Sapi/deleteCollectForMagazineArticle";
                break;

        }

        RequestParams params = new RequestParams();
        params.put("article_id", articel_id);

        HttpUtil.get(context, url, params, new JsonHttpResponseHandler() {

            private ProgressHUD mProgressHUD;

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog can be cancelled by the user. `onFinish` dismisses it again
                // when the request ends.
                mProgressHUD = ProgressHUD.show(context, true, true,
                        new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mProgressHUD.dismiss();
                            }
                        });
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {

                    // Only errcode 0 changes state. Then the button image, the `mArticle` status
                    // and the counters are updated locally without reloading the article.
                    if (response.getInt("errcode") == 0) {
                        switch (type) {

                            case 1:
                                mImgBtnLike.setImageResource(R.mipmap.jx_handle_like_checked);
                                mArticle.setLike_status(1);
                                // Parses the displayed count and adds one, for example "0"
                                // (hidden) becomes "1" and is made visible.
                                int like = Integer.valueOf(mTvLikeCount.getText().toString()) + 1;
                                mTvLikeCount.setText("" + like);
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
                                // Subtracts one but never goes below zero, for example "1" becomes
                                // "0", which is then hidden.
                                int likes = Integer.valueOf(mTvLikeCount.getText().toString());
                                if (likes > 0) {
                                    likes = likes - 1;
                                } else {
                                    likes = 0;
                                }
                                if (likes <= 0) {

                                    mTvLikeCount.setText("" + likes);
                                    mTvLikeCount.setVisibility(View.GONE);

                                } else {

                                    mTvLikeCount.setText("" + likes);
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
                    // A missing errcode key or an unparsable count ends here and shows the generic
                    // failure toast.
                    onFailure(statusCode, headers, e, response);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ToastUtil.show(context, R.string.op_fail);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressHUD.dismiss();
            }
        });
    }


    @SuppressWarnings("deprecation")
    public void onEventMainThread(Event.NightModeEvent event) {
        // Switches the mask and title colour for the new mode. `showArticle` then rebuilds the
        // body, because `showContent` picks the text colour from the night flag.
        if (mApplication.isNight()) {
            mViewMask.setBackgroundResource(R.color.night_bgcolor);
            mViewMask.setVisibility(View.VISIBLE);
            mTvArticleTitle.setTextColor(getResources().getColor(R.color.night_textcolor));
        } else {
            mViewMask.setBackgroundResource(R.color.day_bgcolor);
            mViewMask.setVisibility(View.GONE);
            mTvArticleTitle.setTextColor(getResources().getColor(R.color.day_textcolor));
        }

        showArticle();
    }

    public void onEventMainThread(Event.FontModeEvent event) {

        int font_size = event.font_size;
        // Resizes only the title from the event's size code, then re-renders the body through
        // `showContent`.
        setFontSize(mTvArticleTitle, font_size);
        showContent();
    }

    /**
     * 设置字体大小
     *
     * @param tv
     * @param font_size 0：小号字体; 1:中号字体; 2：大号字体;
     */
    public void setFontSize(TextView tv, int font_size) {

        // Codes 0, 1 and 2 map to 16, 18 and 20 sp. Any other code leaves the current size
        // unchanged.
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
        }

    }

    /**
     * The remaining gesture callbacks are required by `OnGestureListener` but do nothing and
     * consume nothing.
     */
    @Override
    public boolean onDown(MotionEvent e) {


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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        Log.d("MyGesture", "e1.getY()=" + e1.getY() + "e2.getY()=" + e2.getY());
        // The larger of the vertical and horizontal travel decides the fling type. For example, a
        // fling from (100, 800) to (110, 700) has y = 100 > x = 10, so it is vertical.
        int y = (int) Math.abs(e1.getY() - e2.getY());
        int x = (int) Math.abs(e1.getX() - e2.getX());
        if (y > x) {
            // A downward fling of more than 20 px slides the header back to y = 0. An upward one
            // (like the 100 px example) slides it from 0 to minus its height, hiding it.
            if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE
                    && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
                ObjectAnimator anim = ObjectAnimator
                        .ofFloat(flHeader, "y", flHeader.getY(), 0f);
                anim.setDuration(200);
                anim.start();
            } else if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE
                    && Math.abs(velocityY) > FLING_MIN_VELOCITY && e1.getY() < 5000) {
                ObjectAnimator anim = ObjectAnimator
                        .ofFloat(flHeader, "y", 0f, -flHeader.getHeight());
                anim.setDuration(200);
                anim.start();
            }
        } else if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
                && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            // Fling left
            Log.i("MyGesture", "Fling left");
            // A left fling advances to the next list entry without the loading state. At the last
            // entry it only shows a toast.
            if (mArtList.size() > 0 && mPosition + 1 < mArtList.size()) {
                isShowLoading = false;
                mPosition = mPosition + 1;
                mArticleId = mArtList.get(mPosition).getArticle_id();
                requestData();
            } else if (mArtList.size() > 0) {
                ToastUtil.show(getActivity(), "您真厉害，竟然看完了^_^");
            }

        } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
                && Math.abs(velocityX) > FLING_MIN_VELOCITY) {

            // A right fling goes back one entry when `mPosition` is above 0. At position 0 with a
            // non-empty list it shows a toast, and at -1 with an empty list it does nothing.
            if (mPosition > 0 && mPosition < mArtList.size()) {
                isShowLoading = false;
                mPosition = mPosition - 1;
                mArticleId = mArtList.get(mPosition).getArticle_id();
                requestData();
            } else if (mArtList.size() > 0) {
                ToastUtil.show(getActivity(), "已经是第一篇了，换个手势试试看^_^");
            }

        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's verdict, unlike the two pass-through listeners set up in
        // `initView` and `initWebView`.
        return mDetector.onTouchEvent(event);
    }
}
