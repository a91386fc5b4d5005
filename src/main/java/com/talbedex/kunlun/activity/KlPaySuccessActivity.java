/*
 * Success screen shown after a purchase: it explains two ways to add the official account, copies
 * the account name, saves the QR image, and goes back to the right page. getLayoutId reads the
 * commodity id and source page from the intent. initViews colours the method labels and styles the
 * title bar, and initEvent connects the copy, long-press save and back actions. The save path asks
 * for storage permission first, then draws the image view into a bitmap and writes it to a file.
 */
package com.talbedex.kunlun.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.utils.ToastHelper;
import com.galrelor.utils.CommonUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 购买成功
 */
public class KlPaySuccessActivity extends BaseActivity {
    private static final int REQUEST_CODE = 30;
    @BindView(R.id.tv_mstr1_kl_pay)
    TextView mstr1Tv;
    @BindView(R.id.tv_mstr2_kl_pay)
    TextView mstr2Tv;
    @BindView(R.id.tv_gzh_kl_pay)
    TextView gzhTv;
    @BindView(R.id.tv_copy_kl_pay)
    TextView copyTv;
    @BindView(R.id.iv_qr_pic_kl_pay)
    ImageView savzghIv;
    @BindView(R.id.tv_back_klxt_pay_success)
    TextView backKlxtTv;

    private String methodStr1 = "方法一:长按二维码保存，去微信“扫\n一扫”点击相册，选择二维码照片，\n点击“完成”添加到通讯录即可。";
    private String methodStr2 = "方法二:长按二维码保存，去微信“扫\n一扫”点击相册，选择二维码照片，\n点击“完成”添加到通讯录即可。";
    private int mCommodityId;
    private String pageFrom;

    @Override
    protected int getLayoutId() {
        // Read here because getLayoutId is where this class first uses the intent. mCommodityId is
        // -1 when the extra is absent.
        mCommodityId = getIntent().getIntExtra("mCommodityId", -1);
        pageFrom = getIntent().getStringExtra("pageFrom");
        return R.layout.activity_kl_pay_success;
    }


    @Override
    protected void initViews() {
        //文字变色方法
        SpannableString sStrOne1 = matcherSearchText(R.color.white, Color.parseColor("#666666"), methodStr1, "方法一");
        mstr1Tv.setText(sStrOne1);

        SpannableString sStr2 = matcherSearchText(R.color.white, Color.parseColor("#666666"), methodStr2, "方法二");
        mstr2Tv.setText(sStr2);


        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText("购买成功");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
    }

    @Override
    protected void initEvent() {
        //返回
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //复制
        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);//得到用于复制粘贴的剪切板服务
                // An empty account name clears the clipboard and reports failure. Otherwise the
                // trimmed name is copied and success is shown.
                if (gzhTv.getText().toString().isEmpty()) {
                    clipboard.setText("");//设置剪切板的内容
                    Toast.makeText(mActivity, "公众号复制失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "公众号复制成功", Toast.LENGTH_SHORT).show();
                    clipboard.setText(gzhTv.getText().toString().trim());//设置剪切板的内容
                }
            }
        });
        //保存微信公众号图片
        savzghIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The image is saved only when the whole storage group is granted. A permanent
                // denial opens the permission settings page for the denied permissions.
                XXPermissions.with(KlPaySuccessActivity.this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    viewSaveToImage(savzghIv);
                                } else {
                                    ToastHelper.show("获取部分权限成功，但部分权限未正常授予");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    ToastHelper.show("被永久拒绝授权，请手动授予存储权限");
                                    XXPermissions.startPermissionActivity(KlPaySuccessActivity.this, permissions);
                                } else {
                                    ToastHelper.show("获取存储权限失败");
                                }

                            }
                        });
                // Returning false leaves the long-press event unconsumed.
                return false;
            }
        });


        backKlxtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按来源页面跳转
                if (pageFrom != null) {
                    if (pageFrom.equals("kcjs")) {
                        Intent intent = new Intent(KlPaySuccessActivity.this, RegisterStudentStatusActivity.class);
                        intent.putExtra("commodityId", mCommodityId);
                        startActivity(intent);
                    } else if (pageFrom.equals("xqlb")) {
                        Intent intent = new Intent(KlPaySuccessActivity.this, VideoDetailThreeActivity.class);
                        intent.putExtra("commodityId", mCommodityId);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(KlPaySuccessActivity.this, BalanceActivity.class));
                }
                finish();
            }
        });
    }

    /**
     * 保存图片
     */
    private void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1024 * 1024);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // The file name is the current time in milliseconds plus ".jpg", so each save makes a new
        // file. The toast reports whatever saveBitmap returns.
        if (CommonUtil.saveBitmap(this, loadBitmapFromView(view), System.currentTimeMillis() + ".jpg")) {
            ToastHelper.show("图片保存成功");
        } else {
            ToastHelper.show("图片保存失败，请稍后再试！");
        }
        // Clears the drawing cache that was turned on at the start of this method.
        view.destroyDrawingCache();
    }

    private Bitmap loadBitmapFromView(View v) {
        // Needs a laid-out view, because createBitmap rejects a width or height of zero. The white
        // fill makes any transparent areas of the view come out white.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }

    private SpannableString matcherSearchText(int lightColor, int defaultColor, String text, String keyword) {
        SpannableString ss = new SpannableString(text);//定义需要spannablestring
        // The keyword is compiled as a regular expression, and each match gets a colour span. For
        // "方法一" at the start of methodStr1, the span covers characters 0 to 3.
        Pattern pattern = Pattern.compile(keyword);  //keyword,需要查询的字符串
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(defaultColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
