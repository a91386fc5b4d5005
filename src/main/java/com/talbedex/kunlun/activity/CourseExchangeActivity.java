/*
 * Lets the user redeem an exchange code. The screen opens with the input focused and the keyboard
 * showing, and the exchange button sends the typed code to the welfare exchange endpoint. A reply
 * with code 0 shows its message and closes the screen; any other code shows the message, if
 * present, and keeps the screen open for another try. The keyboard is hidden on each attempt and
 * again when the screen is destroyed.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.galrelor.api.Api;
import com.galrelor.base.AppGlobals;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ExchangeWelfareBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.SoftInputUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CourseExchangeActivity extends BaseActivity {
    @BindView(R.id.et_exchange_data)
    EditText exchangeEdit;
    @BindView(R.id.tv_exchange_exchange)
    TextView exchangeTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_exchange;
    }

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white),true);

        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText("课程兑换");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);

        // Focus is taken in code so the keyboard shown below attaches to this field.
        exchangeEdit.setFocusable(true);
        exchangeEdit.setFocusableInTouchMode(true);
        exchangeEdit.requestFocus();
        // Posting puts the keyboard request on the field's message queue, so it runs after
        // initViews has returned.
        exchangeEdit.post(new Runnable() {
            @Override
            public void run() {
                SoftInputUtil.showSoftInput(CourseExchangeActivity.this,exchangeEdit);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard on the way out, including when the screen closes after a successful
        // exchange; this uses the application context.
        SoftInputUtil.hideSoftInput(AppGlobals.getApplication(),exchangeEdit);
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        exchangeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When CommonUtil.isClickable() reports false, the tap is dropped before any
                // keyboard or network work.
                if (!CommonUtil.isClickable()) {
                    return;
                }
                SoftInputUtil.hideSoftInput(AppGlobals.getApplication(),view);

                // Only an empty field is refused here; any other text, including spaces, is sent
                // as typed.
                if (exchangeEdit.getText().toString().isEmpty()) {
                    Toast.makeText(mActivity, "请输入获得的兑换码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sends the token inherited from the base activity together with the raw field
                // text; the subscription is disposed at ON_DESTROY.
                Api.getApiInstance().getService()
                        .exchangeWelfare(token,exchangeEdit.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(CourseExchangeActivity.this.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<ExchangeWelfareBean>(mActivity, false) {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(@NonNull ExchangeWelfareBean bean) {
                                super.onNext(bean);
                                // Code 0 shows the server message and closes the screen; other
                                // codes keep the screen so the user can correct the code.
                                if (bean.getCode() == 0) {
                                    Toast.makeText(mActivity, ""+bean.getMessage(), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (bean.getMessage()!=null) {
                                    Toast.makeText(mActivity, ""+bean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // Error handling is left to BaseObserver, and the screen stays
                                // open.
                                super.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();

                            }
                        });
            }
        });
    }
}
