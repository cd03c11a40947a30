/*
 * A picker with one wheel of strings, shown by adding its inflated view to the activity's content
 * frame. show attaches the view and plays the enter animation. dismiss plays the exit animation
 * and detaches the view when it ends, with a flag that blocks repeated dismisses in the meantime.
 * Confirm, cancel and, when cancelable, backdrop taps all go through onClick, which calls the
 * listener only for confirm and then dismisses.
 */
package com.belvetor.zhj.mylibrary.views.pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belvetor.zhj.mylibrary.R;
import com.belvetor.zhj.mylibrary.views.pickerview.adapter.ArrayWheelAdapter;
import com.belvetor.zhj.mylibrary.views.pickerview.lib.WheelView;
import com.belvetor.zhj.mylibrary.views.pickerview.utils.PickerViewAnimateUtil;

import java.util.ArrayList;

/**
 * 条件选择器：从屏幕底部滑出，选好后点“确定”回调OnOptionsSelectListener
 */
public class OptionsPickerView implements View.OnClickListener {

    public interface OnOptionsSelectListener {
        /**
         * Only options1 carries a value; onClick always passes 0 for the other two.
         */
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private ViewGroup decorView;
    private View rootView;
    private View contentContainer;
    private WheelView wvOptions1;
    private OnOptionsSelectListener optionsSelectListener;
    private boolean dismissing;

    public OptionsPickerView(Context context) {
        // The context must be an Activity, or this cast throws.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with the content frame as parent so layout params resolve, but not attached
        // until show.
        rootView = LayoutInflater.from(context).inflate(R.layout.lib_pickerview_options, decorView, false);
        contentContainer = rootView.findViewById(R.id.lib_picker_content);
        // A clickable content area consumes its own taps, so they never reach rootView's
        // outside-tap handler.
        contentContainer.setClickable(true);
        wvOptions1 = (WheelView) rootView.findViewById(R.id.lib_options1);
        rootView.findViewById(R.id.lib_btn_submit).setOnClickListener(this);
        rootView.findViewById(R.id.lib_btn_cancel).setOnClickListener(this);
    }

    public void setPicker(ArrayList<String> optionsItems) {
        // setAdapter moves the wheel back to the first item for each new list.
        wvOptions1.setAdapter(new ArrayWheelAdapter<String>(optionsItems));
    }

    public void setCyclic(boolean cyclic) {
        wvOptions1.setCyclic(cyclic);
    }

    /**
     * 可取消时点击选择器外的阴影部分关闭
     */
    public void setCancelable(boolean isCancelable) {
        // rootView is made clickable either way, so backdrop taps are consumed and do not reach
        // the views beneath; only a cancelable picker also dismisses on them.
        rootView.setOnClickListener(isCancelable ? this : null);
        rootView.setClickable(true);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    private boolean isShowing() {
        // The picker counts as showing from show until the exit animation's posted removal runs.
        return rootView.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // Adding to the content frame puts the picker above the existing content.
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    public void dismiss() {
        if (dismissing || !isShowing()) {
            return;
        }
        // Blocks a second exit animation while one is running, because isShowing stays true until
        // the view is removed.
        dismissing = true;
        Animation out = AnimationUtils.loadAnimation(rootView.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted rather than done inside the callback, so the view is not
                // detached while its parent is still drawing.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(rootView);
                        dismissing = false;
                    }
                });
            }
        });
        contentContainer.startAnimation(out);
    }

    @Override
    public void onClick(View v) {
        // Cancel and backdrop taps skip the listener and only dismiss.
        if (v.getId() == R.id.lib_btn_submit && optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wvOptions1.getCurrentItem(), 0, 0);
        }
        dismiss();
    }
}
