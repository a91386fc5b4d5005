/*
 * Abstracts a render target that exposes its Android View and tells registered callbacks when its
 * Surface is created, resized or destroyed.
 */
package com.talbedex.kunlun.live.widget;

import android.view.Surface;
import android.view.View;

public interface IRenderView {

    void    addRenderCallback(IRenderCallback callback);

    View getView();

    interface IRenderCallback{
        void onSurfaceCreate(Surface surface);

        void onSurfaceChanged(int width,int height);

        void onSurfaceDestroyed();
    }




}
