/*
 * Shows a screen where the user toggles recommended and self-added resources, can type a new
 * resource, and sends the changes to the server. initViews fetches the resource list and records
 * in apiSelecteds the ids the server reported as selected. It then builds two flow-laid-out lists
 * whose click handlers flip each item's selected flag and keep realIds as the ids whose state now
 * differs from the server's. The submit button joins realIds into one comma-separated request and
 * separately saves any typed resource whose name is not already listed. The back button, a
 * successful submit and a successful save all set RESOURCE_CODE as the result and finish the
 * activity.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.PersonalResourceBottomAdapter;
import com.talbedex.kunlun.adapter.PersonalResourceTopAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.galrelor.api.Api;
import com.galrelor.api.ApiConstants;
import com.galrelor.base.AppGlobals;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.PersonalResourceListBean;
import com.galrelor.bean.SaveResourceBean;
import com.galrelor.bean.SubmitSelectedResourceBean;
import com.galrelor.utils.CommonEditsizeFilter;
import com.galrelor.utils.DpUtils;
import com.galrelor.utils.SoftInputUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses token, mActivity, supportActionBar, backIv, titleTv, rightTv and rightIv, which are not
 * declared here and come from BaseActivity.
 */
public class PersonalResourcesActivity extends BaseActivity {
    /**
     * Bound by PersonalResourcesActivity_ViewBinding; shows the recommended resources from the
     * list response.
     */
    @BindView(R.id.rv_top_personal_resource)
    RecyclerView topRecyclerView;
    @BindView(R.id.et_input_resource_personal_resources)
    EditText inputResourceEt;//输入
    /**
     * Shows the user's own resources from the list response.
     */
    @BindView(R.id.rv_bottom_personal_resources)
    RecyclerView bottomRecyclerView;
    /**
     * Both adapters stay null until the list response carries the matching non-null list, and
     * getResourceIsRepeat checks for that before reading them.
     */
    private PersonalResourceTopAdapter personalResourceTopAdapter;
    private PersonalResourceBottomAdapter personalResourceBottomAdapter;
    /**
     * Label for the user resource list; the list response hides it when that list is empty.
     */
    @BindView(R.id.tv_zdjzy)
    TextView zdyzzTv;
    /**
     * Filled only in the list response, so later taps never change it; the click handlers compare
     * against it to tell whether a toggle restores the server state or departs from it.
     */
    private List<String> apiSelecteds; //接口返回的选中项。
    /**
     * Becomes the comma-separated payload of the submit request, and when it is empty the submit
     * button sends nothing.
     */
    private List<String> realIds; //相对接口返回的选中状态有变动的资源 id。

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_resources;
    }

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText("个人资源");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // The right-hand title text serves as the submit button; its click handler is attached in
        // initEvent.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("提交");
        rightTv.setBackgroundColor(Color.parseColor("#3B4066"));

        apiSelecteds = new ArrayList<>();
        realIds = new ArrayList<>();

        apiSelecteds.clear();
        // The request runs on the io scheduler and delivers on the main thread; AutoDispose ends
        // the subscription at ON_DESTROY, so no callback touches views after the activity is
        // destroyed.
        Api.getApiInstance().getService()
                .getResourcesList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PersonalResourcesActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PersonalResourceListBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(PersonalResourceListBean personalResourceListBean) {
                        super.onNext(personalResourceListBean);
                        // With a non-zero code or null data, both adapters stay null and realIds
                        // stays empty, so submit only shows its nothing-selected toast and the
                        // duplicate check returns false.
                        if (personalResourceListBean.getCode() == 0) {
                            if (personalResourceListBean.getData() != null) {
                                if (personalResourceListBean.getData().getRecommands() != null) {
                                    // Items with selected == 1 are initially selected; ids from
                                    // both lists go into the single apiSelecteds list as strings,
                                    // matching how the click handlers look them up.
                                    for (int i = 0; i < personalResourceListBean.getData().getRecommands().size(); i++) {
                                        PersonalResourceListBean.DataDTO.RecommandsDTO recommandsDTO = personalResourceListBean.getData().getRecommands().get(i);
                                        if (recommandsDTO.getSelected() == 1) {
                                            apiSelecteds.add(String.valueOf(recommandsDTO.getId()));
                                        }
                                    }
                                }

                                if (personalResourceListBean.getData().getUserResources() != null) {
                                    for (int i = 0; i < personalResourceListBean.getData().getUserResources().size(); i++) {
                                        PersonalResourceListBean.DataDTO.UserResourcesDTO userResourcesDTO = personalResourceListBean.getData().getUserResources().get(i);
                                        if (userResourcesDTO.getSelected() == 1) {
                                            apiSelecteds.add(String.valueOf(userResourcesDTO.getId()));
                                        }
                                    }
                                }

                                // The top list is set up only when the response has a recommended
                                // list; otherwise its RecyclerView is left without an adapter.
                                if (personalResourceListBean.getData().getRecommands() != null) {
                                    FlowLayoutManager topFlowLayoutManager = new FlowLayoutManager();
                                    topRecyclerView.setHasFixedSize(true);
                                    // Converts 8dp to pixels for the spacing between items.
                                    topRecyclerView.addItemDecoration(new SpaceItemDecoration(DpUtils.dip2px(PersonalResourcesActivity.this, 8)));
                                    topRecyclerView.setLayoutManager(topFlowLayoutManager);
                                    personalResourceTopAdapter = new PersonalResourceTopAdapter(R.layout.item_personal_resource, personalResourceListBean.getData().getRecommands());
                                    topRecyclerView.setAdapter(personalResourceTopAdapter);
                                    personalResourceTopAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                            // Reads the tapped item back from the adapter's data
                                            // and changes its selected flag in place, so the
                                            // redraw below shows the new state.
                                            PersonalResourceListBean.DataDTO.RecommandsDTO recommandsDTO = (PersonalResourceListBean.DataDTO.RecommandsDTO) adapter.getData().get(position);
                                            // Example: the server marked id 7 selected, so a first
                                            // tap deselects it and adds "7" to realIds, and a
                                            // second tap reselects it and removes "7". If id 9
                                            // started unselected, a tap selects it and adds "9",
                                            // and a second tap removes it through the else-if.
                                            if (recommandsDTO.getSelected() == 1) {
                                                recommandsDTO.setSelected(0);
                                                if (apiSelecteds.contains(String.valueOf(recommandsDTO.getId()))) {
                                                    realIds.add(String.valueOf(recommandsDTO.getId()));
                                                } else if (realIds.contains(String.valueOf(recommandsDTO.getId()))) {
                                                    realIds.remove(String.valueOf(recommandsDTO.getId()));
                                                }
                                            } else {
                                                recommandsDTO.setSelected(1);
                                                if (apiSelecteds.contains(String.valueOf(recommandsDTO.getId()))) {
                                                    if (realIds.contains(String.valueOf(recommandsDTO.getId()))) {
                                                        realIds.remove(String.valueOf(recommandsDTO.getId()));
                                                    }
                                                } else {
                                                    if (!realIds.contains(String.valueOf(recommandsDTO.getId()))) {
                                                        realIds.add(String.valueOf(recommandsDTO.getId()));
                                                    }
                                                }
                                            }

                                            // Redraws the whole list, because any item's flag may
                                            // have changed.
                                            personalResourceTopAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }

                                if (personalResourceListBean.getData().getUserResources() != null) {
                                    // An empty user list hides the label but still gets an
                                    // adapter, so the duplicate check can run against the
                                    // recommended names.
                                    if(personalResourceListBean.getData().getUserResources().size() == 0){
                                        zdyzzTv.setVisibility(View.GONE);
                                    }else {
                                        zdyzzTv.setVisibility(View.VISIBLE);
                                    }

                                    FlowLayoutManager bottomFlowLayoutManager = new FlowLayoutManager();
                                    bottomRecyclerView.setHasFixedSize(true);
                                    bottomRecyclerView.addItemDecoration(new SpaceItemDecoration(DpUtils.dip2px(PersonalResourcesActivity.this, 8)));
                                    bottomRecyclerView.setLayoutManager(bottomFlowLayoutManager);
                                    // Mirrors the top list setup with the user resources and the
                                    // same item layout.
                                    personalResourceBottomAdapter = new PersonalResourceBottomAdapter(R.layout.item_personal_resource, personalResourceListBean.getData().getUserResources());
                                    bottomRecyclerView.setAdapter(personalResourceBottomAdapter);
                                    personalResourceBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                            PersonalResourceListBean.DataDTO.UserResourcesDTO userResourcesDTO = (PersonalResourceListBean.DataDTO.UserResourcesDTO) adapter.getData().get(position);
                                            // Same bookkeeping against apiSelecteds and realIds as
                                            // the top list, so ids from either list end up in the
                                            // same submit payload.
                                            if (userResourcesDTO.getSelected() == 1) {
                                                userResourcesDTO.setSelected(0);
                                                if (apiSelecteds.contains(String.valueOf(userResourcesDTO.getId()))) {
                                                    realIds.add(String.valueOf(userResourcesDTO.getId()));
                                                } else if (realIds.contains(String.valueOf(userResourcesDTO.getId()))) {
                                                    realIds.remove(String.valueOf(userResourcesDTO.getId()));
                                                }
                                            } else {
                                                userResourcesDTO.setSelected(1);
                                                if (apiSelecteds.contains(String.valueOf(userResourcesDTO.getId()))) {
                                                    if (realIds.contains(String.valueOf(userResourcesDTO.getId()))) {
                                                        realIds.remove(String.valueOf(userResourcesDTO.getId()));
                                                    }
                                                } else {
                                                    if (!realIds.contains(String.valueOf(userResourcesDTO.getId()))) {
                                                        realIds.add(String.valueOf(userResourcesDTO.getId()));
                                                    }
                                                }
                                            }
                                            personalResourceBottomAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }
                    }

                    // Both the error and completion callbacks only delegate to BaseObserver; no
                    // list is built on error.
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
        // Installs CommonEditsizeFilter, given 4 and a message prefix, as the field's only filter;
        // setFilters replaces any filters set in the layout.
        inputResourceEt.setFilters(new InputFilter[]{new CommonEditsizeFilter(4, "资源最大输入长度为")});

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: realIds ["7", "9"] builds "7,9," and the substring below sends "7,9".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < realIds.size(); i++) {
                    builder.append(realIds.get(i) + ",");
                }

                // This guard also keeps substring from getting an end index of -1, which would
                // throw on an empty builder.
                if (realIds.size() > 0) {
                    Api.getApiInstance().getService()
                            .submitSelectedResource(token, builder.substring(0, builder.length() - 1))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PersonalResourcesActivity.this.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new BaseObserver<SubmitSelectedResourceBean>(mActivity, false) {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onNext(SubmitSelectedResourceBean submitSelectedResourceBean) {
                                    super.onNext(submitSelectedResourceBean);
                                    // On code 0 the server message is shown and the screen closes;
                                    // any other code shows the message and leaves the screen open
                                    // with realIds unchanged.
                                    if (submitSelectedResourceBean.getCode() == 0) {
                                        if (submitSelectedResourceBean.getMessage() != null) {
                                            Toast.makeText(mActivity, "" + submitSelectedResourceBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                        // Uses the same result code as the back button and the
                                        // save path.
                                        PersonalResourcesActivity.this.setResult(ApiConstants.RESOURCE_CODE); //关闭提交。
                                        PersonalResourcesActivity.this.finish();

                                    } else {
                                        if (submitSelectedResourceBean.getMessage() != null) {
                                            Toast.makeText(mActivity, "" + submitSelectedResourceBean.getMessage(), Toast.LENGTH_SHORT).show();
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
                } else {
                    // The typed text is still handled below even when no selection changed.
                    Toast.makeText(mActivity, "您还没有选择新的资源", Toast.LENGTH_SHORT).show();
                }

                // Runs right after the selection request is started, or after the nothing-selected
                // toast, so one tap can start both requests, and either success finishes the
                // activity.
                if (!inputResourceEt.getText().toString().isEmpty()) {
                    if (getResourceIsRepeat()) {
                        Toast.makeText(mActivity, "资源已存在", Toast.LENGTH_SHORT).show();
                    } else {
                        // rightIv is passed only for the keyboard-hiding call after a successful
                        // save.
                        submitSelefEdit(rightIv);
                    }
                }
            }

        });

        // Sets RESOURCE_CODE even when nothing was submitted, so the caller gets the same result
        // code on every close path shown here.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalResourcesActivity.this.setResult(ApiConstants.RESOURCE_CODE); //关闭提交。
                PersonalResourcesActivity.this.finish();
            }
        });


        inputResourceEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled and consumed, by returning true; returning false
                // for other actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String value = v.getText().toString();
                    if (inputResourceEt.getText().toString().isEmpty()) {
                        Toast.makeText(mActivity, "请输您的资源", Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        if (getResourceIsRepeat()) {
                            Toast.makeText(mActivity, "资源已存在", Toast.LENGTH_SHORT).show();
                            return true;
                        } else {
                            submitSelefEdit(v);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }



    /**
     * 输入提交资源－添加
     */
    public void submitSelefEdit(View v) {
        // Sends the trimmed text, the same form getResourceIsRepeat compares against the listed
        // names.
        Api.getApiInstance().getService().saveResoure(token, inputResourceEt.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PersonalResourcesActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<SaveResourceBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(SaveResourceBean saveResourceBean) {
                        super.onNext(saveResourceBean);
                        // On a non-zero code only BaseObserver handles the response; the screen,
                        // the typed text and the keyboard stay as they are.
                        if (saveResourceBean.getCode() == 0) {
                            PersonalResourcesActivity.this.setResult(ApiConstants.RESOURCE_CODE); //关闭提交。
                            PersonalResourcesActivity.this.finish();
                            // Hides the keyboard after finish(), using the application context and
                            // the view that started the save.
                            SoftInputUtil.hideSoftInput(AppGlobals.getApplication(), v);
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
     * 获取资源是否重复的
     */
    private boolean getResourceIsRepeat() {
        // Checks names only when both adapters exist; if either list was missing from the
        // response, it returns false and the save is attempted.
        if (personalResourceTopAdapter != null && personalResourceBottomAdapter != null) {
            for (int i = 0; i < personalResourceTopAdapter.getData().size(); i++) {
                PersonalResourceListBean.DataDTO.RecommandsDTO recommandsDTO = personalResourceTopAdapter.getData().get(i);
                // Example: an input of " Java " is trimmed to "Java" and matches an item named
                // "Java", but "java" does not match, since equals is case-sensitive.
                if (recommandsDTO.getName().equals(inputResourceEt.getText().toString().trim())) {
                    return true;
                }
            }

            // Repeats the exact-name check against the user's own resources.
            for (int i = 0; i < personalResourceBottomAdapter.getData().size(); i++) {
                PersonalResourceListBean.DataDTO.UserResourcesDTO userResourcesDTO = personalResourceBottomAdapter.getData().get(i);
                if (userResourcesDTO.getName().equals(inputResourceEt.getText().toString().trim())) {
                    return true;
                }
            }
        }
        return false;
    }
}
