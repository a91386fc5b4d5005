/*
 * Shows a frameless, non-cancelable consent dialog over the splash screen, and the user cannot go
 * on until they agree. onCreateView reads the saved userId and token from the multi-process MMKV
 * store and inflates the layout, then onActivityCreated wires the buttons on that inflated view.
 * Two links open the privacy and user agreements in CommonH5Activiy, and declining only shows a
 * toast. Agreeing waits 800 ms, then opens LoginActivity or MainActivity depending on whether both
 * credentials were found, and finishes the splash activity. show is overridden so the dialog can
 * be added even after the host has saved its state.
 */
package com.talbedex.kunlun.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.activity.CommonH5Activiy;
import com.talbedex.kunlun.activity.LoginActivity;
import com.talbedex.kunlun.activity.SplashActivity;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.mmkv.MMKV;
import com.galrelor.utils.CommonUtil;

import java.lang.reflect.Field;

public class PrivacyDialogFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Root view from onCreateView, kept so onActivityCreated can wire the listeners, and released
     * in onDestroy.
     */
    private View inflate;
    private String mParam1;
    private String mParam2;
    /**
     * Read once in onCreateView. The agree handler uses these snapshots, and a null in either one
     * sends the user to login.
     */
    private String userId;
    private String token;


    public static PrivacyDialogFragment newInstance(String param1, String param2) {
        PrivacyDialogFragment fragment = new PrivacyDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // STYLE_NO_FRAME drops the dialog's own frame so the layout draws everything.
        // setCancelable(false) stops back presses and outside touches from closing it, which
        // leaves the agree button as the way forward.
        setStyle(STYLE_NO_FRAME, R.style.stc);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        MMKV loginSP = MMKV.mmkvWithID("logininfo",MMKV.MULTI_PROCESS_MODE);
        // MULTI_PROCESS_MODE lets the app's processes share this store. A missing key decodes to
        // null, which the agree handler treats as not logged in.
        userId = loginSP.decodeString("userId");
        token = loginSP.decodeString("token");
        inflate = inflater.inflate(R.layout.fragment_privacy_dialog, container, false);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(inflate);
    }

    private void initViews(View inflate) {
        // The host must be a SplashActivity, or this cast throws ClassCastException. The listeners
        // use it both as the Intent context and to finish the splash screen.
        SplashActivity sPactivity = (SplashActivity)getActivity();
        inflate.findViewById(R.id.tv_ysxy_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sPactivity, CommonH5Activiy.class);
                intent.putExtra("title", "用户隐私协议");
                intent.putExtra("h5_url", "http://h5.app-legal.example/agreement/Privacy-agreement/index.html");
                startActivity(intent);
            }
        });
        inflate.findViewById(R.id.tv_yhxy_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sPactivity, CommonH5Activiy.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("h5_url", "http://h5.app-legal.example/agreement/User-agreement/index.html");
                startActivity(intent);
            }
        });
        inflate.findViewById(R.id.tv_no_aggree_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.show("您只有先同意本声明，才能使用当前应用");
            }
        });
        inflate.findViewById(R.id.tv_agree_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtil.isClickable returns false, the tap is ignored and no navigation
                // is scheduled.
                if (!CommonUtil.isClickable()){
                    return;
                }
                // A Handler built with no arguments uses the looper of the calling thread. Here
                // that is the main thread handling the click, so run executes on the UI thread 800
                // ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both values must be present to skip login. For example, a stored token
                        // with no userId still opens LoginActivity.
                        if (userId == null || token == null) {
                            try {
                                // If starting the activity or finishing the splash throws, the
                                // exception is caught and nothing else happens, so the dialog
                                // stays on screen.
                                startActivity(new Intent(sPactivity, LoginActivity.class));
                                sPactivity.finish();
                            } catch (Exception e) {
                            }
                        } else {
                            try {
                                startActivity(new Intent(sPactivity, MainActivity.class));
                                sPactivity.finish();
                            } catch (Exception e) {
                            }
                        }
                    }
                }, 800);
            }
        });

    }

    @Override
    public void show(FragmentManager manager,String tag) {
        // Returns early when the fragment is already added, so a repeat call does not add a second
        // copy.
        if (isAdded()) return;
        try {
            // Set DialogFragment's internal state via reflection, as the base show() would
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this,false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this,true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this,tag);
        // commitAllowingStateLoss lets the add go through after the host has saved its state,
        // where commit would throw IllegalStateException. The added dialog can then be lost if
        // that saved state is restored.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the root view reference so the destroyed fragment no longer holds the view tree.
        inflate = null;
    }
}
