/*
 * Lets the user write either a comment on a video or a reply, or a feedback message from settings,
 * chosen by the "pageFrom" intent extra, where "setup" selects feedback. initViews reads the
 * extras and the login token. Only for feedback, it builds a three-column picture grid whose
 * adapter list holds picked image paths plus an empty string that acts as the add slot.
 * requestPhotoZone asks for storage and camera permissions and opens the picture picker, whose
 * result comes back through onActivityResult into that list. The submit listener set in initEvent
 * sends either a multipart feedback request with text and images or a plain comment request, and
 * closes the page when the result code is zero.
 */
package com.talbedex.kunlun.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.githang.statusbar.StatusBarCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.SelectPicAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.photo.GlideEngine;
import com.talbedex.kunlun.utils.ToastHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.CommentSubmitBean;
import com.galrelor.bean.MessageEvent;
import com.galrelor.bean.SuggestionBean;
import com.galrelor.utils.CommonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 写评论页面
 */

public class CommentActivity extends BaseActivity {

    @BindView(R.id.iv_back_comment)
    ImageView backcomment;

    @BindView(R.id.tv_commit_comment)
    TextView commitTv;

    @BindView(R.id.et_comment_content)
    EditText contentEt;

    @BindView(R.id.tv_center_title)
    TextView titleTv;

    /**
     * Picture grid, used only in feedback mode and kept hidden until at least one picture has been
     * chosen.
     */
    @BindView(R.id.rv_select_pic)
    RecyclerView recyclerView;

    //选择图片布局
    @BindView(R.id.rl_add_pic)
    RelativeLayout addPicRl;

    /**
     * Created only in feedback mode, so it stays null for comments; its data is a list of image
     * paths where an empty string marks the add slot, and it never holds more than three entries.
     */
    private SelectPicAdapter adapter;

    //评论页面用来标记是评论还是设置中的意见反馈
    private String pageFrom;

    //评论是回复某一条评论时传的评论ID
    private int commentId;
    //评论某一个视频时传的视频ID
    private int videoId;

    /**
     * Login token read from the "logininfo" MMKV store and passed as the first argument to both
     * API calls.
     */
    private String token;

    @Override
    protected void initViews() {
        // A missing extra leaves pageFrom null, which keeps the title and hint from the layout and
        // takes the comment path everywhere below.
        pageFrom = getIntent().getStringExtra("pageFrom");
        if (pageFrom != null) {
            if (pageFrom.equals("setup")) {
                titleTv.setText("意见反馈");
                contentEt.setHint("请输入您想给我们说的话");
            } else {
                titleTv.setText("写评论");
            }
        }

        supportActionBar.hide();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);

        // Both IDs default to -1 when the caller omits them and are then sent unchanged to
        // createComment.
        commentId = getIntent().getIntExtra("commentId", -1);
        videoId = getIntent().getIntExtra("videoId", -1);

        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = mmkv.decodeString("token");

