/*
 * Bottom sheet offering two kinds of question. A tap on either starts QAQuizActivity with type 0
 * or 1 under the ApiConstants.TITLE extra and closes the sheet; cancel only closes it. The window
 * is placed in onStart, after the base class has shown the dialog, and the title bar is removed in
 * onCreateView before the layout is attached.
 */
package com.talbedex.kunlun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.QAQuizActivity;
import com.galrelor.api.ApiConstants;
import com.galrelor.utils.CommonUtil;

/**
 * Bottom choice of the kind of question to ask: an ordinary question (type 0) or a paid private one
 * (type 1). Either opens the question form with that type.
 */
public class QaTypeSelectDialogFragment extends DialogFragment {

    public static QaTypeSelectDialogFragment newInstance() {
        return new QaTypeSelectDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog gets its content, which
        // DialogFragment sets only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.dialog_fragment_qa_type_layout, container, false);
        inflate.findViewById(R.id.tv_general_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuiz(0);
            }
        });
        inflate.findViewById(R.id.tv_privacy_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuiz(1);
            }
        });
        inflate.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width at the bottom of the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            // The window's own attributes are changed and written back, and setAttributes is what
            // applies them.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void openQuiz(int quizType) {
        // A tap rejected by CommonUtil.isClickable() neither starts the form nor closes the sheet.
        if (!CommonUtil.isClickable()) {
            return;
        }
        Intent intent = new Intent(getActivity(), QAQuizActivity.class);
        // The type travels as an int under the ApiConstants.TITLE key.
        intent.putExtra(ApiConstants.TITLE, quizType);
        // The activity is started before dismiss(), while the fragment is still attached to
        // getActivity().
        startActivity(intent);
        dismiss();
    }
}
