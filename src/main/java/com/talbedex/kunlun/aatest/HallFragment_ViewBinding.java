/*
 * Wires HallFragment's annotated view fields and three click targets from an inflated layout, and
 * clears them again. The constructor looks up each required view by id and routes taps on the live
 * room, note and answer rows through a debouncing listener to onViewClicked. unbind nulls the
 * fragment's fields and detaches those listeners, and may run only once.
 */
package com.talbedex.kunlun.aatest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HallFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private HallFragment target;

    /**
     * The click views are kept so that unbind can remove their listeners.
     */
    private View rlLiveRoomView;
    private View rlNoteView;
    private View rlAnswerView;

    public HallFragment_ViewBinding(final HallFragment target, View source) {
        this.target = target;

        // Lookup fails when the id is absent or the view has another type. The string names the
        // field in that error.
        target.searchLL = Utils.findRequiredViewAsType(source, R.id.ll_go_search, "field 'searchLL'", LinearLayout.class);
        target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.rv_left_hall, "field 'recyclerViewLeft'", RecyclerView.class);
        target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.rv_right_hall, "field 'recyclerViewRight'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.bannerIv = Utils.findRequiredViewAsType(source, R.id.iv_top_hall, "field 'bannerIv'", ImageView.class);
        target.ivLiveState = Utils.findRequiredViewAsType(source, R.id.ivLiveState, "field 'ivLiveState'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_live_room, "method 'onViewClicked'");
        rlLiveRoomView = view;
        // The debouncing listener ignores a click that follows another too closely, in addition to
        // the isClickable check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_note, "method 'onViewClicked'");
        rlNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_answer, "method 'onViewClicked'");
        rlAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HallFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchLL = null;
        target.recyclerViewLeft = null;
        target.recyclerViewRight = null;
        target.refreshLayout = null;
        target.bannerIv = null;
        target.ivLiveState = null;

        // Removing the listeners stops the views from holding on to the fragment after unbinding.
        rlLiveRoomView.setOnClickListener(null);
        rlLiveRoomView = null;
        rlNoteView.setOnClickListener(null);
        rlNoteView = null;
        rlAnswerView.setOnClickListener(null);
        rlAnswerView = null;

    }
}
