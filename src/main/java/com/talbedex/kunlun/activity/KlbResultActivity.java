/*
 * Shows the result of a K-coin top-up. On start it reads the order number and course id from the
 * multi-process "logininfo" MMKV store. It then fetches the result for that order and fills three
 * text views with the coins credited, the new balance and the amount paid. The request runs on the
 * IO scheduler, delivers on the main thread and is disposed at ON_DESTROY, so no callback touches
 * views after destruction. A private helper reports a payment outcome to the server, and on
 * success it routes either to the course detail page or to the balance page.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.EndPayBean;
import com.galrelor.bean.KlResultBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * K币充值结果页面
 */
public class KlbResultActivity extends BaseActivity {
    /**
     * Bound by KlbResultActivity_ViewBinding from tv_czcg; tapping it opens the balance screen and
     * closes this page.
     */
    @BindView(R.id.tv_czcg)
    TextView czcgTv;
    /**
     * This view and the two below keep their layout text until a result request succeeds with
     * data.
     */
    @BindView(R.id.tv_dhklb)
    TextView dhklbTv;
    @BindView(R.id.tv_yeklb)
    TextView yeklbTv;
    @BindView(R.id.tv_yfje)
    TextView yfjeTv;
    /**
     * Loaded from the MMKV store in initViews. requestEndPay compares it with -1 to choose between
     * the course detail page and the balance page.
     */
    private int courseId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_klb_result;
    }

    @Override
    protected void initViews() {
        // Both values come from the shared "logininfo" store; the order number is the key for the
        // result request below.
        courseId = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeInt("courseId");
        String order_number = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("order_number");
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        // The white action bar and white status bar are why the title text is set to black further
        // down.
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("K币充值");
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        backIv.setVisibility(View.VISIBLE);

        // token is a BaseActivity field; this passes it with the stored order number.
        Api.getApiInstance().getService().getKlResult(token, order_number).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<KlResultBean>(mActivity, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(KlResultBean klResultBean) {
                        super.onNext(klResultBean);
                        // Views change only when the code is 0 and data is non-null; any other
                        // code, or null data, leaves all three fields as the layout set them.
                        if (klResultBean.getCode() == 0) {
                            if (klResultBean.getData() != null) {
                                KlResultBean.DataDTO data = klResultBean.getData();
                                // Each field becomes an empty string when its value is null, so
                                // the text "null" never appears; for example, a coin value of 100
                                // shows as "100K币" and money of 30 shows as "已付款：30元".
                                dhklbTv.setText(data.getKunlunCoin() == null ? "" : data.getKunlunCoin() + "K币");
                                yeklbTv.setText(data.getBalance() == null ? "" : data.getBalance() + "K币");
                                yfjeTv.setText(data.getMoney() == null ? "" : "已付款：" + data.getMoney() + "元");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to BaseObserver; the page stays open with its layout
                        // text.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                });
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The page finishes after starting the balance screen, so pressing back there does not
        // return here.
        czcgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KlbResultActivity.this, BalanceActivity.class));
                finish();
            }
        });
    }

    /**
     * 请求支付回调接口
     */
    private void requestEndPay(String isSuccess, int status) {
        // Builds the body {orderNo, payResult, status}; a JSONException is only printed, and
        // whatever was put so far is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("order_number"));
            jsonObject.put("payResult", isSuccess);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null media type sends the JSON text as the body with no declared content type.
        RequestBody body = RequestBody.create(jsonObject.toString(), null);
        // The token here is read fresh from the MMKV store instead of from the inherited field.
        Api.getApiInstance().getService().endPay(MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token"), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EndPayBean>(this, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(EndPayBean endPayBean) {
                        super.onNext(endPayBean);
                        // Navigation happens only when the code is 0 and isSuccess equals exactly
                        // "success"; any other outcome simply ends in onComplete, which closes the
                        // page.
                        if (endPayBean.getCode() == 0) {
                            if (isSuccess.equals("success")) {
                                //支付成功状态
                                if (courseId != -1) {
                                    Intent intent = new Intent(KlbResultActivity.this, VideoDetailThreeActivity.class);
                                    intent.putExtra("courseId", courseId);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    startActivity(new Intent(KlbResultActivity.this, BalanceActivity.class));
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Closing on error as well as on completion means the page leaves once the
                        // call ends, whatever the server returned.
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        finish();
                    }
                });
    }
}
