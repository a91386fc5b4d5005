/*
 * Runs a two-step exchange with the host page. A tap passes the debounce and, for WeChat targets,
 * the WeChat installed check, then calls getSharePng with the target. The host later calls
 * viewSaveToImage with the base64 picture, which decodes it, saves a JPEG or starts a UMeng share
 * carrying mParam1 as text, then calls successPng and closes the sheet.
 */
package com.talbedex.kunlun.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseBottomSheetDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galrelor.utils.BitmapUtils;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.DpUtils;

/**
 * Bottom sheet for sharing the picture an H5 page draws: to a WeChat chat, to WeChat Moments, or
 * saved to the gallery. A tap asks the host for the picture (ShareListener.getSharePng); the host
 * hands it back through viewSaveToImage, and successPng tells it the picture was dealt with.
 */
public class BottomH5ShareFragment extends BaseBottomSheetDialog {

    /**
     * Bundle keys for newInstance's arguments, read back in onCreate so they survive recreation.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Null when the arguments lack them; mParam1 goes out as the share text.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * Not stored in the arguments, so it is null after the fragment is recreated until the host
     * sets it again.
     */
    private ShareListener shareListener;

    public interface ShareListener {
        /**
         * saveFile true means save to the gallery (platform is then null); otherwise share to
         * platform.
         */
        void getSharePng(boolean saveFile, SHARE_MEDIA platform);

        /**
         * Called after each viewSaveToImage that has an activity, whatever the outcome.
         */
        void successPng();
    }

    /**
     * param1 is the text sent with the picture; param2 and param3 are kept as given.
     */
    public static BottomH5ShareFragment newInstance(String param1, String param2, String param3) {
        BottomH5ShareFragment fragment = new BottomH5ShareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_h5_share, container, false);
        view.findViewById(R.id.ll_share_wx_invite).setOnClickListener(v -> askPicture(false, SHARE_MEDIA.WEIXIN));
        view.findViewById(R.id.ll_pyq_invite).setOnClickListener(v -> askPicture(false, SHARE_MEDIA.WEIXIN_CIRCLE));
        // Saving needs no platform, so null is passed.
        view.findViewById(R.id.ll_save_picture_invite).setOnClickListener(v -> askPicture(true, null));
        return view;
    }

    private void askPicture(boolean saveFile, SHARE_MEDIA platform) {
        // Debounce: a tap that comes too soon after the last one is dropped.
        if (!CommonUtil.isClickable()) {
            return;
        }
        // Only the share targets need WeChat; saving goes ahead without it.
        if (!saveFile && !CommonUtil.isWeixinAvilible(getContext())) {
            Toast.makeText(getContext(), "微信客户端还未安装请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no listener, a tap does nothing and the sheet stays open.
        if (shareListener != null) {
            shareListener.getSharePng(saveFile, platform);
        }
    }

    /**
     * base64Image is the page's picture (a data URL header is allowed). It is saved or shared as
     * asked, the host is told through successPng, and the sheet closes. A picture that does not
     * decode is reported and nothing else happens.
     */
    public void viewSaveToImage(boolean saveFile, SHARE_MEDIA platform, String base64Image) {
        Activity activity = getActivity();
        // The host calls this later, so the fragment may be detached by then; in that case nothing
        // is done and the sheet is not closed.
        if (activity == null) {
            return;
        }
        Bitmap bitmap = BitmapUtils.base64ToBitmap(base64Image);
        if (bitmap == null) {
            Toast.makeText(activity, "图片生成失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        } else if (saveFile) {
            // The file is named by the current time in milliseconds, so saves made in different
            // milliseconds get different names.
            if (CommonUtil.saveBitmap(activity, bitmap, System.currentTimeMillis() + ".jpg")) {
                Toast.makeText(activity, "图片保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "图片保存失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        } else {
            UMImage image = new UMImage(activity, bitmap);
            // The callback only shows toasts; start and cancel do nothing.
            new ShareAction(activity).setPlatform(platform).withText(mParam1).withMedia(image)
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
        }
        // Reached whenever the activity exists, including after a failed decode. It runs right
        // after share() returns rather than from its callback, so successPng and dismiss do not
        // wait for the share result.
        if (shareListener != null) {
            shareListener.successPng();
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain BottomSheetDialog with the context's default theme.
        return new BottomSheetDialog(getContext());
    }

    /**
     * 113 dp in pixels, about 339 px at density 3.
     */
    @Override
    protected int getHeight() {
        // Fixed sheet height of 113 dp, as the link share sheet.
        return DpUtils.dip2px(getContext(), 113);
    }
}
