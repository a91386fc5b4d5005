/*
 * Frameless popup for one welfare push. from and batchNumber, taken from the arguments, go into a
 * server request started in onCreateView, and the welfare list in the answer replaces the
 * adapter's empty list. The request runs on the IO scheduler and is observed on the main thread,
 * so the adapter is only touched there; it is tied to the fragment's ON_DESTROY through
 * AutoDispose. Any unusable answer, or an error, closes the popup with dismissAllowingStateLoss.
 * show() adds the fragment by hand, the same way StuStatusDialogFragment does.
 */
package com.talbedex.kunlun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.RegisterWelfareListActivity;
import com.talbedex.kunlun.adapter.PushFuliAdapter;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.PushMessageBean;
import com.galrelor.utils.CommonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Popup for a welfare push: lists the welfares the push batch brought, with a way to the welfare
 * list. from and batchNumber come from the push and pick the batch on the server.
 */
public class WelfareDialogFragment extends DialogFragment {
    private static final String ARG_FROM = "from";
    private static final String ARG_BATCH_NUMBER = "batchNumber";

    /**
     * Null if the arguments are missing; both are passed to the request as they are.
     */
    private String from;
    private String batchNumber;
    /**
     * Made in onCreateView with an empty list, so the RecyclerView has an adapter before the
     * answer arrives.
     */
    private PushFuliAdapter adapter;

    public static WelfareDialogFragment newInstance(String from, String batchNumber) {
        WelfareDialogFragment fragment = new WelfareDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FROM, from);
        args.putString(ARG_BATCH_NUMBER, batchNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from = getArguments().getString(ARG_FROM);
            batchNumber = getArguments().getString(ARG_BATCH_NUMBER);
        }
        // Set here because the style has to be chosen before the base class creates the dialog.
        setStyle(STYLE_NO_FRAME, R.style.stc);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside touches do not close the popup; only the two buttons, an unusable answer, an
        // error or a back press do.
        getDialog().setCanceledOnTouchOutside(false);
        View inflate = inflater.inflate(R.layout.dialog_welfare_layout, container, false);
        RecyclerView welfareRv = inflate.findViewById(R.id.rv_welfare);
        welfareRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PushFuliAdapter(R.layout.item_push_fuli_layout, new ArrayList<>());
        welfareRv.setAdapter(adapter);
        inflate.findViewById(R.id.iv_close_welfare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.tv_look_welfare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickable()) {
                    return;
                }
                // The list activity is started first, and dismiss() follows while the fragment is
                // still attached.
                startActivity(new Intent(getActivity(), RegisterWelfareListActivity.class));
                dismiss();
            }
        });
        // Runs on every onCreateView, so a recreated view asks the server again and fills the new
        // adapter.
        getPushMessage();
        return inflate;
    }

    /**
     * The batch's welfares fill the list. An unknown or expired batch, or a failed request, closes
     * the popup, since there is nothing to show.
     */
    private void getPushMessage() {
        // The token is read from the multi-process MMKV store at request time.
        String token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token");
        Api.getApiInstance().getService().getPushMessage(token, batchNumber, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PushMessageBean>(getContext(), false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(PushMessageBean pushMessageBean) {
                        super.onNext(pushMessageBean);
                        // A non-null list is shown even when it is empty; only code 0 with data
                        // and a list counts as usable.
                        if (pushMessageBean.getCode() == 0 && pushMessageBean.getData() != null
                                && pushMessageBean.getData().getWelList() != null) {
                            adapter.setList(pushMessageBean.getData().getWelList());
                        } else {
                            // State loss is allowed because the answer may arrive after the host
                            // saved its state, when a plain dismiss() would throw.
                            dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, and then the popup closes in the same
                        // state-tolerant way.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Shown from a push handler, so the transaction may come after the state is saved. The
        // flags the base show() sets are set by reflection.
        if (isAdded()) return;
        try {
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // On failure the trace is printed and the add below still happens.
            e.printStackTrace();
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // The add may be lost if the host's state is later restored, which commitAllowingStateLoss
        // accepts.
        ft.commitAllowingStateLoss();
    }
}
