/*
 * Gives fragments the same setup as the activity base: onCreateView inflates and binds the
 * subclass layout, and onActivityCreated reads the token from the shared "logininfo" store before
 * running initView, initData, initCtrl and setListener in that order. A loading dialog can be
 * shown with an optional timeout posted on the fragment's handler, and onDestroyView clears
 * pending posts and dismisses the dialog.
 */
package com.talbedex.kunlun.aatest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.talbedex.kunlun.fragment.LoadingDialog;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.mmkv.MMKV;

public abstract class BaseFragment_s extends Fragment {

    private View view;
    public MMKV logininfo = null;

    public String token = null;
    private LoadingDialog loadingDialog;
    /**
     * Created with the fragment, so it posts to the main thread; it only runs the dialog
     * dismissals.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout_ attributes have no container to apply to.
        view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The hooks run here rather than in onCreateView, so the activity exists and the token is
        // loaded when they run.
        super.onActivityCreated(savedInstanceState);
        logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = logininfo.decodeString("token");
        initView();
        initData();
        initCtrl();
        setListener();
    }


    //初始化布局
    public abstract int getLayoutId();

    //初始化view
    public void initView() {
    }

    //初始化数据
    public abstract void initData();

    //和用户操作交互
    public void initCtrl() {
    }

    //点击事件
    protected void setListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        // Drops pending timeouts so none touch a dialog or show a toast after the view is gone.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示加载进度条
     */
    public void showLoadingDialog() {
        // No timeout: the dialog stays until dismissed or cancelled by the user.
        loadingDialog = new LoadingDialog.Builder(getActivity()).setMessage("加载中...").setCancelable(true).create();
        loadingDialog.show();
    }

    public void showLoadingDialog(int time, String loadingMsg) {
        String msg;
        if (TextUtils.isEmpty(loadingMsg)) {
            msg = "加载中...";
        } else {
            msg = loadingMsg;
        }
        loadingDialog = new LoadingDialog.Builder(getActivity()).setMessage(msg).setCancelable(true).create();
        loadingDialog.show();
        // Only a positive time schedules an auto-dismiss, which fires after that delay with the
        // failure toast. Any other value leaves the dialog open until dismissed.
        if (time > 0) {
            dismissLoadingDialog(time);
        }
    }

    /**
     * 关闭 dialog
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Posted to the main thread; the inner check covers a dismissal that ran before this
            // post.
            handler.post(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            });
        }
    }

    public void dismissLoadingDialog(int delayMillis) {
        if (loadingDialog != null) {
            // Closes whichever dialog is current when the delay ends, and the field still refers
            // to it afterwards.
            handler.postDelayed(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    ToastHelper.show("加载失败，请重试");
                }
            }, delayMillis);
        }
    }
}
