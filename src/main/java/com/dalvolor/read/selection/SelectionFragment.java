/*
 * Shows a pull-to-refresh list of articles fetched page by page, ten at a time, from a remote
 * article list. initAdapter seeds the list from a cached copy stored under "home_article" so rows
 * appear before the network answers, and initData then requests the first page. mPage is the
 * shared page cursor: onRefresh resets it to 1, onLoadMore advances it, and a failed load-more
 * rolls it back. A successful first page replaces the rows, the cache and the last-refresh time,
 * while later pages append. Each row offers collect, comment, share and magazine links; collecting
 * toggles through addCancelCollect.
 */
package com.dalvolor.read.selection;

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
import butterknife.OnItemClick;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseFragment;
import com.dalvolor.read.entity.Article;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.entity.ShareData;
import com.dalvolor.read.magazine.MagazineDetailAct;
import com.dalvolor.read.my.LoginAct;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.IntentUtil;
import com.dalvolor.read.util.PreferenceUtils;
import com.dalvolor.read.util.ProgressHUD;
import com.dalvolor.read.util.ToastUtil;
import com.dalvolor.read.view.SharePopupWindow;
import com.dalvolor.read.view.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.MultiItemTypeSupport;
import com.joanzapata.android.QuickAdapter;
import com.kennyc.view.MultiStateView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 文章专区
 */
