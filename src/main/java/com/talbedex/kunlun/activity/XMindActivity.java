/*
 * Shows a mind-map image loaded from the "mindUrl" intent extra and lets the user save it as a
 * picture. initViews turns the inherited title bar white with a bold black title and makes the
 * inherited back button visible. Saving follows a fixed order: storage permission is requested,
 * and only when every permission in the group is granted is the image view drawn into a bitmap and
 * written through CommonUtil.saveBitmap.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.utils.ToastHelper;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.GlideUtils;

import java.util.List;

//思维导图
public class XMindActivity extends BaseActivity {

    @BindView(R.id.iv_xmind)
    ImageView xmindIv;
    @BindView(R.id.ll_save_pic_xmind)
    LinearLayout saveLL;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_x_mind;
    }

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(mActivity, Color.parseColor("#ffffff"),true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText("思维导图");
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextColor(Color.parseColor("#000000"));

        // Without a "mindUrl" extra no load starts, and the image view keeps whatever the layout
        // gives it.
        String mindUrl = getIntent().getStringExtra("mindUrl");
        if (mindUrl!=null){
            GlideUtils.loadInternetImage(mindUrl,xmindIv);
        }


    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //保存图片到本地
        saveLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The storage permission group is requested on every tap; already-granted
                // permissions go straight to onGranted.
                XXPermissions.with(XMindActivity.this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> list, boolean all) {
                                if (all) {
                                    // Only the image view is captured, not the title bar or the
                                    // save button.
                                    viewSaveToImage(xmindIv);
                                } else {
                                    ToastHelper.show("获取部分权限成功，但部分权限未正常授予");
                                }
                            }

                            @Override
                            public void onDenied(List<String> list, boolean nerver) {
                                // Permanent denial sends the user to the system permission
                                // settings; any other denial only shows a toast.
                                if (nerver) {
                                    ToastHelper.show("被永久拒绝授权，请手动授予存储权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(XMindActivity.this, list);
                                } else {
                                    ToastHelper.show("获取存储权限失败");
                                }

                            }
                        });
            }
        });



    }


    /**
     * 保存到本地相册
     */
    private void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // The file is named from the current epoch milliseconds, for example 1234.jpg for a save
        // at millisecond 1234.
        boolean isSaveSuccess = CommonUtil.saveBitmap(XMindActivity.this, loadBitmapFromView(view), System.currentTimeMillis() + ".jpg");
        if (isSaveSuccess) {
            ToastHelper.show("图片保存成功");
        } else {
            ToastHelper.show("图片保存失败，请稍后再试！");
        }
        view.destroyDrawingCache();

    }

    private Bitmap loadBitmapFromView(View view) {
        // The bitmap takes the image view's on-screen size, so the saved picture is the image as
        // displayed, not at the source resolution. A zero-size view makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white background fill keeps transparent or letterboxed areas around the scaled image
        // white in the output.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }



}
