/*
 * Lets the user share one web page to WeChat chat, WeChat Moments or Sina Weibo from a bottom
 * sheet. The page is built from the three arguments (title, description and link) when the view is
 * created. Each target's click starts a ShareAction on the hosting activity and closes the sheet
 * at once. The share callback later shows a toast where applicable, tells the listener on success,
 * and dismisses both this sheet and any DialogFragment that hosts it. setListener and
 * setSinaVisibility store their values in fields, so both can be called before the sheet is shown.
 */
package com.talbedex.kunlun.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseBottomSheetDialog;
import com.talbedex.kunlun.listener.BaseListener;
import com.talbedex.kunlun.listener.DialogCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.galrelor.utils.DpUtils;

import java.util.List;

/**
 * Bottom sheet offering the share targets WeChat chat, WeChat Moments and Sina Weibo (the last one
 * can be hidden), all sharing the same web link built from the arguments.
 */
public class BottomShareFragment extends BaseBottomSheetDialog {

    /**
     * Keys for title, description and link, in newInstance's parameter order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * Set in initViews from getParentFragment. It stays null when there is no parent fragment, and
     * also when the parent is not a DialogFragment, because the ClassCastException is swallowed.
     */
    private DialogFragment parentFragment;
    private BaseListener<String> listener;
    /**
     * Defaults to showing Weibo; initViews applies whatever value is held when the view is made.
     */
    private boolean sinaVisibility = true;

    public BottomShareFragment() {
        // Required empty public constructor
    }


    public static BottomShareFragment newInstance(String param1, String param2, String param3) {
        BottomShareFragment fragment = new BottomShareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Told OnSure once a share has gone through.
     */
    public void setListener(BaseListener<String> listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the Sina Weibo target. It may be called before show(); the views pick it up
     * when they are created.
     */
    public void setSinaVisibility(boolean visible) {
        sinaVisibility = visible;
        // getView is null before onCreateView has run; in that case only the field is updated, and
        // initViews applies it later.
        View sinaView = getView() == null ? null : getView().findViewById(R.id.ll_share_sinaweibo_invite);
        if (sinaView != null) {
            sinaView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_share, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // One UMWeb is built per view creation and shared by all three targets; without arguments
        // its title, description and link are null.
        UMWeb umWeb = new UMWeb(mParam3);//连接地址
        umWeb.setTitle(mParam1);//标题
        umWeb.setDescription(mParam2);//描述
        try {
            parentFragment = (DialogFragment) getParentFragment();
        } catch (Exception e) {

        }

        view.findViewById(R.id.ll_share_wx_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install check runs on every tap, so installing WeChat while the sheet is
                // open is picked up.
                if (isWeixinAvilible(getContext())) {
                    //微信客户端已安装
                    // The activity is kept because the result arrives after this sheet is gone.
                    Activity activity = getActivity();
                    // Shares the common UMWeb with fixed text to WeChat chat; the onResult
                    // callbacks are the only places the listener is told of success.
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withText("昆仑学堂").withMedia(umWeb)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    // On success: a toast, OnSure to the listener, then the parent
                                    // dialog and this sheet are dismissed.
                                    Toast.makeText(activity,"分享成功",Toast.LENGTH_SHORT).show();
                                    if (listener != null) {
                                        listener.callback(DialogCallback.OnSure);
                                    }

                                    if (parentFragment != null) {
                                        parentFragment.dismiss();
                                    }
                                    // BottomShareFragment.this is needed here because a plain this
                                    // would refer to the anonymous listener.
                                    BottomShareFragment.this.dismiss();



                                }

                                // A WeChat error or cancel closes both sheets with no toast and
                                // without telling the listener.
                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                    if (parentFragment != null) {
                                        parentFragment.dismiss();
                                    }
                                    BottomShareFragment.this.dismiss();


                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                    if (parentFragment != null) {
                                        parentFragment.dismiss();
                                    }
                                    BottomShareFragment.this.dismiss();


                                }
                            }).share();

                    // The sheet closes as soon as the share is launched, before any callback; the
                    // callbacks' own dismiss calls then act on a fragment that is already
                    // dismissed.
                    BottomShareFragment.this.dismiss();
                } else {
                    // Without WeChat, only a toast appears and the sheet stays open.
                    Toast.makeText(getContext(),"微信客户端还未安装请先安装微信",Toast.LENGTH_SHORT).show();
                }
            }
        });

        view.findViewById(R.id.ll_pyq_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeixinAvilible(getContext())) {
                    //微信客户端已安装
                    // The activity is kept because the result arrives after this sheet is gone.
                    Activity activity = getActivity();
                    // Same flow as the chat target, but to WeChat Moments (WEIXIN_CIRCLE), reusing
                    // the same UMWeb.
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText("昆仑学堂").withMedia(umWeb)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    Toast.makeText(activity,"分享成功",Toast.LENGTH_SHORT).show();
                                    if (listener != null) {
                                        listener.callback(DialogCallback.OnSure);
                                    }

                                    if (parentFragment != null) {
                                        parentFragment.dismiss();
                                    }
                                    BottomShareFragment.this.dismiss();


                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                    if (parentFragment != null) {
                                        parentFragment.dismiss();
                                    }
                                    BottomShareFragment.this.dismiss();


                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                    if (parentFragment != null) {
                                        parentFragment.dismiss();
                                    }
                                    BottomShareFragment.this.dismiss();

                                }
                            }).share();
                    BottomShareFragment.this.dismiss();
                } else {
                    Toast.makeText(getContext(),"微信客户端还未安装请先安装微信",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The view is used without a null check, so the layout must contain this id or the next
        // line throws NullPointerException.
        View sinaView = view.findViewById(R.id.ll_share_sinaweibo_invite);
        sinaView.setVisibility(sinaVisibility ? View.VISIBLE : View.GONE);
        sinaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No install check here: the share reports onError when Weibo is missing. The
                // activity is kept because the result can arrive after this sheet is gone.
                Activity activity = getActivity();
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withText("昆仑学堂").withMedia(umWeb)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Toast.makeText(activity,"分享成功",Toast.LENGTH_SHORT).show();
                                if (listener != null) {
                                    listener.callback(DialogCallback.OnSure);
                                }
                                if (parentFragment != null) {
                                    parentFragment.dismiss();
                                }
                                BottomShareFragment.this.dismiss();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // Unlike the WeChat targets, a Weibo error shows a failure toast
                                // before closing.
                                Toast.makeText(activity,"分享失败",Toast.LENGTH_SHORT).show();
                                if (parentFragment != null) {
                                    parentFragment.dismiss();
                                }
                                BottomShareFragment.this.dismiss();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                if (parentFragment != null) {
                                    parentFragment.dismiss();
                                }
                                BottomShareFragment.this.dismiss();
                            }
                        }).share();
                // As with WeChat, the sheet is dismissed right after share() is called.
                BottomShareFragment.this.dismiss();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain BottomSheetDialog; the view from onCreateView is placed inside it.
        Dialog dialog = new BottomSheetDialog(getContext());
        return dialog;
    }

    /***
     * 判断是否安装了微信
     */
    public boolean isWeixinAvilible(Context context) {
        // Scans every installed package and returns true on the first one whose name equals
        // WeChat's package name; a null list or no match gives false. The cost grows with the
        // number of installed apps.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected int getHeight() {
        // Fixed sheet height of 113 dp, converted to pixels by DpUtils for BaseBottomSheetDialog.
        return DpUtils.dip2px(getContext(), 113);
    }
}
