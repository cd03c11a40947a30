/*
 * Screen that creates a delivery address, or edits the one passed in the intent. The address extra
 * is read before the layout is set, so initView can choose the title and prefill the fields from
 * it. Pressing save validates the four fields, packs them into a UserAddressJson and posts it. On
 * a zero code the screen returns RESULT_OK to its caller and closes.
 */
package com.fenrivio.zytapp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserAddressJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.AddressBean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;

import org.json.JSONObject;

/**
 * 新建地址；传入address时为编辑该地址
 */
public class CreateAddressActivity extends BaseActivity {
    /**
     * Null means a new address is being created; otherwise its id goes into the request instead of
     * 0.
     */
    private AddressBean address;
    private EditText et_name, et_phone, et_area, et_detail;

    @Override
    protected void onBeforeSetContentLayout() {
        address = (AddressBean) getIntent().getSerializableExtra("address");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_create_address_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText(address == null ? "新建地址" : "编辑地址");
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_area = (EditText) findViewById(R.id.et_area);
        et_detail = (EditText) findViewById(R.id.et_detail);
        findViewById(R.id.bt_save).setOnClickListener(this);
        if (address != null) {
            et_name.setText(address.getUserAddress_Name());
            et_phone.setText(address.getUserAddress_Phone());
            et_area.setText(address.getUserAddress_Positioning());
            et_detail.setText(address.getUserAddress_AddDetail());
        }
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
            case R.id.bt_save:
                save();
                break;
        }
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String area = et_area.getText().toString().trim();
        String detail = et_detail.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // The number must be exactly 11 characters, all digits. "13800138000" passes, while
        // "1380013800" (10 digits) and "138 0013 8000" are rejected. The length check also rejects
        // an empty field.
        if (phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(area) || TextUtils.isEmpty(detail)) {
            Toast.makeText(this, "请输入所在地区和详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        UserAddressJson param = new UserAddressJson();
        param.setUserid(MainApp.theApp.userid);
        // 0 marks a new address; an edit sends the existing id.
        param.setAddressId(address == null ? 0 : address.getUserAddress_Id());
        param.setName(name);
        param.setPhone(phone);
        param.setPositioning(area);
        param.setAddDetail(detail);
        // The callback dismisses this dialog first on every path, including a null result or a
        // parse error.
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Login.asmx/AddUserAddress", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                // A null result gets a network toast and keeps the screen open with the input
                // intact.
                if (result == null) {
                    Toast.makeText(CreateAddressActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    String desc = json.getString("desc");
                    // The server's desc is shown for success and error codes alike.
                    Toast.makeText(CreateAddressActivity.this, desc, Toast.LENGTH_SHORT).show();
                    // Only code 0 closes the screen, and RESULT_OK tells a caller that started
                    // this screen for a result that the save went through.
                    if (code == 0) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
