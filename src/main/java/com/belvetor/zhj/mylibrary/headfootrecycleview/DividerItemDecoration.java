/*
 * Draws a 1-pixel line in the lib_divider color after each visible child and reserves that pixel
 * through getItemOffsets. The line goes below children for the VERTICAL orientation and to their
 * right otherwise.
 */
package com.belvetor.zhj.mylibrary.headfootrecycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvetor.zhj.mylibrary.R;

/**
 * 条目间的1像素分割线；VERTICAL列表画在条目下方，HORIZONTAL列表画在条目右侧
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        mDivider = new ColorDrawable(context.getResources().getColor(R.color.lib_divider));
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Every attached child gets a line, including the last one and any header or footer.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line fills the pixel row just under the child, inside the 1-pixel bottom
                // offset set in getItemOffsets.
                mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1);
            } else {
                mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Any orientation value other than LinearLayoutManager.VERTICAL is treated as
            // horizontal, here and in onDraw alike.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }
}
