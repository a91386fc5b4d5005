/*
 * Shows the user's watched-video history as a paged list with pull-to-refresh and load-more, and
 * opens a video detail screen on tap. curPage holds the last page that loaded successfully;
 * refresh requests page 1 and load-more requests curPage + 1. requestDataList replaces the list
 * for page 1 and appends for later pages. It then compares the page with pageSum from the response
 * to tell the refresh layout whether more pages remain. The request is bound to the activity
 * lifecycle and disposed at ON_DESTROY.
 */
package com.talbedex.kunlun.activity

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
import com.galrelor.base.MyObserver
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.LearnHistory
import com.galrelor.utils.CommonUtil
import com.galrelor.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_learn_history_layout.*

class LearningHistoryActivity : BaseActivity(){
    private var adapter: RecyclerCommonAdapter<LearnHistory.LearningHistoryDTO>? = null
    private var dataList: ArrayList<LearnHistory.LearningHistoryDTO> = ArrayList()

    // Pages count from 1, and this only advances inside onSuccess. Example: after pages 1 and 2
    // have loaded, curPage is 2 and load-more asks for 3; if that fails, curPage stays 2 and the
    // next pull asks for 3 again.
    private var curPage = 1

    override fun initViews() {
        initSupponBar("学习历史")
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableOverScrollDrag(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnRefreshListener { refreshLayout ->
            //刷新
            requestDataList(1)
            // Closes the refresh indicator after 500 ms without waiting for the response.
            refreshLayout.finishRefresh(500)
        }
        refreshLayout.setOnLoadMoreListener {
            // The load-more footer is finished in the response callbacks, not here.
            requestDataList(curPage + 1)
        }
        recyclerview.setLayoutManager(LinearLayoutManager(mActivity).also { it.orientation = RecyclerView.VERTICAL })
        requestDataList(1)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_learn_history_layout
    }

    override fun initEvent() {

    }

    override fun setListener() {
        adapter = object : RecyclerCommonAdapter<LearnHistory.LearningHistoryDTO>(mActivity, R.layout.item_study_history, dataList){

            override fun convert(
                holder: RecyclerViewHolder,
                item: LearnHistory.LearningHistoryDTO?,
                position: Int
            ) {
                // Each text falls back to an empty string when the item or that field is null. The
                // ratio is shown as received after a prefix, and videoTime is converted to Long
                // and formatted by TimeUtils.getTimeString.
                holder.setText(R.id.tv_title_study_history_welfare, if(item?.videoName == null) "" else item.videoName)
                    .setText(
                        R.id.tv_percent_study_history_welfare,
                        if (item?.viewPositionRatio == null) "" else "已学" + item.viewPositionRatio
                    )
                    .setText(
                        R.id.tv_study_duration_welfare, if (item?.videoTime == null) "" else "时长" + TimeUtils.getTimeString(item.videoTime?.toLong())
                    )
            }

            override fun bindClick(
                holder: RecyclerViewHolder,
                item: LearnHistory.LearningHistoryDTO?,
                position: Int
            ) {
                // Calls the base adapter's bindClick before adding this row's own click listener.
                super.bindClick(holder, item, position)
                holder.setOnClickListener(R.id.rootLayout, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!CommonUtil.isClickable()) return
                        // Stops a null item here, since there would be no videoId to pass.
                        if (item == null) return
                        val bundle = Bundle()
                        // The id is sent as text under "videoId"; for example, id 42 becomes "42".
                        bundle.putString("videoId", item.videoId.toString())
                        JumpIntent.jump(this@LearningHistoryActivity, VideoDetailThreeActivity::class.java, bundle)
                    }
                })
            }
        }

        adapter?.setEmptyView(R.layout.empty_view_exam_layout)
        recyclerview.setAdapter(adapter)

    }

    private fun requestDataList(page : Int) {
        Api.getApiInstance()
            .execute(
                Api.getApi().getLearnHistoryList(token, page),
                AndroidLifecycleScopeProvider.from(
                    this,
                    Lifecycle.Event.ON_DESTROY
                ), object : MyObserver<HttpRespond<LearnHistory?>>() {
                    override fun onSuccess(baseBean: HttpRespond<LearnHistory?>) {
                        // Runs on every success, including page-1 responses and non-zero codes, so
                        // the footer is always released.
                        refreshLayout.finishLoadMore(true)
                        if (baseBean.code == 0) {
                            baseBean.data?.let {
                                // Set only when code is 0 and data is present, so a rejected or
                                // empty response does not move the page counter.
                                curPage = page
                                var list : ArrayList<LearnHistory.LearningHistoryDTO>?
                                if(page == 1){
                                    // Page 1 resets the list: it is replaced by the response's
                                    // list, or left empty when that list is null, and the adapter
                                    // is refreshed.
                                    dataList.clear()
                                    list = it.learnHistory
                                    if (list != null) {
                                        dataList = list
                                    }

                                    adapter?.onRefresh(dataList)
                                }else{
                                    // Later pages add the response's items onto the existing
                                    // dataList.
                                    list = it.learnHistory
                                    if (list != null) {
                                        dataList.addAll(list)
                                    }
                                    adapter?.addAllData(dataList)
                                }

                                // Example with pageSum 3: pages 1 and 2 clear the no-more-data
                                // flag so load-more stays available, and page 3 or beyond stops
                                // it. Because page 1 clears the flag, a refresh turns load-more
                                // back on after the end was reached.
                                if(page >= it.pageSum){
                                    refreshLayout.finishLoadMoreWithNoMoreData()
                                }else{
                                    refreshLayout.setNoMoreData(false)
                                }

                            }
                        }
                    }

                    override fun onFail(t: Throwable) {
                        // Marks the load as failed; curPage and the list stay unchanged.
                        refreshLayout.finishLoadMore(false)
                    }
                })
    }




}
