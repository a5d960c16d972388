/*
 * Settings screen for font size, update mode, offline download management, cache size and
 * clearing, about, and logout. initView binds the views and attaches the font radio listener.
 * initData checks the stored font, starts a background read of the cache size, and shows the
 * logout row for a logged-in user. Cache work runs on plain threads that report through handler on
 * the main thread, using message code 1 for a size, 2 for a finished delete and any other code for
 * failure.
 */
package com.dalvolor.read.my;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;
import com.dalvolor.read.config.BaseConfig;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.FileSizeUtil;
import com.dalvolor.read.util.FileUtil;
import com.dalvolor.read.util.IntentUtil;
import com.dalvolor.read.util.ProgressHUD;
import com.dalvolor.read.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 设置页面
 * 
 */
public class SetAct extends BaseActivity {

    @Bind(R.id.font_s)
    RadioButton mFontS;

    @Bind(R.id.font_m)
    RadioButton mFontM;

    @Bind(R.id.font_b)
    RadioButton mFontB;

    @Bind(R.id.font_group)
    RadioGroup mFontGroup;

    @Bind(R.id.tv_update)
    TextView mTvUpdate;

    @Bind(R.id.tv_cachesize)
    TextView mTvCacheFileSize;

    /**
     * Made visible in initData only when login data exists.
     */
    @Bind(R.id.lyt_exit)
    View lyt_exit;// 退出登录
    
    private ProgressHUD mProgressHUD;

    @Override
    public int setContentView() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setRegistEventBus(true);
        mFontGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Font sizes are stored as 0 small, 1 medium and 2 large, the same mapping
                // initFont reads back.
                switch (checkedId) {
                    case R.id.font_s:
                        mApplication.setFontSize(0);
                        break;

                    case R.id.font_m:
                        mApplication.setFontSize(1);
                        break;

                    case R.id.font_b:
                        mApplication.setFontSize(2);
                        break;
                }
                // 发送字体变更消息
                EventBus.getDefault().post(new Event.FontModeEvent(mApplication.getFontSize()));
            }
        });
    }

    @OnClick({
            R.id.lyt_update,
            R.id.img_back,
            R.id.tv_offline,
            R.id.lyt_cache,
            R.id.lyt_about,
            R.id.lyt_exit
    })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_update:
                AppTools.toIntent(this, SetUpdateAct.class);
                break;

            case R.id.img_back:
                onBackPressed();
                break;
                
            case R.id.tv_offline:
                IntentUtil.gotoActivity(getActivity(), OffLineManageAct.class);
                break;

            case R.id.lyt_cache:
                delCacheFile();
                break;

            case R.id.lyt_about:
                AppTools.toIntent(this, AboutAct.class);
                break;

            case R.id.lyt_exit:
                // Logout clears the stored login data, posts UnLoginEvent for other screens, hides
                // the row and closes this screen.
                mApplication.setLoginData(null);
                EventBus.getDefault().post(new Event.UnLoginEvent());
                lyt_exit.setVisibility(View.GONE);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
        // 设定字体状态
        initFont();
        getCacheFileSize();
        if (mApplication.getLoginData() != null) {
            lyt_exit.setVisibility(View.VISIBLE);
        }
    }

    private void delCacheFile() {
        // The HUD is cancelable, but cancelling only dismisses it; the delete thread keeps running
        // and still reports when it is done.
        mProgressHUD = ProgressHUD.show(getActivity(), true, true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mProgressHUD.dismiss();
            }
        });
        Thread delfileThd = new Thread() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    FileUtil.deleteAllFiles(new File(BaseConfig.CACHE_PATH));
                    message.what = 2;
                } catch (Exception e) {
                    // Returning from catch still runs finally, so the message is sent with what
                    // left at 0, and the handler's default branch shows the failure toast.
                    return;
                } finally {
                    handler.sendMessage(message);
                }
            }
        };
        delfileThd.start();
    }
    
    private void getCacheFileSize() {
        Thread getFileSizeThd = new Thread() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    // The formatted size goes in msg.obj with code 1; a failure reaches the
                    // handler as code 0 through the same finally path.
                    message.obj = FileSizeUtil.getAutoFileOrFilesSize(BaseConfig.CACHE_PATH);
                    message.what = 1;
                } catch (Exception e) {
                    return;
                } finally {
                    handler.sendMessage(message);
                }
            }
        };
        getFileSizeThd.start();
    }

    public void initFont() {
        // A stored value other than 0, 1 or 2 leaves all three buttons as the layout set them.
        switch (mApplication.getFontSize()) {
            case 0:
                mFontS.setChecked(true);
                break;
            case 1:
                mFontM.setChecked(true);
                break;
            case 2:
                mFontB.setChecked(true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 0 shows the Wi-Fi label and 1 the manual label. Reading it in onResume makes a
        // change made in SetUpdateAct show on return.
        if (mApplication.getUpdateType() == 0) {
            mTvUpdate.setText(R.string.wifi_update);
        } else if (mApplication.getUpdateType() == 1) {
            mTvUpdate.setText(R.string.manual_update);
        }
    }

    /**
     * The handler is created as a field on the main thread, so handleMessage runs there and may
     * update views.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String fileSize = msg.obj.toString();
                    mTvCacheFileSize.setText(fileSize);
                    break;
                case 2:
                    // Code 2 comes only from delCacheFile, which shows the HUD first. The default
                    // branch checks for null because a failed size read can arrive when no HUD was
                    // ever shown.
                    mProgressHUD.dismiss();
                    ToastUtil.show(getActivity(), "清理完成");
                    // After clearing, the label is set to "0B" directly rather than measuring the
                    // folder again.
                    mTvCacheFileSize.setText("0B");
                    break;
                default:
                    if (mProgressHUD != null) mProgressHUD.dismiss();
                    ToastUtil.show(getActivity(), "操作失败");
                    break;
            }
        }
    };
    
    
}
