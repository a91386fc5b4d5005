/*
 * Lets a user sign in with a phone number and an SMS code. Tapping the send-code view checks the
 * number and opens a code dialog. On that dialog's confirm callback it posts a message to
 * mHandler, which runs a 60-second countdown on the send-code view and keeps the subscription in
 * disposable so onDestroy can stop it. Tapping login checks the number, the code and the agreement
 * box, then posts both values as JSON through Api's phoneLogin call. On a zero result code it
 * stores the returned token and ids in MMKV, binds a push alias to the user id and opens
 * MainActivity. Other listeners clear the phone field, toggle the agreement box and open the two
 * agreement pages.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.fragment.CodeDialogFragment;
import com.talbedex.kunlun.listener.BaseListener;
import com.talbedex.kunlun.listener.DialogCallback;
import com.talbedex.kunlun.ui.ClearTextEditText;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.galrelor.api.Api;
import com.galrelor.base.AppGlobals;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.LoginBean;
import com.galrelor.utils.CheckPhoneUtils;
import com.galrelor.utils.SoftInputUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity {
    @BindView(R.id.tv_post_smscode)
    TextView postSmsCodeTv;
    @BindView(R.id.et_phone_phone_login)
    ClearTextEditText phoneEt;
    @BindView(R.id.ll_is_agree_phone_login)
    LinearLayout agreePhoneLl;
    @BindView(R.id.rb_ischeck_phone_login)
    RadioButton isCheckRb;
    @BindView(R.id.tv_user_protocol_phone_login)
    TextView userProtocolTv;
    @BindView(R.id.tv_privacy_protocol_phone_login)
    TextView userPrivacyTv;
    @BindView(R.id.tv_login_phone_login)
    TextView tvLogin;
    @BindView(R.id.et_sms_code)
    EditText smsCodeEt;

    /**
     * Toggle state for the agreement row, starting true. Each tap flips it and copies it to
     * isCheckRb, and the login check reads the radio button's checked state rather than this
     * field.
     */
    private boolean isChecked = true;
    /**
     * Countdown subscription captured in the Observer's onSubscribe. It stays null until the first
     * countdown starts, and each new countdown overwrites it.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initViews() {
        // Paints both the custom action bar view and the status bar white so the title area reads
        // as one white band.
        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("手机号登录");
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTextColor(Color.parseColor("#333333"));
        backIv.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        postSmsCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or invalid number is rejected with a toast before any dialog appears,
                // so the dialog only ever receives a number that passed CheckPhoneUtils.isMobile.
                if (phoneEt.getText().toString().isEmpty()) {
                    Toast.makeText(PhoneLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!phoneEt.getText().toString().isEmpty() && !CheckPhoneUtils.isMobile(phoneEt.getText().toString())) {
                    Toast.makeText(PhoneLoginActivity.this, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog gets the trimmed number. Only a DialogCallback.OnSure result starts
                // the countdown, and any other callback value leaves the send-code view as it is.
                CodeDialogFragment fragment = CodeDialogFragment.Companion.newInstance(phoneEt.getText().toString().trim());
                fragment.setListener(new BaseListener() {
                    @Override
                    public void callback(DialogCallback dialogCallback) {
                        if (dialogCallback == DialogCallback.OnSure) {
                            // The countdown is started by posting to mHandler. Each message posted
                            // here makes handleMessage start one countdown.
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = phoneEt.getText().toString();//手机号
                            mHandler.sendMessage(message);

                        }
                    }
                });
                fragment.show(getSupportFragmentManager(), "codeDialogFragment");
            }
        });

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clears the phone field when a touch is released over the right-hand compound drawable,
        // which is index 2 of getCompoundDrawables. The hit area starts at width minus right
        // padding minus icon width: for a 600px view with 20px padding and a 40px icon, an
        // ACTION_UP with x above 540 clears the text.
        phoneEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = phoneEt.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                if (event.getX() > phoneEt.getWidth()
                        - phoneEt.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    phoneEt.setText("");
                }
                // Returns false in every case, so the EditText still gets the touch and its normal
                // focus and cursor handling runs.
                return false;
            }
        });

        agreePhoneLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked = !isChecked;
                isCheckRb.setChecked(isChecked);
            }
        });

        userProtocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both agreement links open CommonH5Activiy, passing the page title and address as
                // the title and h5_url extras.
                Intent intent = new Intent(PhoneLoginActivity.this, CommonH5Activiy.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("h5_url", "http://h5.app.example/agreement/User-agreement/index.html");
                startActivity(intent);
            }
        });

        userPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneLoginActivity.this, CommonH5Activiy.class);
                intent.putExtra("title", "用户隐私协议");
                intent.putExtra("h5_url", "http://h5.app.example/agreement/Privacy-agreement/index.html");
                startActivity(intent);
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, then checks in order: number present, number valid,
                // code present, agreement ticked. The first failure shows a toast and returns, so
                // no request is sent unless all four checks pass.
                SoftInputUtil.hideSoftInput(AppGlobals.getApplication(), v);
                if (phoneEt.getText().toString().isEmpty()) {
                    ToastHelper.show("请输入手机号");
                    return;
                }

                if (!phoneEt.getText().toString().isEmpty() && !CheckPhoneUtils.isMobile(phoneEt.getText().toString())) {
                    ToastHelper.show("请输入合法的手机号");
                    return;
                }

                if (smsCodeEt.getText().toString().isEmpty()) {
                    ToastHelper.show("请输入验证码");
                    return;
                }

                if (!isCheckRb.isChecked()) {
                    ToastHelper.show("请勾选,代表您同意示例用户和隐私协议");
                    return;
                }

                // The body holds the raw, untrimmed text of both fields under the keys phoneNumber
                // and checkCode.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("phoneNumber", phoneEt.getText().toString());
                    jsonObject.put("checkCode", smsCodeEt.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The body is the JSON text, created with no media type.
                RequestBody body = RequestBody.create(jsonObject.toString(), null);
                // The request runs on the IO scheduler and delivers on the main thread.
                // AutoDispose drops the subscription on ON_DESTROY, so these callbacks do not
                // reach a destroyed activity.
                Api.getApiInstance().getService().phoneLogin(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PhoneLoginActivity.this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<LoginBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(LoginBean loginBean) {
                                super.onNext(loginBean);
                                // A code of 0 means success. Any other code only shows the server
                                // message, if there is one, and the user stays on this screen.
                                if (loginBean.getCode() == 0) {
                                    String uuid = loginBean.getData().getUserId();
                                    if (loginBean.getMessage() != null) {
                                        Toast.makeText(PhoneLoginActivity.this, "" + loginBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                    Intent intent = new Intent(PhoneLoginActivity.this, MainActivity.class);
                                    // Token, id and userId go into the multi-process logininfo
                                    // store before MainActivity is started.
                                    MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
                                    mmkv.encode("token", loginBean.getData().getToken());
                                    mmkv.encode("id", loginBean.getData().getId());
                                    mmkv.encode("userId", uuid);
                                    PushAgent mPushAgent = PushAgent.getInstance(mActivity);
                                    // Binds the push alias to the user id under the alias type
                                    // kunlunAndroid. The result arrives in a callback and only
                                    // success is logged; startActivity below runs whether or not
                                    // the bind succeeds.
                                    mPushAgent.setAlias(uuid, "kunlunAndroid", new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean b, String s) {
                                            if (b) {
                                                Log.d("友盟推送绑定成功", "onMessage: ");
                                            }
                                        }
                                    });
                                    startActivity(intent);
                                } else {
                                    if (loginBean.getMessage() != null) {
                                        Toast.makeText(PhoneLoginActivity.this, "" + loginBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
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

    /**
     * Disposes the countdown if one was ever started. The countdown is also bound to ON_DESTROY
     * through AutoDispose, so both paths end the same subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity object is created on the
     * main thread, so it binds to the main looper and handleMessage runs on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // interval(0, 1s) emits 0, 1, 2 and so on, starting at once. take(61) stops after the
            // 61st value, and the map turns each value n into 60 minus n. The view therefore shows
            // 60 down to 0 over 60 seconds and then completes.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(61)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return 60 - aLong;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // 设置按钮不可点击
                            postSmsCodeTv.setEnabled(false);
                            postSmsCodeTv.setTextColor(getResources().getColor(R.color.white));
                            postSmsCodeTv.setBackgroundColor(Color.parseColor("#999999"));
                        }
                    })
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY))).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so onDestroy can dispose this countdown.
                    disposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    // 更新按钮显示状态,显示数字
                    postSmsCodeTv.setText("重新发送" + aLong + "秒");
                    postSmsCodeTv.setBackground(getResources().getDrawable(R.drawable.shape_smscode_counter));
                }

                @Override
                public void onError(Throwable e) {

                }

                // Runs after the 0 tick. It re-enables the view and restores its original text and
                // background, so a new code can be requested.
                @Override
                public void onComplete() {
                    // 重置按钮状态,并显示原来发送验证码字串
                    postSmsCodeTv.setEnabled(true);
                    postSmsCodeTv.setTextColor(getResources().getColor(R.color.white));
                    postSmsCodeTv.setBackground(getResources().getDrawable(R.drawable.shape_btn_smscode));
                    postSmsCodeTv.setText("发送验证码");
                }
            });
        }
    };
}
