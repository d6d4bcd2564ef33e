/*
 * Runs a camera QR-code scanner screen, and can also decode a code from an image picked in the
 * gallery. init looks up the preview, viewfinder and flashlight views. It then either shows a
 * one-time permission explanation dialog or goes straight to initCameraScan and startCamera. The
 * DefaultCameraScan held in mCameraScan reports each decoded frame to onScanResultCallback. Text
 * containing "hexiao:" or "jiudian:" is passed to GoUrlManager or HotelCheckActivity; otherwise
 * the text can be returned to the calling screen as a result. Analysis is switched back on in
 * onResume, and the camera is released in onDestroy.
 */
package com.dravetia.kuangyuanapp.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

import com.google.zxing.Result;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.king.zxing.util.CodeUtils;
import com.king.zxing.util.LogUtils;
import com.king.zxing.util.PermissionUtils;
import com.dravetia.kuangyuanapp.HotelCheckActivity;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.base.BaseTitleBar;
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity;
import com.dravetia.kuangyuanapp.presenter.MainPresenter;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.zhpan.idea.utils.SharedPreferencesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 自定义扫描页面
 */
public class ScanActivity extends BaseTitleBarActivity<MainPresenter> implements CameraScan.OnScanResultCallback {
    /**
     * Request code for the CAMERA request that startCamera makes. onRequestPermissionsResult acts
     * only on this code.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 0x86;
    /**
     * Set to this in init. The confirm-order branch, the title-bar listener and the gallery result
     * use it to set results and finish.
     */
    private Activity activity;
    /**
     * Null until initCameraScan runs. While it is null, startCamera, onResume, releaseCamera and
     * toggleTorchState all skip their work.
     */
    private CameraScan mCameraScan;

    protected PreviewView previewView;
    protected ViewfinderView viewfinderView;
    protected View ivFlashlight;

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Read once in init from the "is_confirm_order_fx" extra, and false when that extra is absent.
     * When true, a logged-in user without the scan privileges gets the scanned text returned as
     * SCAN_CONFIRMORDER_FX.
     */
    private boolean isConfirmOrderFx = false;

