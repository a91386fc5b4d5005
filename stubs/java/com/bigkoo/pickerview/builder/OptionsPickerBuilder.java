/*
 * Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview, not served
 * here): collects the look and the listeners of an options picker, then builds it.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    /**
     * Everything the builder collects; OptionsPickerView reads it.
     */
    public static final class Options {
        public Context context;
        public OnOptionsSelectListener selectListener;
        public OnOptionsSelectChangeListener changeListener;
        public ViewGroup decorView;
        public String titleText = "";
        public int contentTextSizeSp = 18;
        public int dividerColor = Color.LTGRAY;
        public int option1;
        public int option2;
        public int bgColor = Color.WHITE;
        public int titleBgColor = Color.parseColor("#f5f5f5");
        public int titleColor = Color.BLACK;
        public int cancelColor = Color.parseColor("#057dff");
        public int submitColor = Color.parseColor("#057dff");
        public int textColorCenter = Color.parseColor("#2a2a2a");
        public boolean restoreItem;
        /**
         * Defaults to true here, while Android-PickerView defaults isCenterLabel to false. So
         * without an isCenterLabel call, the library writes the label after every item, but this
         * stub shows it once beside the wheel.
         */
        public boolean centerLabel = true;
        public String label1 = "";
        public String label2 = "";
        public String label3 = "";
        public int outSideColor = Color.parseColor("#60000000");
    }

    private final Options options = new Options();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.selectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    /**
     * Size of the wheel items, in sp.
     */
    public OptionsPickerBuilder setContentTextSize(int size) {
        options.contentTextSizeSp = size;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    /**
     * Indexes selected when the data is set; clamped to the lists given.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        options.option1 = option1;
        options.option2 = option2;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    /**
     * true: moving the first wheel puts the second back on its first item.
     */
    public OptionsPickerBuilder isRestoreItem(boolean restore) {
        options.restoreItem = restore;
        return this;
    }

    /**
     * true: the labels are shown once beside each wheel; false: after every item.
     */
    public OptionsPickerBuilder isCenterLabel(boolean center) {
        options.centerLabel = center;
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        options.label1 = label1;
        options.label2 = label2;
        options.label3 = label3;
        return this;
    }

    /**
     * Colour of the area around the picker.
     */
    public OptionsPickerBuilder setOutSideColor(int color) {
        options.outSideColor = color;
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        options.changeListener = listener;
        return this;
    }

    /**
     * The group the picker is shown in, over everything else in it.
     */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
