/*
 * Shows the details of one welfare gift in a dialog: receiver, course name, send and receive
 * times, and state. The record id and an initial state arrive as newInstance arguments. Each
 * onStart first draws the state from that argument, then requests the record; the reply redraws
 * the state and fills the four text fields. The give button reports OnSure to the inherited
 * listener and closes the dialog, while cancel only closes it. show adds the fragment itself so it
 * can also run after state is saved.
 */
package com.talbedex.kunlun.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseDialogFragment;
import com.talbedex.kunlun.listener.DialogCallback;
import com.talbedex.kunlun.utils.ToastHelper;
import com.lihang.ShadowLayout;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.BuyWelfareBean;
import com.galrelor.bean.HttpRespond;

import java.lang.reflect.Field;

/**
 * 送福/福利明细/赠送记录
 */
public class GiveAsDetailDialogFragment extends BaseDialogFragment {


    @BindView(R.id.tvOrderName)
    TextView tvOrderName;
    @BindView(R.id.tvGiveState)
    TextView tvGiveState;
    @BindView(R.id.tvGiveTime)
    TextView tvGiveTime;
    @BindView(R.id.tvGetTime)
    TextView tvGetTime;
    @BindView(R.id.tvGetName)
    TextView tvGetName;
    @BindView(R.id.tvGiveTip)
    TextView tvGiveTip;
    @BindView(R.id.slGiveBtn)
    ShadowLayout slGiveBtn;

    /**
     * Taken from the second newInstance value, 0 when absent.
     */
    private int status = 0; //福利状态：0=未赠送，1=已领取，其他=已赠送
    /**
     * Taken from the first newInstance value and sent with the token to getBuyWelfare, 0 when
     * absent.
     */
    private int id=0; //福利id

    /**
     * Values map by position: index 0 under JUMP_TITLE (read as id), 1 under JUMP_URL (read as
     * status), 2 under JUMP_TUTOR, and any later ones are dropped. For example, newInstance(42, 1)
     * gives id 42 and status 1. With no values no arguments are set, and both stay 0.
     */
    public static GiveAsDetailDialogFragment newInstance(int... status) {
        GiveAsDetailDialogFragment fragment = new GiveAsDetailDialogFragment();
        if (status != null && status.length > 0) {
            Bundle bundle = new Bundle();
            for (int i = 0; status != null && i < status.length; i++) {
                switch (i) {
                    case 0:
                        bundle.putInt("JUMP_TITLE", status[i]);
                        break;
                    case 1:
                        bundle.putInt("JUMP_URL", status[i]);
                        break;
                    case 2:
                        bundle.putInt("JUMP_TUTOR", status[i]);
                        break;
                }
            }
            fragment.setArguments(bundle);
        }
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Bundle.getInt returns 0 for a missing key, so newInstance(42) yields id 42 and
            // status 0.
            id = bundle.getInt("JUMP_TITLE");
            status = bundle.getInt("JUMP_URL");

        }
    }

    private void initData() {
        //送福详情信息
        getBuyWelfare();

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.dialog_give_detail_layout, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so each time the dialog becomes visible the state is redrawn and
        // the record requested again.
        initViews();
    }

    private void initViews() {
        //福利状态：0=未赠送，1=已领取，其他=已赠送
        if(status==0){
            tvGiveState.setText("福利状态：未赠送");
            slGiveBtn.setVisibility(View.VISIBLE);
            tvGiveTip.setVisibility(View.GONE);
        }else if(status==1){
            slGiveBtn.setVisibility(View.GONE);
            tvGiveTip.setVisibility(View.VISIBLE);
            tvGiveTip.setText("说明：“已领取”代表对方已经领取福利");
            tvGiveState.setText("福利状态：已领取");
        }else{
            slGiveBtn.setVisibility(View.GONE);
            tvGiveTip.setVisibility(View.VISIBLE);
            tvGiveTip.setText("说明：“已赠送”代表已经赠送，但是对方未领取");
            tvGiveState.setText("福利状态：已赠送");
        }
        // The request is started after the local drawing, so the server's state replaces the
        // argument's once the reply arrives.
        initData();
    }

    @OnClick({R.id.slGiveBtn, R.id.tvCancel})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                break;
            case R.id.slGiveBtn:
                // listener is inherited from BaseDialogFragment; when it is null the click only
                // dismisses.
                if (listener != null) {
                    listener.callback(DialogCallback.OnSure);
                }
                if(getDialog()!=null)getDialog().dismiss();
                break;
        }
    }


    // 改变 mDismiss shownByMe两个状态
    @Override
    public void show(FragmentManager manager, String tag) {

        if (isAdded()) {
            return;
        }

        try {
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    //获取送福详情信息
    private void getBuyWelfare() {
        // The token comes from the MMKV store with ID logininfo, opened with mode 2. If none is
        // stored, the request carries decodeString's default for a missing key.
        String loginInfo = "logininfo";
        int loginType = 2;
        String token = MMKV.mmkvWithID(loginInfo, loginType).decodeString("token");

        // The scope provider passed here ends at ON_DESTROY of this fragment.
        Api.getApiInstance().
                execute(Api.getApi().getBuyWelfare(token, id),
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                        new MyObserver<HttpRespond<BuyWelfareBean>>() {
                            @Override
                            protected void onSuccess(HttpRespond<BuyWelfareBean> body) {
                                // A reply is used only with code 0 and non-null data. Otherwise
                                // the server message is shown, or a fixed load-error text when the
                                // message is null.
                                if(body.code==0&&body.data!=null){
                                    // Same three-way mapping as initViews, so the server's state
                                    // overwrites the one drawn from the argument.
                                    if (body.data.getStatus()==0){ //0=未赠送
                                        tvGiveState.setText("福利状态：未赠送");
                                        slGiveBtn.setVisibility(View.VISIBLE);
                                        tvGiveTip.setVisibility(View.GONE);
                                    }else if(body.data.getStatus()==1){//1=已领取
                                        slGiveBtn.setVisibility(View.GONE);
                                        tvGiveTip.setVisibility(View.VISIBLE);
                                        tvGiveTip.setText("说明：“已领取”代表对方已经领取福利");
                                        tvGiveState.setText("福利状态：已领取");
                                    }else{ //2=已赠送
                                        slGiveBtn.setVisibility(View.GONE);
                                        tvGiveTip.setVisibility(View.VISIBLE);
                                        tvGiveTip.setText("说明：“已赠送”代表已经赠送，但是对方未领取");
                                        tvGiveState.setText("福利状态：已赠送");
                                    }

                                    //领取人，课程名称，赠送时间，领取时间
                                    tvGetName.setText("领取人："+(TextUtils.isEmpty(body.data.getName()) ? "-" : body.data.getName()));
                                    tvOrderName.setText((TextUtils.isEmpty(body.data.getCourseName()) ? "-" : body.data.getCourseName()));
                                    tvGiveTime.setText("赠送时间："+(TextUtils.isEmpty(body.data.getSentTime()) ? "-" : body.data.getSentTime()));
                                    tvGetTime.setText("领取时间："+(TextUtils.isEmpty(body.data.getGetTime()) ? "-" : body.data.getGetTime()));

                                }else{
                                    ToastHelper.show(body.message == null ? "加载错误，请稍后再试！" : body.message);
                                }
                            }

                            @Override
                            protected void onFail(Throwable e) {
                                // A failure shows only the fixed load-error text, and the views
                                // keep the state drawn from the argument.
                                ToastHelper.show("加载错误，请稍后再试！");
                            }
                        });
    }


}
