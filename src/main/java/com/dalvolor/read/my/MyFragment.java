/*
 * Shows the logged-in user's name, role and avatar, or a login link when the application holds no
 * LoginData, and opens the login, offline and settings screens. The flag set in initView makes
 * BaseFragment register this fragment on the EventBus. A posted UserInfo after login and an
 * UnLoginEvent both re-run showUser, which reads the current state from mApplication and not from
 * the event.
 */
package com.dalvolor.read.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseFragment;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.entity.LoginData;
import com.dalvolor.read.entity.UserInfo;
import com.dalvolor.read.util.IntentUtil;
import com.squareup.picasso.Picasso;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private ImageView imgAvatar;
    private TextView tvName;
    private TextView tvRole;
    private TextView tvLogin;
    private View lytUser;

    @Override
    public int setContentView() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        // 登录和退出登录后刷新头部
        setRegistEventBus(true);
        imgAvatar = rootView.findViewById(R.id.img_avatar);
        tvName = rootView.findViewById(R.id.tv_name);
        tvRole = rootView.findViewById(R.id.tv_role);
        tvLogin = rootView.findViewById(R.id.tv_login);
        lytUser = rootView.findViewById(R.id.lyt_user);
        tvLogin.setOnClickListener(this);
        rootView.findViewById(R.id.tv_offline).setOnClickListener(this);
        rootView.findViewById(R.id.tv_set).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The first display uses whatever LoginData the application already holds.
        showUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                IntentUtil.gotoActivity(getActivity(), LoginAct.class);
                break;
            case R.id.tv_offline:
                IntentUtil.gotoActivity(getActivity(), OffLineAct.class);
                break;
            case R.id.tv_set:
                IntentUtil.gotoActivity(getActivity(), SetAct.class);
                break;
        }
    }

    /**
     * lytUser and tvLogin are switched as a pair, so exactly one of them is visible: the user
     * block when logged in, the login link when logged out.
     */
    private void showUser() {
        LoginData loginData = mApplication.getLoginData();
        if (loginData != null) {
            tvName.setText(loginData.user_realname);
            tvRole.setText(loginData.getRoleName());
            lytUser.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            // Without an icon URL the default image is set directly. With one, Picasso shows the
            // same default until the icon loads.
            if (!TextUtils.isEmpty(loginData.icon)) {
                Picasso.with(getActivity()).load(loginData.icon)
                        .placeholder(R.mipmap.default_userbg2).into(imgAvatar);
            } else {
                imgAvatar.setImageResource(R.mipmap.default_userbg2);
            }
        } else {
            lytUser.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            // Resets the avatar so an earlier user's picture does not stay on screen after logout.
            imgAvatar.setImageResource(R.mipmap.default_userbg2);
        }
    }

    /**
     * Main-thread delivery lets the handler update views directly. The UserInfo payload itself is
     * not read.
     */
    public void onEventMainThread(UserInfo event) {
        showUser();
    }

    public void onEventMainThread(Event.UnLoginEvent event) {
        showUser();
    }
}
