/*
 * Shows a horizontally swiped banner. Views passed to addView become pages of an inner ViewPager,
 * and a row of dots at the bottom marks the current page. After startPlay, a self-reposting
 * Runnable advances one page every PLAY_DELAY milliseconds. The page list mListViews is shared by
 * the PagerAdapter, the auto-play Runnable and the dot builder, and each change to it is followed
 * by notifyDataSetChanged and then updateNav. Auto-play pauses on touch-down and on detach, and
 * restarts on touch-up, cancel or reattach while mPlaying is set.
 */
package com.belvetor.zhj.mylibrary.bannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：addView加入一页，startPlay后自动翻页，底部圆点指示当前页
 */
public class AbSlidingPlayView extends FrameLayout {

    /**
     * Receives every touch event dispatched to this view before the pager or the scroll handling
     * sees it.
     */
    public interface AbOnTouchListener {
        void onTouch(MotionEvent event);
    }

    /**
     * Milliseconds between automatic page turns; it is also the wait before the first turn after
     * startPlay or after a touch ends.
     */
    private static final int PLAY_DELAY = 5000;

    private ViewPager mViewPager;
    private LinearLayout mNavLayout;
    private List<View> mListViews = new ArrayList<>();
    private AbOnTouchListener mAbOnTouchListener;
    private ScrollView mParentScrollView;
    /**
     * Set by startPlay and not cleared in this class; it decides whether reattaching and touch-up
     * restart the play loop.
     */
    private boolean mPlaying;

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mListViews.get(position);
            // A View can have only one parent, so a page still attached elsewhere is detached
            // before it is added to the pager.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // Returning POSITION_NONE makes the ViewPager drop and re-create every page on
        // notifyDataSetChanged, so added or cleared pages show up.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListViews.size() > 1) {
                // Wraps to the first page after the last: with 3 pages, current item 2 becomes (2
                // + 1) % 3 = 0. With fewer than two pages the turn is skipped.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mListViews.size());
            }
            // Reposts even with 0 or 1 page, so the loop keeps running and starts turning once
            // more pages are added.
            postDelayed(this, PLAY_DELAY);
        }
    };

    public AbSlidingPlayView(Context context) {
        this(context, null);
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNav();
            }
        });
        // The three-argument super.addView is used because the one-argument addView below is
        // overridden to add pages rather than children of this layout.
        super.addView(mViewPager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mNavLayout = new LinearLayout(context);
        int padding = dp(8);
        mNavLayout.setPadding(padding, padding, padding, padding);
        super.addView(mNavLayout, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private int dp(float dp) {
        // Converts dp to pixels for the current screen density, truncated; at density 2.0, dp(6)
        // gives 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 设置导航圆点的水平对齐方式
     */
    public void setNavHorizontalGravity(int horizontalGravity) {
        ((LayoutParams) mNavLayout.getLayoutParams()).gravity = Gravity.BOTTOM | horizontalGravity;
        // Changing gravity on the existing params object does not trigger a layout pass by itself,
        // hence the request.
        mNavLayout.requestLayout();
    }

    /**
     * 添加一页
     */
    @Override
    public void addView(View view) {
        mListViews.add(view);
        mPagerAdapter.notifyDataSetChanged();
        updateNav();
    }

    /**
     * 清空所有页
     */
    @Override
    public void removeAllViews() {
        mListViews.clear();
        mPagerAdapter.notifyDataSetChanged();
        updateNav();
    }

    private void updateNav() {
        mNavLayout.removeAllViews();
        // The size > 1 check leaves the dot row empty for zero or one page; otherwise the row is
        // rebuilt from scratch with one dot per page.
        for (int i = 0; i < mListViews.size() && mListViews.size() > 1; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current page's dot is opaque white and the rest are half-transparent white.
            dot.setColor(i == mViewPager.getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
            View view = new View(getContext());
            view.setBackgroundDrawable(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            mNavLayout.addView(view, lp);
        }
    }

    public void startPlay() {
        mPlaying = true;
        // Clears any pending turn first, so repeated calls leave a single repost chain.
        removeCallbacks(mPlayRunnable);
        postDelayed(mPlayRunnable, PLAY_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while off screen; mPlaying stays true, so onAttachedToWindow restarts it.
        removeCallbacks(mPlayRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 放在ScrollView中时，左右滑动轮播图不被ScrollView拦截
     */
    public void setParentScrollView(ScrollView parentScrollView) {
        mParentScrollView = parentScrollView;
    }

    public void setOnTouchListener(AbOnTouchListener abOnTouchListener) {
        mAbOnTouchListener = abOnTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAbOnTouchListener != null) {
            mAbOnTouchListener.onTouch(ev);
        }
        int action = ev.getAction();
        if (mParentScrollView != null) {
            // Disallow is requested on every event of a gesture and lifted on UP or CANCEL, so the
            // ScrollView cannot take over a horizontal swipe.
            mParentScrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        // A touch-down cancels the pending turn so the page does not change under the finger; on
        // release, play restarts with a full delay.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mPlayRunnable);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPlaying) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }
}
