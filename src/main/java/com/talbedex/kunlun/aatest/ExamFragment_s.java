/*
 * Shows self-test items in a one-column list and links to exam lists and search. initViews builds
 * a new empty adapter, requests the list with the stored token on an io thread and fills the
 * adapter on the main thread. onResume calls initViews again while the adapter is missing or
 * empty, so a failed or empty load is retried on each resume. Tapping an item opens its link in
 * JSH5Activity when the link starts with "http", and the two exam tiles open ExamListActivity with
 * type 1 or 0.
 */
package com.talbedex.kunlun.aatest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.ExamListActivity;
import com.talbedex.kunlun.activity.JSH5Activity;
import com.talbedex.kunlun.activity.SearchActivity;
import com.talbedex.kunlun.adapter.ExamMytestAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.utils.JumpIntent;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.SelfTestBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExamFragment_s extends BaseFragment {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    @BindView(R.id.rv_exam)
    RecyclerView recyclerViewExam;
    @BindView(R.id.rl_vocational_exam)
    RelativeLayout vocationalRl;
    @BindView(R.id.rl_share_exam)
    RelativeLayout shareRl;
    private ExamMytestAdapter mytestAdapter;
    @BindView(R.id.ll_search_home_fragment)
    LinearLayout goSearchLL;
    /**
     * The system recreates fragments through this no-argument constructor, so arguments must come
     * from the Bundle.
     */
    public ExamFragment_s() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExamFragment_s.
     */
    // TODO: Rename and change types and number of parameters
    public static ExamFragment_s newInstance(String param1, String param2) {
        // Arguments go into a Bundle so they survive recreation; onCreate reads them back.
        ExamFragment_s fragment_s = new ExamFragment_s();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment_s.setArguments(args);
        return fragment_s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //不重复请求网络
        if (mytestAdapter == null || mytestAdapter.getData().size() <= 0) {
            // Each call makes a new adapter and a new request, so a non-empty list is kept across
            // resumes instead.
            initViews();
        }

    }


    @Override
    protected void initViews() {
        // Read on each call, so a token saved after the fragment was created is used.
        MMKV mLogininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        String token = mLogininfo.decodeString("token");
        List<SelfTestBean.DataBean.SelfExamListBean> data = new ArrayList<>();
        // Span count 1 gives a single column.
        recyclerViewExam.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // onNext reads the field, not this local, so any response fills the adapter shown when it
        // arrives.
        mytestAdapter = new ExamMytestAdapter(R.layout.item_exam_my_test, data);
        recyclerViewExam.setAdapter(mytestAdapter);
        //自测试
        Api.getApiInstance().getService().selfTest(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SelfTestBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(SelfTestBean selfTestBean) {
                        super.onNext(selfTestBean);
                        // Only code 0 fills the list. Any other code leaves the list empty, so the
                        // next resume retries. The first resume loads again while the load of
                        // onActivityCreated is under way, so the list is set, not added to.
                        if (selfTestBean.getCode() == 0) {
                            mytestAdapter.setList(selfTestBean.getData().getSelfExamList());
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
        mytestAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The item comes from the adapter's data at the tapped position.
                SelfTestBean.DataBean.SelfExamListBean item = (SelfTestBean.DataBean.SelfExamListBean) adapter.getData().get(position);
                // Only links starting with "http", which includes "https", open the web screen;
                // any other value shows the no-data toast.
                if (item.getLinkUrl().startsWith("http")) {
                    Bundle bundle = new Bundle();
                    // The web activity gets the URL under the key JUMP_TITLE.
                    bundle.putString("JUMP_TITLE", item.getLinkUrl());
                    JumpIntent.jump(getContext(), JSH5Activity.class, bundle);
                } else {
                    Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        // Both tiles open the same list screen and differ only in the type extra.
        vocationalRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ExamListActivity.class);
                //0 分享，1 职业
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        shareRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ExamListActivity.class);
                //0 分享，1 职业
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        goSearchLL.setOnClickListener(v ->{
            Intent intent = new Intent(mActivity, SearchActivity.class);
            // Search opens with type 1.
            intent.putExtra("type",1);
            startActivity(intent);
        });
    }

    /**
     * The layout is fixed; the inflater, container and state are not used.
     */
    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_exam_s;
    }
}
