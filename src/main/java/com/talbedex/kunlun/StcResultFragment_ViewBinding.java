/*
 * Looks up seven views in a fragment's inflated layout by resource ID and stores them in the
 * fragment's fields, then clears those fields again on unbind. The constructor needs a view that
 * already contains every listed ID, and unbind may be called only once per binding.
 */
package com.talbedex.kunlun;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StcResultFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between binding and unbinding; null afterwards marks the binding as
     * cleared.
     */
    private StcResultFragment target;

    public StcResultFragment_ViewBinding(StcResultFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, when the ID is absent or the view
        // has another type, so a layout mismatch fails at bind time.
        target.examSumTv = Utils.findRequiredViewAsType(source, R.id.tv_exam_sum, "field 'examSumTv'", TextView.class);
        target.examTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'examTimeTv'", TextView.class);
        target.ksDjTv = Utils.findRequiredViewAsType(source, R.id.tv_ksdj, "field 'ksDjTv'", TextView.class);
        target.continueStudy = Utils.findRequiredViewAsType(source, R.id.ll_continue_study, "field 'continueStudy'", LinearLayout.class);
        target.kshgLL = Utils.findRequiredViewAsType(source, R.id.ll_kshg, "field 'kshgLL'", LinearLayout.class);
        target.xyyxRl = Utils.findRequiredViewAsType(source, R.id.rl_xyyx, "field 'xyyxRl'", RelativeLayout.class);

        target.totalmark = Utils.findRequiredViewAsType(source, R.id.totalmark, "field 'totalmark'", TextView.class);
    }

    @Override
    public void unbind() {
        StcResultFragment target = this.target;
        // A second unbind throws here because the first call nulled the target; the binding drops
        // its own reference before clearing the fragment's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.examSumTv = null;
        target.examTimeTv = null;
        target.ksDjTv = null;
        target.continueStudy = null;
        target.kshgLL = null;
        target.xyyxRl = null;
        target.totalmark = null;
    }
}
