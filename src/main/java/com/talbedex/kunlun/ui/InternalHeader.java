/*
 * A LinearLayout that acts as a load-more footer for the smart refresh layout library. Its content
 * comes from an inflated layout resource, and it leaves every drag, colour and state callback
 * empty. So it draws no progress animation of its own and simply moves with the content. The
 * layout calls getView, getSpinnerStyle and onFinish to place the footer and to time its rebound
 * once loading ends.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 加载更多刷新类
 */
public class InternalHeader extends LinearLayout implements RefreshFooter {


    public InternalHeader(Context context) {
        super(context);
        initView(context);
    }

    public InternalHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InternalHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here, and the inflated layout's root is attached under this
     * LinearLayout. The footer therefore shows whatever that XML contains.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_internal_header_layout, this);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer slide along with the content as it is pulled, rather than
        // staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return 200;//延迟200毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * Returning false tells the layout that this footer does not take over the no-more-data state.
     * Whatever the argument, its look does not change.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
