/*
 * Shows contacts fetched from the invite-list service in an indexed list with sticky headers. The
 * user can tick contacts, and the activity then creates a Hyphenate chat group that invites the
 * ticked ones. initViews reads the login token, requests the list and, on success, builds the
 * adapter and the click toggle. initEvent wires the invite button, which reads the adapter's
 * selection state, so it does nothing until a successful request has filled mAdapter. The group is
 * created on a worker thread, and results go back to the UI thread, where success ends the
 * activity with RESULT_OK.
 */
package com.talbedex.kunlun.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.colin.indexview.IndexStickyView;
import com.colin.indexview.adapter.IndexStickyViewAdapter;
import com.colin.indexview.entity.IndexStickyEntity;
import com.colin.indexview.listener.OnItemClickListener;
import com.githang.statusbar.StatusBarCompat;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.sort.IndexStickyViewDecoration;
import com.talbedex.kunlun.sort.entity.ContactEntity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.IMInviteBean;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IMInviteActivity extends BaseActivity {


    @BindView(R.id.indexStickyView)
    IndexStickyView mIndexStickyView;

    /**
     * Stays null until a response with code 0 arrives; the invite button checks for that before
     * reading any selection.
     */
    private MyIndexStickyViewAdapter mAdapter;
    /**
     * Login token read once from the multi-process MMKV store "logininfo" and sent as the first
     * argument of the list request.
     */
    private String token;

    @BindView(R.id.tv_bottom_invite)
    TextView yqTv;

    /**
     * The invite flow replaces this instance with a new dialog before showing it, and both result
     * paths dismiss that newer one.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void initViews() {
        progressDialog = new ProgressDialog(this);
        // The token is read only here, so a login change made elsewhere is not seen until the
        // activity runs initViews again.
        MMKV mmkvst = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = mmkvst.decodeString("token");

        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("邀请好友");
        titleTv.setTextColor(Color.parseColor("#000000"));

        // Requests page 1 with 10 entries per page, and no other page is ever requested here. Work
        // runs on the IO scheduler and results arrive on the main thread. AutoDispose ends the
        // subscription at ON_DESTROY, so no callback touches the views after the activity is
        // destroyed.
        Api.getApiInstance().getService().getIMInviteList(token,1,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<IMInviteBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(IMInviteBean mInviteBean) {
                        super.onNext(mInviteBean);
                        // Any code other than 0 leaves the list empty and mAdapter null, so the
                        // invite button stays inert.
                        if (mInviteBean.getCode() == 0) {
                            List<ContactEntity> mBeanList = new ArrayList<>();
                            mBeanList.clear();
                            for (int i = 0; i < mInviteBean.getData().size(); i++) {
                                IMInviteBean.DataBean mData = mInviteBean.getData().get(i);
                                // Every contact starts unselected; the userId stored here is what
                                // group creation later sends as a member id.
                                mBeanList.add(new ContactEntity(mData.getNickName(), mData.getAvatarUrl(),false,mData.getUserId()));
                            }

                            // The adapter exists only from this point, after data has arrived;
                            // index headers and content rows come from this list.
                            mAdapter = new MyIndexStickyViewAdapter(mBeanList);
                            mIndexStickyView.setAdapter(mAdapter);
                            mIndexStickyView.addItemDecoration(new IndexStickyViewDecoration(IMInviteActivity.this));
                            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, Object adapterData) {
                                    // The selected flag lives on the entity, so it survives
                                    // rebinding, and the invite button reads it back to build the
                                    // member list.
                                    ContactEntity mContactEntity = (ContactEntity) adapterData;
                                    if (mContactEntity.isSelected()){
                                        mContactEntity.setSelected(false);
                                    }else {
                                        mContactEntity.setSelected(true);
                                    }
                                    // Refreshes the whole list so each bound status icon matches
                                    // the new flag.
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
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
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        yqTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact list has not been loaded yet
                if (mAdapter == null) {
                    return;
                }
                List<IndexStickyEntity> mData =  mAdapter.getData();

                List<String> userIds = new ArrayList<>();

                // Checks every adapter entry, but only those whose original data is non-null are
                // cast to ContactEntity. Ticked entries add their userId in list order. With
                // nothing ticked the list stays empty, and nothing below stops an empty member
                // array from being sent.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    IndexStickyEntity mEntity = mAdapter.getData().get(i);
                    if (mEntity.getOriginalData() != null){
                        ContactEntity mContactEntity = (ContactEntity) mEntity.getOriginalData();

                        if (mContactEntity.isSelected()){
                            userIds.add(mContactEntity.getUserId());
                        }
                    }
                }

                // A new name dialog is built and shown on each press; its buttons are found and
                // wired after show through the holder view.
                DialogPlus dialog = DialogPlus.newDialog(mActivity)
                        .setContentHolder(new ViewHolder(R.layout.dialog_create_im_group))
                        .create();
                dialog.show();

                // The cast requires the root of dialog_create_im_group to be a LinearLayout; any
                // other root type throws ClassCastException.
                LinearLayout holderView = (LinearLayout) dialog.getHolderView();
                final EditText groupNameEt = holderView.findViewById(R.id.et_group_name);

                TextView cancleTv = holderView.findViewById(R.id.tv_cancle_group);
                cancleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }


                    }
                });

                TextView commitTv = holderView.findViewById(R.id.tv_create_group);
                commitTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only an empty string is rejected; a name made of spaces passes.
                        if (groupNameEt.getText().toString().isEmpty()){
                            Toast.makeText(IMInviteActivity.this, "输入群名才能创建的哈...", Toast.LENGTH_SHORT).show();
                        }else {
                            if (dialog.isShowing()){
                                dialog.dismiss();
                            }

                            progressDialog = new ProgressDialog(mActivity);
                            progressDialog.setMessage("群正在创建中...");
                            // Touches outside do not close the progress dialog, so it stays up
                            // until a result arrives.
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();

                            // createGroup is a blocking SDK call, so it runs on a plain thread
                            // instead of the main thread; that thread is not tied to the
                            // activity's lifecycle.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // userIds was filled when the invite button was pressed, so
                                    // ticks changed after that moment are not included.
                                    final String[] members = userIds.toArray(new String[userIds.size()]);

                                    try {
                                        EMGroupOptions option = new EMGroupOptions();
                                        // Caps the group at 200 users and requires each invitee to
                                        // confirm before joining.
                                        option.maxUsers = 200;
                                        option.inviteNeedConfirm = true;

                                        // The invitation text joins the current user's id, the
                                        // phrase for "invites you to join group:" and the typed
                                        // name.
                                        String reason = EMClient.getInstance().getCurrentUser() +"邀请加入群："+groupNameEt.getText().toString();

                                        // Passes an empty description, and the ticked user ids as
                                        // members.
                                        EMClient.getInstance().groupManager().createGroup(groupNameEt.getText().toString(), "",
                                                members, reason, option);

                                        // Dialog and activity calls have to run on the UI thread,
                                        // hence runOnUiThread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                                // RESULT_OK tells the caller that a group was
                                                // created.
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        });

                                    } catch (HyphenateException e) {
                                        // A HyphenateException keeps the activity open with the
                                        // selection intact and shows the SDK's message in a long
                                        // toast.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                                Toast.makeText(mActivity, "创建群组失败:" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_i_m_invite;
    }

    ///*****************************************索引View**************************************************
    class IndexViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public IndexViewHolder(@NonNull View itemView) {
            super(itemView);
            // tv_index has to exist in indexsticky_item_index; it shows the index name passed to
            // onBindIndexViewHolder.
            mTextView = itemView.findViewById(R.id.tv_index);
        }
    }

    ///*****************************************内容View**************************************************
    class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        ImageView mAvatar;
        ImageView mStatus;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mAvatar =  itemView.findViewById(R.id.img_avatar);
            mStatus = itemView.findViewById(R.id.iv_status);
        }
    }
    /*************************************MyIndexStickyViewAdapter******************************************/
    class MyIndexStickyViewAdapter extends IndexStickyViewAdapter<ContactEntity> {

        public MyIndexStickyViewAdapter(@Nullable List<ContactEntity> data) {
            super(data);
        }


        /**
         * Index rows and content rows use separate holder types, and the casts in the two bind
         * methods rely on each create method returning the matching type.
         */
        @Override
        public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
            return new IndexViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.indexsticky_item_index,parent,false));
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new ContentViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.indexsticky_item_contact,parent,false));
        }

        @Override
        public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName) {
            IndexViewHolder mIndexViewHolder = (IndexViewHolder) holder;
            mIndexViewHolder.mTextView.setText(indexName);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, ContactEntity adapterData) {
            ContentViewHolder mViewHolder = (ContentViewHolder) holder;
            mViewHolder.mName.setText(adapterData.getName());
            // The avatar is loaded from the entity's URL through GlideUtils.
            GlideUtils.loadInternetImage(adapterData.getAvatar(), mViewHolder.mAvatar);

            // The icon is chosen from the flag on every bind, which is how a click toggle becomes
            // visible after notifyDataSetChanged.
            if (adapterData.isSelected()){
                mViewHolder.mStatus.setImageResource(R.mipmap.yq_xz);
            }else {
                mViewHolder.mStatus.setImageResource(R.mipmap.yq_wxz);
            }
        }
    }

}
