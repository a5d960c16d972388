/*
 * Downloads articles for offline reading as one chain of asynchronous HTTP calls, one column at a
 * time. A start intent with the offline action reads the selected columns and the per-column
 * article count from the application object. It resets each column's progress and requests the
 * first list page of the first column. Each response callback sends the next request: more list
 * pages of the same column, then one detail request per collected article, then the next column.
 * Progress lives on the Column objects in the shared offline column map, is written back and
 * posted on the event bus after each change, and the service stops itself when the chain finishes
 * or fails.
 */
package com.dalvolor.read.my;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dalvolor.read.App;
import com.dalvolor.read.entity.Article;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.Column;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 离线缓存下载
 *
 */
public class OfflineService extends Service {
    /**
     * Besides naming the class, TAG prefixes the cache key of every column list response.
     */
    public static final String TAG = OfflineService.class.getSimpleName();

    private App mApplication;

    /**
     * Articles collected for the column in progress; it is cleared on page 1, so it holds one
     * column at a time, and the detail requests index into it.
     */
    private ArrayList<Article> mArticles = new ArrayList<Article>();

    /**
     * Starts the service with the offline action; onStart ignores intents that carry any other
     * action.
     */
    public static void startActionOffline(Context context) {
        Intent offlineintent = new Intent(context, OfflineService.class);
        offlineintent.setAction(ACTION_OFFLINE);
        context.startService(offlineintent);
    }

    public static void stopActionOffline(Context context) {
        context.stopService(new Intent(context, OfflineService.class));
    }

