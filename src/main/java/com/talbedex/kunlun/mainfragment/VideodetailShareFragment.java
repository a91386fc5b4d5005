/*
 * Builds a WeChat share sheet for one video in three steps: onCreate reads the video id from the
 * arguments, onCreateView wires the two WeChat targets and starts the share-info request, and the
 * response fills umWeb. share() reads umWeb, so a tap before a successful response only shows a
 * wait message. A tap that gets through hands the link to the Umeng ShareAction and closes the
 * sheet at once; the Activity captured beforehand receives the result toasts. Every way the sheet
 * closes ends in onDismiss, which tells the optional ShowListener.
 */
package com.talbedex.kunlun.mainfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseBottomSheetDialog;
import com.talbedex.kunlun.listener.ShowListener;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.VideoShareBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.DpUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Bottom sheet sharing one video to a WeChat chat or WeChat Moments. The link, title and
 * description come from the video's share info on the server; the targets work once it is in.
 */
public class VideodetailShareFragment extends BaseBottomSheetDialog {
    /**
     * Argument keys; param1 carries the video id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String videoId;
    private String mParam2;
    /**
     * Null until a successful share-info response; share() refuses to share while it is null.
     */
    private UMWeb umWeb;
    private ShowListener showListener;

    /**
     * videoId must be a decimal integer string.
     */
    public static VideodetailShareFragment newInstance(String videoId, String param2) {
        VideodetailShareFragment fragment = new VideodetailShareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, videoId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Told when the sheet goes away.
     */
    public VideodetailShareFragment setShowListener(ShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read from the arguments, so the id survives the fragment being recreated.
            videoId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_share, container, false);
        // The shared layout also has a Weibo target, hidden here so only the two WeChat targets
        // show.
        view.findViewById(R.id.ll_share_sinaweibo_invite).setVisibility(View.GONE);
        view.findViewById(R.id.ll_share_wx_invite).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        view.findViewById(R.id.ll_pyq_invite).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        // Started from onCreateView, so each time the view is rebuilt the share info is fetched
        // again.
        getVideoShareInfo();
        return view;
    }

    /**
     * data carries shareTitle, shareSubtitle and shareUrl. A non-zero code shows the server's
     * message and closes the sheet.
     */
    private void getVideoShareInfo() {
        String token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token");
        // Integer.parseInt throws NumberFormatException for a null or non-numeric videoId before
        // any request is made; AutoDispose ends the subscription at ON_DESTROY, so a late response
        // does not call into a destroyed fragment.
        Api.getApiInstance().getService().getVideoShareDetail(token, Integer.parseInt(videoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<VideoShareBean>(getContext(), false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(VideoShareBean videoShareBean) {
                        super.onNext(videoShareBean);
                        if (videoShareBean.getCode() == 0 && videoShareBean.getData() != null) {
                            // The data goes through a Gson JSON tree so the three fields are read
                            // by name; getAsJsonObject throws if data does not serialize to an
                            // object.
                            JsonObject share = new Gson().toJsonTree(videoShareBean.getData()).getAsJsonObject();
                            umWeb = new UMWeb(string(share, "shareUrl"));//连接地址
                            umWeb.setTitle(string(share, "shareTitle"));//标题
                            umWeb.setDescription(string(share, "shareSubtitle"));//描述
                        } else {
                            // A failure without a message closes the sheet with no toast.
                            if (videoShareBean.getMessage() != null) {
                                Toast.makeText(getContext(), videoShareBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates, so after an error umWeb stays null and any later tap
                        // gets the loading toast.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // A missing key or JSON null gives null; a JSON number comes back as its text.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private void share(SHARE_MEDIA platform) {
        // A false return from CommonUtil.isClickable drops the tap before any other check.
        if (!CommonUtil.isClickable()) {
            return;
        }
        if (umWeb == null) {
            Toast.makeText(getContext(), "分享信息加载中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtil.isWeixinAvilible(getContext())) {
            Toast.makeText(getContext(), "微信客户端还未安装请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The activity is kept because the result arrives after this sheet is gone.
        Activity activity = getActivity();
        // The share card carries umWeb's link, title and description; withText adds the fixed
        // text.
        new ShareAction(activity).setPlatform(platform).withText("昆仑学堂").withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).share();
        // Dismissed as soon as the share starts, without waiting for the result.
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal: after a share, on a failed response, or when the user closes
        // the sheet.
        if (showListener != null) {
            showListener.onDismiss();
        }
    }

    @Override
    protected int getHeight() {
        // Same height as the common share sheet, whose layout this reuses.
        return DpUtils.dip2px(getContext(), 113);
    }
}
