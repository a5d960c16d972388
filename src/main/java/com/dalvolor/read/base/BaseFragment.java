/*
 * Base class for the app's fragments. onCreateView inflates the layout id that a subclass returns
 * from setContentView, calls initView, registers with the default EventBus if the flag is set, and
 * then calls initData, so subclasses look up their views before they load data. requestList moves
 * a QuickAdapter and a MultiStateView through the loading, content, empty and error states for one
 * HTTP list request. onDestroy unregisters from the EventBus when the flag is set.
 */
package com.dalvolor.read.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvolor.read.App;
import com.dalvolor.read.R;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.QuickAdapter;
import com.kennyc.view.MultiStateView;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Inflated in onCreateView before initView runs, so subclasses can look up their views through
     * it.
     */
    protected View rootView;

    /**
     * Cast from the activity's Application at the start of onCreateView; it is null before that.
     */
    protected App mApplication;

    /**
     * Read in onCreateView after initView and again in onDestroy, so setting it after onCreateView
     * has returned does not register the fragment.
     */
    private boolean registEventBus = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mApplication = (App) getActivity().getApplication();
        // attachToRoot is false because the view is returned from onCreateView and the framework
        // attaches it to container.
        rootView = inflater.inflate(setContentView(), container, false);
        initView();
        // 子类可在 initView 中打开 EventBus，所以在 initView 之后注册
        if (registEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs last, so data loading can use the views and adapters that initView created.
        initData();
        return rootView;
    }

    public abstract int setContentView();

    public abstract void initView();

    public abstract void initData();

    public void setRegistEventBus(boolean b) {
        registEventBus = b;
    }

    /**
     * 加载整个列表到 adapter：加载中、空、出错三种状态，点击出错视图重试
     */
    protected <T> void requestList(final String url, final TypeToken<BaseRet<ArrayList<T>>> type,
            final QuickAdapter<T> adapter, final MultiStateView multiStateView) {
        // Every call starts in the loading state, including a retry from the error view.
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        HttpUtil.get(getActivity(), url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (HttpUtil.checkMsg(getActivity(), response)) {
                        // type carries the full generic type, for example
                        // BaseRet<ArrayList<Magazine>>, because Gson cannot recover T from the
                        // erased parameter.
                        BaseRet<ArrayList<T>> ret = new Gson().fromJson(response.toString(), type.getType());
                        // A null or empty data list shows the empty view and leaves the adapter's
                        // existing items in place.
                        if (ret.getData() != null && ret.getData().size() != 0) {
                            adapter.clear();
                            adapter.addAll(ret.getData());
                            adapter.notifyDataSetChanged();
                            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else {
                            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    } else {
                        // A response that checkMsg rejects goes to the same error display as a
                        // transport failure, with no throwable.
                        onFailure(statusCode, headers, null, response);
                    }
                } catch (Exception e) {
                    // Parse errors also end in the error view, for example when data is not shaped
                    // as a list of T.
                    onFailure(statusCode, headers, e, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                showError();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showError();
            }

            // Uses the network-error layout when no network is available and the generic error
            // layout otherwise, then switches to the error state.
            private void showError() {
                if (!AppTools.isNetworkAvailable(getActivity())) {
                    multiStateView.setViewForState(R.layout.msv_network_error_view, MultiStateView.ViewState.ERROR);
                } else {
                    multiStateView.setViewForState(R.layout.msv_error_view, MultiStateView.ViewState.ERROR);
                }
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                // The listener is set again on every failure, so a click repeats the request with
                // the same url, type, adapter and view.
                multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestList(url, type, adapter, multiStateView);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when the flag is set, which matches the registration check in
        // onCreateView.
        if (registEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }
}
