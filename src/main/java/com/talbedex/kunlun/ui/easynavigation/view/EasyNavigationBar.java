/*
 * Keeps the tab settings in fields that the chained setters only store; nothing is drawn until
 * build(). build() throws away any old views and makes one vertical tab per title in an
 * equal-width row. It then gives the pager a FragmentStateAdapter over fragmentList and registers
 * a page callback. Selection then comes through selectTab from two sides: a tap goes through
 * onTabClick and the listener's veto, and a page change by swipe comes back through
 * pageChangeCallback. currentPosition keeps either side from repeating the other. Settings changed
 * after build() take effect only at the next build().
 */
package com.talbedex.kunlun.ui.easynavigation.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.talbedex.kunlun.ui.easynavigation.constant.Anim;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏
 * The main screen's tab bar. It is set up with chained calls (defaultSetting() first, build() last):
 * one tab per title, each with a normal and a selected icon, showing the fragment at the same index
 * in the ViewPager2 given to setupWithViewPager. A tab can carry a small red hint dot
 * (setHintPoint), e.g. for new messages on the learners tab. Sizes are in dp; the title size is in sp
 * when textSizeType is 1, otherwise in dp.
 */
public class EasyNavigationBar extends LinearLayout {
    /**
     * textSizeType value for a title size in sp.
     */
    public static final int TEXT_SIZE_TYPE_SP = 1;

    public interface OnTabClickListener {
        /**
         * A tab other than the selected one was tapped. Returning true keeps the current tab.
         */
        boolean onTabSelectEvent(View view, int position);

        /**
         * The selected tab was tapped again.
         */
        boolean onTabReSelectEvent(View view, int position);
    }

    public interface OnTabLoadListener {
        /**
         * The tabs are built; selectTab and setHintPoint can be used from here on.
         */
        void onTabLoadCompleteEvent();
    }

    /**
     * The titles decide how many tabs there are; the icon arrays are matched to them by index and
     * may be shorter.
     */
    private String[] titleItems;
    private int[] normalIconItems;
    private int[] selectIconItems;
    /**
     * Pages by tab index; the adapter hands out these very instances and reports the list's size
     * as the page count.
     */
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private int iconSize;
    private int tabTextSize;
    private int tabTextTop;
    private int normalTextColor;
    private int selectTextColor;
    private ImageView.ScaleType scaleType;
    /**
     * A colour value passed to setBackgroundColor, not a resource id.
     */
    private int navigationBackground;
    private boolean smoothScroll;
    private boolean canScroll;
    private int hintPointTop;
    private int hintPointLeft;
    private int hintPointSize;
    private Anim anim;
    private int navigationHeight;
    private int lineHeight;
    private boolean hasPadding;
    private int textSizeType;
    private int lineColor;
    private ViewPager2 viewPager;
    private OnTabClickListener onTabClickListener;
    private OnTabLoadListener onTabLoadListener;

