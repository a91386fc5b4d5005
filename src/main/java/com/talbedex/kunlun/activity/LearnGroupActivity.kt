/*
 * Hosts LearnGroupFragment in R.id.fmLayout under an action bar whose right-hand text opens
 * CreateGroupDialogFragment. When a group is created successfully, the hosted fragment is told to
 * reload its list. The fragment field is filled either by adding a new fragment on a fresh start
 * or by looking up the one the FragmentManager restored.
 */
package com.talbedex.kunlun.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import butterknife.OnClick

import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.fragment.CreateGroupDialogFragment
import com.talbedex.kunlun.mainfragment.LearnGroupFragment
import com.galrelor.utils.CommonUtil

/**
 * 学习小组的展示
 *
 */
class LearnGroupActivity : BaseActivity() {
    private var fragment: LearnGroupFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addDetailFragment(savedInstanceState)
    }

    override fun initViews() {
        initSupponBar("学习小组")
        rightTv.visibility = View.VISIBLE
        rightTv.text = "创建学习小组"
        rightTv.setTextColor(Color.parseColor("#999999"))
    }

    /**
     * The fragment is added only when there is no saved state, since the FragmentManager restores
     * its own fragments and adding again would stack a second copy.
     */
    private fun addDetailFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            fragment = if (fragment == null) LearnGroupFragment() else fragment
            beginTransaction.add(R.id.fmLayout, fragment!!)
            beginTransaction.commit()
        } else {
            // If the container holds something other than a LearnGroupFragment, the field stays
            // null and the reload after group creation is skipped.
            fragment = supportFragmentManager.findFragmentById(R.id.fmLayout) as? LearnGroupFragment
        }
    }

    @OnClick(R.id.iv_back_actionbar, R.id.tv_right_actionBar)
    fun onClickView(view: View) {
        // Clicks that CommonUtil.isClickable rejects are dropped.
        if (!CommonUtil.isClickable()) {
            return
        }
        when (view.id) {
            R.id.iv_back_actionbar -> this.finish()
            R.id.tv_right_actionBar -> {
                val createGroupDialogFragment = CreateGroupDialogFragment()
                createGroupDialogFragment.setListener(object : CreateGroupDialogFragment.RequestStatusListener {
                    override fun onSuccess() {
                        // After recreation from saved state this field holds the restored fragment,
                        // so the reload still runs.
                        if (fragment != null) {
                            fragment!!.requestLearnGroupList()
                        }
                    }
                })
                // The dialog is shown with an empty tag.
                createGroupDialogFragment.show(supportFragmentManager, "")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_learn_group_layout
    }

    override fun initEvent() {}
}
