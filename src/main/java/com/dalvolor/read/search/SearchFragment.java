/*
 * Offers a keyword search box and a grid of magazine tags loaded through BaseFragment.requestList.
 * A non-blank trimmed keyword opens SearchKeyAct with it. The keyword can be submitted by the
 * search button, the keyboard's search action or Enter. Tapping a tag opens SearchLabelAct with
 * the whole MagazineTag passed as a Serializable extra. The tag adapter is built in initView so
 * initData can pass it to requestList.
 */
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
import com.dalvolor.read.util.InputMethodUtils;
import com.dalvolor.read.util.IntentUtil;
import com.dalvolor.read.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;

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
        etKey = rootView.findViewById(R.id.et_key);
        multiStateView = rootView.findViewById(R.id.multiStateView);
        gvTag = rootView.findViewById(R.id.gv_tag);
        rootView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or a hardware Enter key. event is null for
                // IME actions, which is why it is checked before getKeyCode. Returning true
                // consumes the action.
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
                // The whole tag object is passed, which putSerializable accepts because
                // MagazineTag is Serializable.
                bd.putSerializable("tag", (MagazineTag) parent.getItemAtPosition(position));
                IntentUtil.gotoActivity(getActivity(), SearchLabelAct.class, bd);
            }
        });
    }

    @Override
    public void initData() {
        // Loads all tags in one request, with no paging. Empty and error states are handled by
        // requestList.
        requestList("http://reader.example/Sapi/magazineTagList", new TypeToken<BaseRet<ArrayList<MagazineTag>>>() {
        }, mAdapter, multiStateView);
    }

    private void search() {
        // Example: input of two spaces, the word poetry and one space is sent as poetry. Input of
        // only spaces is rejected with a toast.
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
}
