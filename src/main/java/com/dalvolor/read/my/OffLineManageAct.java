/*
 * Screen for editing offline settings: which columns to download, the offline number (20, 40 or
 * 60) and the cbx_wifi_auto option, all stored through mApplication. initData first mirrors the
 * stored settings onto the controls. Then requestData fetches one page of up to 50 columns; it
 * shows a cached copy at once when there is one, and updates the list and cache when the network
 * reply differs. Tapping a row toggles that column in mSelectedColumns, saves the map and posts
 * OffLineColumnChangedEvent, which OffLineAct handles by reloading.
 */
package com.dalvolor.read.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.Column;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.kennyc.view.MultiStateView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class OffLineManageAct extends BaseActivity {
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.listView)
    ListView listView;
    private QuickAdapter<Column> adapter;
    /**
     * Selected columns keyed by column id; initData replaces this with mApplication's copy before
     * the list loads, so rows show the stored selection.
     */
    private HashMap<Integer, Column> mSelectedColumns = new HashMap<>();
    /**
     * Only page 1 is requested here; onFailure checks it to decide whether to show the error view.
     */
    private int page = 1;

    @Bind(R.id.cbx_wifi_auto)
    CheckBox cbx_wifi_auto;
    @Bind(R.id.font_s)
    RadioButton mFontS;
    @Bind(R.id.font_m)
    RadioButton mFontM;
    @Bind(R.id.font_b)
    RadioButton mFontB;

    @Override
    public int setContentView() {
        return R.layout.activity_offline_manage;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        adapter = new QuickAdapter<Column>(getActivity(), R.layout.item_offline_manager_column, new ArrayList<Column>()) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Column item) {
                helper.setText(R.id.tv_name, item.getColumn_name());
                helper.setText(R.id.tv_info, item.getSite_name());
                // Check state comes from mSelectedColumns each time a row is bound, so recycled
                // rows show the right state.
                helper.setChecked(R.id.tv, mSelectedColumns.containsKey(item.getColumn_id()));
                helper.setOnClickListener(R.id.tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the column in or out of the selection, then posts the whole map
                        // and saves it to mApplication, which OffLineAct reads back in its
                        // initData.
                        if (mSelectedColumns.containsKey(item.getColumn_id())) {
                            mSelectedColumns.remove(item.getColumn_id());
                        } else {
                            mSelectedColumns.put(item.getColumn_id(), item);
                        }
                        EventBus.getDefault().post(new Event.OffLineColumnChangedEvent(mSelectedColumns));
                        mApplication.setOfflineColumn(mSelectedColumns);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.img_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @OnCheckedChanged({R.id.font_s, R.id.font_m, R.id.font_b, R.id.cbx_wifi_auto})
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.font_s:
                // Only the newly checked button writes a value, so uncheck events from the other
                // buttons do not overwrite it; e.g. choosing font_m sets 40.
                if (isChecked) mApplication.setOfflineNumber(20);
                break;
            case R.id.font_m:
                if (isChecked) mApplication.setOfflineNumber(40);
                break;
            case R.id.font_b:
                if (isChecked) mApplication.setOfflineNumber(60);
                break;
            case R.id.cbx_wifi_auto:
                // The checkbox stores both its checked and its unchecked state.
                mApplication.setWifiAutoOffiline(isChecked);
                break;
        }
    }

    @Override
    public void initData() {
        // Checking a button here fires onCheckedChanged, which writes the same number back; a
        // stored value other than 20, 40 or 60 leaves all three unchecked.
        if (20 == mApplication.getOfflineNumber()) {
            mFontS.setChecked(true);
        } else if (40 == mApplication.getOfflineNumber()) {
            mFontM.setChecked(true);
        } else if (60 == mApplication.getOfflineNumber()) {
            mFontB.setChecked(true);
        }
        cbx_wifi_auto.setChecked(mApplication.isWifiAutoOffiline());
        mSelectedColumns = mApplication.getOfflineColumn();
        requestData();
    }

    /**
     * 获取栏目列表
     */
    public void requestData() {
        RequestParams params = new RequestParams();
        params.put("user_id", mApplication.getLoginUserId());
        params.put("page", page);
        params.put("num", 50);

        // The full URL with its query string identifies the cached response, so a different user,
        // page or size uses a separate cache entry.
        final String cacheKey = AsyncHttpClient.getUrlWithQueryString(true, "http://reader.example/Sapi/columnListOfAll", params);
        HttpUtil.get(mApplication.getLoginUserId(), "http://reader.example/Sapi/columnListOfAll", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // With a cached copy, the list is filled at once by replaying it through onSuccess
                // with status 0; otherwise the loading view shows until the reply arrives.
                JSONObject jsonObject = mApplication.mAcache.getAsJSONObject(cacheKey);
                if (jsonObject == null) {
                    multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                } else {
                    onSuccess(0, null, jsonObject);
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                try {
                    if (HttpUtil.checkMsg(getActivity(), response)) {
                        // Status 0 marks the cache replay, which is shown as is. A real reply is
                        // shown and cached only when there is no cache or its text differs, so an
                        // unchanged list is not redrawn.
                        if (i == 0) {
                            showData(response);
                        } else {
                            JSONObject jsonObject = mApplication.mAcache.getAsJSONObject(cacheKey);
                            if (jsonObject == null || !response.toString().equals(jsonObject.toString())) {
                                showData(response);
                                mApplication.mAcache.put(cacheKey, response);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Parse errors also show a toast; every exception thrown while checking or
                    // showing the data ends in onFailure.
                    ToastUtil.show(getActivity(), "数据加载错误");
                    onFailure(i, headers, e, response);
                } catch (Exception e) {
                    onFailure(i, headers, e, response);
                }
            }

            private void showData(JSONObject response) {
                // Parses the whole reply as a BaseRet carrying a column list and replaces the
                // adapter contents with its data.
                BaseRet<ArrayList<Column>> ret = new Gson().fromJson(response.toString(), new TypeToken<BaseRet<ArrayList<Column>>>() {
                }.getType());
                adapter.clear();
                adapter.addAll(ret.getData());
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }

            @Override
            public void onFailure(int i, Header[] header, Throwable throwable, JSONObject response) {
                // Only a first-page failure switches to the error view, and tapping that view
                // retries requestData.
                if (page == 1) {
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
}
