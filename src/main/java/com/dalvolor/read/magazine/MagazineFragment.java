package com.dalvolor.read.magazine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseFragment;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.Magazine;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.kennyc.view.MultiStateView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 杂志列表
 */
public class MagazineFragment extends BaseFragment {

    private MultiStateView multiStateView;
    private ListView listView;
    private QuickAdapter<Magazine> mAdapter;

    @Override
    public int setContentView() {
        return R.layout.fragment_magazine;
    }

    @Override
    public void initView() {
        multiStateView = (MultiStateView) rootView.findViewById(R.id.multiStateView);
        listView = (ListView) rootView.findViewById(R.id.listView);
        mAdapter = new QuickAdapter<Magazine>(getActivity(), R.layout.item_magazine, new ArrayList<Magazine>()) {
            @Override
            protected void convert(BaseAdapterHelper helper, Magazine item) {
                helper.setImageUrl(R.id.img_logo, R.mipmap.default_img_loading1, item.getSite_logo());
                helper.setText(R.id.tv_name, item.getSite_name())
                        .setText(R.id.tv_describe, item.getSite_describe())
                        .setText(R.id.tv_member, item.getMember_num() + "人");
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Magazine item = (Magazine) parent.getItemAtPosition(position);
                Bundle bd = new Bundle();
                bd.putString("site_id", item.getSite_id());
                bd.putString("site_name", item.getSite_name());
                IntentUtil.gotoActivity(getActivity(), MagazineDetailAct.class, bd);
            }
        });
    }

    @Override
    public void initData() {
        requestData();
    }

    private void requestData() {
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        HttpUtil.get(getActivity(), "http://api.example/Sapi/magazineList", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (HttpUtil.checkMsg(getActivity(), response)) {
                        BaseRet<ArrayList<Magazine>> ret = new Gson().fromJson(response.toString(),
                                new TypeToken<BaseRet<ArrayList<Magazine>>>() {
                                }.getType());
                        if (ret.getData() != null && ret.getData().size() != 0) {
                            mAdapter.clear();
                            mAdapter.addAll(ret.getData());
                            mAdapter.notifyDataSetChanged();
                            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else {
                            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    } else {
                        onFailure(statusCode, headers, null, response);
                    }
                } catch (Exception e) {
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
        });
    }

    private void showError() {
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
