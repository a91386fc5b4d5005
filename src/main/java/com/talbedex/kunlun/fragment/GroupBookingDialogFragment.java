/*
 * Shows a group-purchase payment dialog that loads a price quote for one commodity, compares it
 * with the user's balance, and reports the user's choice to a listener. newInstance packs up to
 * three ints into the arguments, and onCreate reads them back into commodityId, originalSum and
 * groupCourseId. onStart picks one of two requests by whether originalSum is zero. Each request's
 * success callback fills the price views, stores ruleBean and sets preceEnough. The confirm click
 * reads both of these to build its OnRecharge payload, so that payload only reflects a completed
 * load.
 */
package com.talbedex.kunlun.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.GroupRuleBean;
import com.galrelor.bean.HttpRespond;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe :拼团支付弹框
 */
public class GroupBookingDialogFragment extends BaseDialogFragment {


    /**
     * Assigned by GroupBookingDialogFragment_ViewBinding when onCreateView calls ButterKnife.bind,
     * and reset to null by its unbind.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_over)
    TextView tvOver;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tvOverTip)
    TextView tvOverTip;
    @BindView(R.id.tvCare)
    TextView tvCare;
    /**
     * commodityId, originalSum and groupCourseId come only from the arguments. Each is 0 when
     * newInstance got no value for it.
     */
    private int commodityId;
    private int groupCourseId;
    private int originalSum;
    private GroupRuleBean ruleBean;
    /**
     * Becomes true when the balance is at least the price. It stays false until a response carries
     * both values, and onViewClicked reads it.
     */
    private boolean preceEnough=false;

