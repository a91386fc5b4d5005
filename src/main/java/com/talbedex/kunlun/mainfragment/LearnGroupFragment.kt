/*
 * Shows the user's learning groups in a vertical list inside a pull-to-refresh layout. initViews
 * configures refresh, reads the login token from the shared MMKV store and issues the first
 * request. setListener builds the adapter over learnGroup and attaches it with an empty view. Each
 * successful response swaps learnGroup and pushes it through the adapter's onRefresh. Tapping a
 * group name opens its detail screen.
 */
package com.talbedex.kunlun.mainfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.talbedex.kunlun.R
import com.talbedex.kunlun.activity.LearnGroupDetailsActivity
import com.talbedex.kunlun.base.BaseFragment
import com.talbedex.kunlun.base.RecyclerCommonAdapter
import com.talbedex.kunlun.base.RecyclerViewHolder
import com.talbedex.kunlun.utils.JumpIntent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.mmkv.MMKV
import com.galrelor.api.Api
import com.galrelor.api.ApiConstants
import com.galrelor.base.MyObserver
import com.galrelor.bean.LearnGroupBean
import com.galrelor.utils.CommonUtil
import kotlinx.android.synthetic.main.fragment_learn_group_layout.*

class LearnGroupFragment : BaseFragment() {

    // Backing list for the adapter. It is replaced as a whole, not edited in place, by each
    // successful response.
    private var learnGroup: ArrayList<LearnGroupBean.LearnDate> = ArrayList()
    private var learnGroupAdapter: RecyclerCommonAdapter<LearnGroupBean.LearnDate>? = null
    // Read once in initViews. Every later request, including pull-to-refresh, reuses this value
    // until initViews runs again.
    private var token: String? = null
    private var logininfo: MMKV? = null


    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fragment_learn_group_layout

    override fun initEvent() {
    }

    override fun initViews() {
        // The whole list comes in one request, so only pull-to-refresh is enabled. Overscroll
        // bounce, overscroll drag and load-more are turned off.
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableOverScrollDrag(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(true)//刷新
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                requestLearnGroupList()
                // The request is asynchronous, so the spinner closes after 500 ms whether or not
                // the response has arrived.
                refreshLayout.finishRefresh(500)
            }
        })
        val mRecycler: RecyclerView = mRecycler
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        mRecycler.layoutManager = layoutManager
        // MULTI_PROCESS_MODE opens the "logininfo" store so it is shared across the app's
        // processes. The token is whatever that store holds under "token" at this moment.
        logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE)
        token = logininfo?.decodeString("token")
        requestLearnGroupList()
    }

    override fun setListener() {
        learnGroupAdapter = object : RecyclerCommonAdapter<LearnGroupBean.LearnDate>(context, R.layout.item_learn_group_layout, learnGroup) {
            override fun convert(holder: RecyclerViewHolder, item: LearnGroupBean.LearnDate?, position: Int) {
                item?.run {
                    // A value of 0 uses INVISIBLE, which hides the tag but keeps its space so the
                    // row layout does not shift. Any other value shows it.
                    if (item.isMyCreate == 0) {
                        holder.getView<ImageView>(R.id.iv_group_tag).visibility = View.INVISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.iv_group_tag).visibility = View.VISIBLE
                    }
                    holder.setText(R.id.tvGroupName, item.groupName)
                    // For example, memberSum 12 is shown as "12人".
                    holder.setText(R.id.tv_people_num, item.memberSum.toString() + "人")
                    // Names are joined with two spaces, so ["A", "B"] becomes "A  B". A null
                    // memberName list skips setText and leaves the view's text as it was.
                    val listNames = item.memberName?.joinToString(separator = "  ")
                    listNames?.let { holder.setText(R.id.tv_member, listNames) }
                }
            }

            override fun bindClick(holder: RecyclerViewHolder, item: LearnGroupBean.LearnDate?, position: Int) {
                holder.setOnClickListener(R.id.tvGroupName, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!CommonUtil.isClickable()) return
                        item?.let {
                            // A groupId of -1 or lower is treated as no group, and the tap does
                            // nothing.
                            if (item.groupId > -1) {
                                val bundle = Bundle()
                                // The group id travels under the ApiConstants.TITLE key, so the
                                // detail screen must read that same key.
                                bundle.putInt(ApiConstants.TITLE, item.groupId)
                                JumpIntent.jump(activity, LearnGroupDetailsActivity::class.java, bundle)
                            }
                        }
                    }
                })
            }
        }

        // Shown whenever the list has no rows, including before the first response arrives.
        learnGroupAdapter!!.setEmptyView(R.layout.empty_view_group_exam_layout)
        mRecycler.adapter = learnGroupAdapter
    }


    fun requestLearnGroupList() {
        // The subscription is tied to ON_DESTROY through AutoDispose, so a late response is not
        // delivered after the fragment is destroyed. learnGroupAdapter is reached with a safe
        // call, so a response that arrives before setListener only replaces learnGroup.
        Api.getApiInstance().execute(Api.getApi().getLearnGroup(token), AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), object : MyObserver<LearnGroupBean>() {
            override fun onSuccess(t: LearnGroupBean) {
                if (t.code == 0) {
                    t.data?.let {
                        // The list replaces the rows shown, and an empty one brings up the empty
                        // view. Null data, or a nonzero code, leaves the previous rows in place.
                        learnGroup = it
                        learnGroupAdapter?.onRefresh(learnGroup)
                    }
                }
            }

            // Failures are ignored, so the rows already shown stay as they were.
            override fun onFail(e: Throwable?) {
            }
        })
    }

}