public class SelectionFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Page sent with each request; 1 is the page that replaces the list instead of appending to
     * it.
     */
    private int mPage = 1;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.listView)
    XListView listView;
    @BindString(R.string.author_time)
    String author_time;
    /**
     * Created in initAdapter, which must run before setAdapter and before any requestData call,
     * since both use it.
     */
    private QuickAdapter<Article> mAdapter;
    /**
     * Scratch holder for the cover image's layout params while a row is bound.
     */
    private ViewGroup.LayoutParams mLparams;
    /**
     * Main-thread handler used to delay refresh and load-more requests by one second.
     */
    private Handler mHandler = new Handler();
    /**
     * Preference key for the time of the last successful first-page load; requestData writes it
     * and onRefresh reads it.
     */
    private String mLastTimeKey = "jx_Refresh_lasttime";


    @Override
    public int setContentView() {
        return R.layout.fragment_selection;
    }

    @Override
    public void initView() {
        // Registers on the event bus so that onEventMainThread receives font change events.
        setRegistEventBus(true);
        // Binding must come before initAdapter and the list setup below, which use listView;
        // rootView must already be inflated.
        ButterKnife.bind(this, rootView);

        initAdapter();
        listView.setAdapter(mAdapter);


        // 设置xlistview可以刷新但是不能加载更多
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a full page of ten articles arrives; requestData switches it
        // after every successful load.
        listView.setPullLoadEnable(false);

        // 设置监听器
        listView.setXListViewListener(this);

    }

    /**
     * 点击 item
     */
    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Article item = (Article) parent.getItemAtPosition(position);
        Bundle bd = new Bundle();
        bd.putString("article_id", item.getArticle_id());
        // The list's refresh header is position 0, so the article's index is one less.
        bd.putInt("position", position - 1);

        //点击之后把 当前Item所在数据源传过去
        ArrayList<Article> articleList = new ArrayList<>();
        // Builds id-only Article copies, one per loaded article in adapter order, so the position
        // sent above indexes into this list.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            articleList.add(new Article(mAdapter.getData().get(i).getArticle_id()));
        }

        bd.putSerializable("article_list", articleList);
        IntentUtil.gotoActivity(getActivity(), ArticleDetailAct.class, bd);
    }


    /**
     * Starts from the cached first page so the list has rows immediately; with no cache the
     * adapter starts empty.
     */
    public void initAdapter() {
        // 读取缓存数据
        ArrayList<Article> mCacheArticle = (ArrayList<Article>) mApplication.mAcache.getAsObject("home_article");
        if (mCacheArticle == null) {
            mCacheArticle = new ArrayList<>();
        }

        // home adapter
        mAdapter = new QuickAdapter<Article>(getActivity(), mCacheArticle,
                new MultiItemTypeSupport<Article>() {

                    @Override
                    public int getLayoutId(int position, Article item) {
                        // Maps view types 1 to 4 to row layouts. For example position 6 gives 6 %
                        // 4 + 1 = 3, which is item_jx3_container; the default branch serves type
                        // 4.
                        switch (getItemViewType(position, item)) {
                            case 1:
                                return R.layout.item_jx1_container;
                            case 2:
                                return R.layout.item_jx2_container;
                            case 3:
                                return R.layout.item_jx3_container;
                            default:
                                return R.layout.item_jx4_container;
                        }
                    }

                    @Override
                    public int getViewTypeCount() {
                        // Must match the four values getItemViewType can return.
                        return 4;
                    }

                    @Override
                    public int getItemViewType(int postion, Article item) {
                        /**
                         * 这里没有按照样式来判断显示哪种item,而是按照position
                         * 每 4 条正好循环一次
                         */
                        return postion % 4 + 1;
                    }

                }) {

            // Binds one article to a recycled row; listeners are set again on every bind so they
            // capture this row's item and helper.
            @Override
            protected void convert(final BaseAdapterHelper helper, final Article item) {
                // Every cover is resized to the app-wide image width and height before its image
                // is loaded.
                ImageView img = helper.getView(R.id.smartImageView);
                mLparams = img.getLayoutParams();
                mLparams.width = mApplication.getmImgWidth();
                mLparams.height = mApplication.getmImgHeight();
                img.setLayoutParams(mLparams);

                TextView tvCollection = helper.getView(R.id.tv_collect);
                // Collect status 1 shows the checked icon; any other value shows the normal one.
                if (item.getCollect_status() == 1) {

                    tvCollection.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.handle_collect_checked), null, null, null);
                } else {
                    tvCollection.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.handle_collect_normal), null, null, null);

                }

                helper.setImageUrl(R.id.smartImageView, R.mipmap.default_img_loading1, item.getArticle_cover());
                helper.setText(R.id.tv_title, item.getArticle_title())
                        .setText(R.id.tv_from, item.getArticle_site_name())
                        .setText(R.id.tv_content, item.getArticle_summary().replaceAll("^\\s*", ""));// 去掉首部空白字符

                // 作者和时间
                if (TextUtils.isEmpty(item.getArticle_author())) {
                    // Without an author only the post date appears, as yyyy.MM.dd; with an author,
                    // the author_time format receives the author first and the date second.
                    helper.setText(R.id.tv_author_time, AppTools.TimeStamp2DateYMD(item.getArticle_post_time(), "yyyy.MM.dd"));
                } else {
                    helper.setText(R.id.tv_author_time, String.format(author_time, item.getArticle_author(), AppTools.TimeStamp2DateYMD(item.getArticle_post_time(), "yyyy.MM.dd")));
                }

                // 期刊跳转
                helper.setOnClickListener(R.id.lyt_from, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bd = new Bundle();
                        bd.putString("site_id", item.getArticle_site_id());
                        IntentUtil.gotoActivity(getActivity(), MagazineDetailAct.class, bd);

                    }
                });

                // 评论跳转
                helper.setOnClickListener(R.id.tv_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bd = new Bundle();
                        bd.putString("article_id", item.getArticle_id());
                        IntentUtil.gotoActivity(getActivity(), ArticleCommentAct.class, bd);
                    }
                });

                // 设置评论个数
                if (item.getComment_count() <= 0) {
                    helper.setText(R.id.tv_comment, "评论");
                } else {
                    helper.setText(R.id.tv_comment, "评论(" + item.getComment_count() + ")");
                }

                // 收藏
                tvCollection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
                            IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                        } else {
                            // helper.getPosition() is read at click time, giving the row's adapter
                            // index; the clicked TextView is passed so its icon can change when
                            // the request returns.
                            addCancelCollect(helper.getPosition(), (TextView) v);
                        }
                    }



                });

                // 分享
                helper.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (TextUtils.isEmpty(mApplication.getLoginUserId())) {
                            IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                        } else {
                            ShareData mshareData = new ShareData();
                            mshareData.setShare_articel_id(item.getArticle_id());
                            mshareData.setShare_column_id("");// 文章分享时，传空
                            mshareData.setShare_title(item.getArticle_title());
                            mshareData.setShare_text(item.getArticle_summary());
                            // The site id fills the first two slots and the article id the third;
                            // the same link is used as the title link and the share link.
                            String sharUrl = String.format("http://www.reader.example/SitePublic/%s/magazine/%s/magazinedetail/%s",
                                    item.getArticle_site_id(), item.getArticle_site_id(), item.getArticle_id());
                            mshareData.setShare_title_url(sharUrl);
                            // 分享地址
                            mshareData.setShare_url(sharUrl);
                            // No local image path; the share image comes from the cover URL
                            // instead.
                            mshareData.setShare_img_path("");
                            mshareData.setShare_img_url(item.getArticle_cover());
                            SharePopupWindow mSharePopupWindow = new SharePopupWindow(getActivity(), mshareData, null);
                            // The popup is anchored to the activity's main view, at the bottom
                            // center.
                            mSharePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.main),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                });

                // 图文混排 字体设置
                helper.setTextSizeRes(R.id.tv_title, mApplication.getFontResource(0))
                        .setTextSizeRes(R.id.tv_content, mApplication.getFontResource(1));


            }
        };

        // The adapter's own progress indicator stays off; loading state is shown through
        // multiStateView.
        mAdapter.showIndeterminateProgress(false);

    }

    @Override
    public void initData() {
        // Requests the first page; the list may already be showing cached articles.
        requestData();

    }

    /**
     * 获取EventBus 改变字体的消息
     */
    public void onEventMainThread(Event.FontModeEvent event) {
        // Rebinding every visible row reapplies the font sizes that convert reads.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Shows when the previous successful refresh happened; the stored value is empty if none
        // has succeeded.
        String lastTime = PreferenceUtils.getPrefString(getActivity(), mLastTimeKey, "");
        listView.setRefreshTime(AppTools.getDate(AppTools.TimeStamp2Date(lastTime)));

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reset happens inside the delayed task, just before the request is sent.
                mPage = 1;
                requestData();

            }
        }, 1000);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request; the failure handler steps it back.
                mPage++;
                requestData();
            }
        }, 1000);
    }


    private void requestData() {
        // Rows that are already shown, from the cache or earlier pages, stay visible during the
        // request; only an empty list shows the loading view.
        if (mAdapter.getCount() > 0) {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }

        RequestParams params = new RequestParams();
        params.put("page", mPage);
        // Page size of ten, which the success handler compares against to decide whether another
        // page may exist.
        params.put("num", 10);
        // 8~12岁 sends group 1, 13~15岁 sends 2 and 16岁以上 sends 3; 不限年龄 and any other value send 0.
        switch (mApplication.getAgeArea()) {
            case "8~12岁":
                params.put("group", "1");
                break;
            case "13~15岁":
                params.put("group", "2");
                break;
            case "16岁以上":
                params.put("group", "3");
                break;
            case "不限年龄":
                params.put("group", "0");
                break;

            default:
                params.put("group", "0");
                break;
        }
        HttpUtil.get(getActivity(), "http://api.reader.example/Sapi/articleListForAll", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // If checkMsg rejects the response nothing more happens here; onFinish still
                    // stops the list's refresh and load animations.
                    if (HttpUtil.checkMsg(getActivity(), response)) {
                        BaseRet<ArrayList<Article>> ret = new Gson().fromJson(response.toString(), new TypeToken<BaseRet<ArrayList<Article>>>() {
                        }.getType());

                        // Null or empty data is treated as having no more articles.
                        if (ret.getData() != null && ret.getData().size() != 0) {
                            ArrayList<Article> article = ret.getData();
                            // The first page replaces the rows and the cache, and it records the
                            // refresh time that onRefresh displays.
                            if (mPage == 1) {
                                mAdapter.clear();
                                // 重置缓存
                                mApplication.mAcache.put("home_article", article);
                                PreferenceUtils.setPrefString(getActivity(), mLastTimeKey, AppTools.getTimeStamp());
                            }

                            mAdapter.addAll(article);
                            mAdapter.notifyDataSetChanged();
                            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                            // Exactly ten means another page may exist; for example 7 articles
                            // turn load-more off.
                            if (article.size() == 10) {
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                        } else {
                            // On later pages the existing rows stay visible; only an empty first
                            // page shows the empty state, and the no-data toast appears either
                            // way.
                            if (mPage == 1) {
                                multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                            }
                            listView.setPullLoadEnable(false);
                            ToastUtil.show(getActivity(), R.string.xlistview_footer_no_data);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Parse errors also go through onFailure, so the page rollback and the error
                    // view apply to them too.
                    ToastUtil.show(getActivity(), "数据加载错误");
                    onFailure(statusCode, headers, e, response);
                } catch (Exception e) {
                    onFailure(statusCode, headers, e, response);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failed load-more asks for the same page again next time.
                if (mPage > 1) mPage--;

                // The error view is shown only when there are no rows; otherwise the list stays
                // and only the page rollback applies.
                if (mAdapter.getCount() == 0) {
                    // Chooses the network error layout when there is no connection, and the
                    // generic error layout otherwise.
                    if (!AppTools.isNetworkAvailable(getActivity())) {
                        // 异常切换显示
                        multiStateView.setViewForState(R.layout.msv_network_error_view, MultiStateView.ViewState.ERROR);
                    } else {
                        // 异常切换显示
                        multiStateView.setViewForState(R.layout.msv_error_view, MultiStateView.ViewState.ERROR);
                    }
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);

                    // Tapping the error view retries with the current mPage, which the rollback
                    // above has already restored.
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
                // Both animations are stopped, whichever gesture started the request.
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    /**
     * 加入收藏或删除收藏
     */
    private void addCancelCollect(final int position, final TextView tv) {

        // The item is looked up by position now, and the same position is used again in the
        // response to update its status.
        final Article item = mAdapter.getItem(position);
        RequestParams params = new RequestParams();
        params.put("article_id", item.getArticle_id());

        // 默认是加入收藏
        String url = "http://api.reader.example/Sapi/addCollectForMagazineArticle";
        // Status 1 means the article is already collected, so the delete endpoint is used;
        // otherwise the add endpoint is used.
        if (item.getCollect_status() == 1) {
            url = "http://api.reader.example/Sapi/deleteCollectForMagazineArticle";
        }

        final String collection_url = url;
        HttpUtil.get(getActivity(), collection_url, params, new JsonHttpResponseHandler() {

            // Created in onStart and dismissed in onFinish; cancelling only closes the dialog.
            ProgressHUD mProgressHUD;

            @Override
            public void onStart() {
                super.onStart();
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
                        // The direction is taken from the URL chosen before the request, not from
                        // the item's current status.
                        if (collection_url.equals("http://api.reader.example/Sapi/addCollectForMagazineArticle")) {
                            mAdapter.getItem(position).setCollect_status(1);
                            tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.handle_collect_checked), null, null, null);
                            ToastUtil.show(getActivity(), R.string.collection_success);
                        } else {
                            ToastUtil.show(getActivity(), R.string.collection_cancel);
                            mAdapter.getItem(position).setCollect_status(0);
                            tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.handle_collect_normal), null, null, null);
                        }
                    } else {
                        // A non-zero errcode shows the server's message and leaves the status and
                        // the icon unchanged.
                        ToastUtil.show(getActivity(), response.getString("errmsg"));
                    }

                } catch (Exception e) {
                    // Any exception here, such as a missing errmsg field, ends in the generic
                    // failure toast.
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
                // Dismissed after both success and failure.
                mProgressHUD.dismiss();
            }
        });
    }


}
