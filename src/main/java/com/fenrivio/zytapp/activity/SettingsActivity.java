/*
 * Settings screen with an item that shows a cache-cleared message, a version check and a logout
 * button. The installed version is shown from the package info. The version check posts an empty
 * base request and compares the server's version number with the local package code. When the
 * server's number is higher, a dialog asks whether to download the new APK. Logout resets the
 * stored login state, the user id and the main screen's tab index, then opens the login screen and
 * closes this one.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import obtenix.ApkDownLoad;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.JSONParams.BaseJson;
import com.fenrivio.zytapp.MainActivity;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.AppVersionInfo;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.utils.MPackageInfo;

import org.json.JSONObject;

/**
 * description : 设置
 */
public class SettingsActivity extends BaseActivity {


    private RelativeLayout rl_setting_clear_memory;
    private RelativeLayout rl_setting_check_version;
    private AppVersionInfo appInfo;
    private TextView tv_version;
    private MPackageInfo versionInfo;
    private Button back_login;
    /**
     * Kept in a field so the button callbacks can dismiss the dialog they belong to.
     */
    private MaterialDialog updateDialog;

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_settings_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("设置");
        rl_setting_clear_memory = (RelativeLayout) findViewById(R.id.rl_setting_clear_memory);
        rl_setting_check_version = (RelativeLayout) findViewById(R.id.rl_setting_check_version);
        back_login= (Button)findViewById(R.id.back_login);
        rl_setting_clear_memory.setOnClickListener(this);
        rl_setting_check_version.setOnClickListener(this);
        back_login.setOnClickListener(this);
        tv_version = (TextView) findViewById(R.id.tv_version);
        // versionInfo is reused later by the version check, so initView has to run before any
        // check.
        versionInfo = new MPackageInfo(this);
        tv_version.setText("当前版本：V" + versionInfo.getPackageCode());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_setting_clear_memory:
                Toast.makeText(SettingsActivity.this, "清除缓存成功！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_setting_check_version:
                getAppVersion();
                break;
            case R.id.back_login:
                MainApp.theApp.configUtil.backLogin();
                // Zeroing userid and MainActivity.index before LoginActivity starts means the next
                // session begins on the first tab with no user set.
                MainApp.theApp.userid=0;
                MainApp.theApp.configUtil.backLogin();
                MainActivity.index=0;
                Intent intent=new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


    private void getAppVersion() {
        // The dialog is dismissed first thing in the callback, whatever the result, so it cannot
        // stay on screen after a reply.
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(new BaseJson())};


        HttpRequest.getInstance(this, false).postForString("https://api.shop.example/Id_Index.asmx/GetAppVersion", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                // A null result is reported as an unstable network. A nonzero code falls through
                // without any message to the user.
                if (result == null) {
                    Toast.makeText(SettingsActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            String appversion = json.getString("content");
                            appInfo = FastJsonTools.getJson(appversion, AppVersionInfo.class);
                            if (appInfo != null) {
                                // Example: a server version of 3.0 against a package code of "2"
                                // gives 3.0 > 2.0, so the update dialog opens; an equal or lower
                                // server version shows a snackbar instead. A package code that is
                                // not numeric makes Float.valueOf throw, and the catch below only
                                // logs it.
                                if (appInfo.getAppVersion() > Float.valueOf(versionInfo.getPackageCode())) {
                                    doUpdate(appInfo.getAppDownUrl());
                                } else {
                                    Snackbar.make(rl_setting_check_version, "当前已是最新版本", Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    private void doUpdate(final String url) {
        updateDialog = new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content("有新版本哦，是否进行更新版本？")
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The dialog is closed before the download starts, so it is gone while the
                        // APK is fetched.
                        updateDialog.dismiss();
                        ApkDownLoad apkDownLoad = new ApkDownLoad(SettingsActivity.this);
                        // The APK is fetched from the URL the server sent, saved under a fixed
                        // file name and given a fixed title.
                        apkDownLoad.download(url, "aishangh.apk", "爱尚惠", true);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        updateDialog.dismiss();
                    }
                }).show();
    }

}
