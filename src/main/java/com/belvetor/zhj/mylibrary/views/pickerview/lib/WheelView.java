/*
 * A wheel that draws adapter items in rows, with the selected one between two lines at the center.
 * Dragging adds to a pixel offset; each time the offset passes half a row, the selection steps by
 * one and the offset shifts back a row. In loop mode indices wrap past the ends; otherwise the
 * selection stops at the first and last item. Lifting the finger drops the leftover offset.
 */
package com.belvetor.zhj.mylibrary.views.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.belvetor.zhj.mylibrary.views.pickerview.adapter.WheelAdapter;

/**
 * 滚轮：上下拖动选择，中间一行为选中项
 */
public class WheelView extends View {

    /**
     * The number of rows that fit in the measured height.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private boolean isLoop;
    private int selectedItem;
    /**
     * The pixel shift of the drawn rows from their rest position; positive values move them down.
     */
    private float offsetY;
    private float lastY;
    private int itemHeight;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        // Rows are 2.2 times the text size: 18sp at density 2 is 36px text, so rows are 79px and
        // the view is 395px tall.
        itemHeight = (int) (textSize * 2.2f);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        selectedItem = 0;
        offsetY = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec as given; height is always VISIBLE_ITEMS rows, whatever the
        // spec says.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), itemHeight * VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = count();
        // i runs from -3 to 3, one row beyond each edge, so rows sliding in during a drag are
        // already painted. count > 0 skips drawing when there are no items.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1 && count > 0; i++) {
            int index = selectedItem + i;
            if (isLoop) {
                // The double modulo keeps negative indices in range: with 10 items, -2 becomes
                // ((-2 % 10) + 10) % 10 = 8.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + offsetY;
            // The dark color goes by row position, so the center row stays dark while it is
            // dragged.
            textPaint.setColor(i == 0 ? 0xFF2A2A2A : 0xFFA8A8A8);
            // Subtracting half of descent + ascent, where ascent is negative, centers the glyphs
            // vertically on y.
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                // A drag down past half a row selects the previous item. With itemHeight 80, an
                // offset of 50 steps back one item and leaves -30. Without looping the steps stop
                // at item 0, and the offset keeps growing.
                while (offsetY > itemHeight / 2f && (isLoop || selectedItem > 0)) {
                    selectedItem = isLoop ? (selectedItem - 1 + count) % count : selectedItem - 1;
                    offsetY -= itemHeight;
                }
                while (offsetY < -itemHeight / 2f && (isLoop || selectedItem < count - 1)) {
                    selectedItem = isLoop ? (selectedItem + 1) % count : selectedItem + 1;
                    offsetY += itemHeight;
                }
                break;
            default:
                // Up, cancel and any other action reset the offset, snapping the selection to the
                // center without animation.
                offsetY = 0;
                break;
        }
        invalidate();
        // Consumes every event, so the move events that follow a down keep arriving here.
        return true;
    }
}
