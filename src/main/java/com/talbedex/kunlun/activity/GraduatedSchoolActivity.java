/*
 * Lets the user pick a school by typing. Each edit of the search box either clears the result
 * list, when the text is empty, or sends a school search with the session token and the typed
 * text. Replies are handled on the main thread and are dropped once the activity is destroyed. An
 * accepted reply rebuilds the list. Tapping an entry returns its school name to the caller and
 * closes the screen. The back icon closes the screen without a result.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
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
import com.talbedex.kunlun.adapter.SearchSchoolAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.galrelor.api.Api;
import com.galrelor.api.ApiConstants;
import com.galrelor.base.AppGlobals;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.SearchSchoolBean;
import com.galrelor.utils.SoftInputUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GraduatedSchoolActivity extends BaseActivity {

    @BindView(R.id.et_school_search)
    EditText editText;

    @BindView(R.id.rv_search_data)
    RecyclerView recyclerView;

    /**
     * Stays null until the first accepted search reply creates it, so the code that clears the
     * list checks for null before using it.
     */
    private SearchSchoolAdapter adapter;

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this,
                getResources().getColor(R.color.white), true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText("毕业院校");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // Focus goes to the search box so typing can start at once; onDestroy hides the keyboard
        // again.
        editText.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard attached to the search box before the window goes away, passing the
        // application context rather than the activity.
        SoftInputUtil.hideSoftInput(AppGlobals.getApplication(), editText);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_graduated_school;
    }

    @Override
    protected void initEvent() {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // When the text is empty, the shown results are cleared in place and no search is
                // sent. Before any reply has arrived there is no adapter, and nothing happens.
                if (s.toString().equals("")) {
                    if (adapter != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {

                    // Every keystroke sends its own request and earlier ones are not cancelled, so
                    // replies can arrive out of order. For example, typing "ab" sends "a" and then
                    // "ab". If the "a" reply comes back last, it no longer matches the box and is
                    // dropped.
                    final String query = s.toString();
                    Api.getApiInstance().getService()
                            .getSearchSchools(token, query)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                                    GraduatedSchoolActivity.this.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new BaseObserver<SearchSchoolBean>(mActivity, false) {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onNext(SearchSchoolBean bean) {
                                    super.onNext(bean);

                                    // A reply for text that is no longer in the box is ignored.
                                    if (!query.equals(editText.getText().toString())) {
                                        return;
                                    }

                                    // Only code 0 with non-null data changes the list. Any other
                                    // reply leaves the previous results on screen.
                                    if (bean.getCode() == 0) {

                                        if (bean.getData() != null) {

                                            // Each accepted reply builds a fresh layout manager
                                            // and adapter over that reply's list, replacing the
                                            // old ones rather than updating them.
                                            recyclerView.setLayoutManager(
                                                    new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                                            adapter = new SearchSchoolAdapter(R.layout.item_search_school, bean.getData());
                                            recyclerView.setAdapter(adapter);

                                            // An empty result list shows the empty-view layout
                                            // instead of a blank area.
                                            if (bean.getData().size() == 0) {
                                                adapter.setEmptyView(R.layout.empty_view_exam_layout);
                                            }

                                            if (adapter != null) {

                                                adapter.setOnItemClickListener(new OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                                        // The position indexes the adapter's current data,
                                                        // which is the list from the reply that created this
                                                        // adapter.
                                                        SearchSchoolBean.DataDTO data = (SearchSchoolBean.DataDTO) adapter.getData().get(position);

                                                        Intent intent = new Intent();
                                                        intent.putExtra("schoolName", data.getSchool());
                                                        // The chosen name goes back to the caller under the
                                                        // extra key schoolName, with result code
                                                        // ApiConstants.SCHOOL_CODE.
                                                        setResult(ApiConstants.SCHOOL_CODE, intent);
                                                        finish();
                                                    }
                                                });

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
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
