/*
 * Screen that lists the columns chosen for offline reading and starts or stops offline
 * downloading. initView builds the list adapter, and initData fills it from the selection kept by
 * mApplication. The two radio buttons call OfflineService to start or stop, and record the choice
 * in mApplication. Event handlers re-run initData when the selection changes and reset the buttons
 * to the stopped state when an OffLineSuccess event arrives. The settings icon and the empty view
 * both open OffLineManageAct, where the selection is edited.
 */
package com.dalvolor.read.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.entity.Column;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.util.IntentUtil;
import com.dalvolor.read.view.ProgressWheel;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.kennyc.view.MultiStateView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OffLineAct extends BaseActivity {
    @Bind(R.id.rb_start)
    RadioButton rb_start;
    @Bind(R.id.rb_stop)
    RadioButton rb_stop;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    private QuickAdapter<Column> adapter;
    /**
     * Column id to column; replaced in initData by whatever mApplication holds, and edited in
     * place by the delete icon.
     */
    private HashMap<Integer, Column> mSelectedColumns = new HashMap<>();

    @Override
    public int setContentView() {
        setRegistEventBus(true);
        return R.layout.activity_offline;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (mApplication.isNight()) rg.setBackgroundColor(0xFF2F2F2F);
        adapter = new QuickAdapter<Column>(getActivity(), R.layout.item_offline_column, new ArrayList<Column>()) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Column item) {
                helper.setText(R.id.tv_name, item.getColumn_name());
                helper.setText(R.id.tv_info, item.getSite_name());

                // Progress selects one of three cases: 0 shows the enabled delete icon, 100 shows
                // the disabled finish icon, and anything in between hides the icon and shows the
                // wheel instead.
                helper.setVisible(R.id.img_status, item.getOfflineProggress() == 0 || item.getOfflineProggress() == 100);
                helper.setImageResource(R.id.img_status, item.getOfflineProggress() == 0 ? R.mipmap.wd_del : R.mipmap.wd_finish);
                helper.setEnable(R.id.img_status, item.getOfflineProggress() == 0);
                helper.setOnClickListener(R.id.img_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion only acts on a column still in the selection; it posts the
                        // changed map so subscribers such as onEventMainThread below can reload,
                        // then stores it in mApplication.
                        if (mSelectedColumns.containsKey(item.getColumn_id())) {
                            mSelectedColumns.remove(item.getColumn_id());
                            EventBus.getDefault().post(new Event.OffLineColumnChangedEvent(mSelectedColumns));
                            mApplication.setOfflineColumn(mSelectedColumns);
                        }
                    }
                });

                helper.setVisible(R.id.view, (item.getOfflineProggress() > 0 && item.getOfflineProggress() < 100));
                ProgressWheel pw = helper.getView(R.id.view);
                // Scales percent to the 0–360 range, e.g. 45 gives 162, while the label shows
                // "45%".
                pw.setProgress((int) (item.getOfflineProggress() * 3.6));
                pw.setText(item.getOfflineProggress() + "%");
            }
        };
        listView.setAdapter(adapter);

        // The empty list's placeholder doubles as a shortcut to the selection screen.
        multiStateView.getView(MultiStateView.ViewState.EMPTY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getActivity(), OffLineManageAct.class);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_setting})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_setting:
                // Checks rb_stop first, which through onCheckedChanged stops offline work before
                // the selection is edited; if rb_stop is already checked, nothing changes.
                rb_stop.performClick();
                IntentUtil.gotoActivity(getActivity(), OffLineManageAct.class);
                break;
        }
    }

    @OnCheckedChanged({R.id.rb_start, R.id.rb_stop})
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, so clearing the other button here does not re-enter this
        // logic; the checked button disables itself so it cannot be chosen again until the other
        // one is.
        if (isChecked) {
            buttonView.setEnabled(false);
            switch (buttonView.getId()) {
                case R.id.rb_start:
                    rb_stop.setChecked(false);
                    rb_stop.setEnabled(true);
                    mApplication.setOfflineEnable(true);
                    OfflineService.startActionOffline(this);
                    break;
                case R.id.rb_stop:
                    rb_start.setChecked(false);
                    rb_start.setEnabled(true);
                    mApplication.setOfflineEnable(false);
                    OfflineService.stopActionOffline(this);
                    break;
            }
        }
    }

    /**
     * Shows the stopped state; if rb_stop was not checked, setChecked fires onCheckedChanged,
     * which also clears the offline flag in mApplication and calls stopActionOffline.
     */
    public void onEventMainThread(Event.OffLineSuccess event) {
        rb_start.setChecked(false);
        rb_start.setEnabled(true);
        rb_stop.setChecked(true);
        rb_stop.setEnabled(false);
    }

    public void onEventMainThread(Event.OffLineColumnChangedEvent event) {
        initData();
    }

    @Override
    public void initData() {
        // Rebuilds the list from mApplication's stored selection; rows follow the map's iteration
        // order.
        mSelectedColumns = mApplication.getOfflineColumn();
        Iterator<Map.Entry<Integer, Column>> it = mSelectedColumns.entrySet().iterator();
        ArrayList<Column> columns = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<Integer, Column> entry = it.next();
            columns.add(entry.getValue());
        }

        if (columns.size() > 0) {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            adapter.clear();
            adapter.addAll(columns);
        } else {
            adapter.clear();
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }

        // With no columns listed, both buttons are disabled, so offline work cannot be started on
        // an empty selection.
        rb_start.setEnabled(adapter.getCount() > 0);
        rb_stop.setEnabled(adapter.getCount() > 0);
    }
}
