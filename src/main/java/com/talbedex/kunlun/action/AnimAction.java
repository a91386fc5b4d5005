package com.talbedex.kunlun.action;

import com.talbedex.kunlun.R;

/**
 *    desc   : 动画样式
 */
public interface AnimAction {

    // 无动画效果
    int ANIM_EMPTY = 0;

    // 默认动画效果
    int ANIM_DEFAULT = -1;

    // 缩放动画
    int ANIM_SCALE = R.style.ScaleAnimStyle;

    // 从底部到顶部动画
    int ANIM_BOTTOM = R.style.BottomAnimStyle;

    // 从顶部到底部动画
    int ANIM_TOP = R.style.TopAnimStyle;

    // 从左边到右边动画
    int ANIM_LEFT = R.style.LeftAnimStyle;

    // 从右边到左边动画
    int ANIM_RIGHT = R.style.RightAnimStyle;

    // IOS 动画
    int ANIM_IOS = R.style.IOSAnimStyle;

    // Toast 动画
    int ANIM_TOAST = android.R.style.Animation_Toast;
}
