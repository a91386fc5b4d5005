/*
 * Adds a fragment to a container view in a single fragment transaction, after null-checking the
 * manager and the fragment.
 */
package com.galrelor.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.internal.$Gson$Preconditions;

public class ActivityUtils {
    //将fragment添加到Activity上
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {
        // Gson's internal precondition helper throws NullPointerException on null, so a missing
        // argument fails before any transaction is begun.
        $Gson$Preconditions.checkNotNull(fragmentManager);
        $Gson$Preconditions.checkNotNull(fragment);
        //开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //前者是容器id后者是fragment
        transaction.add(frameId, fragment);
        //提交事务
        transaction.commit();
    }
}
