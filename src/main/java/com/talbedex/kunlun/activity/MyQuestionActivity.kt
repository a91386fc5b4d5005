/*
 * Shows the user's questions as two AnsweredFragment pages, created with 0 and 1, in a ViewPager2
 * tied to a TabLayout. initViews first gets a token, then builds the pages, the adapter and the
 * tab mediator, and finally adds custom tab views. getTabView sets each tab's starting look, and
 * the selection listener switches bold text and color as the user moves between tabs.
 */
package com.talbedex.kunlun.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talbedex.kunlun.R
import com.talbedex.kunlun.activity.learn.AnsweredFragment
import com.talbedex.kunlun.base.BaseActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_my_quzi_layout.*

class MyQuestionActivity : BaseActivity() {
    // Holds the page instances, so the adapter returns the same fragment for a position instead of
    // building a new one.
    val fragments = ArrayList<Fragment>()
    // Tab titles in page order; index i labels page i.
    private var stringList: List<String>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_my_quzi_layout
    }

    override fun initEvent() {

    }

    override fun initViews() {
        initSupponBar("我的提问")
        if (TextUtils.isEmpty(token)) {
            // If the inherited token is empty, it is read from the multi-process MMKV store. A
            // missing key leaves it null, and the pages then get an empty string.
            logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE)
            token = logininfo?.decodeString("token")
        }

        fragments.add(AnsweredFragment.newInstance(token?:"",0))
        fragments.add(AnsweredFragment.newInstance(token?:"",1))

        // A limit of 2 covers both pages, so neither is torn down while the other is shown.
        mViewpager.setOffscreenPageLimit(2)
        stringList = arrayOf(getString(R.string.tab_answer_name), getString(R.string.tab_quiz_name)).toList()

        mViewpager.setAdapter(object: FragmentStateAdapter(this@MyQuestionActivity){
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        })


        val tabLayoutMediator = TabLayoutMediator(mTabLayout, mViewpager, true, object :
            TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                stringList?.get(position)?.let { tab.setText(it) }
            }
        })
        // Attaching creates one tab per adapter item, so the adapter must be set first and custom
        // views can only be added afterwards.
        tabLayoutMediator.attach()

        for (i in 0 until mTabLayout.getTabCount()) {
            mTabLayout.getTabAt(i)?.setCustomView(getTabView(i));
        }

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val view: TextView = tab.customView!!.findViewById(R.id.tvTabView) as TextView
                view.paint.isFakeBoldText = true
                view.setTextColor(Color.parseColor("#3B4066"))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view: TextView? = tab.customView?.findViewById(R.id.tvTabView)
                if (view != null) {
                    view.paint.isFakeBoldText = false
                    view.setTextColor(Color.parseColor("#999999"))
                }
            }
        })

    }

    // Position 0 starts in the selected style because the pager opens on the first page. The size
    // check skips the label for a position that has no title.
    private fun getTabView(currentPosition: Int): View {
        val v = LayoutInflater.from(this).inflate(R.layout.home_tab_layout, null)
        val tv = v.findViewById<TextView>(R.id.tvTabView)
        if (currentPosition == 0) {
            tv.paint.isFakeBoldText = true
            tv.setTextColor(Color.parseColor("#3B4066"))
        } else {
            tv.paint.isFakeBoldText = false
            tv.setTextColor(Color.parseColor("#999999"))
        }
        if (stringList!!.size > currentPosition) {
            tv.text = stringList?.get(currentPosition)
            tv.textSize = 16f
        }
        return v
    }





}
