/*
 * Shows the user's saved items in two swipeable pages, a study-collection list and a
 * note-collection list, hosted in a ViewPager2 and linked to a TabLayout. initViews fills the
 * fragment list and the title list first, then attaches the TabLayoutMediator, and only after that
 * replaces each tab with a custom view. Selection changes restyle those custom views: the selected
 * title turns bold and dark, the others plain gray.
 */
package com.talbedex.kunlun.activity

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talbedex.kunlun.R
import com.talbedex.kunlun.activity.wer.NoteCollectListFragment
import com.talbedex.kunlun.activity.wer.StudyCollectListFragment
import com.talbedex.kunlun.base.BaseActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_collect_layout.*

class StudyOrNoteListActivity : BaseActivity() {
    // Fragment instances the pager adapter returns by position; study comes first and note second,
    // matching the order of stringList's titles.
    val fragments= ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_collect_layout
    }

    override fun initEvent() {

    }

    override fun initViews() {
        initSupponBar("我的收藏")
        // When no token is set yet, it is read under key "token" from the multi-process MMKV
        // instance with id "logininfo".
        if (TextUtils.isEmpty(token)) {
            logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE)
            token = logininfo.decodeString("token")
        }

        fragments.add(StudyCollectListFragment())
        fragments.add(NoteCollectListFragment())
        // A limit of 2 keeps both pages alive off screen, so switching tabs does not rebuild
        // either list.
        mViewpager.offscreenPageLimit=2
        // Must be assigned before attach() and getTabView, which dereferences it with !!.
        stringList = listOf(getString(R.string.tab_study_collection), getString(R.string.tab_note_collection))
        mViewpager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount() = fragments.size
        }
        TabLayoutMediator(mTabLayout, mViewpager, true, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                stringList?.get(position)?.let { tab.text = it }
            }

        }).attach()
        //循环设置每一个tab的视图
        for (i in 0 until mTabLayout.tabCount) {
            // Runs after attach(), which creates the tabs; before that tabCount would be 0.
            val tabAt: TabLayout.Tab? = mTabLayout.getTabAt(i)
            tabAt?.customView = getTabView(i)
        }
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Relies on the custom view installed by the loop above.
                val view = tab.customView!!
                val tvTabView = view.findViewById<TextView>(R.id.tvTabView)
                val tp = tvTabView.paint
                tp.isFakeBoldText = true
                tvTabView.setTextColor(Color.parseColor("#3B4066"))
            }


            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tvTabView: TextView? =
                    tab.customView?.findViewById<TextView>(R.id.tvTabView)
                if (tvTabView != null) {
                    val tp = tvTabView.paint
                    tp.isFakeBoldText = false
                    tvTabView.setTextColor(Color.parseColor("#999999"))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private var stringList: List<String>? = null

    // Position 0 gets the selected style because the pager opens on the first page; other tabs
    // start gray and not bold, the same as onTabUnselected.
    private fun getTabView(currentPosition: Int): View {
        val inflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.home_tab_layout, null)
        val tvTabView: TextView = view.findViewById<View>(R.id.tvTabView) as TextView
        if (currentPosition == 0) {
            val tp = tvTabView.paint
            tp.isFakeBoldText = true
            tvTabView.setTextColor(Color.parseColor("#3B4066"))
        } else {
            val tp = tvTabView.paint
            tp.isFakeBoldText = false
            tvTabView.setTextColor(Color.parseColor("#999999"))
        }
        // Leaves the title empty for a position beyond the list, so there is no index error.
        if (stringList!!.size > currentPosition) {
            tvTabView.text = stringList?.get(currentPosition)
            tvTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
        return view
    }
}
