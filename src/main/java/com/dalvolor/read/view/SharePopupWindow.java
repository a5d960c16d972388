/*
 * Shows a bottom popup grid of share targets and sends the current article either to the in-app
 * community or to an outside platform through ShareSDK. The order of the grid entries fixes which
 * click position runs which action. Outside shares report back through the PlatformActionListener
 * methods, which only post messages to handler; handler shows toasts and, on success, records the
 * share on the server with dodoShare type 2. A click on the first entry records it at once with
 * type 1, which also shows a progress indicator and a result toast.
 */
package com.dalvolor.read.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalvolor.read.R;
import com.dalvolor.read.entity.ShareData;
import com.dalvolor.read.util.HttpUtil;
import com.dalvolor.read.util.ProgressHUD;
import com.dalvolor.read.util.ToastUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePopupWindow extends PopupWindow implements PlatformActionListener {

    private View mMenuView;
    /**
     * The index of each entry is the position the click switch tests, so reordering the list
     * changes which action each tile runs.
     */
    private ArrayList<ShareData> mShareTargets;
    private GridView mGridView;
    private Context mContext;
    /**
     * Supplies both the shared content and the ids sent by dodoShare; it is read on each click and
     * on each success message.
     */
    private ShareData mshareData;

    public SharePopupWindow(Activity context, ShareData shareData, View.OnClickListener itemsOnClick) {
        super(context);
        mContext = context;
        mshareData = shareData;
        // ShareSDK is initialised here, before any getPlatform call that a grid click can make.
        ShareSDK.initSDK(mContext);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_share, null);
        mGridView = mMenuView.findViewById(R.id.gridView);
        initShareGrid();

        // 设置弹窗的View
        this.setContentView(mMenuView);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可点击
        this.setFocusable(true);
        // 设置弹窗动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹窗的背景
        this.setBackgroundDrawable(dw);

        // 点击弹窗布局上方区域时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Same rule as in the font popup: a release with y above pop_layout's top
                // dismisses, and every touch is consumed.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    public void initShareGrid() {
        // Each call builds a new list of six entries, so the positions run from 0 to 5.
        mShareTargets = new ArrayList<ShareData>();
        mShareTargets.add(new ShareData(R.mipmap.share_dodo, "书友社区"));
        mShareTargets.add(new ShareData(R.mipmap.share_weixi, "微信好友"));
        mShareTargets.add(new ShareData(R.mipmap.share_friends, "朋友圈"));
        mShareTargets.add(new ShareData(R.mipmap.share_qq, "QQ好友"));
        mShareTargets.add(new ShareData(R.mipmap.share_qzone, "QQ空间"));
        mShareTargets.add(new ShareData(R.mipmap.share_weibo, "新浪微博"));
        // Each tile binds one ShareData's name and icon into the item_share layout.
        QuickAdapter<ShareData> quickAdapter = new QuickAdapter<ShareData>(mContext, R.layout.item_share, mShareTargets) {
            @Override
            protected void convert(BaseAdapterHelper helper, ShareData item) {
                helper.setText(R.id.tv_share, item.getShare_name());
                helper.setImageResource(R.id.img_share, item.getShare_img_id());
            }
        };
        mGridView.setAdapter(quickAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Built on every click from the same mshareData; only the outside platforms use
                // it.
                Platform.ShareParams sp = new Platform.ShareParams();
                String shareTitle = mshareData.getShare_title();
                String shareText = mshareData.getShare_text();
                // 标题和显示内容字有长度限制
                if (shareTitle.length() > 20) {
                    shareTitle = shareTitle.substring(0, 20);
                }
                if (shareText.length() > 50) {
                    shareText = shareText.substring(0, 50);
                }
                // Title is now at most 20 characters and text at most 50; e.g. a 30-character
                // title keeps its first 20, and shorter strings pass unchanged.
                sp.setTitle(shareTitle);
                sp.setText(shareText);
                sp.setImageUrl(mshareData.getShare_img_url());
                sp.setUrl(mshareData.getShare_url());
                sp.setTitleUrl(mshareData.getShare_title_url()); // 标题的超链接
                // The positions follow the add order in initShareGrid: 0 is the community entry
                // and 1 to 5 are ShareSDK platforms.
                switch (position) {
                    case 0:
                        // 站内社区
                        dodoShare(mshareData.getShare_articel_id(), mshareData.getShare_column_id(), 1);
                        break;
                    case 1:
                        // 微信好友
                        sp.setShareType(Platform.SHARE_WEBPAGE);//设置类型必须
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        // Each platform reports to this window, so onComplete, onError and
                        // onCancel below receive its result.
                        wechat.setPlatformActionListener(SharePopupWindow.this);//设置监听
                        wechat.share(sp);
                        break;
                    case 2:
                        // 朋友圈
                        sp.setShareType(Platform.SHARE_WEBPAGE);//设置类型必须
                        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                        moments.setPlatformActionListener(SharePopupWindow.this);
                        moments.share(sp);
                        break;
                    case 3:
                        // QQ好友
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(SharePopupWindow.this);
                        qq.share(sp);
                        break;
                    case 4:
                        // QQ空间
                        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                        qzone.setPlatformActionListener(SharePopupWindow.this);
                        qzone.share(sp);
                        break;
                    case 5:
                        // 新浪微博
                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        weibo.setPlatformActionListener(SharePopupWindow.this);
                        weibo.SSOSetting(false);
                        weibo.share(sp);
                        break;
                }
            }
        });


    }


    /**
     * Only forwards to handler, so the toast and the follow-up request run on the thread that
     * created the window.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        //分享成功
        handler.sendEmptyMessage(1);
    }

    /**
     * Sends what 3 with the throwable's message as obj, which handleMessage appends to the failure
     * toast.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        //分享出错
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 3;
        msg.obj = throwable.getMessage();
        handler.sendMessage(msg);

    }

    /**
     * what 2 leads only to a toast; nothing is recorded on the server.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        handler.sendEmptyMessage(2);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the window; what 1, 2 and 3 mean success, cancel and error.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //分享成功
                    dodoShare(mshareData.getShare_articel_id(), mshareData.getShare_column_id(), 2);
                    Toast.makeText(mContext.getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    //取消分享
                    Toast.makeText(mContext.getApplicationContext(), "取消分享", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    //分享失败
                    Toast.makeText(mContext.getApplicationContext(), "分享失败" + msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };


    /**
     * 向服务器提交分享记录
     *
     * @param articleId 文章id
     * @param colunmId  栏目id
     * @param type      为1时显示进度和结果提示
     */
    public void dodoShare(String articleId, String colunmId, int type) {
        // HttpUtil.get then adds the logged-in user id, timestamp and token to these fields.
        RequestParams params = new RequestParams();
        params.put("article_id", articleId);
        params.put("column_id", colunmId);
        params.put("type", String.valueOf(type));
        // mContext is the Activity given to the constructor, so this cast holds; the callbacks
        // read the type captured from this call.
        HttpUtil.get((Activity) mContext, "http://magazine.example/Sapi/magazineShare", params, new JsonHttpResponseHandler() {
            // Set only in onStart for type 1; every use sits behind the same type check, so type 2
            // never touches it.
            private ProgressHUD mProgressHUD;

            @Override
            public void onStart() {
                super.onStart();
                if (type == 1) {
                    // Cancelling the indicator only closes it; the request keeps running.
                    mProgressHUD = ProgressHUD.show(mContext, true, true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mProgressHUD.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (type == 1) {
                    try {
                        // getInt and getString throw JSONException when errcode or errmsg is
                        // missing or not convertible, which leads to the generic failure toast.
                        if (response.getInt("errcode") == 0) {
                            ToastUtil.show(mContext, R.string.share_success);
                        } else {
                            ToastUtil.show(mContext, response.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        ToastUtil.show(mContext, R.string.share_fail);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Type 2 failures show nothing.
                if (type == 1) {
                    ToastUtil.show(mContext, R.string.share_fail);
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after success or failure, so the indicator opened in onStart is
                // closed on both paths.
                super.onFinish();
                if (type == 1) {
                    mProgressHUD.dismiss();
                }
            }
        });

    }
}
