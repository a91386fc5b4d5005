/*
 * Shows the order screen as two swipeable pages under a tab strip, each page a fixed fragment
 * instance held in fragments. initViews sets the ViewPager2 adapter and lets TabLayoutMediator
 * create one tab per page, titled from stringList. It then replaces each tab with an inflated
 * custom view whose text is bold and dark while selected and plain gray otherwise. getTabView
 * builds those views and styles index 0 as selected, so the first tab looks active before any
 * selection event fires.
 */
package com.talbedex.kunlun.activity.wer

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
import kotlinx.android.synthetic.main.activity_order_layout.*

class OrderFormActivity : BaseActivity() {

    // Tab titles by page index, assigned in initViews before the mediator and getTabView read
    // them, so their order must match fragments.
    private var stringList: List<String>? = null
    val fragments = arrayListOf<Fragment>()

    override fun initViews() {
        initSupponBar("订单")
        fragments.add(ReadOrderFragment())
        fragments.add(PayRecordsFragment())
        // With only two pages, a limit of 2 keeps both fragments alive while the other one is
        // shown.
        mViewpager.offscreenPageLimit = 2
        stringList = listOf("读书订单","学籍订单")
        mViewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        val tabLayoutMediator = TabLayoutMediator(
                mTabLayout,
                mViewpager,
                true,
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        stringList?.get(position)?.let {
                            tab.text = it
                        }
                    }

                })
        // attach() is what creates the tabs, so tabCount is zero before this call and the
        // custom-view loop below must come after it.
        tabLayoutMediator.attach()
        // 定制tab
        for (i in 0 until mTabLayout.tabCount) {
            mTabLayout.getTabAt(i)?.customView=getTabView(i)
        }
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView =
                        tab.customView?.findViewById<TextView>(R.id.tvTabView)
                textView?.let {
                    it.paint.isFakeBoldText = false
                    it.setTextColor(Color.parseColor("#999999"))
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The non-null assertion depends on every tab having been given a custom view in
                // the loop above; the colors match those getTabView uses for the initial state.
                val textView = tab.customView!!.findViewById<TextView>(R.id.tvTabView)
                textView.paint.isFakeBoldText = true
                textView.setTextColor(Color.parseColor("#3B4066"))
            }

        })
    }

    private fun getTabView(t: Int): View {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.home_tab_layout, null)
        val textView = view.findViewById<View>(R.id.tvTabView) as TextView
        // 第一个tab默认选中
        if (t == 0) {
            textView.paint.isFakeBoldText = true
            textView.setTextColor(Color.parseColor("#3B4066"))
        } else {
            textView.paint.isFakeBoldText = false
            textView.setTextColor(Color.parseColor("#999999"))
        }
        // The title and the 18dp size are applied only when stringList has an entry for t;
        // otherwise the text set by the layout stays.
        if (stringList!!.size > t) {
            textView.text = stringList?.get(t)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        }
        return view
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_order_layout
    }

    override fun initEvent() {

    }
}
