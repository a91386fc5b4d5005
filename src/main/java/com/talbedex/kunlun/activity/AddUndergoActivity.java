/*
 * Screen for adding one work-experience entry. The user fills in company, title and introduction,
 * and tapping the submit text sends them as a JSON body to the server together with the login
 * token. initViews reads that token from the multi-process key-value store into a field, and the
 * submit handler set up in initEvent uses it. A response code of 0 shows the server's message and
 * closes the screen. Any other code only shows the message and leaves the typed text in place so
 * the user can try again.
 */
package com.talbedex.kunlun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.UndergoSubmitBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of BaseActivity that supplies the layout id and fills the initViews and initEvent
 * hooks. The three text inputs and the two tappable views are bound by id through
 * AddUndergoActivity_ViewBinding.
 */
public class AddUndergoActivity extends BaseActivity {
    @BindView(R.id.et_input_company)
    EditText etInputCompany;
    @BindView(R.id.et_input_introduce)
    EditText etInputIntroduce;
    @BindView(R.id.et_input_touxian)
    EditText etInputTouxian;

    @BindView(R.id.iv_back_undergo)
    ImageView backIv;
    @BindView(R.id.tv_commit_undergo)
    TextView submitTv;
    /**
     * Login token sent as the first argument of the submit call. It is read once in initViews and
     * is null if the store has no "token" entry.
     */
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_undergo;
    }


    @Override
    protected void initViews() {
        // The store is opened in multi-process mode, so a token written to the same "logininfo"
        // store from another process is also visible here.
        MMKV mmkv1 = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = mmkv1.decodeString("token");
        // The action bar is hidden because this layout carries its own back icon and submit text.
        supportActionBar.hide();
        // White status bar; the true argument asks for dark status-bar icons so they stay readable
        // on white.
        StatusBarCompat.setStatusBarColor(AddUndergoActivity.this,getResources().getColor(R.color.white),true);
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Fields are checked in the order company, title, introduction. The first empty
                // one shows a toast and aborts, so at most one toast appears per tap. Text made
                // only of spaces is not empty and passes.
                if (etInputCompany.getText().toString().isEmpty()) {
                    Toast.makeText( AddUndergoActivity.this, "请完善公司信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etInputTouxian.getText().toString().isEmpty()){
                    Toast.makeText( AddUndergoActivity.this, "请完善头衔信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etInputIntroduce.getText().toString().isEmpty()){
                    Toast.makeText( AddUndergoActivity.this, "请完善工作介绍", Toast.LENGTH_SHORT).show();
                    return;
                }


                // org.json put only throws for a null key or a non-finite number, so with these
                // string values the catch is not reached in practice.
                JSONObject object=new JSONObject();
                try {
                    object.put("company",etInputCompany.getText().toString());
                    object.put("introduction",etInputIntroduce.getText().toString());
                    object.put("title",etInputTouxian.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // No media type is given, so the body is sent as UTF-8 text with no content type
                // of its own.
                RequestBody body=RequestBody.create(object.toString(),null);
                // The call runs on the io scheduler and its result comes back on the main thread,
                // where toasts and finish() are allowed. AutoDispose ends the subscription at
                // ON_DESTROY, so a late response never reaches a destroyed activity.
                Api.getApiInstance().getService().addExperence(token,body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(AddUndergoActivity.this,
                                Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<UndergoSubmitBean>(mActivity,true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(UndergoSubmitBean undergoSubmitBean) {
                                super.onNext(undergoSubmitBean);
                                // Code 0 means the entry was saved. The optional server message is
                                // shown, and then the screen closes.
                                if(undergoSubmitBean.getCode()==0){
                                    if(undergoSubmitBean.getMessage()!=null){
                                        Toast.makeText( AddUndergoActivity.this,undergoSubmitBean.getMessage()+"",Toast.LENGTH_SHORT).show();

                                    }
                                    finish();
                                }else{
                                    if(undergoSubmitBean!=null){
                                        if(undergoSubmitBean.getMessage()!=null){
                                            Toast.makeText( AddUndergoActivity.this,undergoSubmitBean.getMessage()+"",Toast.LENGTH_SHORT).show();
                                        }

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


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }
}
