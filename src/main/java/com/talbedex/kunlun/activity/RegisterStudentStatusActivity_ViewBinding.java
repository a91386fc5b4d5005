/*
 * Assigns five views found under a root view to RegisterStudentStatusActivity's bound fields,
 * checking each against its declared type. Lookup throws if an id is missing or the view has the
 * wrong type, so the layout must contain all five. unbind sets the same fields back to null and
 * may run only once.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.tencent.smtt.sdk.WebView;

public class RegisterStudentStatusActivity_ViewBinding implements Unbinder {

    private RegisterStudentStatusActivity target;

    public RegisterStudentStatusActivity_ViewBinding(RegisterStudentStatusActivity target) {
        // Uses the activity window's decor view as the search root, so the content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterStudentStatusActivity_ViewBinding(RegisterStudentStatusActivity target, View source) {
        this.target = target;

        // Each lookup gives the view id, a description used in the failure message, and the class
        // the view must be.
        target.nowStudyRl = Utils.findRequiredViewAsType(source, R.id.rl_go_study, "field 'nowStudyRl'", RelativeLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'webView'", WebView.class);
        target.shareTwoTv = Utils.findRequiredViewAsType(source, R.id.tv_zshy, "field 'shareTwoTv'", TextView.class);
        target.xxStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_xx_status, "field 'xxStatusTv'", TextView.class);
        target.bottomRl = Utils.findRequiredViewAsType(source, R.id.rl_bottom_register_student, "field 'bottomRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RegisterStudentStatusActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, any activity code that reads these fields, such as webView in onKeyDown,
        // sees null.
        target.nowStudyRl = null;
        target.webView = null;
        target.shareTwoTv = null;
        target.xxStatusTv = null;
        target.bottomRl = null;
    }
}
