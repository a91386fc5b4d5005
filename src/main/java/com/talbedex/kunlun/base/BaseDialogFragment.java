/*
 * Gives every dialog fragment built on it a window with no title bar, and holds one String result
 * listener that the host sets; subclasses inflate their own content.
 */
package com.talbedex.kunlun.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talbedex.kunlun.listener.BaseListener;

/**
 * 弹窗基类：无标题栏的 DialogFragment，带一个结果回调 listener。Subclasses build their own
 * content in onCreateView and size the window themselves; the listener is null until the host
 * sets one, so subclasses check it before calling back.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected BaseListener<String> listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle runs here because it only affects a dialog that has not yet been created.
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    public void setListener(BaseListener<String> listener) {
        this.listener = listener;
    }
}
