/*
 * Shows the price of a private question and the user's K-coin balance, and makes the button either
 * pay or top up depending on which value is larger. The values come from newInstance(price,
 * balance, listener), which stores them in the arguments so they show at once. Without arguments,
 * they come from a server request started in onCreateView, which fills the fields and redraws.
 * showPayInfo and the click handler both use isBalanceEnough on the same two fields, so the label
 * and the choice handed to the listener come from one comparison. Until both fields are non-null,
 * the button does nothing and the dialog stays open.
 */
package com.talbedex.kunlun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseIOSDialogFragment;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.QaQuziPayBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.DpUtils;

/**
 * Price of a private question against the K-coin balance. With enough balance the button pays
 * (onSubmitQuiz(true)); otherwise it leads to the top-up (onSubmitQuiz(false)). The payment itself
 * is the server's, when the caller submits.
 */
public class PayPrivacyQADialogFragment extends BaseIOSDialogFragment {
    private static final String ARG_PRICE = "price";
    private static final String ARG_BALANCE = "balance";

    /**
     * Decimal strings, either as given or as the server sent them; null until known.
     */
    private String price;
    private String balance;
    /**
     * Kept in a field rather than in the arguments, and set only by the factory methods.
     */
    private OnChoiceClickListener choiceListener;
    private TextView priceTv;
    private TextView balanceTv;
    private TextView sureTv;

    public interface OnChoiceClickListener {
        /**
         * confirm is true for "pay and submit", false for "top up first".
         */
        void onSubmitQuiz(boolean confirm);
    }

    public static PayPrivacyQADialogFragment newInstance(String price, String balance, OnChoiceClickListener listener) {
        PayPrivacyQADialogFragment fragment = new PayPrivacyQADialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRICE, price);
        args.putString(ARG_BALANCE, balance);
        fragment.setArguments(args);
        fragment.choiceListener = listener;
        return fragment;
    }

    /**
     * Without a price and balance; the dialog asks the server for them.
     */
    public static PayPrivacyQADialogFragment newInstance(OnChoiceClickListener listener) {
        PayPrivacyQADialogFragment fragment = new PayPrivacyQADialogFragment();
        fragment.choiceListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the three-argument factory was used, and their values may
        // still be null, which showPayInfo displays as 0.
        if (getArguments() != null) {
            price = getArguments().getString(ARG_PRICE);
            balance = getArguments().getString(ARG_BALANCE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 300dp wide, as tall as the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(DpUtils.dip2px(getContext(), 300), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_fragment_pay_privacy_qa_layout, container, false);
        priceTv = inflate.findViewById(R.id.tv_price);
        balanceTv = inflate.findViewById(R.id.tv_balance);
        sureTv = inflate.findViewById(R.id.tvSure);
        inflate.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that CommonUtil.isClickable() rejects is dropped without closing the
                // dialog.
                if (!CommonUtil.isClickable()) {
                    return;
                }
                // Nothing is decided before the price and balance are known.
                if (price == null || balance == null) {
                    return;
                }
                if (choiceListener != null) {
                    // Example: balance "12.5" and price "10" give true (pay); balance "3" gives
                    // false (top up).
                    choiceListener.onSubmitQuiz(isBalanceEnough());
                }
                dismiss();
            }
        });
        // A fragment from the one-argument factory has no arguments, and that is what selects the
        // request path.
        if (getArguments() == null) {
            requestQuziPayInfo();
        } else {
            showPayInfo();
        }
        return inflate;
    }

    private void showPayInfo() {
        // A null value shows as "0", but the button stays inert, because the click handler checks
        // the fields, not the text.
        priceTv.setText((price == null ? "0" : price) + "K币");
        balanceTv.setText("余额：" + (balance == null ? "0" : balance) + "K币");
        sureTv.setText(isBalanceEnough() ? "确认支付" : "去充值");
    }

    /**
     * A price or balance that is not a number counts as not enough.
     */
    private boolean isBalanceEnough() {
        try {
            // The values are compared as doubles, so "10" and "10.00" count as equal.
            // Double.parseDouble(null) throws NullPointerException, which is why that is caught
            // too.
            return Double.parseDouble(balance) >= Double.parseDouble(price);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    private void requestQuziPayInfo() {
        // The login token is read from the multi-process MMKV store each time the request is made.
        String token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token");
        // The request is handed an AutoDispose scope for this fragment's ON_DESTROY event.
        Api.getApiInstance().execute(Api.getApi().getQuziPayInfo(token),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond<QaQuziPayBean>>() {
                    @Override
                    protected void onSuccess(HttpRespond<QaQuziPayBean> respond) {
                        // Only code 0 with data counts, and the label is redrawn from the new
                        // values. Any other answer leaves the fields as they were, so in the
                        // request path the button stays inert.
                        if (respond.code == 0 && respond.data != null) {
                            price = respond.data.getPrice();
                            balance = respond.data.getBanlace();
                            showPayInfo();
                        } else {
                            // The server's message is preferred; a null one falls back to the
                            // fixed text.
                            ToastHelper.show(respond.message == null ? "获取支付信息失败，请稍后再试！" : respond.message);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        ToastHelper.show("获取支付信息失败，请稍后再试！");
                    }
                });
    }
}