    private static final String ACTION_OFFLINE = "com.dalvolor.read.my.action.OFFLINE";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // mApplication must be set before any request, because every helper reads the offline
        // settings, the column map and the cache through it.
        mApplication = (App) getApplication();
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_OFFLINE.equals(action)) {
                // This only sends the first request and returns; everything after it runs in
                // response callbacks, and the service stops itself where that chain ends.
                handleActionOffline();
            }
        }
    }

    private void handleActionOffline() {
        // Columns are taken in the map's iteration order, and each is reset to progress 0 and
        // count 0, so results from an earlier run are not shown as current.
        HashMap<Integer, Column> mSelectedColumns = mApplication.getOfflineColumn();
        int offlineNumber = mApplication.getOfflineNumber();
        Iterator<Map.Entry<Integer, Column>> it = mSelectedColumns.entrySet().iterator();
        ArrayList<Column> columns = new ArrayList<Column>();
        while (it.hasNext()) {
            Map.Entry<Integer, Column> entry = it.next();
            Column c = entry.getValue();
            c.setOfflineProggress(0);
            c.setOfflineNum(0);
            columns.add(c);
        }
        // With no selected column there is nothing to request, so the service stops at once.
        if (columns.size() > 0) {
            int column_page = 1;
            int column_index = 0;
            requestColumnDetail(columns, column_index, column_page, offlineNumber);
        } else {
            stopSelf();
        }
    }

    private void requestColumnDetail(final ArrayList<Column> columns, final int column_index,
            final int column_page, final int offlineNumber) {

        // The enabled flag is checked before each request and again in each callback; when it is
        // off, no request is sent and no callback follows, so the chain ends here.
        if (mApplication.getOfflineEnable()) {
            RequestParams params = new RequestParams();
            // Each list page asks for 10 articles of the column at column_index, and pages are
            // numbered from 1.
            params.put("column_id", columns.get(column_index).getColumn_id());
            params.put("page", column_page);
            params.put("num", 10);
            // The key is TAG plus the full URL with its query, so each page of each column is
            // cached separately, under a key unlike the article detail keys.
            final String cacheKey = TAG + AsyncHttpClient.getUrlWithQueryString(true,
                    "http://api.reader.example/Sapi/columnInfo", params);
            HttpUtil.get(mApplication, "http://api.reader.example/Sapi/columnInfo", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (mApplication.getOfflineEnable()) {
                            BaseRet<Column> ret = new Gson().fromJson(response.toString(),
                                    new TypeToken<BaseRet<Column>>() {
                                    }.getType());
                            // The raw response is cached before the checks below, so a page of a
                            // column that is then skipped is still stored.
                            mApplication.mAcache.put(cacheKey, response);
                            // 专栏总文章数量为0 专栏进度为100%
                            HashMap<Integer, Column> offlineColumn = mApplication.getOfflineColumn();
                            // A column with no articles is marked 100 and skipped. The loop then
                            // looks for the next column still in the offline map, because columns
                            // the user removed during the run must not be downloaded.
                            if (ret.getData().getColumn_article_total() <= 0) {
                                if (offlineColumn.containsKey(columns.get(column_index).getColumn_id())) {
                                    columns.get(column_index).setOfflineProggress(100);
                                    offlineColumn.put(columns.get(column_index).getColumn_id(), columns.get(column_index));
                                    mApplication.setOfflineColumn(offlineColumn);
                                    EventBus.getDefault().post(new Event.OffLineColumnChangedEvent(offlineColumn));
                                }
                                // 寻找下个元素
                                int i = column_index + 1;
                                while (i < columns.size()) {
                                    if (offlineColumn.containsKey(columns.get(i)
                                            .getColumn_id()))
                                    {
                                        requestColumnDetail(columns, i, 1, offlineNumber);
                                        break;
                                    }
                                    i++;
                                }
                                // 下载完成
                                if (i >= columns.size()) {
                                    EventBus.getDefault().post(new Event.OffLineSuccess());
                                    stopSelf();
                                }
                                return;
                            } else {
                                // 判断当前专栏是否还处于offlineColumn
                                if (!offlineColumn.containsKey(columns.get(column_index).getColumn_id())) {
                                    int i = column_index + 1;
                                    while (i < columns.size()) {
                                        if (offlineColumn.containsKey(columns.get(i)
                                                .getColumn_id()))
                                        {
                                            requestColumnDetail(columns, i, 1, offlineNumber);
                                            break;
                                        }
                                        i++;
                                    }
                                    if (i >= columns.size()) {
                                        EventBus.getDefault().post(new Event.OffLineSuccess());
                                        stopSelf();
                                    }
                                    return;
                                }
                            }
                            // 加载第一页
                            if (1 == column_page) {
                                mArticles.clear();
                            }
                            // 添加文章集合
                            if (ret.getData().getArticle_list() != null) {
                                mArticles.addAll(ret.getData().getArticle_list());
                            }
                            // Pages keep loading until the list reaches offlineNumber or the
                            // column total. With offlineNumber 25 and total 40, pages 1 to 3 give
                            // 30 articles, and details are then fetched for all 30.
                            if (mArticles.size() < offlineNumber
                                    && mArticles.size() < ret.getData().getColumn_article_total())
                            {
                                // 判断是否有下一页
                                requestColumnDetail(columns, column_index, column_page + 1, offlineNumber);
                            } else {
                                // 请求文章详情
                                requestArticleDetail(columns, column_index, mArticles, 0, offlineNumber);
                            }
                        }

                    } catch (Exception e) {
                        // onFailure is called directly with the exception, so a parse error or bad
                        // data gets the same handling as a network error: the column is marked -1
                        // and the service stops.
                        e.printStackTrace();
                        // 请求出错 当前专栏标记为失败
                        onFailure(statusCode, headers, e, response);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                        JSONObject errorResponse)
                {
                    HashMap<Integer, Column> offlineColumn = mApplication.getOfflineColumn();
                    // -1 marks this column as failed. No further column is requested, so the chain
                    // ends at this column and the service stops.
                    columns.get(column_index).setOfflineProggress(-1);
                    // The Column is put back under its id, so listeners receiving the posted map
                    // see its new progress.
                    offlineColumn.put(columns.get(column_index).getColumn_id(), columns.get(column_index));
                    mApplication.setOfflineColumn(offlineColumn);
                    EventBus.getDefault().post(new Event.OffLineColumnChangedEvent(offlineColumn));
                    stopSelf();
                }
            });
        }
    }

    private void requestArticleDetail(final ArrayList<Column> columns, final int column_index,
            final ArrayList<Article> articles, final int article_index, final int offlineNumber)
    {
        // The same enabled check as for list pages: when offline download is off, no detail
        // request is sent and the chain ends.
        if (mApplication.getOfflineEnable()) {
            RequestParams params = new RequestParams();
            params.put("article_id", articles.get(article_index).getArticle_id());
            // The detail key is only the URL with article_id, without the TAG prefix used for list
            // pages.
            final String cacheKey = AsyncHttpClient.getUrlWithQueryString(true,
                    "http://api.example/Sapi/articleDetail", params);
            HttpUtil.get(mApplication, "http://api.example/Sapi/articleDetail", params, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (mApplication.getOfflineEnable()) {
                            HashMap<Integer, Column> offlineColumn = mApplication.getOfflineColumn();

                            // 判断当前专栏是否还处于offlineColumn
                            if (!offlineColumn.containsKey(columns.get(column_index).getColumn_id())) {
                                // 寻找下个元素
                                int i = column_index + 1;
                                while (i < columns.size()) {
                                    if (offlineColumn.containsKey(columns.get(i)
                                            .getColumn_id()))
                                    {
                                        // A skip always restarts at page 1 of the next column that
                                        // is still selected.
                                        requestColumnDetail(columns, i, 1, offlineNumber);
                                        break;
                                    }
                                    i++;
                                }
                                if (i >= columns.size()) {
                                    EventBus.getDefault().post(new Event.OffLineSuccess());
                                    stopSelf();
                                }
                                return;
                            }
                            // 格式化json
                            BaseRet<Article> articledetail =
                                    new Gson().fromJson(response.toString(),
                                            new TypeToken<BaseRet<Article>>() {
                                            }.getType());
                            mApplication.mAcache.put(cacheKey, response);
                            // After each detail, progress is (article_index + 1) * 100 /
                            // mArticles.size() with integer division. With 30 articles, the 10th
                            // detail gives 33. The last detail takes the else branch and sets 100.
                            if (article_index + 1 < mArticles.size()) {
                                // 设置当前专栏进度
                                columns.get(column_index).setOfflineProggress(
                                        (article_index + 1) * 100 / mArticles.size());
                                offlineColumn.put(columns.get(column_index).getColumn_id(), columns.get(column_index));
                                mApplication.setOfflineColumn(offlineColumn);
                                EventBus.getDefault().post(new Event.OffLineColumnChangedEvent(offlineColumn));
                                requestArticleDetail(columns, column_index, mArticles, article_index + 1,
                                        offlineNumber);
                            } else {
                                // 设置当前专栏已完成
                                columns.get(column_index).setOfflineProggress(100);
                                offlineColumn.put(columns.get(column_index).getColumn_id(), columns.get(column_index));
                                mApplication.setOfflineColumn(offlineColumn);
                                EventBus.getDefault().post(new Event.OffLineColumnChangedEvent(offlineColumn));
                                // 寻找下个元素
                                if (column_index + 1 < columns.size()) {
                                    // The next column is requested without checking the map; its
                                    // list callback checks whether it is still selected and skips
                                    // it if not.
                                    requestColumnDetail(columns, column_index + 1, 1, offlineNumber);
                                } else {
                                    // 下载完成
                                    EventBus.getDefault().post(new Event.OffLineSuccess());
                                    stopSelf();
                                }
                            }
                        }

                    } catch (Exception e) {
                        // As in the list handler, an exception here goes through onFailure, which
                        // marks the column -1 and stops the service.
                        e.printStackTrace();
                        onFailure(statusCode, headers, e, response);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                        JSONObject errorResponse)
                {
                    // 设置当前专栏失败
                    HashMap<Integer, Column> offlineColumn = mApplication.getOfflineColumn();
                    // One failed article marks its whole column -1. No other column is requested
                    // after that, so the run ends.
                    columns.get(column_index).setOfflineProggress(-1);
                    offlineColumn.put(columns.get(column_index).getColumn_id(), columns.get(column_index));
                    mApplication.setOfflineColumn(offlineColumn);
                    EventBus.getDefault().post(new Event.OffLineColumnChangedEvent(offlineColumn));
                    stopSelf();
                }
            });
        }
    }
}
