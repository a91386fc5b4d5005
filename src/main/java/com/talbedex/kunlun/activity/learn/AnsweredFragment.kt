/*
 * Shows a paged, pull-to-refresh list of either the user's own questions (type 1) or the user's
 * own answers (type 0), fetched from the server with a login token. The type and token arrive
 * through fragment arguments built by newInstance. When the token argument is empty, the value
 * stored in MMKV is used instead. initData reads these values, registers on EventBus and sets up
 * the refresh layout. The refresh and load-more callbacks go through requestDataList, which picks
 * the endpoint by type, while setListener builds the matching adapter over the shared data list.
 * Each successful reply updates curPage, the data list, the adapter and the no-more-data state,
 * and any MessageEvent reloads page 1.
 */
package com.talbedex.kunlun.activity.learn

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import com.talbedex.kunlun.R
import com.talbedex.kunlun.activity.QADetailActivity
import com.talbedex.kunlun.activity.QAUnTutorAnsActivity
import com.talbedex.kunlun.activity.QAUnsolvedActivity
import com.talbedex.kunlun.aatest.BaseFragment_s
import com.talbedex.kunlun.base.RecyclerCommonAdapter
import com.talbedex.kunlun.base.RecyclerViewHolder
import com.talbedex.kunlun.utils.JumpIntent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.galrelor.api.Api
import com.galrelor.api.ApiConstants
import com.galrelor.base.MyObserver
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.MessageEvent
import com.galrelor.bean.QaListBean
import com.galrelor.bean.QaResultListBean
import com.galrelor.utils.CommonUtil

