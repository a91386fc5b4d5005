/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served here):
 * a bottom sheet laid over the decor view, with a title bar (取消 / title / 确定) and one or two
 * linked wheels (platform NumberPickers). 确定 closes it and reports the chosen indexes; 取消 or
 * a tap outside closes it without a report.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder.Options options;
    private final Context context;
    private final FrameLayout root;
    private final LinearLayout wheels;
    private final TextView submit;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;

    public OptionsPickerView(OptionsPickerBuilder.Options options) {
        this.options = options;
        this.context = options.context;

        root = new FrameLayout(context);
        root.setBackgroundColor(options.outSideColor);
        root.setClickable(true);
        root.setOnClickListener(v -> dismiss());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(options.bgColor);
        content.setClickable(true);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.titleBgColor);
        int pad = dp(12);
        TextView cancel = text("取消", options.cancelColor, 15);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = text(options.titleText, options.titleColor, 16);
        title.setGravity(Gravity.CENTER);
        submit = text("确定", options.submitColor, 15);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(v -> {
            dismiss();
            if (options.selectListener != null) {
                options.selectListener.onOptionsSelect(wheel1 == null ? 0 : wheel1.getValue(),
                        wheel2 == null ? 0 : wheel2.getValue(), 0, v);
            }
        });
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        content.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * One wheel.
     */
    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /**
     * Two linked wheels: the second shows options2Items.get(index of the first).
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        items2 = options2Items;
        wheels.removeAllViews();
        wheel1 = addWheel(options.label1);
        wheel2 = items2 == null ? null : addWheel(options.label2);

        fill(wheel1, items1, options.label1, options.option1);
        if (wheel2 != null) {
            fill(wheel2, second(wheel1.getValue()), options.label2, options.option2);
        }
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (wheel2 != null) {
                int keep = options.restoreItem ? 0 : wheel2.getValue();
                fill(wheel2, second(newVal), options.label2, keep);
            }
            changed();
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> changed());
        }
    }

    /**
     * Lays the picker over the decor view given to the builder (the activity's content when none
     * was given). Showing it again while it is shown does nothing.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decor = options.decorView;
        if (decor == null) {
            decor = ((android.app.Activity) context).findViewById(android.R.id.content);
        }
        decor.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    private List<T> second(int index1) {
        if (items2 == null || index1 >= items2.size() || items2.get(index1) == null) {
            return Collections.emptyList();
        }
        return items2.get(index1);
    }

    private void changed() {
        if (options.changeListener != null) {
            options.changeListener.onOptionsSelectChanged(wheel1.getValue(),
                    wheel2 == null ? 0 : wheel2.getValue(), 0);
        }
    }

    private NumberPicker addWheel(String label) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // NumberPicker takes a text colour and size only from API 29. Below that, the wheels keep
        // the platform's look and textColorCenter and contentTextSizeSp are ignored.
        // Android-PickerView draws its own wheels, so both settings apply there on every API
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(options.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    options.contentTextSizeSp, context.getResources().getDisplayMetrics()));
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (options.centerLabel && label != null && !label.isEmpty()) {
            wheels.addView(text(label, options.textColorCenter, options.contentTextSizeSp));
        }
        return picker;
    }

    /**
     * Puts items on a wheel and selects index (clamped). An empty list shows one blank row, whose
     * index 0 is then reported.
     */
    private void fill(NumberPicker picker, List<T> items, String label, int index) {
        String suffix = options.centerLabel || label == null ? "" : label;
        String[] values = new String[Math.max(1, items.size())];
        values[0] = "";
        for (int i = 0; i < items.size(); i++) {
            values[i] = String.valueOf(items.get(i)) + suffix;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(index, values.length - 1)));
        picker.setWrapSelectorWheel(false);
    }

    private TextView text(String s, int color, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return tv;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
