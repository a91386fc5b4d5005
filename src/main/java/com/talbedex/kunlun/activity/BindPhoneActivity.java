/*
 * Lets a user attach a phone number to an account, using the token passed in the "bindToken"
 * intent extra. initViews reads that token and styles the title bar, and initEvent wires all click
 * and touch handling. Asking for an SMS code goes through mHandler, which sends the request and
 * runs a 60-second countdown on the send button. Login checks the phone number, the code and the
 * consent box, then posts both values to bindPhone. On success it saves the returned credentials
 * and opens MainActivity, and onDestroy clears pending messages and the countdown subscription.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.ui.ClearTextEditText;
import com.galrelor.api.Api;
import com.galrelor.base.AppGlobals;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.BindPhoneBean;
import com.galrelor.bean.SMScodeBean;
import com.galrelor.utils.CheckPhoneUtils;
import com.galrelor.utils.SoftInputUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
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

public class BindPhoneActivity extends BaseActivity {

    /**
     * View fields are filled by BindPhoneActivity_ViewBinding from the layout returned by
     * getLayoutId, so they are only usable after binding.
     */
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
     * Starts true and is flipped by each tap on the consent row, which copies it onto isCheckRb;
     * the login check reads the radio button itself, not this field.
     */
    private boolean isChecked = true;
    /**
     * Holds the countdown subscription so onDestroy can dispose it even if the lifecycle-bound
     * disposal has not run yet.
     */
    private Disposable disposable;
    /**
     * Read from the launching intent in initViews and passed unchanged as the first argument of
     * bindPhone; it stays null if the extra is absent.
     */
    private String bindToken;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage and the UI changes it makes run on that thread.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            // Only what == 2 carries a phone number in obj, and only the send-code click posts it,
            // after the number has passed CheckPhoneUtils.isMobile.
            if (type == 2) {
                final String phoneNumber = (String) msg.obj;
                // The SMS request runs on the io scheduler and delivers on the main thread;
                // AutoDispose drops it at ON_DESTROY so no callback reaches a destroyed activity.
                Api.getApiInstance().getService().getSMSCode(phoneNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<SMScodeBean>(mActivity,true) {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(@NonNull SMScodeBean smsCodeBean) {
                                super.onNext(smsCodeBean);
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
            //60秒倒计时
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(61)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(@io.reactivex.rxjava3.annotations.NonNull Long aLong) throws Exception {
                            return 60 - aLong;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable d) throws Exception {
                            postSmsCodeTv.setEnabled(false);
                            postSmsCodeTv.setTextColor(getResources().getColor(R.color.white));
                            postSmsCodeTv.setBackgroundColor(Color.parseColor("#999999"));
                        }
                    })
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept in the field so onDestroy can stop the timer; without it the
                            // ticks would keep updating a view that is no longer shown.
                            disposable = d;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(@io.reactivex.rxjava3.annotations.NonNull Long aLong) {
                            postSmsCodeTv.setText("重新发送" + aLong + "秒");
                            // The counter background is set again on each tick, which replaces the
                            // plain grey colour applied in doOnSubscribe.
                            postSmsCodeTv.setBackground(getResources().getDrawable(R.drawable.shape_smscode_counter));
                        }

                        @Override
                        public void onComplete() {
                            //倒计时正常完成
                            postSmsCodeTv.setEnabled(true);
                            postSmsCodeTv.setTextColor(getResources().getColor(R.color.white));
                            postSmsCodeTv.setBackground(getResources().getDrawable(R.drawable.shape_btn_smscode));
                            postSmsCodeTv.setText("发送验证码");
                        }
                    });
        }
    };

    @Override
    protected void initViews() {
        // getStringExtra returns null when the caller did not supply the extra.
        bindToken = getIntent().getStringExtra("bindToken");
        // supportActionBar, titleTv and backIv are inherited from BaseActivity and must already
        // exist when initViews runs.
        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("绑定手机号");
        titleTv.getPaint().setFakeBoldText(true);//加黑字体
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        titleTv.setTextColor(Color.parseColor("#333333"));
        backIv.setVisibility(View.VISIBLE);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_bind_login;
    }

    /**
     * Wires back, send-code, clear, consent, agreement and login actions; all later behaviour of
     * the screen starts from these listeners.
     */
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
                // Checks run in order: empty number, then format via CheckPhoneUtils.isMobile;
                // only a number that passes both reaches the handler.
                if (TextUtils.isEmpty(phoneEt.getText().toString())){
                    Toast.makeText(BindPhoneActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else if (!TextUtils.isEmpty(phoneEt.getText().toString())&&CheckPhoneUtils.isMobile(phoneEt.getText().toString())){
                    // Message.obtain takes a message from the shared pool instead of allocating a
                    // new one.
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = phoneEt.getText().toString();
                    mHandler.sendMessage(message);
                }else {
                    Toast.makeText(BindPhoneActivity.this,"请输入合法的手机号",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // All three callbacks are empty, so typing in the phone field has no side effects.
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
        // Clears the phone field when a tap is released over the right-hand compound drawable, the
        // one at index 2 of getCompoundDrawables.
        phoneEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final Drawable drawable = phoneEt.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // The drawable's area is the strip just inside the right padding; e.g. width 600,
                // right padding 20 and drawable width 40 clear the text for any x above 540.
                if (event.getX() > phoneEt.getWidth() - phoneEt.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    phoneEt.setText("");
                }
                // Returning false in every branch lets the EditText still handle the event, so
                // focus and cursor placement keep working.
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
        // The agreement pages open in CommonH5Activiy, which receives the page title and address
        // as the "title" and "h5_url" extras.
        userProtocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                Intent faceIntent = new Intent(BindPhoneActivity.this, CommonH5Activiy.class);
                faceIntent.putExtra("title", "用户协议");
                faceIntent.putExtra("h5_url", "http://h5.portal.example/agreement/User-agreement/index.html");
                startActivity(faceIntent);
            }
        });
        userPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户隐私协议
                Intent faceIntent = new Intent(BindPhoneActivity.this, CommonH5Activiy.class);
                faceIntent.putExtra("title", "用户隐私协议");
                faceIntent.putExtra("h5_url", "http://h5.portal.example/agreement/Privacy-agreement/index.html");
                startActivity(faceIntent);
            }
        });
        //登录
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏虚拟键盘
                SoftInputUtil.hideSoftInput(AppGlobals.getApplication(), v);
                if (phoneEt.getText().toString().isEmpty()){
                    Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
                }else if (!phoneEt.getText().toString().isEmpty()&&!CheckPhoneUtils.isMobile(phoneEt.getText().toString())){
                    Toast.makeText(mActivity, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
                }else if (smsCodeEt.getText().toString().isEmpty()){
                    Toast.makeText(mActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
                }else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("phoneNumber", phoneEt.getText().toString());
                        jsonObject.put("checkCode", smsCodeEt.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The JSON text is sent with no media type; if put failed, the body holds
                    // whatever keys were added before the exception.
                    RequestBody requestBody = RequestBody.create(jsonObject.toString(), null);
                    //是否选中服务协议和隐私政策
                    if (isCheckRb.isChecked()) {
                        Api.getApiInstance().getService().bindPhone(bindToken,requestBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                .subscribe(new BaseObserver<BindPhoneBean>(mActivity,false) {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        super.onSubscribe(d);
                                    }

                                    @Override
                                    public void onNext(@NonNull BindPhoneBean bindPhoneBean) {
                                        super.onNext(bindPhoneBean);
                                        // Code 0 means success; credentials are stored only when
                                        // data and token are both present, but the screen moves to
                                        // MainActivity either way.
                                        if (bindPhoneBean.getCode() == 0) {
                                            if(bindPhoneBean.getData() != null && bindPhoneBean.getData().getToken()!= null) {
                                                // logininfo is inherited from BaseActivity; the
                                                // token, id and userId written here are keyed by
                                                // those exact strings.
                                                logininfo.encode("token", bindPhoneBean.getData().getToken());
                                                logininfo.encode("id", bindPhoneBean.getData().getId());
                                                logininfo.encode("userId",bindPhoneBean.getData().getUserId());
                                            }
                                            Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }else if (bindPhoneBean.getMessage() != null){
                                            Toast.makeText(BindPhoneActivity.this,bindPhoneBean.getMessage(),Toast.LENGTH_SHORT).show();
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
                    }else {
                        Toast.makeText(mActivity, "同意用户和隐私协议才能登录", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Removing all callbacks and messages drops any send-code message still queued, so no request
     * or countdown starts after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
