/*
 * Shows and edits the signed-in user's profile. On start it reads a token from MMKV and loads the
 * profile from the server into the form, two lists and the avatar. City and industry are picked
 * from server lists in bottom pickers, and each choice stores an id in the TextView tag. The
 * school and personal resources are chosen in child activities whose results come back through
 * onActivityResult, while tapping the avatar asks for permissions, opens a cropping image picker,
 * uploads the compressed image and then reloads the profile. The submit text in the title bar
 * sends the fields as JSON and closes the screen on success.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.githang.statusbar.StatusBarCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.PersonalResourceAdapter;
import com.talbedex.kunlun.adapter.UndergoAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.photo.GlideEngine;
import com.talbedex.kunlun.utils.ToastHelper;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.api.ApiConstants;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.CityBean;
import com.galrelor.bean.IndustryBean;
import com.galrelor.bean.MessageEvent;
import com.galrelor.bean.PersonInfoBean;
import com.galrelor.bean.SavePersonInfoBean;
import com.galrelor.bean.UploadBean;
import com.galrelor.utils.CommonEditsizeFilter;
import com.galrelor.utils.DpUtils;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife from activity_human_center; backIv, titleTv, rightTv,
 * supportActionBar and mActivity used below come from BaseActivity.
 */
public class HumanCenterActivity extends BaseActivity {
    @BindView(R.id.iv_user_head_human_center)
    ImageView userHeadIv;
    @BindView(R.id.ll_select_city_human_center)
    LinearLayout selectCityLL;
    @BindView(R.id.ll_industry_human_center)
    LinearLayout industryLL;
    @BindView(R.id.tv_selected_city_hunam_center)
    TextView selectedCityTv;
    @BindView(R.id.et_nick_name_human_center)
    EditText nickNameET;
    @BindView(R.id.et_introduce_human_center)
    EditText introduceEt;
    @BindView(R.id.tv_id_number_human_center)
    TextView idNumberTv;
    @BindView(R.id.tv_learn_number_human_center)
    TextView learnNumberTv;
    @BindView(R.id.tv_industry_human_center)
    TextView industryTv;
    @BindView(R.id.rv_undergo)
    RecyclerView uderGoRecyclerView;
    @BindView(R.id.rl_add_undergo)
    RelativeLayout addUndergoRl;
    @BindView(R.id.et_company_name_human_center)
    EditText companyEt;
    /**
     * Row whose click opens GraduatedSchoolActivity; its listener is attached only inside a
     * successful profile load.
     */
    @BindView(R.id.ll_xrbyyx)
    LinearLayout xrbyyxLL;
    @BindView(R.id.tv_school_name_human_center)
    TextView schoolNameTv;
    /**
     * Icon whose click opens PersonalResourcesActivity; like the school row, it gets its listener
     * only after a successful profile load.
     */
    @BindView(R.id.iv_go_my_resource)
    ImageView goMyResourceIv;
    /**
     * Shown in place of the personal resource list when the profile has no resources.
     */
    @BindView(R.id.tv_personal_tip)
    TextView tvPersonalTip;
    /**
     * Shown in place of the experience list when the profile has no entries.
     */
    @BindView(R.id.tv_undergo_tip)
    TextView tvUndergoTip;
    @BindView(R.id.rv_personal_resource)
    RecyclerView personalResourceRecyclerView;
    /**
     * Login token read from the "logininfo" MMKV store in initViews and passed to every request
     * below, so it has to be read before getCenterInfo runs.
     */
    private String token;
    /**
     * Built in onCreate and read only when the gallery opens after a tap and a permission grant.
     */
    private PictureSelectorUIStyle mSelectorUIStyle;
    /**
     * Both pickers are rebuilt from fresh server data each time their row is tapped, so a picker
     * always reflects the latest list; the null checks before show() skip showing when none was
     * built.
     */
    private OptionsPickerView pvOptions, industryOptions;
    /**
     * Limits the gallery to images only.
     */
    private int chooseMode = PictureMimeType.ofImage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSelectorUIStyle = PictureSelectorUIStyle.ofDefaultStyle();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_human_center;
    }

    @Override
    protected void initViews() {

        // MULTI_PROCESS_MODE opens the store so that it can be shared across the app's processes.
        MMKV kv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = kv.decodeString("token");


        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);


        // The custom action bar view is painted white to match the white status bar set just
        // above, with dark title text below.
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("个人资料");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // The right title text serves as the submit button, drawn as white text on a dark
        // background; its click handler is set in initEvent.
        rightTv.setVisibility(View.VISIBLE);

        rightTv.setTextColor(Color.parseColor("#FFFFFF"));
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        rightTv.setBackgroundColor(Color.parseColor("#3B4066"));
        rightTv.setText("提交");


        // Loading runs last in initViews, after the token has been read.
        getCenterInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Fetches the profile and fills every field, both lists and the avatar. It runs on start,
     * after an avatar upload and after returning from PersonalResourcesActivity, so each step
     * inside must cope with running again on views that are already filled.
     */
    private void getCenterInfo() {
        Api.getApiInstance().getService()
                .getPersonInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PersonInfoBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(PersonInfoBean personInfoBean) {
                        super.onNext(personInfoBean);
                        // Nothing is filled unless the code is 0 and data is present; on any other
                        // result the form keeps whatever it already shows.
                        if (personInfoBean.getCode() == 0 && personInfoBean.getData() != null) {

                            //头像
                            GlideUtils.loadInternetHeadCornerImage(personInfoBean.getData().getAvatarUrl(), userHeadIv, 1);
                            //名称
                            nickNameET.setText(personInfoBean.getData().getNickName());
                            //介绍
                            introduceEt.setText(personInfoBean.getData().getIntroduction());
                            //身份id
                            idNumberTv.setText("" + personInfoBean.getData().getUserId());
                            //学号
                            learnNumberTv.setText("" + personInfoBean.getData().getLearnNo());
                            //城市
                            selectedCityTv.setText(personInfoBean.getData().getCity());
                            //行业
                            industryTv.setText(personInfoBean.getData().getIndustry());

                            //公司
                            companyEt.setText(personInfoBean.getData().getCompany());
                            //学校
                            if (personInfoBean.getData().getSchool() != null) {
                                schoolNameTv.setText(personInfoBean.getData().getSchool());
                            }

                            //经历
                            UndergoAdapter undergoAdapter = new UndergoAdapter(R.layout.item_usergo, personInfoBean.getData().getPersonIntroList());
                            uderGoRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                            uderGoRecyclerView.setAdapter(undergoAdapter);

                            if (personInfoBean.getData().getPersonIntroList() != null && personInfoBean.getData().getPersonIntroList().size() > 0) {
                                uderGoRecyclerView.setVisibility(View.VISIBLE);
                                tvUndergoTip.setVisibility(View.GONE);
                            } else {
                                tvUndergoTip.setVisibility(View.VISIBLE);
                                uderGoRecyclerView.setVisibility(View.GONE);
                            }


                            // Listeners set here are replaced on every later load; until the first
                            // load succeeds the school row and the resource icon do nothing.
                            xrbyyxLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(HumanCenterActivity.this, GraduatedSchoolActivity.class);
                                    // onActivityResult accepts the answer only when the child
                                    // finishes with SCHOOL_CODE as its result code too.
                                    startActivityForResult(intent, ApiConstants.SCHOOL_CODE);
                                }
                            });

                            goMyResourceIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(HumanCenterActivity.this, PersonalResourcesActivity.class);
                                    // Coming back with RESOURCE_CODE as both request and result
                                    // code triggers a full reload of the profile.
                                    startActivityForResult(intent, ApiConstants.RESOURCE_CODE);
                                }
                            });


                            //个人资源
                            if (personInfoBean.getData().getUserResources() != null && personInfoBean.getData().getUserResources().size() > 0) {
                                personalResourceRecyclerView.setVisibility(View.VISIBLE);
                                tvPersonalTip.setVisibility(View.GONE);

                                FlowLayoutManager managers = new FlowLayoutManager();
                                // The list is replaced as a whole on each load rather than resized
                                // item by item.
                                personalResourceRecyclerView.setHasFixedSize(true);
                                if (personalResourceRecyclerView.getAdapter() != null) {
                                    // Before a new SpaceItemDecoration is added, indexes from 0 up
                                    // to the previous adapter's item count are removed one at a
                                    // time; an IndexOutOfBoundsException for an index with no
                                    // decoration is caught and only logged.
                                    for (int i = 0; i < personalResourceRecyclerView.getAdapter().getItemCount(); i++) {
                                        try {
                                            personalResourceRecyclerView.removeItemDecorationAt(i);
                                        } catch (IndexOutOfBoundsException e) {

                                            Log.e("index", "要处理一下下: ");
                                        }
                                    }
                                }

                                // Offsets from all decorations on a RecyclerView add up, so the 3
                                // dp gap converted to pixels here would widen on each reload if
                                // earlier decorations stayed attached.
                                personalResourceRecyclerView.addItemDecoration(new SpaceItemDecoration(DpUtils.dip2px(HumanCenterActivity.this, 3)));
                                personalResourceRecyclerView.setLayoutManager(managers);
                                PersonalResourceAdapter personalResourceAdapter = new PersonalResourceAdapter(R.layout.item_personal_resource, personInfoBean.getData().getUserResources());
                                personalResourceRecyclerView.setAdapter(personalResourceAdapter);
                            } else {
                                personalResourceRecyclerView.setVisibility(View.GONE);
                                tvPersonalTip.setVisibility(View.VISIBLE);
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

    @Override
    protected void initEvent() {
        // Nickname input passes through CommonEditsizeFilter, given the value 8 and a prompt text;
        // it is attached in initEvent, separate from the loading in initViews.
        nickNameET.setFilters(new InputFilter[]{
                new CommonEditsizeFilter(8, "昵称输入最大长度为")});
        //返回实现
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by back still runs onDestroy, so the EventBus message is posted on this
                // path too.
                finish();
            }
        });

        //提交按钮实现
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opened here is closed in both onNext and onError of the save
                // request, so every outcome hides it.
                showLoadingDialog();
                JSONObject jsonObject = new JSONObject();
                String nickName = nickNameET.getText().toString();
                String introduction = introduceEt.getText().toString();
                int city, industry;
                // The tag holds the id set by the city picker; the loaded profile fills only the
                // text, so the tag stays null until a city is chosen in this session and -1 then
                // keeps city out of the JSON. Example: picking a city with id 12 sends "city":12,
                // while no pick sends no city key at all.
                if (selectedCityTv.getTag() == null) {
                    city = -1;
                } else {
                    city = (int) selectedCityTv.getTag();
                }
                // Same rule as for the city: the industry picker sets the tag to the chosen id,
                // and -1 leaves industry out of the request.
                if (industryTv.getTag() == null) {
                    industry = -1;
                } else {
                    industry = (int) industryTv.getTag();
                }
                String company = companyEt.getText().toString();
                try {
                    // Nickname, introduction, company and school are always sent, even as empty
                    // strings; only city and industry depend on a choice having been made.
                    jsonObject.put("nickName", nickName);

                    if (city != -1) {
                        jsonObject.put("city", city);
                    }

                    jsonObject.put("introduction", introduction);

                    if (industry != -1) {
                        jsonObject.put("industry", industry);
                    }

                    jsonObject.put("company", company);
                    // The school is read from the label, so it is either the loaded value or the
                    // name returned by GraduatedSchoolActivity, with surrounding spaces trimmed.
                    String permanent = schoolNameTv.getText().toString().trim();
                    jsonObject.put("school", permanent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The JSON string becomes the request body with no media type attached.
                RequestBody requestBody = RequestBody.create(jsonObject.toString(), null);

                Api.getApiInstance().getService().savePersonInfo(token, requestBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<SavePersonInfoBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(SavePersonInfoBean savePersonInfoBean) {
                                // Dismissed before anything else so the dialog is gone whether the
                                // save is accepted or rejected.
                                dismissLoadingDialog();
                                super.onNext(savePersonInfoBean);
                                // Code 0 closes the screen, which in turn posts the EventBus
                                // message from onDestroy; any other code keeps the user here with
                                // the server message, or a generic failure text when the message
                                // is empty.
                                if (savePersonInfoBean.getCode() == 0) {
                                    ToastHelper.show("提交成功");
                                    finish();
                                } else {
                                    if (TextUtils.isEmpty(savePersonInfoBean.getMessage())) {
                                        ToastHelper.show("提交失败");
                                    } else {
                                        ToastHelper.show(savePersonInfoBean.getMessage());
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A transport or parsing failure also keeps the screen open, so
                                // the user can edit and submit again.
                                dismissLoadingDialog();
                                ToastHelper.show("提交失败");
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        });
            }
        });

        //城市选择
        selectCityLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city list is fetched on every tap; with code 0 the picker is rebuilt from it
                // and shown, and with any other code nothing appears.
                Api.getApiInstance().getService().getCityList(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<CityBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(CityBean cityBean) {
                                super.onNext(cityBean);
                                if (cityBean.getCode() == 0) {
                                    List<CityBean.DataBean> cityBeans = cityBean.getData();
                                    initOptionPicker(cityBeans, view.getId());
                                    if (pvOptions != null) {
                                        pvOptions.show();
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

        //设置头像
        userHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a new avatar starts with the permission request; the upload happens
                // later from onActivityResult.
                requestPhotoZone();
            }
        });
        //选择行业
        industryLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the city row, but with a one-column picker built from the industry
                // list.
                Api.getApiInstance().getService().getIndustryList(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<IndustryBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(IndustryBean industryBean) {
                                super.onNext(industryBean);
                                if (industryBean.getCode() == 0) {
                                    initIndustryOption(industryBean.getData());
                                    if (industryOptions != null) {
                                        industryOptions.show();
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

        //添加经历
        addUndergoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a request code, so returning from it reaches none of the
                // onActivityResult branches and the experience list is not reloaded here.
                startActivity(new Intent(mActivity, AddUndergoActivity.class));
            }
        });


    }

    /**
     * 拍照选择图片相册
     */
    private void requestPhotoZone() {
        // The storage group and camera are requested together, and the gallery opens only when
        // every one of them is granted.
        XXPermissions.with(this)
                // 申请多个权限
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            //打开相册
                            PictureSelector.create(HumanCenterActivity.this)
                                    .openGallery(chooseMode)
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .setPictureUIStyle(mSelectorUIStyle)
                                    .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                                    .isWeChatStyle(false)
                                    .isUseCustomCamera(true)
                                    .setLanguage(-1)
                                    .isPageStrategy(true)
                                    .setRecyclerAnimationMode(-1)
                                    .isWithVideoImage(true)
                                    .isMaxSelectEnabledMask(true)
                                    .maxVideoSelectNum(1)
                                    .imageSpanCount(4)
                                    .isReturnEmpty(false)
                                    .closeAndroidQChangeWH(true)
                                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                                    .setRequestedOrientation(-1)
                                    .isOriginalImageControl(false)
                                    .selectionMode(1)
                                    .isSingleDirectReturn(false)
                                    .isPreviewImage(true)
                                    .isPreviewVideo(false)
                                    .isEnablePreviewAudio(false)
                                    .isCamera(true)
                                    .isZoomAnim(true)
                                    .isEnableCrop(true)
                                    .isCompress(true)
                                    .synOrAsy(false)
                                    .withAspectRatio(0, 0)
                                    .hideBottomControls(false)
                                    .isGif(false)
                                    .freeStyleCropEnabled(true)
                                    .circleDimmedLayer(false)
                                    .showCropFrame(true)
                                    .showCropGrid(true)
                                    .isOpenClickSound(false)
                                    .cutOutQuality(90)
                                    .minimumCompressSize(100)
                                    .forResult(188);


                        } else {
                            // Some permissions granted and others refused: nothing opens, and only
                            // a toast is shown.
                            ToastHelper.show("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // With never set, the request cannot be shown again, so the user is sent
                        // to the app's permission settings page to grant it by hand.
                        if (never) {
                            ToastHelper.show("被永久拒绝授权，请手动授予存储拍照权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(HumanCenterActivity.this, permissions);
                        } else {
                            ToastHelper.show("获取存储权限失败");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected item is used; when its compressed path is null nothing is
        // uploaded and the avatar stays as it was.
        if (resultCode == RESULT_OK && requestCode == 188) { //选择的图片地址放入list
            List<LocalMedia> selectedPics = PictureSelector.obtainMultipleResult(data);
            if (selectedPics.get(0).getCompressPath() != null) {
                File file = new File(selectedPics.get(0).getCompressPath());
                uploadPicture(file);

            }
        }
        //选择学校
        if (requestCode == ApiConstants.SCHOOL_CODE && resultCode == ApiConstants.SCHOOL_CODE) {
            // The school branch reads data directly, so the child must finish with an Intent
            // whenever it returns SCHOOL_CODE; a missing schoolName extra leaves the label
            // unchanged.
            String schoolName = data.getStringExtra("schoolName");
            if (schoolName != null) {
                schoolNameTv.setText(schoolName);
            }
        }

        //个人资源
        if (requestCode == ApiConstants.RESOURCE_CODE && resultCode == ApiConstants.RESOURCE_CODE) {
            // Resources are edited in the child activity, so the whole profile is fetched again to
            // redraw the resource list.
            getCenterInfo();
        }


    }

    /**
     * 图片上传
     */
    private void uploadPicture(File file) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("profile", file.getName(), fileBody)
                .build();
        Api.getApiInstance().getService().uploadFile(token, multipartBody.part(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<UploadBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(UploadBean uploadBean) {
                        super.onNext(uploadBean);
                        if (uploadBean.getCode() == 0) {
                            Toast.makeText(mActivity, "上传成功", Toast.LENGTH_SHORT).show();
                            // On success the profile is fetched again so the new avatar is loaded
                            // from the server's copy.
                            getCenterInfo();
                        } else {
                            Toast.makeText(mActivity, "上传失败", Toast.LENGTH_SHORT).show();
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

    /**
     * 初始化省市
     */
    private void initOptionPicker(List<CityBean.DataBean> entities, int viewId) {//条件选择器初始化，省市两级联动
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = "";
                // Example: options1 2 and option2 0 on a province that has cities sets the label
                // to that province's name followed by its first city's name and the tag to that
                // city's id. A province with no cities shows only its own name and leaves the tag
                // as it was, either null or an earlier city's id.
                if (entities.get(options1).getCities().size() >= 1) {
                    tx = entities.get(options1).getProviceName() + entities.get(options1).getCities().get(option2).getCname();

                } else {
                    tx = entities.get(options1).getProviceName();
                }
                selectedCityTv.setText(tx);
                if (entities.get(options1).getCities().size() >= 1) {
                    selectedCityTv.setTag(entities.get(options1).getCities().get(option2).getId());
                }
            }
        }).setTitleText("")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setTitleBgColor(Color.parseColor("#eeeeee"))
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.parseColor("#000000"))
                .setSubmitColor(Color.parseColor("#000000"))
                .setTextColorCenter(Color.parseColor("#000000"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setOutSideColor(0x00000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        List<String> pro = new ArrayList<>();

        List<List<String>> cities = new ArrayList<>();

        for (int i = 0; i < entities.size(); i++) {//遍历省份
            CityBean.DataBean cityBean = entities.get(i);

            pro.add(cityBean.getProviceName());//添加省份

            List<String> cityAreaPro = new ArrayList<>();

            for (int c = 0; c < cityBean.getCities().size(); c++) {//遍历该省份的所有城市

                CityBean.DataBean.CitiesBean strings = cityBean.getCities().get(c);
                cityAreaPro.add(strings.getCname());
            }
            cities.add(cityAreaPro);//添加城市
        }

        // Data is given after build(); the cities list must line up one to one with pro, or the
        // second column would show another province's cities.
        pvOptions.setPicker(pro, cities);//设置选择器数据
    }

    /**
     * 行业
     */
    private void initIndustryOption(List<IndustryBean.DataBean> entities) {//条件选择器初始化，单级无联动
        //条件选择器
        industryOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = "";
                tx = entities.get(options1).getIndustry();
                industryTv.setText(tx);
                // This id is what the submit handler reads back and sends as "industry".
                industryTv.setTag(entities.get(options1).getId());
            }
        }).setTitleText("")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setTitleBgColor(Color.parseColor("#eeeeee"))
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.parseColor("#000000"))
                .setSubmitColor(Color.parseColor("#000000"))
                .setTextColorCenter(Color.parseColor("#000000"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setOutSideColor(0x00000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        List<String> pro = new ArrayList<>();

        for (int i = 0; i < entities.size(); i++) {//遍历行业
            pro.add(entities.get(i).getIndustry());//添加行业
        }

        industryOptions.setPicker(pro);//设置选择器数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every destroy, whether the screen closed after a
        // successful save, by the back icon or by the system, so EventBus subscribers get the
        // message each time.
        EventBus.getDefault().post(new MessageEvent("更新数据"));
    }
}
