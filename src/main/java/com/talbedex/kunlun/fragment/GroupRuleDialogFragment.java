/*
 * Shows the group-purchase rules dialog for one group course. Its layout holds a vertical list of
 * tiers (people count and discount) and a three-column grid of selectable group buttons. onStart
 * builds both adapters and then calls initData, which sets the HTML tip and fetches the rules. The
 * success callback fills both adapters with the same getGroupGoods list. Tapping a grid button
 * reports its ids through the listener with OnSure and dismisses; the cancel view only dismisses.
 */
package com.talbedex.kunlun.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.util.DensityUtil;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseDialogFragment;
import com.talbedex.kunlun.base.BaseRecyclerAdapter;
import com.talbedex.kunlun.listener.DialogCallback;
import com.talbedex.kunlun.ui.GridSpaceDecoration;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.GroupRuleBean;
import com.galrelor.bean.GroupRulesBean;
import com.galrelor.bean.HttpRespond;

import java.lang.reflect.Field;

/**
 * Describe :拼团规则框
 */
public class GroupRuleDialogFragment extends BaseDialogFragment {




    @BindView(R.id.llGroup)
    RecyclerView llGroupRecycler;
    @BindView(R.id.groupBtnRecycler)
    RecyclerView groupBtnRecycler;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.textView7)
    TextView textView7;

    /**
     * Taken from argument index 0 ("JUMP_TITLE"); any other values passed to newInstance are
     * stored but never read.
     */
    private int groupCourseId;

    /**
     * Both adapters are recreated on each onStart, and the network callback writes into whichever
     * instances are current.
     */
    private BaseRecyclerAdapter<GroupRuleBean> llGroupAdapter;
    private BaseRecyclerAdapter<GroupRuleBean> groupBtnAdapter;
    private GroupRulesBean groupRulesBean;

    /**
     * Uses the same positional packing as GroupBookingDialogFragment.newInstance, so
     * newInstance(7) passes group course id 7.
     */
    public static GroupRuleDialogFragment newInstance(int... array) {
        //创建一个弹窗实例
        GroupRuleDialogFragment iapDialog = new GroupRuleDialogFragment();
        if (null != array && array.length > 0) {
            Bundle bundle = new Bundle();
            for (int i = 0; i < array.length; i++) {
                switch (i) {
                    case 0:
                        bundle.putInt("JUMP_TITLE", array[i]);
                        break;
                    case 1:
                        bundle.putInt("JUMP_URL", array[i]);
                        break;
                    case 2:
                        bundle.putInt("JUMP_TUTOR", array[i]);
                        break;
                }

            }
            iapDialog.setArguments(bundle);
        }
        return iapDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupCourseId = getArguments().getInt("JUMP_TITLE");
        }
    }

    private void initData() {

        // The tip string resource is interpreted as HTML, so its markup renders as styled text.
        textView7.setText(Html.fromHtml(getString(R.string.group_pay_tips)));
        getGroupRulerList();

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去除标题显示
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_group_rule_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs on every onStart, each start rebuilds the adapters, adds another item
        // decoration to the grid and fetches the rules again.
        initViews();
    }

    private void initViews() {
        llGroupRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        groupBtnRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The spacing decoration gets the recycler's width as it is at this call, plus a 1dp gap
        // converted to pixels.
        groupBtnRecycler.addItemDecoration(new GridSpaceDecoration(groupBtnRecycler.getWidth(), DensityUtil.dip2px(getContext(), 1)));
        llGroupAdapter = new BaseRecyclerAdapter<GroupRuleBean>(R.layout.item_group_rule_tip_layout) {
            @Override
            public void convert(BaseViewHolder holder, GroupRuleBean item, int position) {
                // For example, peopleSum 3 and discount "8" display as "3人成团，每人" and "8折".
                holder.setText(R.id.tvPeoNum, item.getPeopleSum() + "人成团，每人");
                holder.setText(R.id.tvDiscount, item.getDiscount() + "折");
            }
        };
        llGroupRecycler.setAdapter(llGroupAdapter);
        llGroupAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);


        //按钮
        groupBtnAdapter = new BaseRecyclerAdapter<GroupRuleBean>(R.layout.item_group_btn_layout) {
            @Override
            public void convert(BaseViewHolder holder, GroupRuleBean item, int position) {
                TextView tvPeoNum = holder.getView(R.id.tvPeoNum);
                tvPeoNum.setText(item.getPeopleSum() + "人团");
                // getColor must be a string Color.parseColor accepts, such as "#FF6600". Otherwise
                // parseColor throws while the row is bound.
                tvPeoNum.setTextColor(Color.parseColor(item.getColor()));
                holder.setBackgroundColor(R.id.rcLayout, Color.parseColor(item.getColor()));
                holder.setText(R.id.tvGroupPrice, item.getGroupPrice());
                holder.setText(R.id.textView10, item.getCurrency() + "/人");
                // The hot badge is shown only for items whose getHot is true.
                holder.setVisible(R.id.ivHot, item.getHot());
            }
        };
        groupBtnRecycler.setAdapter(groupBtnAdapter);
        groupBtnAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // Only taps on the llRoot child fire the listener below; other parts of a grid item do
        // not.
        groupBtnAdapter.addChildClickViewIds(R.id.llRoot);
        groupBtnAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is read by position from the adapter's own data, which the rules response
            // filled.
            GroupRuleBean ruleBean = (GroupRuleBean) adapter.getData().get(position);
            if (ruleBean != null && listener != null) {
                // The listener receives two strings, the rule id then the group course id, before
                // the dialog is dismissed.
                listener.callback(DialogCallback.OnSure, ruleBean.getId() + "", ruleBean.getGroupCourseId() + "");
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        });


        initData();
    }

    @OnClick(R.id.tvCancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                break;
        }
    }

    /**
     * Same guarded, reflection-based show as in GroupBookingDialogFragment: it skips an already
     * added fragment and allows committing after state is saved.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        //先判断Fragment是否已经添加，避免重复添加出现"java.lang.IllegalStateException: Fragment already added"的问题
        if (this.isAdded()) {
            return;
        }
        try {//通过反射设置mDismissed、mShownByMe字段的值，以支持连续弹出
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Sends the request with the stored token and groupCourseId. The subscription is tied to
     * ON_DESTROY so the callbacks stop once the fragment is destroyed.
     */
    private void getGroupRulerList() {
        MMKV sharedPreferences = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        String token = sharedPreferences.decodeString("token");
        Api.getApiInstance().execute(Api.getApi().getGroupRulerList(token, groupCourseId),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond<GroupRulesBean>>() {
                    @Override
                    protected void onSuccess(HttpRespond<GroupRulesBean> respond) {
                        if (respond.code == 0) {
                            groupRulesBean = respond.data;
                            if (groupRulesBean != null) {
                                textView8.setText(groupRulesBean.getAdvertise());
                                // Clearing before addData makes a repeated load replace the items
                                // instead of appending a second copy.
                                groupBtnAdapter.getData().clear();
                                llGroupAdapter.getData().clear();
                                groupBtnAdapter.addData(groupRulesBean.getGroupGoods());
                                llGroupAdapter.addData(groupRulesBean.getGroupGoods());
                            }

                        } else {
                            // A non-zero code shows the server message, or the generic load-error
                            // text when that message is null.
                            ToastHelper.show(respond.message == null ? "加载错误，请稍后再试！" : respond.message);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        ToastHelper.show("加载错误，请稍后再试！");
                    }
                });

    }

}
