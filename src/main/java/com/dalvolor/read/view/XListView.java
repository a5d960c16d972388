/*
 * A ListView that intercepts vertical drags in dispatchTouchEvent. Dragging down at the top grows
 * a header item's height, and dragging up at the bottom adds to a footer pull distance. Releasing
 * past a threshold calls the IXListViewListener to refresh or load. The pull state is reset on
 * each touch-down, but the refreshing and loading flags stay set until the caller ends them with
 * stopRefresh or stopLoadMore, and while set they block another pull of the same kind. Tapping the
 * footer also starts a load.
 */
package com.dalvolor.read.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolor.read.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 头部是列表的第 0 项，底部是最后一项，两者都不可选中（点击不触发 OnItemClick）。
 */
public class XListView extends ListView {

    /** 拉动阻尼 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Which end the current gesture drives; one gesture drives at most one end.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_HEADER = 1;
    private static final int PULL_FOOTER = 2;

    private IXListViewListener mListener;

    // 头部：外层高度 = 拉开的距离，内容固定高度、靠底显示
    private LinearLayout mHeaderView;
    /**
     * Held at mHeaderHeight and aligned to the bottom of mHeaderView, so a growing mHeaderView
     * reveals it from the bottom up.
     */
    private LinearLayout mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    // 底部
    private TextView mFooterHint;

    /** 刷新阈值，也是刷新中头部的高度 */
    private int mHeaderHeight;
    /** 上拉加载阈值 */
    private int mLoadMoreDelta;
    /**
     * How far, in pixels, a finger must move from the down point before the move counts as a pull.
     */
    private int mTouchSlop;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    /**
     * mDownY stays at the touch-down point for the slop test; mLastY follows the processed moves
     * so each move yields its own step.
     */
    private float mDownY;
    private float mLastY;
    private int mPullState = PULL_NONE;
    /**
     * The footer never changes size; this is only the accumulated upward distance that is compared
     * with mLoadMoreDelta.
     */
    private float mFooterPull;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 a refresh needs a 120px header and a load needs 100px of footer pull.
        mHeaderHeight = (int) (60 * density);
        mLoadMoreDelta = (int) (50 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // 头部
        mHeaderHint = newTextView(context, 15, R.string.xlistview_header_hint_normal);
        mHeaderTime = newTextView(context, 12, 0);
        mHeaderTime.setVisibility(GONE);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderContent.addView(mHeaderHint);
        mHeaderContent.addView(mHeaderTime);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderView.addView(mHeaderContent,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        // ListView 把列表项的高度 0 当作不限高，所以拉开的高度放在外面再包一层的 LinearLayout 里
        LinearLayout headerItem = new LinearLayout(context);
        headerItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // mHeaderView starts at height 0, so the header takes no space until it is pulled.
        headerItem.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Passing false makes the header unselectable, so a tap on it gives no item click.
        addHeaderView(headerItem, null, false);

        // 底部：默认隐藏，setPullLoadEnable(true) 后显示，点击加载更多
        mFooterHint = newTextView(context, 15, R.string.xlistview_footer_hint_normal);
        mFooterHint.setVisibility(GONE);
        mFooterHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footerView = new LinearLayout(context);
        footerView.addView(mFooterHint,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadMoreDelta));
        addFooterView(footerView, null, false);
    }

