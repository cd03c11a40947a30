/*
 * Lets a user write a sharing post for one lottery, attach up to MAXNUM photos and submit it. The
 * grid shows each chosen photo plus a trailing add tile. Tapping that tile opens a camera-or-album
 * dialog, and each choice first rebuilds the GalleryFinal config in initConfig and then opens the
 * picker. The picker callback updates imgList, the list that both the grid adapter and the submit
 * code read. On submit, each photo is compressed to JPEG, Base64-encoded and posted with the text;
 * a results code of 0 closes the screen.
 */
package com.fenrivio.zytapp.lottery.project.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.photo.GlideImageLoader;
import com.fenrivio.zytapp.photo.GlidePauseOnScrollListener;
import com.belvetor.zhj.mylibrary.utils.Base64Coder;
import com.belvetor.zhj.mylibrary.utils.BitmapUtils;
import com.belvetor.zhj.mylibrary.utils.DensityUtils;

import org.json.JSONObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LotteryEvaluateActivity extends BaseActivity {

    /**
     * Read from the "lotteryId" extra, defaulting to 0, and sent as the lotteryid field.
     */
    private int lotteryId;//夺宝id

    private Button bt_sure;
    private GridView gv_pic;

    /**
     * Photos chosen so far: the grid cells, the add-tile position and the img1–img6 upload fields
     * all follow its order and size.
     */
    private List<PhotoInfo> imgList = new ArrayList<>();
    private ImgGridAdapter adapter;//图片适配器
    private EditText evaluate_content;
    private String eContent;//评价内容
    /**
     * Caps the picker's multi-select size and the grid, and matches the six img fields in the
     * upload.
     */
    static public int MAXNUM = 6;

    /**
     * Passed to GalleryFinal and compared in the result callback to tell a camera shot from an
     * album pick.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    String[] items = {"相机", "相册"};
    private MaterialDialog camDialog;


    @Override
    protected void onBeforeSetContentLayout() {
        lotteryId = getIntent().getIntExtra("lotteryId", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_lottery_evaluate_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("晒单");
        evaluate_content = (EditText) findViewById(R.id.evaluate_content);
        bt_sure = (Button) findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(this);
        gv_pic = (GridView) findViewById(R.id.gv_pic);
        adapter = new ImgGridAdapter(this);
        gv_pic.setAdapter(adapter);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add tile sits at index imgList.size(); with 2 photos it is position 2. Once
                // 6 photos are held the grid has no such position, so the dialog cannot open.
                if (position == imgList.size()) {
                    camDialog.show();
                }
            }

        });

        initDialog();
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
            case R.id.bt_sure:
                // The text is trimmed, so whitespace-only input counts as empty and is rejected
                // with a toast.
                eContent = evaluate_content.getText().toString().trim();
                if (TextUtils.isEmpty(eContent)) {
                    Toast.makeText(this, "请填写评论！", Toast.LENGTH_SHORT).show();
                } else {
                    String[] key = {"userid", "lotteryid", "content", "title", "img1", "img2", "img3", "img4", "img5", "img6"};
                    // Ten slots: four fixed fields, then img1–img6. Slots for photos that were not
                    // chosen stay null, and title is always an empty string.
                    String[] value = new String[10];
                    value[0] = "" + MainApp.theApp.userid;
                    value[1] = "" + lotteryId;
                    value[2] = eContent;
                    value[3] = "";

                    for (int i = 0; i < imgList.size(); i++) {

                        Bitmap btm = null;
                        String file = "";
                        try {
                            // A photo that throws IOException or yields no bitmap is sent as an
                            // empty string rather than skipped, so later photos keep their slots.
                            btm = BitmapUtils.revitionImageSize(imgList.get(i).getPhotoPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (btm != null) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // JPEG at quality 60; encodeLines turns the bytes into Base64 text
                            // that travels as an ordinary form value.
                            btm.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                            file = Base64Coder.encodeLines(stream.toByteArray());
                        }

                        // Photo i goes to value[4 + i]; e.g. the third photo (i = 2) fills img3.
                        switch (i) {
                            case 0:
                                value[4] = file;
                                break;
                            case 1:
                                value[5] = file;
                                break;
                            case 2:
                                value[6] = file;
                                break;
                            case 3:
                                value[7] = file;
                                break;
                            case 4:
                                value[8] = file;
                                break;
                            case 5:
                                value[9] = file;
                                break;
                        }
                    }
                    addComments(key, value);


                }
                break;
        }
    }

    private void initDialog() {
        // The dialog lists the two items in order, so which 0 is the camera and which 1 is the
        // album.
        camDialog = new MaterialDialog.Builder(this)
                .title("请选择获取图片方式")
                .adapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items), new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // initConfig must run before either open call because it builds
                        // functionConfig and registers the config through GalleryFinal.init.
                        initConfig();
                        switch (which) {
                            case 0:
                                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                camDialog.dismiss();
                                break;
                            case 1:
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                camDialog.dismiss();
                                break;
                        }
                    }
                }).build();
    }

    /**
     * Assigned by initConfig and read by the dialog callback when it opens GalleryFinal; both stay
     * null until the first selection.
     */
    FunctionConfig functionConfig = null;
    FunctionConfig.Builder functionConfigBuilder = null;

    private void initConfig() {

        ThemeConfig themeConfig = ThemeConfig.DEFAULT;
        functionConfigBuilder = new FunctionConfig.Builder();
        ImageLoader imageLoader = new GlideImageLoader();
        PauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        functionConfigBuilder.setMutiSelectMaxSize(MAXNUM);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        functionConfigBuilder.setCropReplaceSource(true);
        functionConfigBuilder.setEnableCrop(true);
        // Preselecting the current imgList makes the album screen start from the photos already
        // chosen, which is why the album result replaces the list.
        functionConfigBuilder.setSelected(imgList);

        functionConfig = functionConfigBuilder.build();

        CoreConfig coreConfig = null;
        coreConfig = new CoreConfig.Builder(this, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(false)
                .setDebug(true)
                .build();

        GalleryFinal.init(coreConfig);
    }

    /**
     * @param keys   参数名（userid,lotteryid,content,title,img1–6）
     * @param values 参数值
     */
    private void addComments(String[] keys, String[] values) {
        // A null result means the request failed, and only a toast shows; otherwise the server's
        // message is toasted, and results 0 closes the screen. Any parse failure is only logged.
        HttpRequest.getInstance(this, false).postForString("https://app.lottery-api.example/Id_Lottery.asmx/AddLotteryAwardSharItem", keys, values, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    Toast.makeText(LotteryEvaluateActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        Toast.makeText(LotteryEvaluateActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                        if (json.getInt("results") == 0) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public class ImgGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ImgGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra cell holds the add tile until the list is full: 0 photos give 1 cell, 5
            // give 6, and 6 give 6 with no add tile.
            return imgList.size() == MAXNUM ? MAXNUM : imgList.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            // Returns null; clicks are matched by position against imgList instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View-holder reuse: an inflated cell keeps its ImageView in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_published_pic, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Cells are square, a quarter of the app-wide width minus 6dp; e.g. with width 1080
            // and 6dp converting to 18px, each side is 270 - 18 = 252px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MainApp.theApp.width / 4 - DensityUtils.dip2px(LotteryEvaluateActivity.this, 6), MainApp.theApp.width / 4 - DensityUtils.dip2px(LotteryEvaluateActivity.this, 6));

            holder.image.setLayoutParams(lp);

            //最后一个item背景
            if (position == imgList.size()) {
                com.fenrivio.zytapp.imageload.GlideImageLoader.setImageViewById(LotteryEvaluateActivity.this, R.mipmap.icon_add_picture, holder.image);
                if (position == MAXNUM) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                com.fenrivio.zytapp.imageload.GlideImageLoader.setImageViewByUrl(LotteryEvaluateActivity.this, "file:///" + imgList.get(position).getPhotoPath(), holder.image);
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {

            if (resultList != null) {
                // Null result lists are ignored. A camera shot is appended to the current photos,
                // while an album result replaces them because the album was preselected with
                // imgList.
                if (requestCode == REQUEST_CODE_CAMERA) {

                } else if (requestCode == REQUEST_CODE_GALLERY) {
                    imgList.clear();
                }
                imgList.addAll(resultList);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failure only shows the picker's error message; imgList stays unchanged.
            Toast.makeText(LotteryEvaluateActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
