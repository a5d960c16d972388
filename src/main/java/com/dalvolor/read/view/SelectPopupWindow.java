/*
 * Builds a bottom popup with a day/night switch and three font-size buttons, reading the current
 * values from the App and writing changes back to it. The constructor sets the switch and buttons
 * before attaching their listeners, so opening the window posts no events. Each later change is
 * saved in the App and announced through EventBus, and the night switch also recolours the popup.
 * The content view consumes touches, and a release above pop_layout dismisses the window.
 */
package com.dalvolor.read.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvolor.read.App;
import com.dalvolor.read.R;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.magazine.ColumnDetailAct;

import de.greenrobot.event.EventBus;

/*
 * 自定义弹窗类
 */
public class SelectPopupWindow extends PopupWindow {

    /**
     * This is the Activity passed in; its type decides which NightModeEvent constructor is used.
     */
    private Context mContext;
    /**
     * This holds the font size and night flag, which are read at construction and written on each
     * change.
     */
    private App mApplication;
    private View mMenuView;
    private RadioButton mFontS;
    private RadioButton mFontM;
    private RadioButton mFontB;
    private RadioGroup mFontGroup;
    private LinearLayout mLayout;
    private TextView tv_setTheme;
    private TextView tv_setFont;
    private CheckBox cbxIsNight;

    public SelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        mContext = context;
        mApplication = (App) context.getApplication();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_select, null);
        mFontS = mMenuView.findViewById(R.id.font_s);
        mFontM = mMenuView.findViewById(R.id.font_m);
        mFontB = mMenuView.findViewById(R.id.font_b);
        mFontGroup = mMenuView.findViewById(R.id.font_group);
        mLayout = mMenuView.findViewById(R.id.pop_layout);
        tv_setTheme = mMenuView.findViewById(R.id.tv_setTheme);
        tv_setFont = mMenuView.findViewById(R.id.tv_setFont);
        cbxIsNight = mMenuView.findViewById(R.id.cbx_isnight);
        if (mApplication.isNight()) {
            // Checked before its listener is set, so the night colours are applied here.
            cbxIsNight.setChecked(true);
            mLayout.setBackgroundResource(R.color.night_bgcolor);
            tv_setTheme.setTextColor(mContext.getResources().getColor(R.color.night_textcolor));
            tv_setFont.setTextColor(mContext.getResources().getColor(R.color.night_textcolor));
        } else {
            cbxIsNight.setChecked(false);
        }
        // 初始化字体大小
        initFont();
        //为RadioGroup添加监听事件
        mFontGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The values 0, 1 and 2 must match the cases in initFont, which maps the stored
                // size back to a button.
                int font_size = 0;
                switch (checkedId) {
                    case R.id.font_s:
                        // 小字体
                        font_size = 0;
                        mApplication.setFontSize(font_size);
                        break;
                    case R.id.font_m:
                        // 中字体
                        font_size = 1;
                        mApplication.setFontSize(font_size);
                        break;
                    case R.id.font_b:
                        // 大字体
                        font_size = 2;
                        mApplication.setFontSize(font_size);
                        break;
                }
                // Posted after the App is updated, so subscribers that read the App see the new
                // size.
                EventBus.getDefault().post(new Event.FontModeEvent(font_size));
            }
        });
        //设置昼夜
        cbxIsNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved before posting so subscribers that read the App see the new mode.
                mApplication.setIsNight(cbxIsNight.isChecked());
                // Opened from ColumnDetailAct, the event gets the extra -2 argument; elsewhere the
                // one-argument constructor is used.
                if (mContext instanceof ColumnDetailAct) {
                    // 向夜间模式监听者发送消息
                    EventBus.getDefault().post(new Event.NightModeEvent(cbxIsNight.isChecked(), -2));
                } else {
                    // 向夜间模式监听者发送消息
                    EventBus.getDefault().post(new Event.NightModeEvent(cbxIsNight.isChecked()));
                }

                // These branches repeat the constructor's night colours and restore the day
                // colours, so the popup follows the switch while it stays open.
                if (isChecked) {
                    mLayout.setBackgroundResource(R.color.night_bgcolor);
                    tv_setTheme.setTextColor(mContext.getResources().getColor(R.color.night_textcolor));
                    tv_setFont.setTextColor(mContext.getResources().getColor(R.color.night_textcolor));
                } else {
                    mLayout.setBackgroundResource(R.color.day_bgcolor);
                    tv_setTheme.setTextColor(mContext.getResources().getColor(R.color.day_textcolor));
                    tv_setFont.setTextColor(mContext.getResources().getColor(R.color.day_textcolor));
                }
            }
        });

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

                // getTop is pop_layout's offset in its parent, compared with the touch y in the
                // content view; e.g. with a top of 300, a release at y 120 dismisses and one at y
                // 450 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, including those that do
                // not dismiss.
                return true;
            }
        });

    }


    //初始化字体大小
    public void initFont() {
        // Once the group listener is attached, a change of checked button here saves the size and
        // posts a FontModeEvent; a stored value outside 0 to 2 checks no button.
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
}
