/*
 * Shows an invite card for the logged-in user and lets them share it or save it as a picture.
 * initViews reads the login token from the multi-process MMKV store "logininfo" and sends it with
 * the invite request. A response with code 0 and non-null data fills in the name, QR image and
 * welfare text, and builds one UMWeb link. The three share buttons get their click listeners only
 * at that point. The save button, wired in initEvent, first asks for the storage permission group,
 * then draws the whole card layout into a bitmap and hands it to CommonUtil.saveBitmap.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.InviteBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteActivity extends BaseActivity {
    @BindView(R.id.iv_back_credit)
    ImageView backIv;
    @BindView(R.id.tv_commit_comment)
    TextView inviteRecoredTv;
    @BindView(R.id.rl_card_invite)
    RelativeLayout cardInviteRl;
    @BindView(R.id.ll_pyq_invite)
    LinearLayout llPyqInvite;
    @BindView(R.id.ll_share_wx_invite)
    LinearLayout llShareWxInvite;
    @BindView(R.id.ll_share_sinaweibo_invite)
    LinearLayout llShareSinaweiboInvite;
    @BindView(R.id.ll_save_picture_invite)
    LinearLayout savePictureLL;
    @BindView(R.id.iv_ewm_invite)
    ImageView ewmIv;
    @BindView(R.id.tv_username_invite)
    TextView userNameTv;
    @BindView(R.id.tv_match_invite)
    TextView matchTv;
    /**
     * Session token read from MMKV in initViews and sent as the first argument of the invite
     * request.
     */
    private String token;


    private String matchStr = "我一直在昆仑学堂苦练创业武功，你快加入吧，送你一个月免费学籍卡，解锁18门课程";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field to the inflated layout; those fields stay null until this
        // call, so it must follow super.onCreate, which sets the content view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token");
        supportActionBar.hide();
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white),true);

        // Runs the request on the IO scheduler and delivers results on the main thread so the
        // callbacks can touch views. AutoDispose disposes the subscription at ON_DESTROY, so no
        // callback runs against a destroyed activity.
        Api.getApiInstance()
                .getService()
                .invite(token, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<InviteBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(InviteBean inviteBean) {
                        super.onNext(inviteBean);
                        // Only code 0 with a data object updates the screen. Any other reply
                        // leaves the layout's default text, and the three share buttons get no
                        // click listener from this class.
                        if (inviteBean.getCode()==0&&inviteBean.getData()!=null){
                        // A null name is replaced with an empty string; otherwise concatenation
                        // would print the literal text "null" after the prefix.
                        String str="我是"+(inviteBean.getData().getName()==null?"":inviteBean.getData().getName());
                        userNameTv.setText(str);

                        // The QR image shown on the card comes from getQrCodePictureUrl, while the
                        // shared link below uses getQrCodeUrl; these are two separate fields of
                        // the response.
                        GlideUtils.loadInternetImage(inviteBean.getData().getQrCodePictureUrl(),ewmIv);
                        // A null welfare introduction becomes an empty string, so the text view is
                        // cleared.
                        String mathStr = inviteBean.getData().getWelfareIntroduction() != null ? inviteBean.getData().getWelfareIntroduction() : "";
                        matchTv.setText(mathStr);

                        //微信分享网页链接
                        UMWeb web = new UMWeb(inviteBean.getData().getQrCodeUrl());
                        // The link's target URL, title, subtitle and app-icon thumbnail are set
                        // once here. All three click listeners below capture this same web object,
                        // so every platform shares identical content.
                        web.setTitle(inviteBean.getData().getTitle());//标题
                        web.setThumb(new UMImage(InviteActivity.this, R.mipmap.icon));  //缩略图
                        web.setDescription(inviteBean.getData().getSubtitle());//描述

                        //分享微信好友
                            llShareWxInvite.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // WeChat friend sharing goes through only when CommonUtil
                                    // reports the WeChat client as available; otherwise a toast
                                    // asks the user to install it.
                                    if (CommonUtil.isWeixinAvilible(getApplicationContext())){
                                        // Of the four share callbacks, only onResult gives
                                        // feedback; start, error and cancel are silent to the
                                        // user.
                                        new ShareAction(InviteActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                                .withText("昆仑学堂")
                                                .withMedia(web)
                                                .setCallback(new com.umeng.socialize.UMShareListener() {
                                                    @Override
                                                    public void onStart(SHARE_MEDIA platfrom) {

                                                    }

                                                    @Override
                                                    public void onResult(SHARE_MEDIA platfrom) {
                                                        Toast.makeText(InviteActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onError(SHARE_MEDIA platfrom, Throwable t) {

                                                    }

                                                    @Override
                                                    public void onCancel(SHARE_MEDIA platfrom) {

                                                    }
                                                }).share();
                                    }else{
                                        Toast.makeText(InviteActivity.this,"微信客户端还未安装请先安装微信",Toast.LENGTH_SHORT).show();

                                    }

                                }
                            });
                        //分享微信朋友圈
                            llPyqInvite.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same availability check as the friend share, but the target
                                    // is SHARE_MEDIA.WEIXIN_CIRCLE, the WeChat timeline.
                                    if (CommonUtil.isWeixinAvilible(getApplicationContext())){
                                        new ShareAction(InviteActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withText("昆仑学堂")
                                                .withMedia(web)
                                                .setCallback(new UMShareListener() {
                                                    @Override
                                                    public void onStart(SHARE_MEDIA share_media) {

                                                    }

                                                    @Override
                                                    public void onResult(SHARE_MEDIA share_media) {
                                                        Toast.makeText(InviteActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                                    }

                                                    @Override
                                                    public void onCancel(SHARE_MEDIA share_media) {

                                                    }
                                                }).share();
                                    }else{
                                        Toast.makeText(InviteActivity.this,"微信客户端还未安装请先安装微信",Toast.LENGTH_SHORT).show();
                                    }


                                }
                            });

                        //分享微博
                            llShareSinaweiboInvite.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Weibo sharing skips any client-availability check, unlike
                                    // the two WeChat buttons, and starts the share directly.
                                    new ShareAction(InviteActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                            .withText("昆仑学堂")
                                            .withMedia(web)
                                            .setCallback(new com.umeng.socialize.UMShareListener() {
                                                @Override
                                                public void onStart(SHARE_MEDIA platfrom) {

                                                }

                                                @Override
                                                public void onResult(SHARE_MEDIA platfrom) {
                                                    Toast.makeText(InviteActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onError(SHARE_MEDIA platfrom, Throwable t) {

                                                }

                                                @Override
                                                public void onCancel(SHARE_MEDIA platfrom) {

                                                }
                                            }).share();
                                }
                            });

                        }
                    }

                    // No view is changed on failure; any handling is whatever BaseObserver.onError
                    // does.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });



    }

    @Override
    protected void initEvent() {
        // Opens the invite list screen; this listener is set at startup and does not depend on the
        // invite response.
        inviteRecoredTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, InviteListActivity.class));
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //保存图片到本地
        savePictureLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks XXPermissions for the storage permission group each time the button is
                // tapped; the card is saved only from the granted callback.
                XXPermissions.with(InviteActivity.this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> list, boolean all) {
                                // all is false when only some permissions in the group were
                                // granted; in that case nothing is saved and only a toast is
                                // shown.
                                if (all) {
                                    viewSaveToImage(cardInviteRl);
                                } else {
                                    ToastHelper.show("获取部分权限成功，但部分权限未正常授予");
                                }
                            }

                            @Override
                            public void onDenied(List<String> list, boolean nerver) {
                                // A true flag means the permission was permanently denied. The
                                // user is then sent to the app's system permission settings with
                                // the denied list, since the in-app dialog can no longer ask
                                // again.
                                if (nerver) {
                                    ToastHelper.show("被永久拒绝授权，请手动授予存储权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(InviteActivity.this, list);
                                } else {
                                    ToastHelper.show("获取存储权限失败");
                                }

                            }
                        });
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_layout;
    }



    /**
     * 保存到本地相册
     */
    private void viewSaveToImage(View view) {
        // These drawing-cache settings apply only while the save runs and are released by
        // destroyDrawingCache at the end. The saved pixels come from loadBitmapFromView.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // The file name is the current epoch milliseconds plus ".jpg", so a save at millisecond
        // 1234 writes 1234.jpg. Two saves in the same millisecond would get the same name.
        boolean isSaveSuccess = CommonUtil.saveBitmap(InviteActivity.this, loadBitmapFromView(view), System.currentTimeMillis() + ".jpg");
        if (isSaveSuccess) {
            ToastHelper.show("图片保存成功");
        } else {
            ToastHelper.show("图片保存失败，请稍后再试！");
        }
        view.destroyDrawingCache();

    }

    private Bitmap loadBitmapFromView(View view) {
        // The bitmap matches the view's current laid-out size. Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height, so the view must have been
        // measured. ARGB_8888 uses 4 bytes per pixel: a 1080×1920 card takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes in before drawing, so transparent parts of the card come out white
        // instead of transparent in the saved image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     *
     * @param sourceColor 匹配文字的背景色
     * @param searchColor 字体的颜色
     * @param searchStr 整体文字
     * @param search 要设置颜色的文字
     * @return 返回一个SpannableString
     */
    private SpannableString matcherSearchText(int sourceColor,int searchColor, String searchStr, String search) {
        // search is compiled as a regular expression, not literal text, so characters such as "."
        // or "(" have regex meaning. Every non-overlapping match gets both colour spans: for
        // searchStr "abcab" and search "ab", the spans cover [0,2) and [3,5).
        SpannableString string = new SpannableString(searchStr);
        Pattern pattern = Pattern.compile(search);
        Matcher matcher = pattern.matcher(string);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            string.setSpan(new ForegroundColorSpan(searchColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new BackgroundColorSpan(sourceColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }







}
