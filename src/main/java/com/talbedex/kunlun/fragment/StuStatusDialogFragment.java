/*
 * Shows a frameless promotion popup whose cover picture is loaded from a URL held in the
 * arguments. A tap on the picture calls the listener's onSure and then closes the popup, the close
 * button only closes it, and every dismissal ends in the listener's onDismiss. The listener is set
 * through setListener, not through the arguments. show() adds the fragment itself instead of using
 * the base method.
 */
package com.talbedex.kunlun.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talbedex.kunlun.R;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.GlideUtils;

import java.lang.reflect.Field;

/**
 * Promotion popup: a cover picture that leads on when tapped, and a close button. Where the tap
 * leads is up to the listener.
 */
public class StuStatusDialogFragment extends DialogFragment {
    private static final String ARG_COVER_URL = "coverUrl";

    private String coverUrl;
    private CancelSureListener listener;

    public interface CancelSureListener {
        /**
         * The picture was tapped; the popup closes after this call.
         */
        void onSure();

        void onDismiss();
    }

    public static StuStatusDialogFragment newInstance(String coverUrl) {
        StuStatusDialogFragment fragment = new StuStatusDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COVER_URL, coverUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is read when a tap or a dismissal happens, so it can be set at any point after
     * newInstance and before show.
     */
    public void setListener(CancelSureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            coverUrl = getArguments().getString(ARG_COVER_URL);
        }
        // Set in onCreate, which runs before the base class creates the dialog that the style
        // applies to.
        setStyle(STYLE_NO_FRAME, R.style.stc);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside touches never close the popup; back presses still can, since cancelable is left
        // unchanged.
        getDialog().setCanceledOnTouchOutside(false);
        View inflate = inflater.inflate(R.layout.dialog_stu_status_layout, container, false);
        ImageView coverIv = inflate.findViewById(R.id.iv_cover_stu_status);
        GlideUtils.loadInternetImage(coverUrl, coverIv);
        coverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickable()) {
                    return;
                }
                if (listener != null) {
                    listener.onSure();
                }
                dismiss();
            }
        });
        inflate.findViewById(R.id.iv_close_stu_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Shown from a network answer, so the transaction may come after the state is saved. The
        // flags the base show() sets are set by reflection.
        if (isAdded()) return;
        try {
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If a field cannot be found or set, the stack trace is printed and the add below
            // still goes ahead.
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
        ft.commitAllowingStateLoss();
    }
}
