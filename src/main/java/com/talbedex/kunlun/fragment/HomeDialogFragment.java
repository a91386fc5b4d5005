/*
 * Shows a learning-report dialog built from five string arguments. onCreate reads them, sets a
 * frameless style and records the show time in the login store; onCreateView fills in the two
 * numbers and wires close, start and share. Every way of closing ends in onDismiss, which tells
 * the listener, and show is replaced so the fragment is added with state loss allowed.
 */
package com.talbedex.kunlun.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talbedex.kunlun.R;
import com.tencent.mmkv.MMKV;
import com.galrelor.utils.CommonUtil;

import java.lang.reflect.Field;

/**
 * Learning-report popup on the main screen: minutes studied and the share of learners overtaken,
 * with a share of the report and a "start studying" button that closes it.
 */
public class HomeDialogFragment extends DialogFragment {
    /**
     * Bundle keys, so the values survive recreation through the arguments.
     */
    private static final String ARG_TOTAL_TIMING = "totalTiming";
    private static final String ARG_OVER_RATIO = "overRatio";
    private static final String ARG_SHARE_TITLE = "shareTitle";
    private static final String ARG_SHARE_SUBTITLE = "shareSubtitle";
    private static final String ARG_SHARE_URL = "shareUrl";

    private String totalTiming;
    private String overRatio;
    private String shareTitle;
    private String shareSubtitle;
    private String shareUrl;
    /**
     * Not saved across recreation; a recreated popup tells no one until the listener is set again.
     */
    private CancelSureListener listener;

    public interface CancelSureListener {
        void onDismiss();
    }

    /**
     * Any argument may be null; the two report texts then show as empty.
     */
    public static HomeDialogFragment newInstance(String totalTiming, String overRatio, String shareTitle, String shareSubtitle, String shareUrl) {
        HomeDialogFragment fragment = new HomeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOTAL_TIMING, totalTiming);
        args.putString(ARG_OVER_RATIO, overRatio);
        args.putString(ARG_SHARE_TITLE, shareTitle);
        args.putString(ARG_SHARE_SUBTITLE, shareSubtitle);
        args.putString(ARG_SHARE_URL, shareUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Told when the popup goes away, however it was closed.
     */
    public void setListener(CancelSureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs on every creation, including recreation, so the time below is written again then.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            totalTiming = getArguments().getString(ARG_TOTAL_TIMING);
            overRatio = getArguments().getString(ARG_OVER_RATIO);
            shareTitle = getArguments().getString(ARG_SHARE_TITLE);
            shareSubtitle = getArguments().getString(ARG_SHARE_SUBTITLE);
            shareUrl = getArguments().getString(ARG_SHARE_URL);
        }
        // STYLE_NO_FRAME leaves the dialog undecorated; its look comes from R.style.stc.
        setStyle(STYLE_NO_FRAME, R.style.stc);
        // The main screen shows the report again only 12 hours after this time.
        MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).encode("time", System.currentTimeMillis());
    }

    /**
     * The dialog already exists when this runs, so getDialog() is not null here.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back closes the report; a touch outside does not.
        getDialog().setCanceledOnTouchOutside(false);
        View inflate = inflater.inflate(R.layout.dialog_score, container, false);
        initViews(inflate);
        return inflate;
    }

    /**
     * Sets the two texts, then wires three buttons: close and start only dismiss, and share opens
     * the share sheet.
     */
    private void initViews(View inflate) {
        // A null value shows as empty text rather than "null".
        ((TextView) inflate.findViewById(R.id.tv_minute_dialog)).setText(totalTiming == null ? "" : totalTiming);
        ((TextView) inflate.findViewById(R.id.tv_precent_dialog)).setText(overRatio == null ? "" : overRatio);
        inflate.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing goes through onDismiss, so the listener hears of this close too.
                dismiss();
            }
        });
        inflate.findViewById(R.id.rl_start_study_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.rl_share_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce, so a double tap opens one share sheet, not two.
                if (!CommonUtil.isClickable()) {
                    return;
                }
                // Shown as a child, so the share sheet closes this popup too once the share ends.
                BottomShareFragment.newInstance(shareTitle, shareSubtitle, shareUrl).show(getChildFragmentManager(), "");
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Also runs on back press and on dismiss() calls; the listener fires after the base has
        // finished its own dismiss work.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing an instance that is already added is ignored. The flags the base show() sets
        // are set by reflection, and the transaction may run after the state is saved.
        if (isAdded()) return;
        // mDismissed false and mShownByMe true are what the base show() sets. Without resetting
        // mDismissed, a dismiss after an earlier dismiss would return early and leave the fragment
        // added.
        try {
            // Looked up by private field name; if the field is absent, the error is printed and
            // show goes on without that flag.
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Commits even after state is saved; in that case the add is lost if the activity is
        // restored from that state.
        ft.commitAllowingStateLoss();
    }
}