    @Override
    public void init() {
        activity = this;
        isConfirmOrderFx = getIntent().getBooleanExtra("is_confirm_order_fx",false);
        // Looked up first because initCameraScan later passes this view to DefaultCameraScan.
        previewView = findViewById(getPreviewViewId());
        int viewfinderViewId = getViewfinderViewId();
        // A zero id from the getter leaves the field null instead of calling findViewById. The
        // flashlight block below follows the same rule.
        if (viewfinderViewId != 0) {
            viewfinderView = findViewById(viewfinderViewId);
        }
        int flashlightId = getFlashlightId();
        if (flashlightId != 0) {
            ivFlashlight = findViewById(flashlightId);
            if (ivFlashlight != null) {
                ivFlashlight.setOnClickListener(v -> onClickFlashlight());
            }
        }
        // The "scan_show" preference stays false until the dialog's OK button is pressed once.
        // After that, every launch skips the dialog and opens the camera directly.
        boolean scannShow = (boolean) SharedPreferencesHelper.get(this, "scan_show", false);
        if (!scannShow) {
            // The dialog is built on ActivityManager's current activity. Pressing the cancel
            // button or cancelling the dialog finishes the screen, so the scanner is only set up
            // through OK.
            AlertDialog alertDialog = new AlertDialog.Builder(ActivityManager.getActivityManager().currentActivity())
                    .setTitle("存储空间/照片权限说明")
                    .setMessage("用于扫一扫功能实现,通过相机获取图片和通过相册选择照片")
                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is saved before the permission result is known, so a
                            // refusal here does not bring the dialog back on the next launch.
                            SharedPreferencesHelper.put(ScanActivity.this, "scan_show", true);
                            XXPermissions xxPermissions = XXPermissions.with(ActivityManager.getActivityManager().currentActivity());
                            // allGranted is not checked in onGranted. startCamera checks CAMERA
                            // again before opening the camera, and a denial of CAMERA finishes the screen.
                            List<String> permissions = new ArrayList<>(Arrays.asList(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA));
                            xxPermissions.permission(permissions);
                            xxPermissions.request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    // initCameraScan must come before startCamera, because
                                    // startCamera does nothing while mCameraScan is null.
                                    initCameraScan();
                                    startCamera();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                                    // A refused storage permission alone leaves the screen open.
                                    if (!PermissionUtils.checkPermission(ScanActivity.this, Manifest.permission.CAMERA)) {
                                        finish();
                                    }
                                }
                            });
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    }).show();
            // Widens the dialog to 90% of the screen width, height wrapping its content: a 1080 px
            // wide screen gives (int)(1080 * 0.90) = 972 px. requireNonNull throws if the dialog
            // has no window.
            WindowManager.LayoutParams layoutParams = Objects.requireNonNull(alertDialog.getWindow()).getAttributes();
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(layoutParams);
        }else {
            // On later launches the order matches the dialog path: create the scanner first, then
            // start the camera.
            initCameraScan();
            startCamera();
        }
    }

    protected void onClickFlashlight() {
        toggleTorchState();
    }

    public void initCameraScan() {
        // Binds the scanner to previewView, so init must already have looked that view up.
        // Registers this activity to receive decoded results.
        mCameraScan = new DefaultCameraScan(this, previewView);
        mCameraScan.setOnScanResultCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first-run dialog path, mCameraScan can still be null here, and then nothing
        // happens. Once it exists, each resume switches analysis back on, undoing the
        // setAnalyzeImage(false) in the prefix branches, and restarts the camera.
        if (mCameraScan != null) {
            mCameraScan.setAnalyzeImage(true);
            mCameraScan.startCamera();
        }
    }

    /**
     * 启动相机，开始预览
     */
    public void startCamera() {
        if (mCameraScan != null) {
            // With CAMERA held, the camera starts. Otherwise a runtime request is made, and its
            // answer returns through onRequestPermissionsResult to requestCameraPermissionResult,
            // which calls this method again on a grant.
            if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
                mCameraScan.startCamera();
            } else {
                LogUtils.d("checkPermissionResult != PERMISSION_GRANTED");
                PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, CAMERA_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * 释放摄像头
     */
    private void releaseCamera() {
        if (mCameraScan != null) {
            mCameraScan.release();
        }
    }

    /**
     * 控制手电筒
     */
    protected void toggleTorchState() {
        if (mCameraScan != null) {
            // Flips the torch relative to its current state and mirrors the new state in the
            // flashlight view's selected flag: if the torch was off, it is enabled and the view
            // becomes selected.
            boolean isTorch = mCameraScan.isTorchEnabled();
            mCameraScan.enableTorch(!isTorch);
            if (ivFlashlight != null) {
                ivFlashlight.setSelected(!isTorch);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are only passed to super.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            requestCameraPermissionResult(permissions, grantResults);
        }
    }

    /**
     * 处理请求权限的回调
     *
     * @param permissions  权限
     * @param grantResults 请求结果
     */
    public void requestCameraPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a grant, startCamera is retried and now finds the permission held. On a refusal, the
        // screen closes.
        if (PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
            startCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The camera is released before super.onDestroy runs.
        releaseCamera();
        super.onDestroy();
    }

    public CameraScan getCameraScan() {
        // Returns null if initCameraScan has not yet run.
        return mCameraScan;
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        try {

            // Only a logged-in user with a login body whose user has is_tuangou 1, subaccount 1 or
            // jiudian_hexiao_auth set takes the prefix branches. Everyone else goes to the
            // confirm-order branch below.
            if (UserManger.getInstance().isLogin() && UserManger.getInstance().getLoginBody()!=null && (1==UserManger.getInstance().getLoginBody().getUser().getIs_tuangou() || UserManger.getInstance().getLoginBody().getUser().getSubaccount() == 1 || UserManger.getInstance().getLoginBody().getUser().jiudian_hexiao_auth)){
                if (result.getText().contains("hexiao:")) {
                    // Analysis is stopped first so that further frames are not handled while the
                    // screen closes.
                    mCameraScan.setAnalyzeImage(false);
                    // The text only needs to contain "hexiao:" somewhere, and every occurrence is
                    // removed: "hexiao:123" becomes "url_quanValid_123", which is passed to
                    // GoUrlManager.go.
                    String code = "url_quanValid_" + result.getText().replace("hexiao:","");
                    GoUrlManager.getInstance().go(code);
                    finish();
                    return true;
                }else if (result.getText().contains("jiudian:")) {
                    // Opens the hotel check with the text after "jiudian:" and 0, after analysis
                    // stops.
                    mCameraScan.setAnalyzeImage(false);
                    HotelCheckActivity.Companion.start(result.getText().replace("jiudian:",""),0);
                    finish();
                    return true;
                }
                // Text matching neither prefix returns false, and the scanner stays open.
                return false;
            } else {
                // Outside the privileged set, a result is produced only when the user is logged in
                // and the screen was opened with is_confirm_order_fx. The text is returned under
                // SCAN_CONFIRMORDER_FX with RESULT_OK. Otherwise nothing happens and scanning
                // continues.
                if (UserManger.getInstance().isLogin()&&isConfirmOrderFx){
                    Intent intent = new Intent();
                    intent.putExtra("SCAN_CONFIRMORDER_FX", result.getText());
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                    finish();
                }
            }
        }catch (Exception e){
            // Any exception is printed, and the method falls through to return false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void initTitleBar(BaseTitleBar mTitleBar) {
        mTitleBar.setTitleText("扫一扫");
        // The right-hand title action asks XXPermissions for MANAGE_EXTERNAL_STORAGE. The gallery
        // picker opens only from onGranted.
        mTitleBar.setRightText("打开相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions xxPermissions = XXPermissions.with(activity);
                xxPermissions.permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                xxPermissions.request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        startPhotoCode();
                    }
                });
            }
        });
    }
    /* 打开相册得到intent返回获得bitmap图片进行解析二维码
     * */
    private void startPhotoCode() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 2 links this pick to the check in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data under request code 2 is handled. Decoding runs on a new
        // thread because parsePhoto loads and scans a full bitmap.
        if (resultCode == RESULT_OK && data != null && requestCode == 2) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String photo = parsePhoto(data);
                    // When the launching intent carries a true "from" extra, the decoded text goes
                    // through the same two prefix branches as a camera scan, without the login
                    // checks. Text with neither prefix, including the no-result text, does
                    // nothing, and the screen stays open.
                    if (getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().getBoolean("from")){
                        if (photo!=null&&photo.contains("hexiao:")) {
                            mCameraScan.setAnalyzeImage(false);
                            String code = "url_quanValid_" + photo.replace("hexiao:","");
                            GoUrlManager.getInstance().go(code);
                            finish();
                        }else if (photo!=null&&photo.contains("jiudian:")) {
                            HotelCheckActivity.Companion.start(photo.replace("jiudian:",""),0);
                            finish();
                        }

                    } else {
                        // Otherwise the decoded text, or the no-result text if decoding failed,
                        // goes back to the caller under SCAN_RESULT with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("SCAN_RESULT",parsePhoto(data));
                        activity.setResult(RESULT_OK, intent);
                        activity.finish();
                    }
                }
            }).start();
        }
    }

    /**
     * 解析图片中的二维码信息
     */
    private String parsePhoto(Intent data) {
        // Loads the picked image as a Bitmap and returns whatever CodeUtils.parseCode gives. If
        // reading the image or decoding it throws, the fixed no-result string is returned instead.
        try {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                return CodeUtils.parseCode(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                return "无解析结果";
            }
        } catch (Throwable throwable) {
            // any other decoding failure falls through to the "no result" text
        }
        return "无解析结果";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @IdRes
    public int getPreviewViewId() {
        return R.id.previewView;
    }

    @IdRes
    public int getViewfinderViewId() {
        return R.id.viewfinderView;
    }

    @IdRes
    public int getFlashlightId() {
        return R.id.ivFlashlight;
    }
}
