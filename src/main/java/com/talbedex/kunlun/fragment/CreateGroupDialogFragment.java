/*
 * Shows a name field with cancel and create buttons. Create trims the name, rejects an empty one,
 * and posts it with the stored login token. The reply decides whether the dialog closes and the
 * status listener is told.
 */
package com.talbedex.kunlun.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseIOSDialogFragment;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.HttpRespond;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.DpUtils;

/**
 * Asks for a group name and creates a learning group with it. The listener hears of a group made.
 */
public class CreateGroupDialogFragment extends BaseIOSDialogFragment {
    private EditText groupNameEt;
    /**
     * Separate from the inherited String listener, which this dialog never calls.
     */
    private RequestStatusListener statusListener;

    public interface RequestStatusListener {
        void onSuccess();
    }

    /**
     * This is an overload, not an override: setListener(BaseListener) still sets the other field.
     */
    public void setListener(RequestStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 300dp wide, as tall as the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Set in onResume because the window exists by then; 300 dp is 600 px at density 2.
            getDialog().getWindow().setLayout(DpUtils.dip2px(getContext(), 300), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_create_im_group, container, false);
        groupNameEt = inflate.findViewById(R.id.et_group_name);
        inflate.findViewById(R.id.tv_cancle_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.tv_create_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap the debounce rejects is dropped, so a quick double tap sends one request.
                if (!CommonUtil.isClickable()) {
                    return;
                }
                // The name is trimmed first, so a name of only spaces counts as empty and is
                // refused.
                String groupName = groupNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    ToastHelper.show("请输入小组名称");
                    return;
                }
                createLearnGroup(groupName);
            }
        });
        return inflate;
    }

    /**
     * Only code 0 closes the dialog and tells the listener. Otherwise the server's message is shown
     * and the dialog stays for another try.
     */
    private void createLearnGroup(String groupName) {
        // Read from the multi-process login store on each request; a missing token is sent as
        // null.
        String token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token");
        // Scoped to ON_DESTROY, so the subscription is disposed with the fragment and no callback
        // reaches a destroyed dialog.
        Api.getApiInstance().execute(Api.getApi().createLearnGroup(token, groupName),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond>() {
                    @Override
                    protected void onSuccess(HttpRespond respond) {
                        // Example: code 0 shows success, notifies the listener and closes; code 1
                        // with a null message shows the generic failure text and stays open.
                        if (respond.code == 0) {
                            ToastHelper.show("创建成功");
                            if (statusListener != null) {
                                statusListener.onSuccess();
                            }
                            dismiss();
                        } else {
                            ToastHelper.show(respond.message == null ? "创建失败，请稍后再试！" : respond.message);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // On any failure the observer reports, the dialog stays open with its
                        // text, so the user can try again.
                        ToastHelper.show("创建失败，请稍后再试！");
                    }
                });
    }
}
