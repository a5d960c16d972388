/*
 * Checks the username and password, then posts them to the login endpoint while a cancelable
 * progress dialog is shown. When HttpUtil.checkMsg accepts the response, the same JSON is parsed
 * twice, into LoginData and UserInfo. Both are stored on the application, and the UserInfo is
 * posted on the default EventBus so subscribers such as MyFragment refresh. The activity then
 * finishes with RESULT_OK. Transport failures show a network error toast and leave the screen open
 * for another try.
 */
package com.dalvolor.read.my;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.entity.LoginData;
import com.dalvolor.read.entity.UserInfo;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.InputMethodUtils;
import com.dalvolor.read.util.ProgressHUD;
import com.dalvolor.read.util.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginAct extends BaseActivity {

    private EditText etUsername;
    private EditText etPassword;

    @Override
    public int setContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        showTitleBackBtn();
        etUsername = getViewById(R.id.et_username);
        etPassword = getViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void login() {
        // Only the username is trimmed. The password is sent exactly as typed, so a password of
        // only spaces passes the empty check below.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(getActivity(), "请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getActivity(), "请输入密码");
            return;
        }
        InputMethodUtils.hide(getActivity());
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        HttpUtil.post(getActivity(), "http://api.example/Sapi/login", params, new JsonHttpResponseHandler() {
            // Kept in the handler so onFinish can dismiss the dialog that onStart created.
            ProgressHUD mProgressHUD;

            @Override
            public void onStart() {
                super.onStart();
                // The cancel listener only dismisses the dialog. The request keeps running, and
                // its result is still handled.
                mProgressHUD = ProgressHUD.show(getActivity(), true, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressHUD.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // 返回值顶层即为身份信息，失败时 checkMsg 提示服务器的 errmsg
                if (HttpUtil.checkMsg(getActivity(), response)) {
                    Gson gson = new Gson();
                    // The top-level response object supplies both LoginData and UserInfo, and each
                    // one reads only the fields whose names it declares.
                    LoginData loginData = gson.fromJson(response.toString(), LoginData.class);
                    UserInfo userInfo = gson.fromJson(response.toString(), UserInfo.class);
                    mApplication.setLoginData(loginData);
                    mApplication.setUserInfo(userInfo);
                    // Posted after both objects are stored, so subscribers that read mApplication
                    // already see the new login.
                    EventBus.getDefault().post(userInfo);
                    ToastUtil.show(getActivity(), "登录成功");
                    // Tells a caller that started this screen for a result that the login
                    // succeeded.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Both failure overloads show the same toast, and the fields keep their input for
                // a retry.
                ToastUtil.show(getActivity(), R.string.network_error);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(getActivity(), R.string.network_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the dialog is dismissed in either
                // case, including after finish().
                mProgressHUD.dismiss();
            }
        });
    }
}
