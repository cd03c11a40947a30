/*
 * Base for fragments that supply a layout id plus initView and initData hooks. onCreateView builds
 * a shared indeterminate progress dialog, inflates the layout, and runs initView and then initData
 * before returning the view.
 */
package com.fenrivio.zytapp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Base fragment: inflates getLayoutId, then calls initView and initData.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Rebuilt on every onCreateView, so subclasses can show it from initView onward.
     */
    protected MaterialDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void onErrorPagerClick();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化加载进度条
        progressDialog = new MaterialDialog.Builder(getActivity()).content("正在加载中")
                .progress(true, 0).build();
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views and adapters set up here already exist when initData starts loading, and its
        // callbacks fill them.
        initView(view);
        initData();
        return view;
    }
}
