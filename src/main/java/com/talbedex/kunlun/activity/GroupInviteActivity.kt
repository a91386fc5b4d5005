/*
 * Shows the users who can be invited into a group, each with an invite button, and sends
 * invitations. initViews reads the group id, sets up pull-to-refresh and the vertical list, then
 * loads the users. setListener builds the adapter over dataList, which draws each row and wires
 * its clicks. requestDataList swaps in a new user list only when the reply is successful and
 * non-empty. inviteFriends marks one row as invited and redraws it once the server accepts. Both
 * requests are tied to ON_DESTROY, so they are disposed with the screen.
 */
package com.talbedex.kunlun.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.base.RecyclerCommonAdapter
import com.talbedex.kunlun.base.RecyclerViewHolder
import com.talbedex.kunlun.utils.JumpIntent
import com.talbedex.kunlun.utils.ToastHelper
import com.galrelor.api.Api
import com.galrelor.api.ApiConstants
import com.galrelor.base.MyObserver
import com.galrelor.bean.GroupInviteBean
import com.galrelor.bean.HttpRespond
import com.galrelor.utils.CommonUtil
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import kotlinx.android.synthetic.main.activity_group_invite_layout.*

class GroupInviteActivity : BaseActivity() {
    // Sent with both the list request and the invite request; it stays 0 when the screen is opened
    // without extras.
    var groupId = 0

    private var adapter: RecyclerCommonAdapter<GroupInviteBean.Users>? = null
    // requestDataList replaces this reference, so inviteFriends edits rows through the adapter's
    // getmData() and not through this field.
    private var dataList = arrayListOf<GroupInviteBean.Users>()

    override fun getLayoutId(): Int = R.layout.activity_group_invite_layout

    override fun initEvent() {

    }

    override fun initViews() {
        intent.extras?.let {
            groupId = it.getInt(ApiConstants.TITLE)
        }
        initSupponBar("邀请同学")
        refreshLayout.apply {
            false.let {
                setEnableOverScrollBounce(it)
                setEnableOverScrollDrag(it)
            }
        }.apply {
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setOnRefreshListener {
                requestDataList()
                // The spinner stops after a fixed 500 ms, whether or not the request has finished.
                refreshLayout.finishRefresh(500)
            }
        }
        recyclerview.layoutManager = LinearLayoutManager(mActivity).also {
            it.orientation = RecyclerView.VERTICAL
        }

        requestDataList()
    }

    override fun setListener() {
        adapter = object : RecyclerCommonAdapter<GroupInviteBean.Users>(
            mActivity,
            R.layout.item_group_invite_layout,
            dataList
        ) {
            override fun convert(holder: RecyclerViewHolder, item: GroupInviteBean.Users?, position: Int) {
                item?.let {
                    holder.setImageUrl(R.id.iv_head, item.avatarUrl, R.mipmap.deault_head)
                    holder.setText(R.id.tv_name, item.nickName)
                    // The invited flag picks the button label and also disables the button, so a
                    // user who has already joined cannot be invited twice.
                    if(item.invited) {
                        holder.setText(R.id.tv_invite, "已加入")
                    } else {
                        holder.setText(R.id.tv_invite, "邀请")
                    }

                    holder.getView<View>(R.id.tv_invite).isEnabled = !item.invited
                }
            }

            override fun bindClick(holder: RecyclerViewHolder, item: GroupInviteBean.Users, position: Int) {
                holder.setOnClickListener(R.id.ll_content) {
                    if (!CommonUtil.isClickable()) {
                        return@setOnClickListener
                    }
                    val bundle = Bundle()
                    bundle.putInt("studentId", item.userId)
                    JumpIntent.jump(mActivity, StudentDetailActivity::class.java, bundle)
                }
                holder.setOnClickListener(R.id.tv_invite) {
                    if (!CommonUtil.isClickable()) {
                        return@setOnClickListener
                    }
                    // The position is captured when the row is bound, so the reply updates that
                    // same row.
                    inviteFriends(item.userId, position)
                }
            }
        }

        adapter?.setEmptyView(R.layout.empty_view_exam_layout)
        recyclerview.adapter = adapter
    }

    private fun requestDataList() {
        Api.getApiInstance().execute(
            Api.getApi().inviteGroupFriends(token, groupId),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
            object : MyObserver<HttpRespond<GroupInviteBean>>() {
                override fun onSuccess(t: HttpRespond<GroupInviteBean>) {
                    if (t.code == 0) {
                        t.data?.users?.let {
                            // An empty or missing user list leaves the current rows unchanged
                            // rather than clearing them.
                            if (it.size > 0) {
                                dataList = it
                                adapter?.onRefresh(dataList)
                            }
                        }
                    }
                }

                // A failed load is silent and keeps whatever rows are already shown.
                override fun onFail(e: Throwable?) {
                }

            }
        )
    }

    internal fun inviteFriends(userId: Int, position: Int) {
        Api.getApiInstance().execute(
            Api.getApi().createLearnMember(token, userId, groupId),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
            object : MyObserver<HttpRespond<Any>>() {
                override fun onSuccess(httpRespond: HttpRespond<Any>) {
                    if (httpRespond.code == 0) {
                        adapter?.let {
                            // Guards against a list that shrank before the reply came back: with 3
                            // items, a reply for position 5 is skipped.
                            if (it.getItemCount() > position) {
                                (it.getmData()[position]).apply {
                                    invited = true
                                }
                                it.notifyItemChanged(position)
                            }
                        }
                    }
                    // The toast appears for every reply code, using the server message or the
                    // fixed failure text when that message is null.
                    ToastHelper.show(httpRespond.message ?: "邀请失败，请稍后重试")
                }

                override fun onFail(e: Throwable) {
                    // A transport failure changes no row; it only shows the fixed failure text.
                    ToastHelper.show("邀请失败，请稍后重试")
                }
            }

        )
    }
}
