/*
 * Builds the learners tab from two sources: the IM SDK (EMClient) for conversations, groups and
 * the IM unread count, and the app's API for recommended learners, following a learner and the
 * unread notice counts. initViews sets up the 消息/动态 switch and the three lists, and asks for
 * recommendations once. onResume calls refreshMessageState, which reloads the IM lists and then
 * sums the IM and notice unread counts into the main screen's tab dot. Following a learner asks
 * for the recommendations again. Every request runs on the io scheduler, answers on the main
 * thread and is disposed when the fragment reaches ON_DESTROY.
 */
package com.talbedex.kunlun.aatest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.AttentionMeActivity;
import com.talbedex.kunlun.activity.DiscussMessageActivity;
import com.talbedex.kunlun.activity.GradeActivity;
import com.talbedex.kunlun.activity.IMInviteActivity;
import com.talbedex.kunlun.activity.StudentDetailActivity;
import com.talbedex.kunlun.adapter.RecommendMessageAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.im.ChatActivity;
import com.talbedex.kunlun.mainfragment.DynamicLearnersFragment;
import com.talbedex.kunlun.utils.JumpIntent;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ConcerUserBean;
import com.galrelor.bean.MessageRecommendBean;
import com.galrelor.bean.UnReadMessageBean;
import com.galrelor.utils.CommonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学友: the learners tab. Its "消息" page holds the notices (comments on my posts, who followed me,
 * each with its unread count), the learners recommended to follow, my IM groups and my IM
 * conversations, with entries to my class and to starting a group chat; its "动态" page is the news
 * (DynamicLearnersFragment). The unread counts also light the tab's dot on the main screen.
 * The nine bound fields are public because MessageLearnersFragment_ViewBinding, in another package,
 * binds them into the older subclass.
 */
