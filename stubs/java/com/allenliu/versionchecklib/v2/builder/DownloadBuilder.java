/*
 * Stand-in for CheckVersionLib's DownloadBuilder (com.allenliu.versionchecklib.v2, not served
 * here): shows the update dialog (the app's own when it gives a CustomVersionDialogListener, a
 * plain one otherwise). "Update" closes it and hands the download URL to the system with an
 * ACTION_VIEW intent, which downloads and installs; "cancel" closes it and, for a forced update,
 * tells the ForceUpdateListener.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

public class DownloadBuilder {

    private final UIData uiData;
    private boolean forceRedownload;
    private String apkName;
    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /**
     * Download again even when a copy is there; the system's download has no copy to reuse, so
     * this is only kept.
     */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /**
     * Name of the downloaded file; the system names it, so this is only kept.
     */
    public DownloadBuilder setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    /**
     * Makes the update forced: turning it down calls listener.
     */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        customVersionDialogListener = listener;
        return this;
    }

    /**
     * Shows the update dialog now, on context (an activity).
     */
    public void executeMission(Context context) {
        if (customVersionDialogListener == null) {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(uiData.getTitle())
                    .setMessage(uiData.getContent())
                    .setCancelable(false)
                    .setPositiveButton("立即升级", (d, which) -> download(context))
                    .setNegativeButton("取消", (d, which) -> cancelled())
                    .create();
            dialog.show();
            return;
        }
        Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        View commit = find(dialog, "versionchecklib_version_dialog_commit");
        View cancel = find(dialog, "versionchecklib_version_dialog_cancel");
        if (commit != null) {
            commit.setOnClickListener(v -> {
                dialog.dismiss();
                download(context);
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                cancelled();
            });
        }
        dialog.show();
    }

    private void download(Context context) {
        // CheckVersionLib downloads the apk itself, using setApkName and setForceRedownload, and
        // then opens the installer. This stub only opens the download URL with ACTION_VIEW, so
        // downloading and installing are left to whichever app handles that intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uiData.getDownloadUrl()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void cancelled() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }

    /**
     * The dialog's view with the app's id of that name, or null.
     */
    private static View find(Dialog dialog, String name) {
        Context context = dialog.getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }
}
