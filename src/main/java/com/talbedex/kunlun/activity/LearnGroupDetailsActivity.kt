/*
 * Shows the members of one learning group in a pull-to-refresh list and opens either a member's
 * detail screen or a group-invite screen. The group id comes from the launching intent's extras
 * under ApiConstants.TITLE; it is used for the fetch and passed on to the invite screen. initViews
 * sets up the toolbar, the refresh behaviour and the layout manager, then fires the first request.
 * setListener builds the adapter over dataList. requestDataList fetches the group info and hands a
 * non-empty member list to the adapter.
 */
package com.talbedex.kunlun.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.base.RecyclerCommonAdapter
import com.talbedex.kunlun.base.RecyclerViewHolder
import com.talbedex.kunlun.utils.JumpIntent
import com.galrelor.api.Api
import com.galrelor.api.ApiConstants
import com.galrelor.base.MyObserver
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.LearnGroupDetailsBean
import com.galrelor.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_learn_group_details_layout.*

class LearnGroupDetailsActivity : BaseActivity() {
    private var dataList: ArrayList<LearnGroupDetailsBean.Member> = ArrayList()
    private var adapter: RecyclerCommonAdapter<LearnGroupDetailsBean.Member>? = null
        // Stays 0 when the activity is started without extras or without the TITLE key, and 0 is
        // then sent as the group id.
        var groupId = 0
    override fun initViews() {
            val mBundle = intent.extras
            if (mBundle != null) {
                groupId = mBundle.getInt(ApiConstants.TITLE, 0)
            }
        initSupponBar("学习小组")
        rightTv.visibility = View.VISIBLE
        rightTv.text = "邀请同学"
        rightTv.setTextColor(Color.parseColor("#999999"))
        // Reuses the launch bundle with TITLE set to groupId, so the invite screen gets the same
        // extras; with no extras mBundle is null and jump receives null.
        rightTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Returns early when CommonUtil.isClickable reports false, so such a tap does
                // nothing.
                if (!CommonUtil.isClickable()) return
                mBundle?.putInt(ApiConstants.TITLE, groupId)
                JumpIntent.jump(mActivity, GroupInviteActivity::class.java, mBundle)
            }
        })

        // Only pull-down refresh is enabled; load-more stays off because this endpoint is called
        // without a page number.
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableOverScrollDrag(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnRefreshListener { refreshLayout ->
            //刷新
            requestDataList()
            // The indicator is closed after a 500 ms delay whether or not the request has
            // answered, since the request callbacks never touch refreshLayout.
            refreshLayout.finishRefresh(500)
        }
        recyclerview.setLayoutManager(LinearLayoutManager(mActivity).also { it.orientation = RecyclerView.VERTICAL })
        requestDataList()
    }




    override fun getLayoutId(): Int {
        return R.layout.activity_learn_group_details_layout
    }

    override fun initEvent() {

    }

    override fun setListener() {
        // Rows are built from item_group_details_layout; the adapter starts on dataList, and later
        // data reaches it through onRefresh.
        adapter = object : RecyclerCommonAdapter<LearnGroupDetailsBean.Member>(mActivity, R.layout.item_group_details_layout, dataList){

            override fun convert(holder: RecyclerViewHolder, item: LearnGroupDetailsBean.Member?, position: Int) {
                // A null item leaves the row's views as they are.
                item?.let {
                    holder.setImageUrl(R.id.iv_head, item.avatarUrl, R.mipmap.deault_head)
                    holder.setText(R.id.tv_name, item.nickName)
                    holder.setText(R.id.tv_learn_time, "累计学习" + item.totalLearn + "小时")
                    holder.setText(R.id.tv_credit, item.credit.toString() + "分")
                    holder.setText(R.id.tv_length, item.todayLearn)
                    // Both branches set visibility because rows are recycled; setting only VISIBLE
                    // would leave the leader badge on a reused row for a non-leader.
                    if(it.leader){
                        holder.getView<View>(R.id.tv_leader).visibility = View.VISIBLE
                    }else{
                        holder.getView<View>(R.id.tv_leader).visibility = View.GONE
                    }


                }
            }

            override fun bindClick(holder: RecyclerViewHolder, item: LearnGroupDetailsBean.Member, position: Int) {
             holder.setOnClickListener(R.id.ll_content, object : View.OnClickListener {
                 override fun onClick(v: View?) {
                     if (!CommonUtil.isClickable()) return
                     val bundle = Bundle()
                     // The tapped member's userId goes to the detail screen under the key
                     // "studentId".
                     bundle.putInt("studentId", item.userId)
                     JumpIntent.jump(mActivity, StudentDetailActivity::class.java, bundle)
                 }
             })
            }
        }

        // The empty-exam layout is shown when the list has no members.
        adapter?.setEmptyView(R.layout.empty_view_exam_layout)
        recyclerview.setAdapter(adapter)

    }

    // The request carries the stored token and groupId. AndroidLifecycleScopeProvider disposes it
    // at ON_DESTROY, so the callbacks do not run after the activity is gone.
    private fun requestDataList() {
        Api.getApiInstance()
            .execute(
                Api.getApi().getLearnGroupInfo(token, groupId),
                AndroidLifecycleScopeProvider.from(
                    this,
                    Lifecycle.Event.ON_DESTROY
                ), object : MyObserver<HttpRespond<LearnGroupDetailsBean?>>() {
                    override fun onSuccess(baseBean: HttpRespond<LearnGroupDetailsBean?>) {
                        // Only code 0 counts as success. Other codes, null data, or a null or
                        // empty members list leave the shown list unchanged, so a refresh that
                        // returns no members keeps the old rows.
                        if (baseBean.code == 0) {
                            baseBean.data?.let {
                               var  list = it.members
                                if (list != null) {
                                    if(list.size > 0){
                                        dataList = list
                                        adapter?.onRefresh(dataList)
                                    }
                                }
                            }
                        }
                    }

                    // Failures are ignored, and the list keeps its last content.
                    override fun onFail(t: Throwable) {

                    }
                })
    }


}
