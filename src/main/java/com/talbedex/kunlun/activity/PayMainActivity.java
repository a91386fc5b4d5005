/*
 * Shows an order summary for one commodity and pays for it from the account's K-coin balance.
 * initViews reads the login token from the "logininfo" MMKV store and the commodity id from the
 * launching intent, then buildOrderInfoNew fetches the order and fills every field and handler on
 * the page from the response. The pay row either posts a K-coin payment and, on code 0, opens
 * KlPaySuccessActivity and finishes, or opens BalanceActivity when the balance is short.
 * Confirming a coupon calls buildOrderInfoNew again with the coupon's commodity id, so the whole
 * page is rebuilt from the new response.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.DisCountAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.BuildOrderInfoBean;
import com.galrelor.bean.EndPayBean;
import com.galrelor.bean.KlPayBean;
import com.galrelor.utils.DpUtils;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * titleTv, backIv, supportActionBar and mActivity used below are inherited from BaseActivity; the
 * annotated view fields are filled by PayMainActivity_ViewBinding.
 */
public class PayMainActivity extends BaseActivity {

    /**
     * wxRb and zfbRb are kept as an exclusive pair by the row click handlers in initEvent.
     */
    @BindView(R.id.rb_wx)
    RadioButton wxRb;

    @BindView(R.id.rb_zfb)
    RadioButton zfbRb;

    @BindView(R.id.rl_wx)
    RelativeLayout wxRl;

    @BindView(R.id.rl_zfb)
    RelativeLayout zfbRl;

    /**
     * Its click listener is replaced on every order response, so the newest order data decides
     * whether a tap pays or opens the recharge screen.
     */
    @BindView(R.id.rl_go_pay)
    RelativeLayout payRl;

    /**
     * Label follows isBanlaceMore of the latest response: the pay prompt when the balance is
     * enough, the recharge prompt otherwise.
     */
    @BindView(R.id.tv_go_pay)
    TextView payTv;

    @BindView(R.id.tv_video_name_pay)
    TextView videoNameTv;

    @BindView(R.id.tv_service_time_pay)
    TextView serviceTimeTv;

    @BindView(R.id.tv_service_price_pay)
    TextView servicePriceTv;

    @BindView(R.id.tv_bottom_price_pay)
    TextView bottomPriceTv;

    /**
     * Cleared and refilled with one TextView per purchase note on each order response.
     */
    @BindView(R.id.ll_purchase_notes)
    LinearLayout purchaseLL;

    @BindView(R.id.iv_product_cover)
    ImageView productIv;

    /**
     * zhjTextView and zhjLLc are visible only when the response carries a discount price.
     */
    @BindView(R.id.tv_bottom_shj)
    TextView zhjTextView;

    @BindView(R.id.llc_bottom_shj)
    LinearLayoutCompat zhjLLc;

    /**
     * Hidden when the coupon list is empty; left as the layout defines it when the list is null.
     */
    @BindView(R.id.rl_xzzk_control)
    RelativeLayout xzzkRelative;

    @BindView(R.id.llc_xzzk)
    LinearLayoutCompat xzzkLLinearyLayout;

    /**
     * Restyled in red with the chosen coupon's name after a coupon is confirmed in the dialog.
     */
    @BindView(R.id.tv_dicount_name_main_pay)
    TextView mainDiscountTv;

    /**
     * Read from the launching intent and passed unchanged to KlPaySuccessActivity after a
     * successful payment.
     */
    private String pageFrom;
    /**
     * Read once in initViews and sent as the first argument of every request in this class.
     */
    private String token;
    /**
     * Holds the order data of the latest successful response; stays null until the first response
     * with non-null data arrives.
     */
    private BuildOrderInfoBean.DataDTO intentBean = null;
    /**
     * Recreated each time the coupon dialog opens, so the dialog's confirm handler reads the
     * selection flags of the list shown in that dialog.
     */
    private DisCountAdapter disCountAdapter;

    public BuildOrderInfoBean.DataDTO getIntentBean() {
        return intentBean;
    }

    public void setIntentBean(BuildOrderInfoBean.DataDTO intentBean) {
        this.intentBean = intentBean;
    }