    /**
     * A resId of 0 leaves the text empty; the time label is filled in later by setRefreshTime.
     */
    private TextView newTextView(Context context, int sp, int resId) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        if (resId != 0) {
            tv.setText(resId);
        }
        return tv;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both positions move to the down point and the pull state is cleared, so each
                // gesture decides afresh.
                mDownY = mLastY = ev.getY();
                mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (onPull(ev)) {
                    // Returning before super keeps the list from scrolling while a pull consumes
                    // the move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP applies its last movement before the release is judged; CANCEL carries no
                // movement to apply.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    onPull(ev);
                }
                // super has already had an ACTION_CANCEL when the pull started, so the release is
                // kept from it.
                if (mPullState != PULL_NONE) {
                    onRelease();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 处理拉动，返回 true 表示事件已由头部/底部消费
     */
    private boolean onPull(MotionEvent ev) {
        float y = ev.getY();
        // Past the slop this is the step since the previous move; before that, mLastY is still the
        // down point.
        float deltaY = y - mLastY;
        if (mPullState == PULL_NONE) {
            // 移动距离未超过 touchSlop 时按点击处理，mLastY 停在按下的位置
            if (Math.abs(y - mDownY) <= mTouchSlop) {
                return false;
            }
            mLastY = y;
            // The first qualifying step includes the slop distance. With a slop of 16 and a first
            // move of 20px down at the top, the pull starts and the header grows by 20 / 1.8,
            // about 11px.
            if (mEnablePullRefresh && !mPullRefreshing && deltaY > 0 && isAtTop()) {
                mPullState = PULL_HEADER;
            } else if (mEnablePullLoad && !mPullLoading && deltaY < 0 && isAtBottom()) {
                mPullState = PULL_FOOTER;
            } else {
                return false;
            }
            // 开始拉动：取消列表和子 View 已收到的按下，避免松手时触发点击
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        mLastY = y;
        if (mPullState == PULL_HEADER) {
            // Finger travel is damped by 1.8, so 180px of travel opens the header 100px. The max
            // keeps it from going below 0 when the finger goes back up, and the int cast
            // truncates.
            setHeaderHeight((int) Math.max(0, getHeaderHeight() + deltaY / OFFSET_RADIO));
            // The hint switches to ready only above mHeaderHeight; at density 2 that takes more
            // than 216px of travel.
            mHeaderHint.setText(getHeaderHeight() > mHeaderHeight
                    ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        } else {
            // Moving up makes deltaY negative, so subtracting it increases the footer pull.
            mFooterPull = Math.max(0, mFooterPull - deltaY / OFFSET_RADIO);
            mFooterHint.setText(mFooterPull > mLoadMoreDelta
                    ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
        }
        // Once a pull has started, every move is consumed until release, even when the finger
        // reverses.
        return true;
    }

    private void onRelease() {
        if (mPullState == PULL_HEADER) {
            // Below the threshold the header collapses at once; above it, startRefresh snaps the
            // header to the threshold height.
            if (getHeaderHeight() > mHeaderHeight) {
                startRefresh();
            } else {
                setHeaderHeight(0);
            }
        } else if (mPullState == PULL_FOOTER) {
            // The decision is read before the distance is reset, so the next pull starts from 0.
            boolean load = mFooterPull > mLoadMoreDelta;
            mFooterPull = 0;
            mFooterHint.setText(R.string.xlistview_footer_hint_normal);
            if (load) {
                startLoadMore();
            }
        }
        mPullState = PULL_NONE;
    }

    private boolean isAtTop() {
        // The top means the header, at position 0, is visible and its top is not above the top
        // padding.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isAtBottom() {
        // The footer is the last position, so the list counts as at the bottom as soon as the
        // footer shows at all.
        return getLastVisiblePosition() == getCount() - 1;
    }

    private int getHeaderHeight() {
        // The layout height of the header item is the pull distance itself; no separate field
        // tracks it.
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = height;
        // Setting the params again requests a layout, so the new height shows on the next frame.
        mHeaderView.setLayoutParams(lp);
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderHeight(mHeaderHeight);
        mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Both the footer tap and a released pull call this method, so a load already running is
        // not started twice.
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        // The footer shows the same loading string as the header while loading.
        mFooterHint.setText(R.string.xlistview_header_hint_loading);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE keeps the space of the header content, while the pull is still blocked by
        // mEnablePullRefresh.
        mHeaderContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    /**
     * 打开或关闭加载更多，关闭时隐藏底部
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Also clears the loading flag, so toggling the footer ends a pending load state without
        // calling stopLoadMore.
        mPullLoading = false;
        mFooterHint.setText(R.string.xlistview_footer_hint_normal);
        mFooterHint.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    /**
     * 头部显示的上次更新时间，为空时不显示
     */
    public void setRefreshTime(String time) {
        if (TextUtils.isEmpty(time)) {
            mHeaderTime.setVisibility(GONE);
        } else {
            // The last-update label is prefixed to the caller's text as given.
            mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
            mHeaderTime.setVisibility(VISIBLE);
        }
    }

    public void stopRefresh() {
        // Does nothing when no refresh is running, so extra calls are harmless. The header
        // collapses at once with no animation.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderHeight(0);
            mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * Both callbacks run synchronously on the touch-handling path. The caller must answer each
     * with stopRefresh or stopLoadMore to allow the next pull of the same kind.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
