package com.dalvolor.read.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvolor.read.App;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected App mApplication;

    private boolean registEventBus = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mApplication = (App) getActivity().getApplication();
        rootView = inflater.inflate(setContentView(), container, false);
        initView();
        // 子类可在 initView 中打开 EventBus，所以在 initView 之后注册
        if (registEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        return rootView;
    }

    public abstract int setContentView();

    public abstract void initView();

    public abstract void initData();

    public void setRegistEventBus(boolean b) {
        registEventBus = b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }
}
