/*
 * Base fragment that inflates the subclass layout, binds its views with ButterKnife, and then runs
 * setup hooks in a fixed order once the activity exists. The login token is read from the
 * multi-process "logininfo" store before the hooks, so they can use it. The root view is dropped
 * when the fragment's view is destroyed.
 */
package com.talbedex.kunlun.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.tencent.mmkv.MMKV;

public abstract class BaseFragment extends Fragment {

    public Activity mActivity;
    protected View rootView;
    public MMKV logininfo = null;
    public String token = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Everything below runs after the host activity has been created, in this order:
        // initViews, initViewsWithContainer(rootView), initEvent, setListener.
        mActivity = getActivity();
        logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = logininfo.decodeString("token");
        this.initViews();
        this.initViewsWithContainer(rootView);
        this.initEvent();
        this.setListener();
    }

    /**
     * 获取布局 id
     */
    protected abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);


    /**
     * 初始化视图
     */
    protected abstract void initViews();


    /**
     * 初始化事件
     */
    protected abstract void initEvent();

    /**
     * Optional hook that receives the inflated root view; the default does nothing.
     */
    protected void initViewsWithContainer(View view) {
    }

    protected void setListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment does not hold the old view tree while its view is gone; a later
        // onCreateView inflates a new one.
        rootView = null;
    }
}
