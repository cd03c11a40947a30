/*
 * Lets the user edit a nickname: the current name arrives in the "username" extra and fills the
 * edit box, and the top-bar confirm button posts the new name with the user id from MainApp.theApp
 * as one JSON form field. Only when the reply has code 0 does the screen return the new name in a
 * "username" result extra with RESULT_OK and close; any reply that parses shows its desc as a
 * toast.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserNickNameJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;

import org.json.JSONObject;

/**
 * @Descripton 我的信息修改昵称界面
 */
public class ModifyNameActivity extends BaseActivity {

    private EditText et_name;
    private String username;

    @Override
    protected void onBeforeSetContentLayout() {
        // Read here so that initView can put the current name into et_name.
        username = getIntent().getStringExtra("username");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_modify_name_layout;
    }

    @Override
    protected void initView() {
        // Comes before any use of tv_title and tv_right below.
        getTopbar();
        tv_title.setText("更改昵称");
        tv_right.setText("确定");
        tv_right.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setText(username);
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
            case R.id.tv_right:
                String name = et_name.getText().toString();
                // TextUtils.isEmpty rejects only null or zero length, so an empty box sends
                // nothing and shows nothing, while a name made only of spaces is still sent.
                if (!TextUtils.isEmpty(name)) {
                    UserNickNameJson param = new UserNickNameJson();
                    param.setNickName(name);
                    param.setUserId(MainApp.theApp.userid);
                    modifyName(param);
                }
                break;
        }
    }

    /**
     * param is final so the callback can read the nickname that was submitted; its JSON is built
     * once, before the post.
     */
    private void modifyName(final UserNickNameJson param) {
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shopmall.example/Id_Login.asmx/setUserNickName", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    Toast.makeText(ModifyNameActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        // The result is set before finish() so the caller receives the new name;
                        // the toast below still runs, so desc is shown for success and failure
                        // alike.
                        if (code == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("username", param.getNickName());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        Toast.makeText(ModifyNameActivity.this, desc, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
