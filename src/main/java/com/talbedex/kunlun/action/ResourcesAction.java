/*
 * Lets an implementer read resources, strings, drawables, colors and system services through the
 * Context it supplies from getContext. Every default method therefore needs that Context to be
 * non-null.
 */
package com.talbedex.kunlun.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 *    desc   : 获取 Resources 资源的扩展
 */
public interface ResourcesAction {

    default Resources getResources() {
        return getContext().getResources();
    }

    default String getString(int id) {
        return getContext().getString(id);
    }

    /**
     * Formats through getResources above, so it too depends on getContext.
     */
    default String getString(int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    default Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    default int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }

    Context getContext();
}
