/*
 * A horizontally scrolling strip of text tabs bound to a ViewPager. setViewPager builds one
 * TextView per adapter page inside a single LinearLayout and registers an internal page listener.
 * That listener records the current page and swipe fraction, scrolls the active tab toward the
 * center, repaints, and passes each event to an optional delegate. onDraw uses the recorded
 * position and fraction to slide the indicator between tabs, and draws dividers between tabs.
 */
package com.belvetor.zhj.mylibrary.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：标题取自PagerAdapter.getPageTitle，当前标签下画指示线，标签间画分割线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * This is the only child of the scroll view. Its children are the tab TextViews, indexed by
     * page position.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * An optional listener that receives every page event after the strip's own handling.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Together with currentPositionOffset, this is the page the indicator starts from and the
     * fraction, 0 to 1, of the way to the next page, as reported by onPageScrolled.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private Paint paint = new Paint();

    private int indicatorColor = 0xFF666666;
    private int indicatorHeight;
    private int dividerColor = 0x1A000000;
    private int dividerPadding;
    private boolean shouldExpand;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF666666;
    private Typeface tabTypeface;
    private int tabTypefaceStyle = Typeface.BOLD;
    private int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower,
        // which the weighted tabs of shouldExpand rely on.
        setFillViewport(true);
        // This is required for onDraw to run, since the indicator and dividers are drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(12);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    /**
     * Converts dp to pixels, truncating the fraction.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        tabsContainer.removeAllViews();
        // The pager's adapter must already be set, because its count and titles are read here.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // With shouldExpand each tab gets width 0 and weight 1, so all tabs share the width
            // equally; otherwise each tab is as wide as its text plus padding.
            tabsContainer.addView(tab, i, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Starts from the pager's current page so the indicator is correct before any scroll event
        // arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTypeface(tabTypeface, tabTypefaceStyle);
            // Only the pager's current page gets the selected color.
            tab.setTextColor(pager != null && i == pager.getCurrentItem() ? selectedTabTextColor : tabTextColor);
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the tab, offset included: with the strip 400 wide and a tab at left 500 and
            // 100 wide, scrollTo(500 - 150) = 350 puts the tab at 150 to 250. Tabs near the start
            // clamp to 0.
            scrollTo(Math.max(0, tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until tabs exist.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        int height = getHeight();
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        View nextTab = tabsContainer.getChildAt(currentPosition + 1);
        // Interpolates toward the next tab. With the current tab at 0 to 100, the next at 100 to
        // 250 and offset 0.4, the line spans 40 to 160.
        if (currentPositionOffset > 0f && nextTab != null) {
            lineLeft += currentPositionOffset * (nextTab.getLeft() - lineLeft);
            lineRight += currentPositionOffset * (nextTab.getRight() - lineRight);
        }
        paint.setColor(indicatorColor);
        // The indicator runs along the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);
        paint.setColor(dividerColor);
        // Draws a 1px line at the right edge of every tab except the last, inset dividerPadding
        // from the top and bottom.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + 1, height - dividerPadding, paint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a swipe, position is the left page of the pair and positionOffset is the
            // fraction toward the next one.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // The offset is that fraction of the current tab's width, so the strip scrolls
                // along with the swipe.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // updateTabStyles reads pager.getCurrentItem rather than position to choose the
            // highlighted tab.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, snaps the strip so the current tab is centered with no
                // partial offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Holds a single delegate that replaces any earlier one; it is called from PageListener, not
     * registered on the pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        // Takes a color resource id, while setIndicatorColor and setTextColor take ARGB values.
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        // Only stored: existing tabs keep their layout params until setViewPager runs again.
        this.shouldExpand = shouldExpand;
    }

    /**
     * A size in pixels, applied through COMPLEX_UNIT_PX.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        this.selectedTabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        updateTabStyles();
    }
}
