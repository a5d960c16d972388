/*
 * Shows a column's comments in a pull-to-refresh XListView, together with the user's own score as
 * stars. requestData fetches one page of ten comments for mColumnId and mPage. The first page
 * replaces the adapter's items, later pages are appended, and load-more is enabled only after a
 * full page. onRefresh resets mPage to 1 and onLoadMore increments it, each after a one-second
 * delay, and a failed request steps mPage back. Both the appraise button and a tap on a comment
 * open CommentAddAct, and a RESULT_OK return from it reloads the list.
 */
package com.dalvolor.read.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.ColumnComment;
import com.dalvolor.read.entity.ColumnCommentRet;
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
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 专栏评论：评论列表和自己的评分
 */
public class ColumnCommentAct extends BaseActivity implements XListView.IXListViewListener {

    private MultiStateView multiStateView;
    private XListView listView;
    private RatingBar rbScore;

    /**
     * Passed to AppTools.toIntent for both the appraise and the reply screen, and it is the value
     * onActivityResult compares against.
     */
    private int request_code = 1001;
    /**
     * 1-based page number. requestData reads it, and onRefresh and onLoadMore set it just before
     * calling requestData.
     */
    private int mPage = 1;
    /**
     * Taken from the launching intent's extras in initData, so the activity must be started with
     * extras that carry column_id.
     */
    private int mColumnId;
    /**
     * 自己上次的评分，0-10
     */
    private int mScore;
    private QuickAdapter<ColumnComment> mAdapter;
    /**
     * Created on the main thread, so the delayed refresh and load-more runnables can touch views
     * and the adapter directly.
     */
    private Handler mHandler = new Handler();

    @Override
    public int setContentView() {
        return R.layout.activity_column_comment;
    }

    @Override
    public void initView() {
        showTitleBackBtn();
        multiStateView = getViewById(R.id.multiStateView);
        listView = getViewById(R.id.listView);
        rbScore = getViewById(R.id.rb_score);
        findViewById(R.id.tv_appraise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 评价：带上次的评分（星数）
                Bundle bd = new Bundle();
                bd.putInt("column_id", mColumnId);
                // Stars are half of the 0-10 score, so a score of 7 is passed as 3.5.
                bd.putFloat("score", mScore / 2f);
                AppTools.toIntent(getActivity(), bd, CommentAddAct.class, request_code);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 位置 0 是下拉刷新的头部
                if (position > 0) {
                    reply((ColumnComment) parent.getItemAtPosition(position));
                }
            }
        });
    }

    @Override
    public void initData() {
        mColumnId = getIntent().getExtras().getInt("column_id");
        mAdapter = new QuickAdapter<ColumnComment>(getActivity(), R.layout.item_comment, new ArrayList<ColumnComment>()) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ColumnComment item) {
                // The comment text goes into an ExpandableTextView. Its inner text view also
                // receives the reply click listener and the font size set below.
                ExpandableTextView tvContent = helper.retrieveView(R.id.expand_text_view);
                tvContent.setText(item.getComment_content());
                helper.setOnClickListener(R.id.expandable_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reply(item);
                    }
                });
                helper.setImageUrl(R.id.img_avatar, item.getComment_avatar());
                // Concatenating the timestamp with an empty string turns it into text for
                // TimeStamp2Date.
                helper.setText(R.id.tv_from, item.getComment_rname() + "  "
                        + AppTools.getDate(AppTools.TimeStamp2Date("" + item.getComment_time())));
                // The quoted block is shown only when content has non-blank text and is hidden
                // otherwise, so a recycled row never keeps an earlier item's quote.
                if (item.getContent() != null && item.getContent().trim().length() > 0) {
                    helper.setText(R.id.tv_content, item.getContent());
                    helper.setText(R.id.tv_content_user, item.getUser_name());
                    helper.getView(R.id.lyt_comment).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.lyt_comment).setVisibility(View.GONE);
                }
                TextView view = tvContent.findViewById(R.id.expandable_text);
                // The size is taken from mApplication.getFontResource(1) and applied in pixels
                // each time a row is bound.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(mApplication.getFontResource(1)));
            }
        };
        listView.setAdapter(mAdapter);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a page returns exactly ten items.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setRefreshTime("");
        requestData();
    }

    /**
     * A reply carries comment_id and no score, unlike the appraise button.
     */
    private void reply(ColumnComment item) {
        Bundle bd = new Bundle();
        bd.putInt("column_id", mColumnId);
        bd.putString("comment_id", item.getComment_id());
        AppTools.toIntent(getActivity(), bd, CommentAddAct.class, request_code);
    }

    private void requestData() {
        // When items are already shown, the list stays visible during a refresh or load-more. Only
        // an empty list shows the loading view.
        if (mAdapter.getCount() > 0) {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
        RequestParams params = new RequestParams();
        params.put("column_id", mColumnId);
        params.put("page", mPage);
        // Page size. The full-page check in onSuccess relies on this value being 10.
        params.put("num", 10);
        HttpUtil.get(getActivity(), "http://api.example/Sapi/commentListForColumn", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (HttpUtil.checkMsg(getActivity(), response)) {
                        BaseRet<ColumnCommentRet> ret = new Gson().fromJson(response.toString(),
                                new TypeToken<BaseRet<ColumnCommentRet>>() {
                                }.getType());
                        // The score and stars are updated on every page response, not only on the
                        // first.
                        mScore = ret.getData().getScore();
                        rbScore.setRating(mScore / 2f);
                        // A missing comment_list counts as an empty page.
                        List<ColumnComment> list = ret.getData().getComment_list() == null ? null
                                : ret.getData().getComment_list().getData();
                        if (list == null || list.size() == 0) {
                            // 第一页为空显示空视图，之后的页只提示没有更多
                            if (mPage == 1) {
                                mAdapter.clear();
                                multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                            } else {
                                ToastUtil.show(getActivity(), R.string.xlistview_footer_no_data);
                            }
                            listView.setPullLoadEnable(false);
                        } else {
                            // A refresh replaces the items and later pages append to them.
                            // Example: page 1 returns 10 items, so load-more is enabled. Page 2
                            // then returns 4, which are appended, and load-more turns off.
                            if (mPage == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                            // 满 10 条才可能有下一页
                            listView.setPullLoadEnable(list.size() == 10);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures go through the failure path, which steps mPage back and may
                    // show the error view.
                    onFailure(statusCode, headers, e, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Example: load-more raises mPage from 2 to 3 and page 3 fails. The step below
                // returns mPage to 2, so the next load-more asks for page 3 again.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // 加载更多失败时下次仍请求这一页
                if (mPage > 1) mPage--;
                // The error view replaces the list only when nothing is loaded. With items on
                // screen, a failure leaves them visible.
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
                            // A click retries with the current mPage, which is 1 when the list is
                            // empty after a failure.
                            requestData();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the refresh and load-more
                // indicators stop in both cases.
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mPage is set inside the delayed runnable, just before requestData reads it.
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
                // Example: after a full first page, mPage becomes 2 and the returned items are
                // appended.
                mPage++;
                requestData();
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The appraise and reply screens both return here under request_code, and a successful
        // return reloads the list from page 1.
        if (requestCode == request_code && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
