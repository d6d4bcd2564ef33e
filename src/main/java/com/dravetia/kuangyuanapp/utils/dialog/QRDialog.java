/*
 * Shows a banner picture in a centered pop-up fitted to the screen, with a close button below it,
 * and opens the banner's target when the picture is tapped. The constructors pass the URL through
 * GlideUtils.checkUrl and keep the banner bean. onCreate inflates the layout and starts an
 * asynchronous Glide load; its callback measures the bitmap, fits it to the screen and only then
 * builds the picture and close views inside rl_ad. Taps on both views come back to onClick through
 * their ids 222 and 333. The save_photo button asks for a storage permission and, once it is
 * granted, stores a capture of the dialog window in the system gallery. Dismissing shows the
 * dialog held in next, so callers can chain pop-ups.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.LiveShowEvent;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.web.WebUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QRDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String mUrl;//二维码地址
    /**
     * Gap in pixels kept between the fitted picture and each screen edge; it is subtracted twice
     * per axis.
     */
    private int padding = 50;//默认padding为50
    /**
     * Fitted size in pixels, written by the Glide callback before initAdView is called.
     */
    private float finalWidth, finalHeight;
    private int picWidth, picHeight;
    private TextView save_photo;
    private GetIndexBody.BannerDataBean bannerDataBean;

    /**
     * Dialog shown by dismiss once this one closes; a picture tap sets it to null, so no chained
     * dialog follows a navigation.
     */
    public QRDialog next;

    /**
     * Takes the picture URL from the bean's photo field.
     */
    public QRDialog(Context context, GetIndexBody.BannerDataBean bannerDataBean ) {
        super(context, R.style.dialog);
        this.context = context;
        mUrl = bannerDataBean.photo;
        mUrl = GlideUtils.checkUrl(mUrl);
        this.bannerDataBean = bannerDataBean;
    }
    /**
     * Uses a separately given URL but still routes picture taps through the bean, which must be
     * non-null for onClick to read jump_type.
     */
    public QRDialog(Context context, String mUrl, GetIndexBody.BannerDataBean bannerDataBean) {
        super(context, R.style.dialog);
        this.context = context;
        this.mUrl = mUrl;
        this.mUrl = GlideUtils.checkUrl(mUrl);
        this.bannerDataBean = bannerDataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and the layout must be set before
        // calculateHeightAndWidth because its callback looks up rl_ad.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qr);
        calculateHeightAndWidth();
        initLayoutParams();

        //点击返回键可以取消
        setCancelable(true);
        //点击外部可以取消
        setCanceledOnTouchOutside(true);

        save_photo = findViewById(R.id.save_photo);
        save_photo.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Asks for all-files access; the capture below runs only from onGranted.
                    XXPermissions xxPermissions = XXPermissions.with(getContext());
                    xxPermissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                    xxPermissions.request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            //获取当前屏幕
                            View dView = getWindow().getDecorView();
                            // The decor view's drawing cache holds the whole dialog window, so the
                            // saved image includes the close button and the space around the
                            // picture, not just the downloaded bitmap.
                            dView.setDrawingCacheEnabled(true);
                            dView.buildDrawingCache();
                            Bitmap bitmap = Bitmap.createBitmap(dView.getDrawingCache());
                            if (bitmap != null) {
                                //获取系统相册
                                ContentResolver cr = getContext().getContentResolver();

                                //把截图插入到系统图库
                                String url = MediaStore.Images.Media.insertImage(cr, bitmap, System.currentTimeMillis() + "", "示例商品");
                                // insertImage returns the new entry's URI string, or null when the
                                // insert fails, and isEmpty treats null as failure.
                                if (!TextUtils.isEmpty(url)) {
                                    ToastUtil.showToast("保存成功");
                                } else {
                                    ToastUtil.showToast("保存失败");
                                }
                            } else {
                                ToastUtil.showToast("保存失败");
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast("保存失败");
                }

               }
        });

    }

    //动态设置二维码的大小
    private void calculateHeightAndWidth() {
        // Screen size in pixels is read once here and captured by the callback below.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        // The load is asynchronous, so the dialog shows with an empty rl_ad until the bitmap
        // arrives; only onResourceReady is handled, so no picture or close button is added if the
        // load does not complete.
        Glide.with(context).asBitmap()
                .load(mUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                picWidth = resource.getWidth();
                picHeight = resource.getHeight();
                // Square pictures take the landscape branch. Example on a 1080x1920 screen: a
                // 600x800 picture is portrait, so finalHeight = 1920 - 100 = 1820, and the ratio
                // 600 * 100 / 800 = 75 gives finalWidth = 75 * 1820 / 100 = 1365.
                if (picHeight > picWidth) {//图片是竖图
                    finalHeight = screenHeight - (padding * 2);
                    // The ratio is computed in int arithmetic first, so it is truncated to a whole
                    // percent: 700x900 gives 77, not 77.7.
                    finalWidth = picWidth * 100 / picHeight * finalHeight / 100.0F;
                } else {//图片是横图
                    finalWidth = screenWidth - (padding * 2);
                    finalHeight = picHeight * 100 / picWidth * finalWidth / 100.0F;
                }
                // If the scaled size still exceeds the screen in either direction, it is shrunk
                // further, keeping the aspect ratio, to fit within the padded screen.
                if (((int) finalWidth > screenWidth || (int) finalHeight > screenHeight)) {
                    // Continuing the example, 1365 > 1080, so scale = min(980 / 1365, 1820 /
                    // 1820), about 0.718, which gives roughly 980x1307.
                    float scale = Math.min((screenWidth - padding * 2) / finalWidth, (screenHeight - padding * 2) / finalHeight);
                    finalWidth = finalWidth * scale;
                    finalHeight = finalHeight * scale;
                }
                // A picture that fits keeps its own pixel size; a larger one takes the fitted size.
                initAdView(Math.min(picWidth, finalWidth), Math.min(picHeight, finalHeight));
            }
        });
    }

    /**
     * Adds the picture and close views to rl_ad; w and h are pixel sizes, truncated to int for the
     * layout params.
     */
    private void initAdView(float w, float h) {
        RelativeLayout rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
        ImageView imageView = new ImageView(context);
        //将ImageView的缩放设置成拉伸填满
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Ids 222 and 333 are the values onClick switches on, and 222 also anchors the close
        // button's position.
        imageView.setId(222);
        imageView.setOnClickListener(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) w, (int) h);//设置ad的长和宽，单位是像素px
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Top margin of 50dp, converted to pixels by dp2Px.
        layoutParams.setMargins(0,dp2Px(50), 0, 0);
        rl_ad.addView(imageView, layoutParams);

        // Glide loads the same URL again into this view; FIT_XY stretches it to exactly w by h.
        Glide.with(context).load(mUrl).into(imageView);

        ImageView imageView_close = new ImageView(context);
        imageView_close.setId(333);
        imageView_close.setOnClickListener(this);
        imageView_close.setImageResource(R.drawable.shanchu_1);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(dp2Px(30), dp2Px(30));//设置close的长和宽，单位是像素px
        // This top margin is 50 raw pixels, not a dp value.
        layoutParams1.topMargin = 50;
        // Places the close button under the picture view.
        layoutParams1.addRule(RelativeLayout.BELOW, 222);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, 222);
        rl_ad.addView(imageView_close, layoutParams1);
    }


    // 窗口居中显示
    private void initLayoutParams() {
        // Centers the dialog window on the screen.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
    }


    @Override
    public void onClick(View v) {
        // Id 333 closes the dialog; id 222 follows the banner's target according to jump_type.
        switch (v.getId()) {
            case 333:
                dismiss();
                break;
            case 222:
                // jump_type 2 posts a LiveShowEvent carrying live_video_id when that is non-empty,
                // otherwise relation_id; 0 opens link, 1 opens mini_path through
                // WebUtils.goToWeiXinSoft, and 3, 4, 5, 6 and 8 start a detail screen with
                // relation_id. Any other value, null included, does nothing.
                if ("2".equals(bannerDataBean.jump_type)) {
                    if(bannerDataBean.live_video_id!=null && !TextUtils.isEmpty(bannerDataBean.live_video_id)){
                        EventBus.getDefault().post( new LiveShowEvent(bannerDataBean.live_video_id));
                    }else {
                        EventBus.getDefault().post( new LiveShowEvent(bannerDataBean.relation_id));
                    }
                } else if ("0".equals(bannerDataBean.jump_type)) {
                    GoUrlManager.getInstance().go(bannerDataBean.link);
                } else if ("1".equals(bannerDataBean.jump_type)) {
                    WebUtils.goToWeiXinSoft(ActivityManager.getActivityManager().currentActivity(),bannerDataBean.mini_path);
                } else if ("3".equals(bannerDataBean.jump_type)) {
                    VideoDetailActivity.Companion.start(bannerDataBean.relation_id);
                    //去视频详情
                } else if ("4".equals(bannerDataBean.jump_type)) {
                    GoodDetailActivity.Companion.start(bannerDataBean.relation_id);

                } else if ("5".equals(bannerDataBean.jump_type)) {
                    ShopStoreDetailActivity.Companion.start( bannerDataBean.relation_id);
                } else if ("6".equals(bannerDataBean.jump_type)) {
                    ScoreGoodDetailActivity.Companion.start( bannerDataBean.relation_id);
                } else if ("8".equals(bannerDataBean.jump_type)) {
                    GuideDetailActivity.Companion.start(bannerDataBean.relation_id);
                }
                // The picture tap itself does not dismiss; clearing next only means no chained
                // dialog appears when this one is closed later.
                next = null;
                break;
            case R.id.save_photo:
                //保存图片到本地
                try {
                    //获取当前屏幕
                    View dView = getWindow().getDecorView();
                    dView.setDrawingCacheEnabled(true);
                    dView.buildDrawingCache();
                    Bitmap bitmap = Bitmap.createBitmap(dView.getDrawingCache());
                    if (bitmap != null) {
                        //获取系统相册
                        ContentResolver cr = getContext().getContentResolver();
                        //把截图插入到系统图库
                        String url = MediaStore.Images.Media.insertImage(cr, bitmap, System.currentTimeMillis() + "", "示例商品");
                        if (!TextUtils.isEmpty(url)) {
                            Toast.makeText(getContext(), "保存成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), "保存失败", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        ToastUtil.showToast("保存失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast("保存失败");
                }

                break;
        }
    }

    /**
     * dp 转换为 px
     */
    public int dp2Px(int dp) {
        // Rounds to the nearest pixel: with density 3.0, 50dp becomes (int) (150 + 0.5) = 150.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    @Override
    public void dismiss() {
        // The chained dialog is shown only after this one has been closed.
        super.dismiss();
        if(next != null){
            next.show();
        }
    }
}
