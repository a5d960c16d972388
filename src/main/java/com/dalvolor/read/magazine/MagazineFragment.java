/*
 * Lists magazines with their logo, name, description and member count. Tapping one opens
 * MagazineDetailAct with that magazine's site id and name. The adapter is built in initView so
 * that initData, which BaseFragment calls afterwards, can pass it with the MultiStateView to
 * requestList. requestList then handles the loading, empty, error and retry states.
 */
package com.dalvolor.read.magazine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseFragment;
import com.dalvolor.read.entity.BaseRet;
import com.dalvolor.read.entity.Magazine;
import com.dalvolor.read.util.IntentUtil;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;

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
        multiStateView = rootView.findViewById(R.id.multiStateView);
        listView = rootView.findViewById(R.id.listView);
        mAdapter = new QuickAdapter<Magazine>(getActivity(), R.layout.item_magazine, new ArrayList<Magazine>()) {
            @Override
            protected void convert(BaseAdapterHelper helper, Magazine item) {
                helper.setImageUrl(R.id.img_logo, R.mipmap.default_img_loading1, item.getSite_logo());
                // The setText calls chain on the helper, filling all three text views of the row.
                helper.setText(R.id.tv_name, item.getSite_name())
                        .setText(R.id.tv_describe, item.getSite_describe())
                        .setText(R.id.tv_member, item.getMember_num() + "人");
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header here, so position maps directly to the adapter item.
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
        // The anonymous TypeToken subclass keeps the full generic type, so requestList's Gson can
        // build Magazine objects. The whole list is loaded at once, without paging.
        requestList("http://api.example/Sapi/magazineList", new TypeToken<BaseRet<ArrayList<Magazine>>>() {
        }, mAdapter, multiStateView);
    }
}
