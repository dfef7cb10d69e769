package com.symetia.zly.views.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around a refreshable view. A drag down while that view is at its start, or up
 * while it is at its end, shows an indicator; lifting the finger past a small threshold calls the
 * listener and shows a refreshing text until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls refresh: from the start (down), from the end (up), or both. */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;

    private final T refreshableView;
    private final TextView headerText;
    private final TextView footerText;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private int state = IDLE;
    private float downX;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (40 * getResources().getDisplayMetrics().density);
        headerText = indicatorText(context);
        footerText = indicatorText(context);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addHeaderIndicator(wrap(context, headerText));
        addView(wrap(context, footerText), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** True when a drag down should pull (the view shows its first content). */
    protected abstract boolean isReadyForPullStart();

    /** True when a drag up should pull (the view shows its last content). */
    protected abstract boolean isReadyForPullEnd();

    /** Places the pull-down indicator; by default above the refreshable view. */
    protected void addHeaderIndicator(View header) {
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Ends a refresh: hides the indicators and allows the next pull. */
    public void onRefreshComplete() {
        state = IDLE;
        headerText.setVisibility(GONE);
        footerText.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == PULL_DOWN || state == PULL_UP || startPull(ev)) {
                    showPull(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN || state == PULL_UP) {
                    boolean down = state == PULL_DOWN;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled(ev) >= threshold) {
                        state = REFRESHING;
                        (down ? headerText : footerText).setText(down ? "正在刷新…" : "正在加载…");
                        if (listener != null) {
                            if (down) {
                                listener.onPullDownToRefresh(this);
                            } else {
                                listener.onPullUpToRefresh(this);
                            }
                        }
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
        }
        return false;
    }

    private boolean startPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (state != IDLE || Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) {
            return false;
        }
        if (dy > 0 && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
            state = PULL_DOWN;
            headerText.setVisibility(VISIBLE);
        } else if (dy < 0 && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
            state = PULL_UP;
            footerText.setVisibility(VISIBLE);
        } else {
            return false;
        }
        showPull(ev);
        return true;
    }

    private void showPull(MotionEvent ev) {
        boolean ready = pulled(ev) >= threshold;
        if (state == PULL_DOWN) {
            headerText.setText(ready ? "松开刷新" : "下拉刷新");
        } else {
            footerText.setText(ready ? "松开加载更多" : "上拉加载更多");
        }
    }

    /** How far the finger has gone in the direction of the current pull. */
    private float pulled(MotionEvent ev) {
        float dy = ev.getY() - downY;
        return state == PULL_DOWN ? dy : -dy;
    }

    private static TextView indicatorText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        text.setVisibility(GONE);
        return text;
    }

    /** A holder that takes no height while its text is gone. */
    private static View wrap(Context context, TextView text) {
        LinearLayout holder = new LinearLayout(context);
        holder.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return holder;
    }
}