public class LearnersFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The learners tab's index in the main screen's navigation bar.
     */
    private static final int TAB_INDEX = 3;

    @BindView(R.id.ll_discuss_message)
    public LinearLayout dissCussLL;
    @BindView(R.id.ll_attention_me_message)
    public LinearLayout attentionMeLL;
    @BindView(R.id.list)
    public EaseConversationList conversationListView;
    @BindView(R.id.rv_recommend_list_message)
    public RecyclerView recommendRecyclerview;
    @BindView(R.id.rv_im_group)
    public RecyclerView groupRecyclerView;
    @BindView(R.id.rl_kxtxzs)
    public RelativeLayout kltxzsRl;
    @BindView(R.id.tv_tjgz_title)
    public TextView tjgzTv;
    @BindView(R.id.tv_pl_un)
    public TextView unReadplTv;
    @BindView(R.id.tv_gzwdr_pl)
    public TextView gzwdrTv;

    private String mParam1;
    private String mParam2;

    private LinearLayout messageLl;
    private FrameLayout dynamicFl;
    private RecommendMessageAdapter recommendAdapter;
    private BaseQuickAdapter<EMGroup, BaseViewHolder> groupAdapter;

    public LearnersFragment() {
    }

    /**
     * The two strings go into the arguments Bundle, which the framework keeps across recreation;
     * onCreate reads them back.
     */
    public static LearnersFragment newInstance(String param1, String param2) {
        LearnersFragment fragment = new LearnersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_learners;
    }

    @Override
    protected void initViews() {
        // The page switch and the entries are looked up here, not bound, so that the older
        // subclass, whose binding knows only the nine fields, gets them too.
        messageLl = rootView.findViewById(R.id.ll_message_learners);
        dynamicFl = rootView.findViewById(R.id.fl_dynamic_learners);
        // The first tab added is selected at once, before the listener below exists, so showPage
        // is not called for it. The starting visibility of the two pages comes from the layout.
        TabLayout tabLayout = rootView.findViewById(R.id.tablayout_learners);
        tabLayout.addTab(tabLayout.newTab().setText("消息"));
        tabLayout.addTab(tabLayout.newTab().setText("动态"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The kltxzsRl row is always hidden on this tab.
        kltxzsRl.setVisibility(View.GONE);

        //推荐关注
        recommendAdapter = new RecommendMessageAdapter(R.layout.item_recommend_message, new ArrayList<>());
        recommendRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recommendRecyclerview.setAdapter(recommendAdapter);
        // Only the tv_recommend_message view inside an item follows the learner; a tap anywhere
        // else on the item opens the learner's detail screen instead.
        recommendAdapter.addChildClickViewIds(R.id.tv_recommend_message);
        recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Follows the learner; the list is asked again, so they leave it.
            MessageRecommendBean.DataBean bean = (MessageRecommendBean.DataBean) adapter.getData().get(position);
            concerStudent(bean.getRecommendUserId());
        });
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When CommonUtil.isClickable refuses the tap, nothing opens.
            if (!CommonUtil.isClickable()) {
                return;
            }
            MessageRecommendBean.DataBean bean = (MessageRecommendBean.DataBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            // The learner is passed by id under the key studentId.
            bundle.putInt("studentId", bean.getRecommendUserId());
            JumpIntent.jump(mActivity, StudentDetailActivity.class, bundle);
        });

        //群聊
        groupAdapter = new BaseQuickAdapter<EMGroup, BaseViewHolder>(R.layout.item_im_group_learners, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, EMGroup group) {
                // Each group shows its name and member count, so a group named Math with 5 members
                // reads "Math(5人)".
                helper.setText(R.id.tv_name_im_group, group.getGroupName() + "(" + group.getMembers().size() + "人)");
            }
        };
        // Groups scroll sideways, unlike the vertical recommendation list.
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        groupRecyclerView.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            EMGroup group = (EMGroup) adapter.getData().get(position);
            Intent intent = new Intent(mActivity, ChatActivity.class);
            // The chat screen gets the group id as its userId, together with the group chat type.
            intent.putExtra("userId", group.getGroupId());
            intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
            startActivity(intent);
        });

        //会话
        conversationListView.setOnItemClickListener((parent, view, position, id) -> {
            EMConversation conversation = (EMConversation) parent.getItemAtPosition(position);
            Intent intent = new Intent(mActivity, ChatActivity.class);
            intent.putExtra("userId", conversation.conversationId());
            // A conversation counts as a group chat when its id matches a group the IM SDK knows;
            // otherwise no chatType extra is put.
            if (EMClient.getInstance().groupManager().getGroup(conversation.conversationId()) != null) {
                intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
            }
            startActivity(intent);
        });

        // Recommendations are asked for once per view here. After that only a follow asks again;
        // onResume does not.
        getRecommendDatas();
    }

    @Override
    protected void initEvent() {
        //评论
        dissCussLL.setOnClickListener(v -> startActivity(new Intent(mActivity, DiscussMessageActivity.class)));
        //关注我的人
        attentionMeLL.setOnClickListener(v -> startActivity(new Intent(mActivity, AttentionMeActivity.class)));
        //班级
        rootView.findViewById(R.id.tv_grade_learners).setOnClickListener(v -> startActivity(new Intent(mActivity, GradeActivity.class)));
        //发起群聊
        rootView.findViewById(R.id.tv_create_group_learners).setOnClickListener(v -> startActivity(new Intent(mActivity, IMInviteActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a notice list, a chat or a new group: the counts and lists are read again.
        refreshMessageState();
    }

    /**
     * 消息 (0) or 动态 (1). The news page is made the first time it is shown.
     */
    private void showPage(int position) {
        // For position 0 or 1, exactly one of the two pages is visible.
        messageLl.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        dynamicFl.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        // Looking up the container first keeps a second DynamicLearnersFragment from being added
        // each time 动态 is chosen again, and finds the one the child manager restored after
        // recreation.
        if (position == 1 && getChildFragmentManager().findFragmentById(R.id.fl_dynamic_learners) == null) {
            Fragment fragment = DynamicLearnersFragment.newInstance(null, null);
            getChildFragmentManager().beginTransaction().add(R.id.fl_dynamic_learners, fragment).commit();
        }
    }

    /**
     * Shows the IM conversations (latest first) and groups again and asks for the notice counts;
     * the main screen calls it when a chat message arrives. Does nothing before the views exist.
     */
    public void refreshMessageState() {
        // Without the views there is nothing to fill, so the call returns at once.
        if (rootView == null || conversationListView == null) {
            return;
        }
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with no messages are left out of the list.
            if (conversation.getAllMsgCount() != 0) {
                conversations.add(conversation);
            }
        }
        // Sorted by last message time, newest first, because b is compared to a. Last messages at
        // 200 and 100 put the 200 one on top.
        Collections.sort(conversations, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        conversationListView.init(conversations);
        // The group list is replaced with every group the IM SDK holds.
        groupAdapter.setList(EMClient.getInstance().groupManager().getAllGroups());

        // The IM unread total is read before the request and added to the notice counts in the
        // callback, so the dot reflects both sources.
        int imUnread = EMClient.getInstance().chatManager().getUnreadMessageCount();
        // Without a token no request is made: only the IM count drives the dot, and the comment
        // and follower badges stay as they were.
        if (TextUtils.isEmpty(token)) {
            showHintPoint(imUnread);
            return;
        }
        Api.getApiInstance().getService().getUnReadMessageCount(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<UnReadMessageBean>(mActivity, false) {
                    @Override
                    public void onNext(UnReadMessageBean bean) {
                        super.onNext(bean);
                        // A failed code or missing data leaves the badges and the dot unchanged.
                        if (rootView == null || bean.getCode() != 0 || bean.getData() == null) {
                            return;
                        }
                        // data: {discussCount, attentionCount}, the unread comments and new followers.
                        JsonObject counts = new Gson().toJsonTree(bean.getData()).getAsJsonObject();
                        int discuss = count(counts.get("discussCount"));
                        int attention = count(counts.get("attentionCount"));
                        showCount(unReadplTv, discuss);
                        showCount(gzwdrTv, attention);
                        // For 2 IM unread, 0 comments and 1 follower the sum is 3, so the dot is
                        // lit. It goes off only when all three are 0.
                        showHintPoint(imUnread + discuss + attention);
                    }
                });
    }

    private static int count(JsonElement element) {
        // A missing or JSON-null count reads as 0; anything else is read with getAsInt.
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    private void showCount(TextView textView, int count) {
        textView.setText(String.valueOf(count));
        // A count of 0 hides the badge; 4 shows "4".
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The dot on the main screen's learners tab; the tab hosted elsewhere has none.
     */
    private void showHintPoint(int unread) {
        // Only a MainActivity host with a navigationBar gets the dot; any other host ignores the
        // count.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity.navigationBar != null) {
                mainActivity.navigationBar.setHintPoint(TAB_INDEX, unread > 0);
            }
        }
    }

    private void getRecommendDatas() {
        // A guest has no recommendations; without a token the request would send them to login.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The answer replaces the whole list, so a followed learner disappears as soon as the
        // server leaves them out.
        Api.getApiInstance().getService().getMessageRecommendList(token, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<MessageRecommendBean>(mActivity, false) {
                    @Override
                    public void onNext(MessageRecommendBean messageRecommendBean) {
                        super.onNext(messageRecommendBean);
                        if (rootView == null || messageRecommendBean.getCode() != 0) {
                            return;
                        }
                        recommendAdapter.setList(messageRecommendBean.getData());
                        // The 推荐关注 title is hidden while the list is empty.
                        tjgzTv.setVisibility(recommendAdapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /**
     * Follows the learner with this id. When the server accepts, it shows the server's message and
     * reloads the recommendations.
     */
    private void concerStudent(int id) {
        Api.getApiInstance().getService().concerUser(token, id, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ConcerUserBean>(mActivity, true) {
                    @Override
                    public void onNext(ConcerUserBean concerUserBean) {
                        super.onNext(concerUserBean);
                        if (concerUserBean.getCode() == 0) {
                            // The server's message is shown only when it sent one.
                            if (concerUserBean.getMessage() != null) {
                                Toast.makeText(mActivity, concerUserBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            // The list is reloaded only while the view exists, since the reload
                            // fills views.
                            if (rootView != null) {
                                getRecommendDatas();
                            }
                        }
                    }
                });
    }
}
