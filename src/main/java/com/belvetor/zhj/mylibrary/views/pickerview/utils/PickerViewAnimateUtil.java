package com.belvetor.zhj.mylibrary.views.pickerview.utils;

import android.view.Gravity;

import com.belvetor.zhj.mylibrary.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

	/**
	 * Gets animation resource for showing and dismissing.
	 *
     * @param gravity  Gravity for placing the view.
     * @param isInAnimation  Is in animation.
	 * @return The animation resource, or -1 if none
     */
	public static int getAnimationResource(int gravity, boolean isInAnimation) {
		// Only Gravity.BOTTOM has slide animations. Any other gravity returns INVALID (-1), so
		// callers must check for it before using the result as a resource id.
		switch (gravity) {
			case Gravity.BOTTOM:
				return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;

			default:
				return INVALID;
		}
	}

}
