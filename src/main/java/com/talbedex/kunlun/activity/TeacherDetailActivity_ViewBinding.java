/*
 * Connects TeacherDetailActivity's annotated view fields to views in a layout tree and later
 * releases them. The constructor looks up each id in the given root view and assigns the cast
 * result to the matching field. unbind clears the same fields and can be called only once.
 * teacherIntroduceTv is not handled here.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class TeacherDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as released.
     */
    private TeacherDetailActivity target;

    /**
     * Uses the window's decor view as the root, so ids are searched in the whole window content.
     */
    public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType fails with the quoted field name when an id is absent or the view has
     * another type.
     */
    public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target, View source) {
        this.target = target;

        target.teacherHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_head_teacher_detail, "field 'teacherHeadIv'", ImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_username_teacher_detail, "field 'userNameTv'", TextView.class);
        target.tgzdrTv = Utils.findRequiredViewAsType(source, R.id.tv_tgzdr, "field 'tgzdrTv'", TextView.class);
        target.gztdrTv = Utils.findRequiredViewAsType(source, R.id.tv_gztdr, "field 'gztdrTv'", TextView.class);
        target.zwTv = Utils.findRequiredViewAsType(source, R.id.tv_zw_teacher_detail, "field 'zwTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_teacher_detail, "field 'recyclerView'", RecyclerView.class);
        target.gzdsRl = Utils.findRequiredViewAsType(source, R.id.rl_gzds_teacher_detail, "field 'gzdsRl'", RelativeLayout.class);
        target.dgzhRl = Utils.findRequiredViewAsType(source, R.id.rl_dgzh_teacher, "field 'dgzhRl'", RelativeLayout.class);
        target.gzdsTv = Utils.findRequiredViewAsType(source, R.id.tv_gzds_teacher, "field 'gzdsTv'", TextView.class);
        target.tgzdrLL = Utils.findRequiredViewAsType(source, R.id.ll_tgzdr_teacher_detail, "field 'tgzdrLL'", LinearLayout.class);
        target.gztdrLL = Utils.findRequiredViewAsType(source, R.id.ll_gztdr_teacher_detail, "field 'gztdrLL'", LinearLayout.class);
        target.bottomControlTeacherDetial = Utils.findRequiredViewAsType(source, R.id.ll_bottom_control_teacher_detail, "field 'bottomControlTeacherDetial'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TeacherDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops this object's references to the views.
        target.teacherHeadIv = null;
        target.userNameTv = null;
        target.tgzdrTv = null;
        target.gztdrTv = null;
        target.zwTv = null;
        target.recyclerView = null;
        target.gzdsRl = null;
        target.dgzhRl = null;
        target.gzdsTv = null;
        target.tgzdrLL = null;
        target.gztdrLL = null;
        target.bottomControlTeacherDetial = null;
    }
}
