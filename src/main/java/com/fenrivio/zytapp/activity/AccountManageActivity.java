/*
 * Lets the user view and change their account name and avatar, and open address management. The
 * launching Intent supplies the current avatar URL and name, which initData shows. Tapping the
 * avatar row opens a camera-or-album dialog. Each choice first rebuilds the GalleryFinal
 * configuration, and the picked image then goes through one callback that displays it, compresses
 * it to Base64 JPEG and posts it with modifyAvatar. Tapping the name row starts ModifyNameActivity
 * for a result, and onActivityResult writes the returned name back into the field and the label.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.JSONParams.UserAvatarJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.photo.GlideImageLoader;
import com.fenrivio.zytapp.photo.GlidePauseOnScrollListener;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.utils.Base64Coder;
import com.belvetor.zhj.mylibrary.utils.BitmapUtils;
import com.belvetor.zhj.mylibrary.views.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccountManageActivity extends BaseActivity{

    private CircleImageView photo;
    private TextView tv_name,tv_address;
    private RelativeLayout rl_photo,rl_name;
    /**
     * img and username come from the launching Intent; username is later replaced by the name that
     * ModifyNameActivity returns.
     */
    private String username,img;
    /**
     * Both codes are passed to GalleryFinal, but the shared result callback never branches on
     * requestCode, so camera and album results take the same path.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private MaterialDialog camDialog;
    @Override
    protected void onBeforeSetContentLayout() {
        // Read here so initData can show them; getStringExtra gives null for either one if the
        // caller did not put it.
        img=getIntent().getStringExtra("img");
        username=getIntent().getStringExtra("username");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_account_manage_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("账户管理");
        rl_photo=(RelativeLayout)findViewById(R.id.rl_photo);
        photo=(CircleImageView)findViewById(R.id.photo);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_address=(TextView)findViewById(R.id.tv_address);
        rl_name=(RelativeLayout)findViewById(R.id.rl_name);
        rl_photo.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        // The dialog is built once here, so the avatar row's click only has to show it.
        initDialog();
    }

    @Override
    protected void initData() {
        tv_name.setText(username);
        PicassoImageLoader.setImageViewByUrl_df(this, img, photo,R.mipmap.photo);
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.rl_photo:
                camDialog.show();
                break;
            case R.id.rl_name:
                intent = new Intent(this, ModifyNameActivity.class);
                intent.putExtra("username",username);
                // AppConfig.MODIFY_NAME is the request code onActivityResult checks before it
                // picks up the edited name.
                startActivityForResult(intent,AppConfig.MODIFY_NAME);
                break;
            case R.id.tv_address:
                intent = new Intent(this, AddressMangeActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }
    /**
     * Order matters: dialog position 0 opens the camera and position 1 the album, matching the
     * cases in onSelection.
     */
    String[] items = new String[] { "相机", "相册" };
    private void initDialog(){
        camDialog = new MaterialDialog.Builder(this)
                .title("请选择获取图片方式")
                .adapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,items), new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // initConfig runs before either launch, so functionConfig is built and
                        // GalleryFinal is initialised with it; without this call the first launch
                        // would pass a null functionConfig.
                        initConfig();
                        switch (i) {
                            case 0:
                                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                camDialog.dismiss();
                                break;
                            case 1:
                                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                camDialog.dismiss();
                                break;
                        }
                    }
                })
                .build();
    }

    private List<PhotoInfo> imgList=new ArrayList<>();
    FunctionConfig functionConfig=null;
    FunctionConfig.Builder functionConfigBuilder = null;
    /**
     * Builds a single-image config with crop enabled and the crop written over the source file,
     * uses Glide for loading, and registers it globally through GalleryFinal.init; it runs on
     * every dialog choice, so each launch gets a fresh config.
     */
    private void initConfig(){
        ThemeConfig theme = ThemeConfig.DEFAULT;
        functionConfigBuilder = new FunctionConfig.Builder();
        ImageLoader imageLoader;
        PauseOnScrollListener pauseOnScrollListener = null;
        imageLoader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        functionConfigBuilder.setMutiSelectMaxSize(1);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        functionConfigBuilder.setCropReplaceSource(true);
        functionConfigBuilder.setEnableCrop(true);
        functionConfigBuilder.setSelected(imgList);//添加过滤集合
        functionConfig = functionConfigBuilder.build();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(false)
                .setDebug(true)
                .build();
        GalleryFinal.init(coreConfig);
    }
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // A null or empty result list is ignored; only the first photo is used, which matches
            // the selection limit of 1.
            if (resultList != null&&resultList.size()>0) {
                try {
                    // If decoding yields null, nothing is shown or uploaded; an IOException is
                    // printed and the old avatar stays on screen.
                    Bitmap btm= BitmapUtils.revitionImageSize(resultList.get(0).getPhotoPath());
                    if (btm!=null){
                        // The new image is shown before the upload starts, so it stays on screen
                        // whatever the server answers.
                        photo.setImageBitmap(btm);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // JPEG at quality 60 keeps the payload smaller; encodeLines turns the
                        // bytes into the Base64 text sent as the avatar field.
                        btm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                        String avatar = Base64Coder.encodeLines(baos.toByteArray());
                        UserAvatarJson param = new UserAvatarJson();
                        // The user id comes from the app-wide MainApp instance, not from this
                        // screen's extras.
                        param.setUserId(MainApp.theApp.userid);
                        param.setAvatar(avatar);
                        modifyAvatar(param);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failure only shows GalleryFinal's message; nothing is displayed or uploaded.
            Toast.makeText(AccountManageActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the name request is handled; a null Intent, such as when the editor finishes
        // without setting a result, leaves the name unchanged.
        if (requestCode==AppConfig.MODIFY_NAME&&data!=null){
            username=data.getStringExtra("username");
            tv_name.setText(username);
        }
    }
    private void modifyAvatar(UserAvatarJson param) {
        // The dialog is dismissed at the top of onResult, so it closes for null and parsed replies
        // alike.
        progressDialog.show();
        String key[] = {"param"};
        // The request body is one form field named param, holding the JSON of UserAvatarJson.
        String value[] = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Login.asmx/setUserAvatar", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                // A null result is treated as a network failure.
                if (result == null) {
                    Toast.makeText(AccountManageActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        // desc is shown whatever the code, so the server text alone tells the user
                        // the outcome; a malformed reply is only printed and shows no toast.
                        Toast.makeText(AccountManageActivity.this,desc,Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
