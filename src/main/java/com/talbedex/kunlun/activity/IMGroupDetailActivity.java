/*
 * Shows one chat group's details for the group id passed in the launching intent. It reads the
 * group from the chat client and fills in the name, the announcement, the member count and the
 * current user's id. If no group is found, it shows a toast and finishes instead. It then requests
 * user info for the member ids and appends the reply to a five-column grid. The exit button leaves
 * the group on a worker thread and reports the outcome back on the UI thread.
 */
package com.talbedex.kunlun.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.QnCyAdatper;
import com.talbedex.kunlun.base.BaseActivity;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.IMUserinfoBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

//群资料页面
public class IMGroupDetailActivity extends BaseActivity {

    @BindView(R.id.tv_qmc)
    TextView qmcTv;

    @BindView(R.id.tv_qgg)
    TextView qggTv;

    @BindView(R.id.tv_cys)
    TextView cysTv;

    @BindView(R.id.tv_qnnc)
    TextView qnncTv;

    @BindView(R.id.rv_qncy)
    RecyclerView recyclerView;

    @BindView(R.id.tv_tcql_im)
    TextView tcqlTv;

    /**
     * Read from the launching intent in initViews; exitGrop later uses it to leave the same group.
     */
    private String groupId;

    @Override
    protected void initViews() {

        groupId = getIntent().getStringExtra("groupId");

        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);

        // A null group ends the screen with a toast before any view is filled or any request is
        // sent.
        if (group == null) {
            Toast.makeText(mActivity, "获取群消息异常,请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        qmcTv.setText(group.getGroupName());

        qggTv.setText(group.getAnnouncement());

        // The member count is shown as the size of the member list followed by a suffix.
        cysTv.setText(group.getMembers().size() + "人");

        //群内昵称显示当前登录用户
        qnncTv.setText(EMClient.getInstance().getCurrentUser());
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));

        StatusBarCompat.setStatusBarColor(this,
                getResources().getColor(R.color.white), true);
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("群资料");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

        // When there are no members, slot 0 holds a single space so the request still carries a
        // value. For example, zero members gives the one-element array [" "].
        String[] members = new String[group.getMembers().size() + 1];

        if (group.getMembers().size() == 0) {

            members[0] = " ";
        } else {

            // Member ids are copied in list order; for example, members a and b fill slots 0 and
            // 1.
            for (int i = 0; i < group.getMembers().size(); i++) {
                members[i] = group.getMembers().get(i);
            }

        }

        ArrayList<IMUserinfoBean.DataBean> dataBeans = new ArrayList<>();

        // The grid has five columns. Its adapter starts with an empty list and is filled only when
        // the user info reply arrives.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));

        QnCyAdatper qnCyAdatper = new QnCyAdatper(R.layout.item_qcy, dataBeans);

        recyclerView.setAdapter(qnCyAdatper);

        Api.getApiInstance().getService().getImUserInfo(members)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<IMUserinfoBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(IMUserinfoBean imUserinfoBean) {
                        super.onNext(imUserinfoBean);

                        if (imUserinfoBean.getCode() == 0) {
                            // addData appends to the adapter's list, so the grid grows from empty.
                            // A non-zero code leaves the grid empty.
                            qnCyAdatper.addData(imUserinfoBean.getData());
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
    protected int getLayoutId() {
        return R.layout.activity_i_m_group_detail;
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tcqlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出群聊
                exitGrop();
            }
        });

    }

    /**
     * Shows a progress dialog that touches outside it cannot dismiss, then leaves the group on a
     * new thread. On success it sets result code 900 and finishes. On failure it dismisses the
     * dialog and shows a long toast with the failure text and the exception message, keeping the
     * screen open.
     */
    private void exitGrop() {

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("退出群聊中");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The failure text is read on the calling thread before the worker starts, and the
        // worker's failure branch uses it.
        final String exitFailedText =
                getResources().getString(R.string.Exit_the_group_chat_failure);

        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().leaveGroup(groupId);

                    // Both outcomes switch back to the UI thread, because the dialog, the result
                    // and the toast must be handled there.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            setResult(900);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(),
                                    exitFailedText + " " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }
}
