/*
 * Wires the views of a GradeCommonFragment's layout into its fields and sends clicks on three of
 * them to its onClickView. The constructor looks up each view in the given source through Utils,
 * which fails at once when a required id is missing. It keeps the three clickable views in its own
 * fields so that unbind can later detach their listeners. unbind clears the fragment's fields and
 * these listeners, and a second call throws IllegalStateException.
 */
package com.talbedex.kunlun.mainfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class GradeCommonFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null here marks the bindings as already
   * cleared, which is what the guard in unbind checks.
   */
  private GradeCommonFragment target;

  /**
   * Held only so unbind can remove the click listener. The fragment's own field for this view is
   * the LinearLayout cast of the same object.
   */
  private View llGradeListView;

  private View tvLearnGroupView;

  private View tvStuRequestView;

  public GradeCommonFragment_ViewBinding(final GradeCommonFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srv_fragment_gradle, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fragment_gradle, "field 'recyclerView'", RecyclerView.class);
    target.groupListRecycler = Utils.findRequiredViewAsType(source, R.id.groupListRecycler, "field 'groupListRecycler'", RecyclerView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_State, "field 'tvState'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast. The
    // description string names both uses, so a lookup failure reports the field and the method
    // together.
    view = Utils.findRequiredView(source, R.id.ll_gradeList, "field 'llGradeList' and method 'onClickView'");
    target.llGradeList = Utils.castView(view, R.id.ll_gradeList, "field 'llGradeList'", LinearLayout.class);
    llGradeListView = view;
    // The click is handed to onClickView through ButterKnife's debouncing listener rather than a
    // plain OnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.llChoice = Utils.findRequiredViewAsType(source, R.id.ll_choice, "field 'llChoice'", LinearLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.no_Data, "field 'noDataView'");
    // tvLearnGroup and tvStuRequest are bound for clicks only and have no fragment field. All
    // three listeners call the same onClickView, so that method must tell them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.tvLearnGroup, "method 'onClickView'");
    tvLearnGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStuRequest, "method 'onClickView'");
    tvStuRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GradeCommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.groupListRecycler = null;
    target.ivState = null;
    target.tvState = null;
    target.llGradeList = null;
    target.llChoice = null;
    target.noDataView = null;

    // The stored view references let the listeners be removed even after the fragment's fields
    // have been nulled above.
    llGradeListView.setOnClickListener(null);
    llGradeListView = null;
    tvLearnGroupView.setOnClickListener(null);
    tvLearnGroupView = null;
    tvStuRequestView.setOnClickListener(null);
    tvStuRequestView = null;
  }
}
