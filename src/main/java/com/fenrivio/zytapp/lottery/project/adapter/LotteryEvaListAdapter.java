/*
 * Binds user reviews of lottery draws into a RecyclerView. Each row has text, draw details and a
 * grid of up to six pictures. On each bind, the item's picture list is rebuilt from its six image
 * fields, and the grid's column count and width are chosen from how many pictures there are. A
 * nested ImgAdapter renders the grid cells. The item's show flag decides whether long text is
 * collapsed; tapping the toggle flips that flag and rebinds every row, and tapping a picture opens
 * a pager activity with the whole list and the tapped index.
 */
package com.fenrivio.zytapp.lottery.project.adapter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.lottery.project.activity.ShowImgViewPagerActivity;
import com.fenrivio.zytapp.lottery.project.bean.LotteryEvaBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;
import com.belvetor.zhj.mylibrary.utils.ViewUtil;
import com.belvetor.zhj.mylibrary.views.GridViewForScrollView;

import java.util.List;

public class LotteryEvaListAdapter extends CommonAdapter<LotteryEvaBean> {

    public LotteryEvaListAdapter(RecyclerView v, int layoutId, List<LotteryEvaBean> datas) {
        super(v, layoutId, datas);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void convert(ViewHolder holder, final LotteryEvaBean item, int position, boolean isScrolling) {
        LinearLayout ll_gv = holder.getView(R.id.ll_gv);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_comment_time = holder.getView(R.id.tv_comment_time);
        TextView tv_pro = holder.getView(R.id.tv_pro);
        TextView tv_otheruser_count = holder.getView(R.id.tv_otheruser_count);
        TextView tv_luck_code = holder.getView(R.id.tv_luck_code);
        TextView tv_time = holder.getView(R.id.tv_time);
        final TextView tv_content = holder.getView(R.id.tv_content);
        final TextView tv_show = holder.getView(R.id.tv_show);

        tv_content.setText(item.getSingle_Content());
        tv_name.setText(item.getSingle_User_Account());
        tv_comment_time.setText(item.getSingle_CreateTime());
        tv_pro.setText("(第" + item.getLottery_Period() + "期) " + item.getLottery_Title());
        tv_otheruser_count.setText("" + item.getLottery_Count());
        tv_luck_code.setText(item.getLottery_LuckNumber());
        tv_time.setText(item.getLottery_OpenTime());


        // The toggle appears only for text longer than 100 characters; shorter or empty text never
        // shows it, whatever the flag says.
        if (!TextUtils.isEmpty(item.getSingle_Content()) && item.getSingle_Content().length() > 100) {
            tv_show.setVisibility(View.VISIBLE);
        } else {
            tv_show.setVisibility(View.GONE);
        }
        // maxLines follows the item too, so a recycled row opens or closes with its label.
        if (item.isShow()) {
            tv_show.setText("收起");
            tv_content.setMaxLines(100);
        } else {
            tv_show.setText("全文");
            tv_content.setMaxLines(5);
        }
        // The list is cleared first because convert runs again for the same item on every rebind;
        // without this, each bind would append the same URLs again.
        item.getImgList().clear();
        // Empty or null image fields are skipped, so the list holds between 0 and 6 entries, in
        // field order.
        if (!TextUtils.isEmpty(item.getSingle_Img1())) {
            item.setImgToList(item.getSingle_Img1());
        }
        if (!TextUtils.isEmpty(item.getSingle_Img2())) {
            item.setImgToList(item.getSingle_Img2());
        }
        if (!TextUtils.isEmpty(item.getSingle_Img3())) {
            item.setImgToList(item.getSingle_Img3());
        }
        if (!TextUtils.isEmpty(item.getSingle_Img4())) {
            item.setImgToList(item.getSingle_Img4());
        }
        if (!TextUtils.isEmpty(item.getSingle_Img5())) {
            item.setImgToList(item.getSingle_Img5());
        }
        if (!TextUtils.isEmpty(item.getSingle_Img6())) {
            item.setImgToList(item.getSingle_Img6());
        }


        GridViewForScrollView gv_pic = holder.getView(R.id.gv_pic);
        if (item.getImgList() != null) {
            LinearLayout.LayoutParams lp;
            // One or four pictures get a container two thirds of the available width. For example,
            // with width 1080 and a converted margin of 40, (1080 - 40) / 3 * 2 gives 693. Four
            // pictures then sit two per row, forming a 2x2 block.
            if (item.getImgList().size() == 1) {
                gv_pic.setNumColumns(1);
                lp = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams((int) (((float) MainApp.theApp.width - ViewUtil.px2dip(mContext, 120)) / 3 * 2), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (item.getImgList().size() == 4) {
                gv_pic.setNumColumns(2);
                lp = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams((int) (((float) MainApp.theApp.width - ViewUtil.px2dip(mContext, 120)) / 3 * 2), ViewGroup.LayoutParams.WRAP_CONTENT));

            } else {
                gv_pic.setNumColumns(3);
                lp = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams((int) (((float) MainApp.theApp.width - ViewUtil.px2dip(mContext, 120))), ViewGroup.LayoutParams.WRAP_CONTENT));

            }
            ll_gv.setLayoutParams(lp);
            gv_pic.setHorizontalSpacing((int) ViewUtil.px2dip(mContext, 30));
            gv_pic.setVerticalSpacing((int) ViewUtil.px2dip(mContext, 30));
            // A new adapter is created on every bind, tied to the item's freshly rebuilt list.
            ImgAdapter adapter = new ImgAdapter(item.getImgList());
            gv_pic.setAdapter(adapter);
            gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Intent intent = new Intent(mContext, ShowImgViewPagerActivity.class);
                    // The list passed is the one just rebuilt, so the tapped position matches the
                    // grid cell.
                    intent.putStringArrayListExtra("imgs", item.getImgList());
                    intent.putExtra("position", arg2);
                    mContext.startActivity(intent);
                }
            });
        }
        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The max lines change immediately so the text responds at once; the flag flip and
                // the full rebind then update the label through convert.
                if (item.isShow()) {
                    tv_content.setMaxLines(5);
                } else {
                    tv_content.setMaxLines(100);
                }
                item.setShow(!item.isShow());
                // This refreshes every row, not only the tapped one.
                notifyDataSetChanged();
            }
        });


    }

    /**
     * Feeds the picture grid. Every cell is a freshly inflated view, and convertView is not
     * reused.
     */
    class ImgAdapter extends BaseAdapter {
        List<String> imgList;

        public ImgAdapter(List<String> imgList) {
            this.imgList = imgList;
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index rather than the URL; the click handler works from the position
            // alone.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.list_lottery_img_item, null);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll);


            LinearLayout.LayoutParams lp;

            // A single picture keeps its own size up to two thirds of the width and is fitted
            // without cropping. Other counts use fixed cells one third of the width minus the
            // margin, cropped to fill. For example, with width 1080 the cell height is (1080 -
            // 100) / 3 = 326.
            if (imgList.size() == 1) {
                lp = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                iv_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv_pic.setMaxHeight((MainApp.theApp.width / 3) * 2);
                iv_pic.setMaxWidth((MainApp.theApp.width / 3) * 2);
            } else if (imgList.size() == 4) {
                lp = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams((int) (MainApp.theApp.width - ViewUtil.px2dip(mContext, 120)) / 3, (MainApp.theApp.width - 100) / 3));
                iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {
                lp = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams((int) (MainApp.theApp.width - ViewUtil.px2dip(mContext, 120)) / 3, (MainApp.theApp.width - 100) / 3));
                iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            iv_pic.setLayoutParams(lp);
            // Loads the URL at the cell's position; the list order follows the image fields.
            PicassoImageLoader.setImageViewByUrl(mContext, imgList.get(position), iv_pic);


            return view;

        }
    }
}