        // Feedback mode starts with the standalone add layout shown and the grid hidden, because
        // the list holds only the empty placeholder.
        if (pageFrom != null && pageFrom.equals("setup")) {//设置中意见反馈
            addPicRl.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));

            // The single empty string is the add slot, and picked paths are inserted before it,
            // e.g. [""] becomes ["a", ""], then ["a", "b", ""].
            List<String> list = new ArrayList<>();
            list.add("");
            adapter = new SelectPicAdapter(R.layout.item_select_pic, list);
            recyclerView.setAdapter(adapter);

            // Registers both child views so that taps on an item's cancel icon or on its main
            // image reach the listener below.
            adapter.addChildClickViewIds(R.id.iv_ci_select_pic, R.id.iv_main_select_pic);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Ignores the tap whenever CommonUtil.isClickable() returns false.
                    if (!CommonUtil.isClickable()) {
                        return;
                    }

                    switch (view.getId()) {
                        case R.id.iv_ci_select_pic: //item上的取消
                            // A full list has three real paths and no placeholder, so removing one
                            // must append "" to bring the add slot back: ["a","b","c"] minus index
                            // 0 gives ["b","c",""]. Otherwise the placeholder is already last and
                            // a plain removal is enough.
                            if (adapter.getData().size() == 3 && !TextUtils.isEmpty((String) adapter.getData().get(2))) {
                                adapter.getData().remove(position);
                                adapter.getData().add("");
                            } else {
                                adapter.getData().remove(position);
                            }

                            // Once only the placeholder remains, e.g. ["a",""] minus index 0 gives
                            // [""], the grid is hidden and the standalone add layout is shown
                            // again.
                            if (adapter.getData().size() == 1 && TextUtils.isEmpty((String) adapter.getData().get(0))) {
                                recyclerView.setVisibility(View.GONE);
                                addPicRl.setVisibility(View.VISIBLE);
                            }
                            // A full refresh, because both removal and append shift item
                            // positions.
                            adapter.notifyDataSetChanged();
                            break;

                        case R.id.iv_main_select_pic: //中间添加图片
                            // Only the empty placeholder opens the picker; tapping an existing
                            // picture does nothing here.
                            if (TextUtils.isEmpty((String) adapter.getData().get(position))) {
                                // Picking is allowed while there are fewer than three entries or
                                // the third is still the placeholder; with three real paths the
                                // limit toast is shown instead.
                                if (adapter.getData().size() < 3 || TextUtils.isEmpty((String) adapter.getData().get(2))) {
                                    requestPhotoZone();
                                } else {
                                    ToastHelper.show("最多添加三张照片");
                                }
                            }
                            break;
                    }
                }
            });
        } else {
            // Comment mode shows neither the grid nor the add layout, so no pictures can be
            // attached.
            recyclerView.setVisibility(View.GONE);
            addPicRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    /**
     * 选择图片回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择评论页中的图片信息
        if (pageFrom == null || !pageFrom.equals("setup")) {
            // Comment mode never starts the picker, so any result is ignored outside the feedback
            // page.
            return;
        }

        // Only a successful result with request code 188 is handled, and only the first selected
        // item is read, which matches the single-selection picker.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Uses the compressed file path, which exists because the picker is started with
            // compression on; without one the result is dropped.
            if (selectList.get(0).getCompressPath() == null) {
                return;
            }

            String compressPath = selectList.get(0).getCompressPath();

            if (TextUtils.isEmpty(compressPath)) {
                return;
            }

            // adapter is null outside feedback mode, hence the null check.
            if (adapter != null && adapter.getData().size() < 4) {
                //如果当前已经选择了3张图片，就替换第三张图片
                if (adapter.getData().size() == 3) {
                    // With three entries the third is the placeholder, so it is overwritten:
                    // ["a","b",""] becomes ["a","b","c"], and the add slot disappears at the
                    // three-picture cap.
                    adapter.getData().set(2, compressPath);
                } else {//不到3张图片，则插到倒数第二张后面
                    // Inserts before the trailing placeholder: ["a",""] has size 2, so the new
                    // path goes in at index 1, giving ["a","b",""].
                    adapter.getData().add(adapter.getData().size() - 1, compressPath);
                }
                // With at least one picture present, the grid replaces the standalone add layout.
                recyclerView.setVisibility(View.VISIBLE);
                addPicRl.setVisibility(View.GONE);

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initEvent() {
        // The back icon just closes the page, and any typed text is discarded.
        backcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text blocks submission in both modes, with a toast that depends on the
                // mode; whitespace-only text passes this check.
                if (contentEt.getText().toString().isEmpty()) {
                    if ("setup".equals(pageFrom)) {
                        Toast.makeText(mActivity, "请输入您想说的话后提交", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "请输入评论内容后提交", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Feedback is sent as a multipart form: the text goes under "returnContent", plus
                // one "profiles" file part for each picked image.
                if ("setup".equals(pageFrom)) {
                    //设置中的意见反馈提交
                    final MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("returnContent", contentEt.getText().toString());
                    if (adapter != null && adapter.getData().size() > 0) {//有选图
                        for (String s : adapter.getData()) {
                            if (!TextUtils.isEmpty(s)) {
                                File f = new File(s);//张贴对应路径的图片
                                builder.addFormDataPart("profiles", f.getName(), RequestBody.create(MediaType.parse("image/*"), f));
                            }
                        }
                    }
                    // The request runs on the IO scheduler and delivers results on the main
                    // thread. AutoDispose disposes it when the activity reaches ON_DESTROY, so no
                    // callback runs after that.
                    final MultipartBody requestBody = builder.build();
                    //请求
                    Api.getApiInstance().getService().suggestionReport(token, requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new BaseObserver<SuggestionBean>(mActivity, true) {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @SuppressLint("ShowToast")
                                @Override
                                public void onNext(@NonNull SuggestionBean bean) {
                                    super.onNext(bean);
                                    // Only code 0 counts as success: it shows a toast, posts the
                                    // "更新数据" MessageEvent on the default EventBus so registered
                                    // subscribers can reload, and closes the page. Any other code
                                    // leaves the page open with its text intact.
                                    if (bean.getCode() == 0) {
                                        if (!pageFrom.equals("setup")) {
                                            Toast.makeText(CommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(CommentActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                                        }
                                        //更新数据
                                        EventBus.getDefault().post(new MessageEvent("更新数据"));
                                        CommentActivity.this.finish();
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                }
                            });
                } else {
                    // The comment request passes token, commentId, text and videoId as separate
                    // arguments, with the same threading and ON_DESTROY disposal as the feedback
                    // request.
                    Api.getApiInstance().getService()
                            .createComment(token, commentId, contentEt.getText().toString()
                                    , videoId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new BaseObserver<CommentSubmitBean>(mActivity, true) {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @SuppressLint("ShowToast")
                                @Override
                                public void onNext(@NonNull CommentSubmitBean bean) {
                                    super.onNext(bean);
                                    // On code 0 the page always closes, but the server message is
                                    // shown and the refresh event posted only when that message is
                                    // non-null.
                                    if (bean.getCode() == 0) {
                                        if (bean.getMessage() != null) {
                                            Toast.makeText(mActivity, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
                                            //更新数据
                                            EventBus.getDefault().post(new MessageEvent("更新数据"));
                                        }
                                        CommentActivity.this.finish();
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                }
                            });
                }
            }
        });
    }

    /**
     * Called through the binding class for taps on the standalone add-picture layout, which is
     * visible only while no picture is chosen.
     */
    @OnClick({R.id.rl_add_pic})
    public void onViewClick(View v) {
        // Uses the same isClickable gate as the grid's child clicks.
        if (!CommonUtil.isClickable()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_add_pic:
                requestPhotoZone();
                break;
            default:
                break;
        }
    }


    /**
     * 获取相册权限，申请权限
     */
    private void requestPhotoZone() {
        // Requests the storage group and the camera together, and the picker opens only when every
        // requested permission is granted.
        XXPermissions.with(this)
                // 申请存储权限
                .permission(Permission.Group.STORAGE)
                // 申请摄像头权限
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some permissions were granted, and that case
                        // shows a toast instead of the picker. On full grant the picker runs in
                        // single selection with cropping and compression, and forResult sends the
                        // chosen file back to onActivityResult.
                        if (all) {
                            //使用PictureSelector框架前摄像头权限申请好
                            PictureSelector.create(CommentActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                    .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())
                                    .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                                    .isWeChatStyle(true)
                                    .isUseCustomCamera(true)
                                    .setLanguage(-1)// 设置语言
                                    .isPageStrategy(true)//分页模式
                                    .setRecyclerAnimationMode(-1) // 动画效果
                                    .isWithVideoImage(false)// 图片和视频是否可以同选
                                    .isMaxSelectEnabledMask(true)// 选择数到了时是否显示蒙层
                                    .imageSpanCount(4)// 每行显示个数
                                    .isReturnEmpty(false)// 没有选中时点击按钮时是否返回Toast提示
                                    .closeAndroidQChangeWH(true)//是否开启部分兼容模式
                                    .setRequestedOrientation(-1)
                                    .isOriginalImageControl(false)//原图功能，true 代表启动原图功能
                                    .selectionMode(PictureConfig.SINGLE)
                                    .isSingleDirectReturn(false)// 启用单选并返回，selectionMode为单选模式下有效
                                    .isPreviewImage(true)// 是否可预览图片
                                    .isPreviewVideo(false)// 是否可预览视频
                                    .isEnablePreviewAudio(false) // 是否可播放音频
                                    .isCamera(true)// 是否显示拍照按钮
                                    .isZoomAnim(true)// 图片列表点击 缩放效果
                                    .isEnableCrop(true)// 是否裁剪
                                    .isCompress(true)// 是否压缩
                                    .synOrAsy(false)// 同步true或异步false 压缩
                                    .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                                    .isGif(false)// 是否显示gif图片
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                    .isOpenClickSound(false)// 是否开启点击声音
                                    .cutOutQuality(90)// 裁剪输出质量
                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                    .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
                        } else {
                            ToastHelper.show("获取部分权限成功，但部分权限未正常授予");
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when a permission was permanently refused, so the app's
                        // system permission settings page is opened for the refused permissions;
                        // otherwise only a toast is shown.
                        if (never) {
                            ToastHelper.show("被永久拒绝授权，请手动授予存储拍照权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(CommentActivity.this, permissions);
                        } else {
                            ToastHelper.show("获取存储权限失败");
                        }
                    }
                });

    }




}
