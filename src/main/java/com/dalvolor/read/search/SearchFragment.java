package com.dalvolor.read.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseFragment;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.MagazineTag;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.InputMethodUtils;
import com.dalvolor.read.util.IntentUtil;
import com.dalvolor.read.util.ToastUtil;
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
 * 搜索：关键字和标签
 */
public class SearchFragment extends BaseFragment {

    private EditText etKey;
    private MultiStateView multiStateView;
    private GridView gvTag;
    private QuickAdapter<MagazineTag> mAdapter;

    @Override
    public int setContentView() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView() {
        etKey = (EditText) rootView.findViewById(R.id.et_key);
        multiStateView = (MultiStateView) rootView.findViewById(R.id.multiStateView);
        gvTag = (GridView) rootView.findViewById(R.id.gv_tag);
        rootView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mAdapter = new QuickAdapter<MagazineTag>(getActivity(), R.layout.item_search_tag, new ArrayList<MagazineTag>()) {
            @Override
            protected void convert(BaseAdapterHelper helper, MagazineTag item) {
                helper.setText(R.id.tv_tag_name, item.getTag_name());
            }
        };
        gvTag.setAdapter(mAdapter);
        gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bd = new Bundle();
                bd.putSerializable("tag", (MagazineTag) parent.getItemAtPosition(position));
                IntentUtil.gotoActivity(getActivity(), SearchLabelAct.class, bd);
            }
        });
    }

    @Override
    public void initData() {
        requestData();
    }

    private void search() {
        String key = etKey.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.show(getActivity(), "请输入搜索关键字");
            return;
        }
        InputMethodUtils.hide(getActivity());
        Bundle bd = new Bundle();
        bd.putString("key", key);
        IntentUtil.gotoActivity(getActivity(), SearchKeyAct.class, bd);
    }

    private void requestData() {
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        HttpUtil.get(getActivity(), "http://reader.example/Sapi/magazineTagList", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (HttpUtil.checkMsg(getActivity(), response)) {
                        BaseRet<ArrayList<MagazineTag>> ret = new Gson().fromJson(response.toString(),
                                new TypeToken<BaseRet<ArrayList<MagazineTag>>>() {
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