    /**
     * Values are stored by position: index 0 under "JUMP_TITLE", 1 under "JUMP_URL", 2 under
     * "JUMP_TUTOR", and any further values are dropped. For example, newInstance(12, 0, 5) gives
     * commodityId 12, originalSum 0 and groupCourseId 5, which later selects getGroupPayInfo. With
     * no values no Bundle is set at all.
     */
    public static GroupBookingDialogFragment newInstance(int... array) {
        //创建一个弹窗实例
        GroupBookingDialogFragment iapDialog = new GroupBookingDialogFragment();
        if (null != array && array.length > 0) {
            Bundle bundle = new Bundle();
            for (int i = 0; i < array.length; i++) {
                switch (i) {
                    case 0:
                        bundle.putInt("JUMP_TITLE", array[i]);
                        break;
                    case 1:
                        bundle.putInt("JUMP_URL", array[i]);
                        break;
                    case 2:
                        bundle.putInt("JUMP_TUTOR", array[i]);
                        break;
                }

            }
            iapDialog.setArguments(bundle);
        }
        return iapDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Despite the key names, "JUMP_TITLE" holds the commodity id, "JUMP_URL" the sum and
        // "JUMP_TUTOR" the group course id; any missing key reads as 0.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                commodityId = bundle.getInt("JUMP_TITLE");
                originalSum = bundle.getInt("JUMP_URL");
                groupCourseId = bundle.getInt("JUMP_TUTOR", 0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去除标题显示
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The returned view becomes the dialog content, and the bind call wires the fields and
        // both click handlers.
        View view = inflater.inflate(R.layout.dialog_group_booking_pay_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // setFlags replaces the paint's whole flag set with only strike-through, marking tvCost as
        // the crossed-out reference price.
        tvCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The request is sent on every onStart. A dialog that stops and starts again therefore
        // fetches again and rewrites the views and preceEnough.
        if (originalSum == 0) {
            getGroupPayInfo();
        } else {
            getGroupOriginalPayInfo();
        }
    }

    @OnClick({R.id.iv_cache, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cache:
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                break;
            case R.id.tv_sure:
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                // The dialog is dismissed first, but the listener only hears about the click once
                // a response has set ruleBean.
                if (listener != null && ruleBean != null) {
                    // The payload depends on the path. When originalSum > 0 it is null if the
                    // balance is enough and "false" if not. Otherwise it is the group course id as
                    // a string (for example "5") if enough, or null if not.
                    if (originalSum > 0) {
                        if (preceEnough) {
                            listener.callback(DialogCallback.OnRecharge, null);
                        } else {
                            listener.callback(DialogCallback.OnRecharge, "false");
                        }
                    }else{
                        listener.callback(DialogCallback.OnRecharge, preceEnough? ruleBean.getGroupCourseId() + "" : null);
                    }
                }
                break;
        }

    }

    /**
     * If the fragment is already added, the method returns early so it is not added twice.
     * Otherwise reflection sets DialogFragment's private mDismissed to false and mShownByMe to
     * true, as a normal show would. A failed lookup is only printed and the add still goes ahead.
     * commitAllowingStateLoss lets the transaction commit even after the host has saved its state.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        //先判断Fragment是否已经添加，避免重复添加出现"java.lang.IllegalStateException: Fragment already added"的问题
        if (this.isAdded()) {
            return;
        }
        try {//通过反射设置mDismissed、mShownByMe字段的值，以支持连续弹出
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * The token is read from the multi-process "logininfo" MMKV store. The AutoDispose scope ends
     * the subscription at ON_DESTROY, so neither callback touches the views after the fragment is
     * destroyed.
     */
    private void getGroupPayInfo() {
        MMKV sharedPreferences = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        String token = sharedPreferences.decodeString("token");
        Api.getApiInstance().execute(Api.getApi().getGroupPayInfo(token, commodityId, groupCourseId),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond<GroupRuleBean>>() {
                    @Override
                    protected void onSuccess(HttpRespond<GroupRuleBean> respond) {
                        if (respond.code == 0) {
                            ruleBean = respond.data;
                            if (ruleBean != null) {
                                // Each text is the raw amount string followed by the currency, so
                                // groupPrice "30" with currency "K" shows "30K".
                                tvPrice.setText(ruleBean.getGroupPrice() + ruleBean.getCurrency());
                                tvOver.setText(ruleBean.getBalance() + ruleBean.getCurrency());
                                tvCost.setText(ruleBean.getPrice() + ruleBean.getCurrency());
                                // Only a group of more than one person gets the per-group wording;
                                // a peopleSum of 0 or 1 uses the plain label.
                                if (ruleBean.getPeopleSum() > 1) {
                                    tvCare.setText("本次应付" + ruleBean.getPeopleSum()+"人拼团价：");
                                } else {
                                    tvCare.setText("本次应付：");
                                }
                                tvOverTip.setText("当前"+ruleBean.getCurrency()+"余额余额：");

                                // The comparison runs only when both strings are non-empty.
                                // Otherwise preceEnough and the button text keep their previous
                                // values. A non-numeric string makes the BigDecimal constructor
                                // throw.
                                if (!TextUtils.isEmpty(ruleBean.getGroupPrice()) && !TextUtils.isEmpty(ruleBean.getBalance())) {
                                    BigDecimal myPrice = new BigDecimal(ruleBean.getGroupPrice());//需要支付的价格
                                    BigDecimal over = new BigDecimal(ruleBean.getBalance());//我的钱
                                    // compareTo ignores scale, so "10.0" against "10" gives 0 and
                                    // counts as enough. For price "30" and balance "25.5" it gives
                                    // 1, which shows the recharge text and sets preceEnough false.
                                    int value = myPrice.compareTo(over);//-1:我有钱  0 : 价格一样     1:我的价格高
                                    if (value > 0) {
                                        tvSure.setText("K币不足，立即充值");
                                        preceEnough=false;
                                    } else {
                                        tvSure.setText("确定支付");
                                        preceEnough=true;
                                    }
                                }

                            }

                        } else {
                            // A non-zero code shows the server message, or a generic load-error
                            // text if that message is null.
                            ToastHelper.show(respond.message == null ? "加载错误，请稍后再试！" : respond.message);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        ToastHelper.show("加载错误，请稍后再试！");
                    }
                });

    }
    /**
     * Used when originalSum is non-zero. It POSTs a JSON body instead of passing ids as
     * parameters.
     */
    private void getGroupOriginalPayInfo() {
        MMKV sharedPreferences = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        String token = sharedPreferences.decodeString("token");


        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is only printed and the body is sent with whatever keys
        // were already added.
        try {
            jsonObject.put("commodityId", commodityId);
            jsonObject.put("courseId", groupCourseId);
            jsonObject.put("sum", originalSum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        Api.getApiInstance().execute(Api.getApi().getGroupOriginalPayInfo(token, requestBody),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond<GroupRuleBean>>() {
                    @Override
                    protected void onSuccess(HttpRespond<GroupRuleBean> respond) {
                        if (respond.code == 0) {
                            ruleBean = respond.data;
                            if (ruleBean != null) {
                                //转换K币支付页面

                                if (listener!=null){
                                    // Fires on every successful load, before the views are filled,
                                    // and passes the commodity id from the response rather than
                                    // the argument.
                                    listener.callback(DialogCallback.OnSure, ruleBean.getCommodityId() + "");
                                }
                                // This path shows getPrice as the amount due and getOriginalPrice
                                // as the struck-through cost, whereas the group path uses
                                // getGroupPrice and getPrice.
                                tvPrice.setText(ruleBean.getPrice() + ruleBean.getCurrency());
                                tvOver.setText(ruleBean.getBalance() + ruleBean.getCurrency());
                                tvCost.setText(ruleBean.getOriginalPrice() + ruleBean.getCurrency());
                                tvCare.setText("本次应付：");
                                tvOverTip.setText("当前"+ruleBean.getCurrency()+"余额余额：");

                                // The same price-against-balance rule as in getGroupPayInfo,
                                // applied here to getPrice.
                                if (!TextUtils.isEmpty(ruleBean.getPrice()) && !TextUtils.isEmpty(ruleBean.getBalance())) {
                                    BigDecimal myPrice = new BigDecimal(ruleBean.getPrice());//需要支付的价格
                                    BigDecimal over = new BigDecimal(ruleBean.getBalance());//我的钱
                                    int value = myPrice.compareTo(over);//-1:我有钱  0 : 价格一样     1:我的价格高
                                    if (value > 0) {
                                        tvSure.setText("K币不足，立即充值");
                                        preceEnough=false;
                                    } else {
                                        tvSure.setText("确定支付");
                                        preceEnough=true;
                                    }
                                }

                            }

                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {

                    }
                });

    }


}
