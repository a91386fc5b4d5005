/*
 * Gives a text view a pill-shaped background by replacing a plain colour with a single
 * GradientDrawable whose corner radius is half the view's height. init passes a colour background
 * inflated from the layout through setBackgroundColor. That override creates the drawable on first
 * use and reuses it afterwards. onSizeChanged keeps the radius at half the height as the view is
 * resized.
 */
package com.talbedex.kunlun.ui.roundwidget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角文字按钮
 * A text with a fully rounded (pill) background. setBackgroundColor, and a plain colour background
 * given in the layout, fill the rounded shape instead of the whole rectangle.
 */
public class RoundTextView extends AppCompatTextView {

    /**
     * Null until the first setBackgroundColor call. A background that is not a plain colour is
     * left as it is and never replaced.
     */
    private GradientDrawable roundBackground;

    public RoundTextView(Context context) {
        super(context);
        init();
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            setBackgroundColor(((ColorDrawable) background).getColor());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (roundBackground == null) {
            roundBackground = new GradientDrawable();
            roundBackground.setShape(GradientDrawable.RECTANGLE);
            // During construction the height is still 0, so the corners start square.
            // onSizeChanged sets the real radius once the view is laid out.
            roundBackground.setCornerRadius(getHeight() / 2f);
        }
        roundBackground.setColor(color);
        setBackground(roundBackground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (roundBackground != null) {
            // Half the height rounds the short ends fully: a 40 px tall view gets a 20 px radius.
            roundBackground.setCornerRadius(h / 2f);
        }
    }
}
