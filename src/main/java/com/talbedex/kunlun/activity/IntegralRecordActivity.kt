/*
 * Shows a paged list of integral records loaded from the API, with pull-to-refresh and a link to
 * the rule page. initViews builds an empty adapter and requests page 1. getIntegralList then
 * appends each successful page to both moreData and the adapter. It also rebinds the rule-link
 * click and the load-more callback on every response. moreData and the adapter's data must stay in
 * step, because moreData's size picks the next page number. For that reason, a refresh clears both
 * before asking for page 1 again.
 */
package com.talbedex.kunlun.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import autodispose2.AutoDispose
import autodispose2.ObservableSubscribeProxy
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import butterknife.BindView

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.githang.statusbar.StatusBarCompat
import com.gyf.immersionbar.ImmersionBar
import com.talbedex.kunlun.R
import com.talbedex.kunlun.adapter.MyIntegralAdapter
import com.talbedex.kunlun.base.BaseActivity
import com.galrelor.api.Api
import com.galrelor.base.BaseObserver
import com.galrelor.bean.IntegralBean

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class IntegralRecordActivity : BaseActivity() {
    @BindView(R.id.rv_my_integral)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.srv_my_integral)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.iv_back_credit)
    lateinit var bacIv: ImageView
    @BindView(R.id.tv_commit_comment)
    lateinit var integralRuleTv: TextView
    private var myIntegralAdapter: MyIntegralAdapter? = null
    /**
     * Null until the first response that carries a list, which is why onComplete checks it before
     * use.
     */
    var loadMoreModule: BaseLoadMoreModule? = null
    /**
     * Number of rows asked for per request; a page that returns at least this many rows counts as
     * full.
     */
    val PAGE_SIZE = 10
    /**
     * Every row received across all pages, kept alongside the adapter's data; only its size is
     * read, to work out the next page number.
     */
    var moreData: MutableList<IntegralBean.DataDTO.ListDTO> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_integranl_record_layout
    }

    override fun initViews() {
        supportActionBar!!.hide()
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        myIntegralAdapter = MyIntegralAdapter(
            R.layout.item_my_integral,
            java.util.ArrayList()
        )
        recyclerView.setLayoutManager(LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false))
        recyclerView.setAdapter(myIntegralAdapter)
        // The first load runs before the refresh listener exists, and the spinner is not shown for
        // it.
        getIntegralList(1)
        ImmersionBar.with(this).transparentStatusBar().navigationBarColorInt(Color.WHITE)
            .statusBarDarkFont(true).navigationBarDarkIcon(true).init()
        swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // Both lists are emptied before page 1 is requested again; otherwise the new rows
            // would follow the old ones and the page arithmetic would start from the stale count.
            moreData.clear()
            myIntegralAdapter!!.data.clear()
            myIntegralAdapter!!.notifyDataSetChanged()
            getIntegralList(1)
        })
    }

    /**
     * The page number is 1-based. The request runs on the IO scheduler and its callbacks run on
     * the main thread. AutoDispose ends the subscription at ON_DESTROY, so no callback touches
     * views after the activity is destroyed.
     */
    fun getIntegralList(page: Int) {
        (Api.getApiInstance().service.getIntegral(token, page, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this as LifecycleOwner,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ) as ObservableSubscribeProxy<IntegralBean>)
            .subscribe(object : BaseObserver<IntegralBean>(mActivity, false) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(integralBean: IntegralBean?) {
                    super.onNext(integralBean)
                    // A null response throws here, before any of the checks below run.
                    integralBean!!
                    if (integralBean.code == 0) {
                        if (integralBean.data != null) {
                            // The listener is replaced on each response, so a tap always uses the
                            // rule URL from the latest page.
                            integralRuleTv.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    if (integralBean.data.examRuleUrl != null) {
                                        // Only URLs beginning with "http" (which includes "https")
                                        // open in H5TwoActivity, passed as the "h5_url" extra. A
                                        // null or other URL only shows a toast.
                                        if (integralBean.data.examRuleUrl
                                                .startsWith("http")
                                        ) {
                                            val intent = Intent(
                                                this@IntegralRecordActivity,
                                                H5TwoActivity::class.java
                                            )
                                            intent.putExtra(
                                                "h5_url",
                                                integralBean.data.examRuleUrl
                                            )
                                            startActivity(intent)
                                        } else {
                                            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT)
                                                .show()
                                        }
                                    } else {
                                        Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            })
                            if (integralBean.data.list != null) {
                                // The same rows go to both lists, so moreData.size keeps matching
                                // the number of rows the adapter holds.
                                moreData.addAll(integralBean.data.list)
                                myIntegralAdapter!!.addData(integralBean.data.list)
                                loadMoreModule = myIntegralAdapter!!.loadMoreModule
                                // These flags and the listener are set again after every
                                // successful page, not once at setup.
                                loadMoreModule!!.isEnableLoadMore = false
                                loadMoreModule!!.isAutoLoadMore = true
                                loadMoreModule!!.isEnableLoadMoreIfNotFullPage = true
                                loadMoreModule!!.enableLoadMoreEndClick =
                                    false
                                loadMoreModule!!.setOnLoadMoreListener(object : OnLoadMoreListener {
                                    override fun onLoadMore() { //上拉加载更多的回调
                                        // The test uses the size of the page whose response
                                        // installed this listener. For example, after two full
                                        // pages moreData holds 20 rows, so page 20 / 10 + 1 = 3 is
                                        // requested. If that page had only 7 rows, loadMoreEnd
                                        // would be called instead.
                                        if (integralBean.data.list.size >= PAGE_SIZE) {
                                            getIntegralList(moreData.size / PAGE_SIZE + 1)
                                        } else {
                                            loadMoreModule!!.loadMoreEnd()
                                        }
                                    }
                                })
                                // The empty view is set only when the adapter still has no rows
                                // after the add, for example when page 1 returns an empty list.
                                if (myIntegralAdapter != null && myIntegralAdapter!!.data != null && myIntegralAdapter!!.data.size == 0) {
                                    if (myIntegralAdapter != null) {
                                        myIntegralAdapter!!.setEmptyView(R.layout.empty_view_exam_layout)
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The spinner stops on failure too; otherwise a failed pull-to-refresh would
                    // leave it showing.
                    swipeRefreshLayout.setRefreshing(false)
                }

                override fun onComplete() {
                    super.onComplete()
                    // Called on every completed request, including the first load and load-more
                    // pages, whether or not a refresh was in progress.
                    swipeRefreshLayout.setRefreshing(false)
                    if (loadMoreModule != null) {
                        loadMoreModule!!.loadMoreComplete()
                    }
                }
            })
    }

    override fun initEvent() {
        // The back icon closes the screen.
        bacIv.setOnClickListener { finish() }
    }
}