    /**
     * Opened in initViews; supplies the token there and the "order_number" entry in requestEndPay.
     */
    private MMKV logininfo;

    @Override
    protected void initViews() {
        // Mode 2 is the value of MMKV.MULTI_PROCESS_MODE, so the store is opened for access from
        // more than one process.
        logininfo = MMKV.mmkvWithID("logininfo", 2);
        token = logininfo.decodeString("token");

        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarCompat.setStatusBarColor(PayMainActivity.this, getResources().getColor(R.color.white), true);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("支付");
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTv.setTextColor(Color.parseColor("#333333"));
        backIv.setVisibility(View.VISIBLE);


        // -1 is the default when the extra is absent; in that case no order is fetched and the
        // page keeps its layout defaults.
        int mCommodityId = getIntent().getIntExtra("mCommodityId", -1);
        pageFrom = getIntent().getStringExtra("pageFrom");
        if (mCommodityId != -1) {
            buildOrderInfoNew(mCommodityId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_main;
    }

    /**
     * Fetches order info for a commodity on the IO thread and applies it on the main thread,
     * disposing the subscription at ON_DESTROY. Called from initViews with the intent's id and
     * again from the coupon confirm handler with the coupon's commodity id; each call overwrites
     * texts, visibility, the pay listener and the coupon listener with the new response, so the
     * last response to arrive wins.
     */
    private void buildOrderInfoNew(int mCommodityId) {
        Api.getApiInstance().getService().getBuildOrderInfo(token, mCommodityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<BuildOrderInfoBean>(mActivity, false) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull BuildOrderInfoBean bean) {
                        super.onNext(bean);
                        // A response without data leaves the whole page unchanged.
                        if (bean.getData() != null) {
                            // A null name is shown as an empty string rather than the text "null".
                            videoNameTv.setText((bean.getData().getName() == null ? "" : bean.getData().getName()));

                            if (bean.getData() != null) {
                                BuildOrderInfoBean.DataDTO data = bean.getData();
                                if (data.isBanlaceMore()) {
                                    payTv.setText("立即支付");
                                } else {
                                    payTv.setText("k币不足，立即充值");
                                }
                                // The listener captures this response's data and the mCommodityId
                                // argument, so a later fetch replaces both by setting a new
                                // listener.
                                payRl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The balance flag is re-read from the captured data at
                                        // tap time; it is the same value that chose the button
                                        // text above.
                                        if (data.isBanlaceMore()) {
                                            //开始支付
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                // Payment request body: device type, paymentMethod
                                                // and the commodity id from the order data, sent as
                                                // a JSON string.
                                                jsonObject.put("device", "android");
                                                jsonObject.put("paymentMethod", 4);
                                                jsonObject.put("commodityId", data.getCommodityId());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            RequestBody requestBody = RequestBody.create(jsonObject.toString(), null);
                                            Api.getApiInstance().getService().klCoinPay(token, requestBody)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                    .subscribe(new BaseObserver<KlPayBean>(mActivity, false) {
                                                        @Override
                                                        public void onSubscribe(@NonNull Disposable d) {
                                                            super.onSubscribe(d);
                                                        }

                                                        @Override
                                                        public void onNext(@NonNull KlPayBean bean) {
                                                            super.onNext(bean);
                                                            // Codes -1 and -2 only toast the server message; 0
                                                            // toasts it, opens the success screen and finishes
                                                            // this one; any other code does nothing. After a
                                                            // coupon was confirmed, mCommodityId here is the
                                                            // coupon's commodity id, because the listener comes
                                                            // from that later fetch.
                                                            switch (bean.getCode()) {
                                                                case -1:
                                                                    showNotes(bean);
                                                                    break;
                                                                case 0:
                                                                    showNotes(bean);
                                                                    Intent intent = new Intent(PayMainActivity.this, KlPaySuccessActivity.class);
                                                                    intent.putExtra("mCommodityId", mCommodityId);
                                                                    intent.putExtra("pageFrom", pageFrom);
                                                                    startActivity(intent);
                                                                    // Finishing removes the pay page so going back from
                                                                    // the success screen skips it.
                                                                    finish();
                                                                    break;
                                                                case -2:
                                                                    showNotes(bean);
                                                                    break;
                                                                default:

                                                                    break;
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(@NonNull Throwable e) {
                                                            super.onError(e);
                                                        }

                                                        @Override
                                                        public void onComplete() {
                                                            super.onComplete();
                                                        }
                                                    });
                                        } else {
                                            //开始充值
                                            Intent intent = new Intent(PayMainActivity.this, BalanceActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                });

                                setIntentBean(data);

                                // Label, periodicity and period name are joined with no separator,
                                // e.g. periodicity 30 and period name "days" give the label
                                // followed by "30days".
                                serviceTimeTv.setText("服务时长:" + data.getPeriodicity() + data.getPreriodName());
                                servicePriceTv.setText("服务费用:" + data.getPrice() + "K币");
                                GlideUtils.loadInternetImage(data.getProductAvatarUrl(), productIv);
                                // Needed because a coupon re-fetch runs this again; without
                                // clearing, the notes would be appended a second time.
                                purchaseLL.removeAllViews();
                                for (int i = 0; i < data.getPurchaseKnownList().size(); i++) {
                                    TextView textView = new TextView(PayMainActivity.this);
                                    String text = data.getPurchaseKnownList().get(i);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // Only the last note gets a 55dp bottom margin, the rest 8dp;
                                    // with 3 notes, indices 0 and 1 get 8dp and index 2 gets 55dp,
                                    // leaving extra space below the list.
                                    if (data.getPurchaseKnownList().size() >= 1 && i == data.getPurchaseKnownList().size() - 1) {
                                        params.bottomMargin = DpUtils.dip2px(mActivity, 55);
                                    } else {
                                        params.bottomMargin = DpUtils.dip2px(mActivity, 8);
                                    }
                                    textView.setLayoutParams(params);
                                    textView.setText(text);
                                    // Inserting at index i after removeAllViews keeps the notes in
                                    // list order.
                                    purchaseLL.addView(textView, i);
                                }

                                // With a discount price, the original total is shown small and
                                // struck through next to the discounted price; without one, the
                                // total alone is shown centered, larger and bold.
                                if (data.getDiscountPrice() != null) {
                                    zhjTextView.setVisibility(View.VISIBLE);
                                    zhjLLc.setVisibility(View.VISIBLE);
                                    zhjTextView.setText("折后价:" + data.getDiscountPrice());

                                    bottomPriceTv.setVisibility(View.VISIBLE);
                                    bottomPriceTv.setText("总价:" + data.getPrice() + "k币");
                                    // setFlags replaces the paint's whole flag set with the
                                    // strike-through flag.
                                    bottomPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    bottomPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                                } else {
                                    zhjTextView.setVisibility(View.GONE);
                                    zhjLLc.setVisibility(View.GONE);

                                    bottomPriceTv.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomPriceTv.getLayoutParams();
                                    // The rule is added to the existing layout params object, so
                                    // it stays set for later responses too.
                                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    bottomPriceTv.setLayoutParams(layoutParams);
                                    bottomPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                    bottomPriceTv.getPaint().setFakeBoldText(true);
                                    bottomPriceTv.setText("总价:" + data.getPrice() + "k币");
                                }

                                // A null coupon list leaves both the picker visibility and any
                                // earlier click listener untouched.
                                if (data.getDiscountCoupons() != null) {
                                    if (data.getDiscountCoupons().size() == 0) {
                                        xzzkRelative.setVisibility(View.GONE);
                                    } else {
                                        xzzkRelative.setVisibility(View.VISIBLE);
                                        xzzkLLinearyLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                //选择折扣的点击事件
                                                DialogPlus dialogPlus = DialogPlus.newDialog(mActivity).setContentHolder(new ViewHolder(R.layout.xxzk_layout)).create();
                                                dialogPlus.show();
                                                View viewHolder = dialogPlus.getHolderView();

                                                RecyclerView rvDiscountDialog = viewHolder.findViewById(R.id.rv_discount_dialog);

                                                rvDiscountDialog.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                                                disCountAdapter = new DisCountAdapter(R.layout.itme_discount, data.getDiscountCoupons());
                                                rvDiscountDialog.setAdapter(disCountAdapter);

                                                if (disCountAdapter != null) {
                                                    disCountAdapter.setOnItemClickListener(new OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                                            // Single selection: the tapped position is marked
                                                            // and every other item cleared; tapping position 1
                                                            // of 3 leaves only item 1 selected.
                                                            // notifyDataSetChanged then redraws all rows with
                                                            // the new flags.
                                                            for (int i = 0; i < adapter.getData().size(); i++) {
                                                                BuildOrderInfoBean.DataDTO.DiscountCouponsDTO discountCoupons_null = (BuildOrderInfoBean.DataDTO.DiscountCouponsDTO) adapter.getData().get(i);
                                                                if (i == position) {
                                                                    //选中
                                                                    discountCoupons_null.setSelectStatus(true);
                                                                } else {
                                                                    discountCoupons_null.setSelectStatus(false);
                                                                }
                                                            }
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    });
                                                }
                                                viewHolder.findViewById(R.id.confirm_discount_pay).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (disCountAdapter != null) {
                                                            // Each coupon flagged as selected triggers a
                                                            // re-fetch with its commodity id and updates the
                                                            // coupon label; after any item tap at most one is
                                                            // flagged. With none flagged the page stays as it
                                                            // is.
                                                            for (int i = 0; i < disCountAdapter.getData().size(); i++) {
                                                                BuildOrderInfoBean.DataDTO.DiscountCouponsDTO discountCoupons_null = disCountAdapter.getData().get(i);
                                                                if (discountCoupons_null.isSelectStatus()) {
                                                                    //此时，这个item被选中，刷新一次界面，展示折扣后的价格
                                                                    buildOrderInfoNew(discountCoupons_null.getCommodityIdX());
                                                                    mainDiscountTv.setText("已选" + discountCoupons_null.getDisCountName());
                                                                    mainDiscountTv.getPaint().setFakeBoldText(false);
                                                                    mainDiscountTv.setTextColor(Color.parseColor("#FF4444"));
                                                                    mainDiscountTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                                                                    mainDiscountTv.setBackground(getDrawable(R.drawable.shape_white_one_corners));
                                                                }
                                                            }
                                                            // The dialog closes after confirm whether or not a
                                                            // coupon was chosen.
                                                            if (dialogPlus != null) {
                                                                dialogPlus.dismiss();
                                                            }
                                                        }
                                                    }
                                                });
                                                // Closing discards nothing: selection flags set in
                                                // the dialog stay on the coupon objects, but the
                                                // page is not refreshed.
                                                viewHolder.findViewById(R.id.rl_close_discount_dialog).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (dialogPlus != null) {
                                                            dialogPlus.dismiss();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    /**
     * Toasts the server message from a pay response; a null message shows nothing, and the
     * empty-string concatenation turns the message into text.
     */
    public void showNotes(KlPayBean payBean) {
        if (payBean.getMessage() != null) {
            Toast.makeText(this, "" + payBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static final int REQUEST_CODE = 30;

    /**
     * Sets the back button to finish the page and makes the two payment rows toggle their radio
     * buttons.
     */
    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayMainActivity.this.finish();
            }
        });

        wxRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row click flips both buttons, so exactly one is checked afterwards; tapping
                // the row of the checked option moves the check to the other one, e.g. with wxRb
                // checked, tapping wxRl checks zfbRb.
                if (wxRb.isChecked()) {
                    wxRb.setChecked(false);
                    zfbRb.setChecked(true);
                } else {
                    wxRb.setChecked(true);
                    zfbRb.setChecked(false);
                }
            }
        });

        zfbRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zfbRb.isChecked()) {
                    zfbRb.setChecked(false);
                    wxRb.setChecked(true);
                } else {
                    zfbRb.setChecked(true);
                    wxRb.setChecked(false);
                }
            }
        });
    }

    /**
     * Reports a payment result for the order number stored under "order_number" in MMKV, with the
     * given result string and status, and finishes the page when the server answers code 0.
     */
    private void requestEndPay(String PayResult, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", logininfo.decodeString("order_number"));
            jsonObject.put("payResult", PayResult);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), null);
        Api.getApiInstance().getService().endPay(token, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EndPayBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull EndPayBean bean) {
                        super.onNext(bean);
                        if (bean.getCode() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


}