import kotlinx.android.synthetic.main.activity_learn_history_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnsweredFragment: BaseFragment_s() {

    /**
     * Only one of the two adapters is created, chosen by type in setListener; the other stays
     * null, so the response handlers reach it through safe calls.
     */
    private var qaziAdapter: RecyclerCommonAdapter<QaListBean.QuestionData>? = null
    private var answerAdapter: RecyclerCommonAdapter<QaResultListBean.AnswerBean>? = null
    /**
     * Login token sent with every list request; it comes from the arguments or, when empty, from
     * the MMKV store.
     */
    var token: String? = null
    /**
     * Last successful question reply; its tutorIs flag picks which screen a tapped question opens.
     */
    var qaListBean: QaListBean? = null
    /**
     * Last successful answer reply; its tutorIs flag is forwarded to the detail screen as
     * JUMP_TUTOR.
     */
    var qaResultListBean: QaResultListBean? = null
    /**
     * A value of 0 selects the answer list and endpoint, and 1 selects the question list; it stays
     * 0 when no arguments are set.
     */
    var type = 0
    /**
     * Backing rows for the question adapter; after a first-page reply this field refers to the
     * server's own list, and later pages are appended to it.
     */
    private var quziDataList = ArrayList<QaListBean.QuestionData>()
    private var answerDataList = ArrayList<QaResultListBean.AnswerBean>()

    /**
     * Last page that loaded successfully; load-more asks for curPage + 1, and the value only
     * changes in onSuccess, so a failed page is requested again on the next load-more.
     */
    private var curPage = 1
    companion object {
        /**
         * Stores type under ApiConstants.TITLE and token under ApiConstants.URL; initData reads
         * them back with the same keys.
         */
        fun newInstance(token: String, type: Int): Fragment {
            val arguments = Bundle()
            arguments.putInt(ApiConstants.TITLE, type)
            arguments.putString(ApiConstants.URL, token)
            val fragment = AnsweredFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_learn_history_layout
    }

    override fun initData() {
        if (arguments != null) {
            type = requireArguments().getInt(ApiConstants.TITLE)
        }
        if (arguments != null) {
            token = requireArguments().getString(ApiConstants.URL)
        }
        // Registration pairs with the unregister in onDestroy and lets onMessageEvent receive
        // reload requests.
        EventBus.getDefault().register(this)
        // An empty or missing token argument falls back to the token saved under key "token" in
        // the multi-process "logininfo" MMKV store.
        if (TextUtils.isEmpty(token)) token = MMKV.mmkvWithID("logininfo",MMKV.MULTI_PROCESS_MODE).decodeString("token")
        initViews()
    }

    fun initViews() {
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableOverScrollDrag(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableRefresh(true)
        // A pull always refetches page 1; finishRefresh(500) ends the refresh animation after 500
        // ms without waiting for the reply.
        refreshLayout.setOnRefreshListener {
            requestDataList(1)
            refreshLayout.finishRefresh(500)
        }
        // The load-more indicator is ended in the response handlers, with true once a reply
        // arrives and false on failure.
        refreshLayout.setOnLoadMoreListener {
            requestDataList(curPage + 1)
        }
        recyclerview.layoutManager = LinearLayoutManager(activity).apply { orientation = LinearLayoutManager.VERTICAL }
        // First page is requested as soon as the refresh layout and list are set up.
        requestDataList(1)
    }

    override fun setListener() {
        if(type==1){
            qaziAdapter = object :
                RecyclerCommonAdapter<QaListBean.QuestionData>(
                    activity, R.layout.item_qa_list_layout, quziDataList) {
                public override fun convert(holder: RecyclerViewHolder?, item: QaListBean.QuestionData?, position: Int) {
                    if (holder != null) {
                        // Null titles and contents are shown as empty text.
                        val title = if (item?.title == null) "" else item?.title
                        holder.setText(R.id.tv_asr_title, title)
                    }
                    if (holder != null) {
                        val content = if (item?.content == null) "" else item?.content
                        holder.setText(R.id.tv_answer_connect, content)
                    }
                    // The privacy tag is hidden only for questionType 0; any other value,
                    // including a null item, shows it.
                    if(item?.questionType == 0){
                        holder?.getView<ImageView?>(R.id.ivPrivacyTag)?.visibility = View.GONE
                    }else{
                        holder?.getView<ImageView?>(R.id.ivPrivacyTag)?.visibility = View.VISIBLE
                    }
                }
                public override fun bindClick(holder: RecyclerViewHolder?, item: QaListBean.QuestionData?, position: Int) {
                    holder?.setOnClickListener(R.id.rootLayout, object : View.OnClickListener {
                        public override fun onClick(view: View) {
                            // Taps rejected by CommonUtil.isClickable are dropped before any
                            // navigation.
                            if (!CommonUtil.isClickable()) return
                            val bundle = Bundle()
                            bundle.putParcelable(ApiConstants.TITLE, item)
                            // The whole question is passed as a Parcelable; tutorIs true opens
                            // QAUnTutorAnsActivity, while false or no reply yet opens
                            // QAUnsolvedActivity.
                            if (qaListBean?.tutorIs == true){
                                JumpIntent.jump(
                                    activity,
                                    QAUnTutorAnsActivity::class.java,
                                    bundle
                                )
                            }else{
                                JumpIntent.jump(
                                    activity,
                                    QAUnsolvedActivity::class.java,
                                    bundle
                                )
                            }
                        }
                    })
                }
            }
            // The empty-state layout is registered on the adapter before it is attached to the
            // list.
            qaziAdapter!!.setEmptyView(R.layout.empty_view_exam_layout)
            recyclerview.adapter = qaziAdapter
        }else{
            answerAdapter = object :
                RecyclerCommonAdapter<QaResultListBean.AnswerBean>(
                    activity, R.layout.item_answer_list_layout, answerDataList) {
                public override fun convert(holder: RecyclerViewHolder?, item: QaResultListBean.AnswerBean, position: Int) {
                    if (holder != null) {
                        val title = if (item?.title == null) "" else item?.title
                        holder.setText(R.id.tv_asr_title, title)
                    }
                    // Answer type 0 is text, so the voice icon is hidden and the answer text is
                    // shown; any other type shows the voice icon and a fixed prompt to tap and
                    // listen.
                    if(item!!.type==0) {
                        if (holder != null) {
                            holder.setViewVisibility(R.id.ivVoice, View.GONE)
                        }
                        if (holder != null) {
                            val content = if (item.answer== null) "" else item.answer
                            holder.setText(R.id.tv_answer_connect, content)
                        }
                    }else{
                        if (holder != null) {
                            holder.setViewVisibility(R.id.ivVoice, View.VISIBLE)
                        }
                        if (holder != null) {
                            val content = "本条答疑为语音答疑，点击聆听详细解答"
                            holder.setText(R.id.tv_answer_connect, content)
                        }
                    }
                    if(item?.questionType == 0){
                        holder?.getView<ImageView?>(R.id.ivPrivacyTag)?.visibility = View.GONE
                    }else{
                        holder?.getView<ImageView?>(R.id.ivPrivacyTag)?.visibility = View.VISIBLE
                    }
                }
                public override fun bindClick(holder: RecyclerViewHolder?, item: QaResultListBean.AnswerBean, position: Int) {
                    holder?.setOnClickListener(R.id.rootLayout, object : View.OnClickListener {
                        public override fun onClick(view: View) {
                            if (!CommonUtil.isClickable()) return
                            val bundle = Bundle()
                            // The detail screen gets the answer id under ApiConstants.TITLE and
                            // its type under ApiConstants.URL; JUMP_TUTOR is added only after an
                            // answer reply has arrived.
                            bundle.putInt(ApiConstants.TITLE, item.id)
                            bundle.putInt(ApiConstants.URL, item.type)
                            if (qaResultListBean != null) bundle.putBoolean("JUMP_TUTOR", qaResultListBean!!.tutorIs)
                            JumpIntent.jump(activity, QADetailActivity::class.java, bundle)
                        }
                    })
                }
            }
            answerAdapter!!.setEmptyView(R.layout.empty_view_exam_layout)
            recyclerview.adapter = answerAdapter
        }
    }

    private fun requestDataList(page: Int) {
        // The token is looked up again on every request, so a token saved to MMKV after the
        // fragment started is still used.
        if (TextUtils.isEmpty(token)) token = MMKV.mmkvWithID("logininfo",MMKV.MULTI_PROCESS_MODE).decodeString("token")
        // Type 0 fetches answers; every other value fetches questions.
        if(type==0)requestMyAnswerList(page) else requestQuestion(page)
    }

    private fun requestQuestion(page:Int){
        // The call is bound to the fragment's ON_DESTROY event through AutoDispose, so it is
        // disposed when the fragment is destroyed.
        Api.getApiInstance().execute(
            Api.getApi().getMyQuestionList(this.token, page),
            AndroidLifecycleScopeProvider.from(
                this@AnsweredFragment,
                Lifecycle.Event.ON_DESTROY
            ), object : MyObserver<HttpRespond<QaListBean>>() {
                public override fun onSuccess(httpRespond: HttpRespond<QaListBean>) {
                    // The reply can arrive after the view is gone; the refresh layout is looked up
                    // from view, and the handler stops if there is none.
                    val layout = view?.findViewById<SmartRefreshLayout?>(R.id.refreshLayout) ?: return
                    layout.finishLoadMore(true)
                    // Only code 0 with a body changes state; other codes end load-more but leave
                    // the page, list and adapter unchanged.
                    if (httpRespond.code == 0 && httpRespond.data != null) {
                        qaListBean = httpRespond.data!!
                        curPage = page
                        // Page 1 replaces the list and calls onRefresh; later pages append to the
                        // list and pass the whole list to addAllData.
                        if (page == 1) {
                            quziDataList.clear()
                            if (httpRespond.data!!.questionList != null) quziDataList = httpRespond.data!!.questionList!!
                            qaziAdapter?.onRefresh(quziDataList)
                        } else {
                            if (httpRespond.data!!.questionList != null) quziDataList.addAll(httpRespond.data!!.questionList!!)
                            qaziAdapter?.addAllData(quziDataList)
                        }
                        // total is compared with the page number, so it acts as a page count: with
                        // total 3, page 2 leaves load-more on and page 3 turns it off.
                        if (page >= httpRespond.data!!.total) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            // Clears the no-more-data state, which a refresh back to page 1 needs
                            // after the last page had been reached.
                            refreshLayout.setNoMoreData(false)
                        }
                    }
                }

                public override fun onFail(e: Throwable) {
                    if (view == null) return
                    // Failure ends load-more with false and keeps curPage, so the same page is
                    // retried.
                    refreshLayout.finishLoadMore(false)
                }
            })
    }
    private fun requestMyAnswerList(page:Int){
        Api.getApiInstance().execute(
            Api.getApi().getMyAnswerList(this.token, page),
            AndroidLifecycleScopeProvider.from(
                this@AnsweredFragment,
                Lifecycle.Event.ON_DESTROY
            ), object : MyObserver<HttpRespond<QaResultListBean>>() {
                public override fun onSuccess(httpRespond: HttpRespond<QaResultListBean>) {
                    // Same flow as requestQuestion, but over answerList and answerAdapter; this
                    // check stops the refreshLayout access once the view is destroyed.
                    if (view == null) return
                    refreshLayout.finishLoadMore(true)
                    if (httpRespond.code == 0 && httpRespond.data != null) {
                        qaResultListBean = httpRespond.data!!
                        curPage = page
                        if (page == 1) {
                            answerDataList.clear()
                            if (httpRespond.data!!.answerList != null) answerDataList = httpRespond.data!!.answerList!!
                            answerAdapter?.onRefresh(answerDataList)
                        } else {
                            if (httpRespond.data!!.answerList != null) answerDataList.addAll(httpRespond.data!!.answerList!!)
                            answerAdapter?.addAllData(answerDataList)
                        }

                        // As with questions, total is treated as the number of pages.
                        if (page >= httpRespond.data!!.total) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout.setNoMoreData(false)
                        }
                    }
                }

                public override fun onFail(e: Throwable) {
                    if (view == null) return
                    refreshLayout.finishLoadMore(false)
                }
            })
    }

    //收到事件后重新加载第一页
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Runs on the main thread and restarts from page 1 whatever page was shown, resetting
        // curPage once the reply succeeds.
        requestDataList(1)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Ends the EventBus registration made in initData, so no further MessageEvent reaches the
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

}
