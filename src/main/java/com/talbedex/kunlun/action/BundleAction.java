/*
 * Gives an implementer typed reads from the Bundle it exposes through getBundle, with a fallback
 * when that Bundle is null. Each one-argument primitive getter delegates to its two-argument form
 * with 0 or false, while the object getters return null instead. getBundle is called up to twice
 * per read, so it should return the same Bundle each time.
 */
package com.talbedex.kunlun.action;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *    desc   : Bundle 参数意图处理
 */
public interface BundleAction {

    /**
     * Bundle
     */
    Bundle getBundle();

    /**
     * 获取 int 类型的值
     */
    default int getInt(String key) {
        // The result is 0 both when the Bundle is null and when the key is absent.
        return getInt(key, 0);
    }

    default int getInt(String key, int defaultValue) {
        return getBundle() != null ? getBundle().getInt(key, defaultValue) : defaultValue;
    }

    /**
     * 获取 long 类型的值
     */
    default long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * defaultValue is an int widened to long, so a default outside int range cannot be passed. For
     * example, getLong("k") on a null Bundle yields 0L.
     */
    default long getLong(String key, int defaultValue) {
        return getBundle() == null ? defaultValue : getBundle().getLong(key, defaultValue);
    }

    /**
     * 获取 float 类型的值
     */
    default float getFloat(String key) {
        return getFloat(key, 0);
    }

    /**
     * As with getLong, the int default is widened to the return type, so getFloat("k", 3) returns
     * 3.0f when there is no Bundle.
     */
    default float getFloat(String key, int defaultValue) {
        return getBundle() == null ? defaultValue : getBundle().getFloat(key, defaultValue);
    }

    /**
     * 获取 double 类型的值
     */
    default double getDouble(String key) {
        return getDouble(key, 0);
    }

    default double getDouble(String key, int defaultValue) {
        return getBundle() == null ? defaultValue : getBundle().getDouble(key, defaultValue);
    }

    /**
     * 获取 boolean 类型的值
     */
    default boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    default boolean getBoolean(String key, boolean defaultValue) {
        return getBundle() != null ? getBundle().getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * 获取 String 类型的值
     */
    default String getString(String key) {
        // Returns null both for a null Bundle and for an absent key, so callers cannot tell those
        // two cases apart.
        return getBundle() == null ? null : getBundle().getString(key);
    }

    /**
     * 获取 Parcelable 类型序列化的值
     */
    default <P extends Parcelable> P getParcelable(String key) {
        return getBundle() == null ? null : getBundle().getParcelable(key);
    }

    /**
     * 获取 Serializable 类型序列化的值
     */
    default <S extends Serializable> S getSerializable(String key) {
        // The cast to S is unchecked, so a stored value of another type fails with
        // ClassCastException at the caller's assignment, not here.
        return getBundle() == null ? null : (S) getBundle().getSerializable(key);
    }

    /**
     * 获取 String 类型列表的值
     */
    default ArrayList<String> getStringArrayList(String key) {
        return getBundle() == null ? null : getBundle().getStringArrayList(key);
    }

    /**
     * 获取 Integer 类型列表的值
     */
    default ArrayList<Integer> getIntegerArrayList(String key) {
        return getBundle() == null ? null : getBundle().getIntegerArrayList(key);
    }
}
