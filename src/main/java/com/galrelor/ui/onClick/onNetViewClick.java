/*
 * Abstract click listener that checks connectivity through NetWorkUtils on each click, records the
 * result in the public isNet field and shows a short toast when the device is offline.
 */
package com.galrelor.ui.onClick;

import android.view.View;
import android.widget.Toast;

import com.galrelor.base.AppGlobals;
import com.galrelor.utils.NetWorkUtils;

public abstract class onNetViewClick implements View.OnClickListener {

    public boolean isNet =true;

    @Override
    public void onClick(View v) {
        if (!NetWorkUtils.isNetworkConnected(AppGlobals.getApplication())) {
            isNet=false;
            boolean isbreak=true;
            if (isbreak) {
                Toast.makeText(v.getContext(), "网络异常,请检查网络后重试!", Toast.LENGTH_SHORT).show();
            }
        }else {
            isNet=true;
        }
    }
}