    /**
     * Views of the built tabs, one entry per tab at its index. selectTab and setHintPoint index
     * into these lists and ignore positions outside them, so both do nothing before build().
     */
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<View> hintPoints = new ArrayList<>();
    /**
     * -1 means no tab is selected, so the first selectTab after build() counts as a change and
     * plays the animation.
     */
    private int currentPosition = -1;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Keeps the tabs in step when the page changes other than through the bar.
            if (position != currentPosition) {
                // selectTab sets currentPosition before it moves the pager, so the callback raised
                // by that move sees no change and no loop starts.
                selectTab(position, smoothScroll);
            }
        }
    };

    /**
     * Every constructor starts from defaultSetting(), so no setting field is null before the
     * setters run.
     */
    public EasyNavigationBar(Context context) {
        super(context);
        defaultSetting();
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSetting();
    }

    public EasyNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultSetting();
    }

    /**
     * Puts every setting back to its default.
     */
    public EasyNavigationBar defaultSetting() {
        // Resets only the stored settings; the built views, the pager and its adapter stay as they
        // are until the next build().
        titleItems = new String[0];
        normalIconItems = new int[0];
        selectIconItems = new int[0];
        fragmentList = new ArrayList<>();
        fragmentManager = null;
        // Sizes here are plain numbers (dp, and sp for the title by default), converted to pixels
        // only when build() uses them.
        iconSize = 22;
        tabTextSize = 12;
        tabTextTop = 2;
        normalTextColor = Color.parseColor("#666666");
        selectTextColor = Color.parseColor("#333333");
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
        navigationBackground = Color.WHITE;
        smoothScroll = false;
        canScroll = false;
        hintPointTop = 0;
        hintPointLeft = 0;
        hintPointSize = 6;
        anim = null;
        navigationHeight = 60;
        lineHeight = 1;
        hasPadding = false;
        textSizeType = TEXT_SIZE_TYPE_SP;
        lineColor = Color.parseColor("#DDDDDD");
        onTabClickListener = null;
        onTabLoadListener = null;
        return this;
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        // The list itself is kept, not copied, and the adapter reads from it each time a page is
        // made.
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        // Needed together with setupWithViewPager; if either one is missing, build() leaves the
        // pager untouched.
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar iconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public EasyNavigationBar tabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        return this;
    }

    /**
     * Gap between a tab's icon and its title.
     */
    public EasyNavigationBar tabTextTop(int tabTextTop) {
        this.tabTextTop = tabTextTop;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * The bar's background colour.
     */
    public EasyNavigationBar navigationBackground(int navigationBackground) {
        this.navigationBackground = navigationBackground;
        return this;
    }

    /**
     * Whether a tab change scrolls the pages or jumps.
     */
    public EasyNavigationBar smoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        return this;
    }

    /**
     * Whether the pages can also be changed by swiping.
     */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    /**
     * Offset of the hint dot's top from the icon's top.
     */
    public EasyNavigationBar hintPointTop(int hintPointTop) {
        this.hintPointTop = hintPointTop;
        return this;
    }

    /**
     * Offset of the hint dot's left edge from the icon's right edge.
     */
    public EasyNavigationBar hintPointLeft(int hintPointLeft) {
        this.hintPointLeft = hintPointLeft;
        return this;
    }

    public EasyNavigationBar hintPointSize(int hintPointSize) {
        this.hintPointSize = hintPointSize;
        return this;
    }

    /**
     * The bar shows no message-number badge, only the hint dot (setHintPoint), so the size and
     * place of a number badge (msgPoint*) are accepted and not used.
     */
    public EasyNavigationBar msgPointSize(int msgPointSize) {
        return this;
    }

    /**
     * Not used; see msgPointSize.
     */
    public EasyNavigationBar msgPointLeft(int msgPointLeft) {
        return this;
    }

    /**
     * Not used; see msgPointSize.
     */
    public EasyNavigationBar msgPointTop(int msgPointTop) {
        return this;
    }

    /**
     * Not used; see msgPointSize.
     */
    public EasyNavigationBar msgPointTextSize(int msgPointTextSize) {
        return this;
    }

    /**
     * How the icon of a newly selected tab moves; null for no movement.
     */
    public EasyNavigationBar anim(Anim anim) {
        this.anim = anim;
        return this;
    }

    /**
     * Height of the row of tabs.
     */
    public EasyNavigationBar navigationHeight(int navigationHeight) {
        this.navigationHeight = navigationHeight;
        return this;
    }

    /**
     * Height of the line along the bar's top; 0 for none.
     */
    public EasyNavigationBar lineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    /**
     * Whether each tab keeps a small space above its icon and below its title.
     */
    public EasyNavigationBar hasPadding(boolean hasPadding) {
        this.hasPadding = hasPadding;
        return this;
    }

    /**
     * Unit of tabTextSize: TEXT_SIZE_TYPE_SP (1) for sp, anything else for dp.
     */
    public EasyNavigationBar textSizeType(int textSizeType) {
        this.textSizeType = textSizeType;
        return this;
    }

    public EasyNavigationBar lineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    /**
     * The pager that shows the tabs' fragments; build() gives it their adapter.
     */
    public EasyNavigationBar setupWithViewPager(ViewPager2 viewPager) {
        // Only stored here; the pager is set up inside build(), so this call has to come before
        // it.
        this.viewPager = viewPager;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    public EasyNavigationBar setOnTabLoadListener(OnTabLoadListener onTabLoadListener) {
        this.onTabLoadListener = onTabLoadListener;
        return this;
    }

    /**
     * Makes the tabs from the settings, hands the fragments to the pager, selects the first tab
     * and then tells the load listener.
     */
    public EasyNavigationBar build() {
        // Clearing the views, the lists and currentPosition first lets build() run again without
        // doubled tabs.
        removeAllViews();
        iconViews.clear();
        titleViews.clear();
        hintPoints.clear();
        currentPosition = -1;

        // Vertical: the optional top line first, then the row of tabs.
        setOrientation(VERTICAL);
        setBackgroundColor(navigationBackground);
        // The hint dot may stand out of its icon's box.
        setClipChildren(false);

        // lineHeight is in dp: for example, lineHeight 1 at density 3 gives a 3px line.
        if (lineHeight > 0) {
            View line = new View(getContext());
            line.setBackgroundColor(lineColor);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(lineHeight)));
        }

        LinearLayout tabRow = new LinearLayout(getContext());
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setClipChildren(false);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(navigationHeight)));

        // textSizeType 1 gives sp, which follows the user's font scale; any other value gives dp,
        // which does not.
        int textUnit = textSizeType == TEXT_SIZE_TYPE_SP ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        for (int i = 0; i < titleItems.length; i++) {
            // Copied into a final local so that each tab's click lambda keeps its own index.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setClipChildren(false);
            if (hasPadding) {
                tab.setPadding(0, dp(4), 0, dp(4));
            }

            FrameLayout iconBox = new FrameLayout(getContext());
            iconBox.setClipChildren(false);
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(scaleType);
            iconBox.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            View hintPoint = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            hintPoint.setBackground(dot);
            hintPoint.setVisibility(GONE);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(hintPointSize), dp(hintPointSize), Gravity.TOP | Gravity.END);
            dotParams.topMargin = dp(hintPointTop);
            // Measured from the right edge: the dot's left edge lands hintPointLeft from the icon's
            // right edge.
            dotParams.rightMargin = -(dp(hintPointLeft) + dp(hintPointSize));
            iconBox.addView(hintPoint, dotParams);
            // The icon box is iconSize dp square; the icon fills it and is fitted into it by
            // scaleType.
            tab.addView(iconBox, new LayoutParams(dp(iconSize), dp(iconSize)));

            TextView title = new TextView(getContext());
            title.setText(titleItems[i]);
            title.setTextSize(textUnit, tabTextSize);
            title.setSingleLine(true);
            // A single line with an ellipsis keeps a long title from making the tab taller than
            // the row.
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setGravity(Gravity.CENTER);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp(tabTextTop);
            tab.addView(title, titleParams);

            // Taps go through onTabClick, where the listener may veto a change or notice a re-tap.
            tab.setOnClickListener(v -> onTabClick(v, position));
            // Width 0 with weight 1 splits the row evenly among the tabs.
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

            iconViews.add(icon);
            titleViews.add(title);
            hintPoints.add(hintPoint);
        }

        if (viewPager != null && fragmentManager != null) {
            // Removed first so that building again does not leave the callback registered twice.
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            viewPager.setAdapter(new FragmentStateAdapter(fragmentManager, findLifecycle()) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    // Returns the instance already at that index in fragmentList rather than
                    // making a new one.
                    return fragmentList.get(position);
                }

                @Override
                public int getItemCount() {
                    return fragmentList.size();
                }
            });
            // Every page is kept once made, so a tab comes back as it was left and the fragments
            // in fragmentList stay the ones on screen.
            View pagerList = viewPager.getChildAt(0);
            // The pager's first child is the list that holds its pages; if it is anything else,
            // the cache size is not set.
            if (pagerList instanceof RecyclerView) {
                ((RecyclerView) pagerList).setItemViewCacheSize(fragmentList.size());
            }
            // Swiping is off unless canScroll(true) was called, which leaves tab taps as the only
            // way to change page.
            viewPager.setUserInputEnabled(canScroll);
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }

        // With no titles there is no tab to select, so the pager is not moved.
        if (titleItems.length > 0) {
            selectTab(0, false);
        }
        // Called last, after the first tab is selected, so the listener can select another tab or
        // show hint dots.
        if (onTabLoadListener != null) {
            onTabLoadListener.onTabLoadCompleteEvent();
        }
        return this;
    }

    /**
     * Selects the tab at position and shows its page.
     */
    public void selectTab(int position, boolean smoothScroll) {
        // Out-of-range positions, and any call made before build(), are ignored.
        if (position < 0 || position >= iconViews.size()) {
            return;
        }
        // Worked out before currentPosition is overwritten, so only a real change plays the
        // animation.
        boolean changed = position != currentPosition;
        currentPosition = position;
        for (int i = 0; i < iconViews.size(); i++) {
            boolean selected = i == position;
            int[] icons = selected ? selectIconItems : normalIconItems;
            // A tab whose index is past the end of the icon array keeps whatever icon it already
            // shows.
            if (i < icons.length) {
                iconViews.get(i).setImageResource(icons[i]);
            }
            titleViews.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
        }
        if (changed && anim != null) {
            anim.play(iconViews.get(position));
        }
        // Skipped when there is no adapter, or when the pager already shows that page, as it does
        // when pageChangeCallback made the call.
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
    }

    /**
     * Shows or hides the red hint dot on the tab at position.
     */
    public void setHintPoint(int position, boolean isShow) {
        // Positions without a tab are ignored, and so is every call made before build().
        if (position < 0 || position >= hintPoints.size()) {
            return;
        }
        hintPoints.get(position).setVisibility(isShow ? VISIBLE : GONE);
    }

    private void onTabClick(View view, int position) {
        // The result of the re-select call is ignored; tapping the current tab again never changes
        // the selection.
        if (position == currentPosition) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(view, position);
            }
            return;
        }
        // A true result from the listener vetoes the change; with no listener, the tapped tab is
        // always selected.
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(view, position)) {
            return;
        }
        selectTab(position, smoothScroll);
    }

    /**
     * The lifecycle of the screen the bar is on, which the pages' adapter follows.
     */
    private Lifecycle findLifecycle() {
        // Unwraps ContextWrapper layers until it reaches one that is a LifecycleOwner, e.g. an
        // activity behind a themed wrapper.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof LifecycleOwner) {
                return ((LifecycleOwner) context).getLifecycle();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Reached when nothing in the chain owns a lifecycle, e.g. an application context; build()
        // only gets here when both a pager and a fragment manager are set.
        throw new IllegalStateException("EasyNavigationBar must be on a FragmentActivity");
    }

    private int dp(int value) {
        // Truncates to whole pixels: 6dp at density 1.5 gives 9px, but 5dp gives 7px, not 7.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
