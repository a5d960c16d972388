/*
 * Lets the user pick one of two update modes, stored as update type 0 or 1 in the application
 * object. initData checks the box for the stored mode and clears the other, and each tap stores
 * the new mode and sets both boxes again, so the two checkboxes act as a radio pair. SetAct reads
 * the same value and labels mode 0 as Wi-Fi update and 1 as manual.
 */
package com.dalvolor.read.my;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.base.TitleView;

/**
 * 更新设置
 * 
 */
public class SetUpdateAct extends BaseActivity {

    @Bind(R.id.titleView)
    TitleView mTitleView;

    @Bind(R.id.cbx_update0)
    CheckBox mCbxupdat0;

    @Bind(R.id.cbx_update1)
    CheckBox mCbxupdat1;

    @Override
    public int setContentView() {
        return R.layout.activity_set_update;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The back button only finishes the activity; each choice is already stored at tap time,
        // so nothing is written on exit.
        mTitleView.showBackBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetUpdateAct.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        // A stored value other than 0 or 1 leaves both boxes as the layout defines them.
        if (mApplication.getUpdateType() == 0) {
            mCbxupdat0.setChecked(true);
            mCbxupdat1.setChecked(false);
        } else if (mApplication.getUpdateType() == 1) {
            mCbxupdat1.setChecked(true);
            mCbxupdat0.setChecked(false);
        }
    }

    @OnClick({
            R.id.cbx_update0,
            R.id.cbx_update1
    })
    public void onClick(View v) {
        switch (v.getId()) {
            // The tapped box stays checked and the other is unchecked, so one mode shows as selected.
            case R.id.cbx_update0:
                mApplication.setUpdateType(0);
                mCbxupdat0.setChecked(true);
                mCbxupdat1.setChecked(false);
                break;

            case R.id.cbx_update1:
                mApplication.setUpdateType(1);
                mCbxupdat1.setChecked(true);
                mCbxupdat0.setChecked(false);
                break;

            default:
                break;
        }
    }

}
