/*
 * Shows a fixed-width confirm dialog built from a layout with cancel and confirm views; cancel
 * only dismisses it. Confirm is guarded against repeated taps, and it starts the login screen and
 * then calls exitActivity, in that order. The two string arguments travel in the fragment's
 * arguments bundle, so onCreate reads them back and they survive the fragment being recreated.
 */
package com.talbedex.kunlun.mainfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.LoginActivity;
import com.talbedex.kunlun.base.BaseIOSDialogFragment;
import com.galrelor.base.ActivityStackManager;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.DpUtils;

/**
 * Asks before the account is signed off this device. Confirming closes every screen and opens the
 * login screen, which clears the stored login, the push alias and the chat session.
 */
public class LogoutDialogFragment extends BaseIOSDialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Use this rather than the constructor, so the arguments sit in the bundle the system keeps
     * when it recreates the fragment.
     */
    public static LogoutDialogFragment newInstance(String param1, String param2) {
        LogoutDialogFragment fragment = new LogoutDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made without newInstance, and the fields then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 300dp wide, as tall as the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Set in onResume, once the dialog and its window exist, overriding the size the
            // layout would give.
            getDialog().getWindow().setLayout(DpUtils.dip2px(getContext(), 300), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_fragment_logout_layout, container, false);
        inflate.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns at once when isClickable says no, so a refused tap neither opens the
                // login screen nor closes screens.
                if (!CommonUtil.isClickable()) {
                    return;
                }
                // The login screen is started before the others are finished; it is not yet
                // tracked, so exitActivity leaves it open.
                Activity activity = requireActivity();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                ActivityStackManager.getInstance().exitActivity();
            }
        });
        return inflate;
    }
}
