/*
 * Keeps the caller's text in fullText and derives what is shown from it: every setter and a label
 * tap call refresh, which cuts the text at once when the width is known and otherwise leaves the
 * cut to onMeasure through dirty. applyText builds the shown text and records where the label sits
 * in tailStart and tailEnd; onTouchEvent and isOnTail read those offsets to decide whether a touch
 * hit the label.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠的文本
 * Text longer than the fold line count is cut to that many lines and ends with "…" and the
 * unfold label; tapping the label shows the whole text followed by the fold label, and tapping
 * that folds it again. Text that fits shows as it is, with no label. The labels are drawn in the
 * tail color. Text must be set through setText(String) to fold.
 */
public class FolderTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "…";

    private String fullText = "";
    private int foldLine = 2;
    private String foldText = "收起";
    private String unFoldText = "展开全部";
    private int tailColor;
    /**
     * Only read when the text is too long to fit; setText(String) resets it to true.
     */
    private boolean folded = true;

    /**
     * The label's character range in the shown text; -1 when no label is shown.
     */
    private int tailStart = -1;
    private int tailEnd = -1;
    /**
     * The text width the shown text was cut for; the text is cut again when it changes.
     */
    private int laidOutWidth = -1;
    /**
     * True when the shown text does not yet reflect the current settings; onMeasure then cuts it
     * even if the width is unchanged.
     */
    private boolean dirty = true;

    public FolderTextView(Context context) {
        super(context);
        init();
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        tailColor = getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : getCurrentTextColor();
        CharSequence text = getText();
        // Takes over text given in the layout; dirty starts true, so the first measure folds it.
        fullText = text == null ? "" : text.toString();
    }

    /**
     * Sets the text; a new text starts folded.
     */
    public void setText(String text) {
        fullText = text == null ? "" : text;
        folded = true;
        refresh();
    }

    public void setFoldLine(int foldLine) {
        // A count of 0 or less becomes 1, since the cut reads the end of line foldLine - 1.
        this.foldLine = Math.max(1, foldLine);
        refresh();
    }

    /**
     * The label after the whole text, which folds it.
     */
    public void setFoldText(String foldText) {
        this.foldText = foldText == null ? "" : foldText;
        refresh();
    }

    /**
     * The label after the cut text, which shows the whole text.
     */
    public void setUnFoldText(String unFoldText) {
        this.unFoldText = unFoldText == null ? "" : unFoldText;
        refresh();
    }

    public void setTailColor(int tailColor) {
        this.tailColor = tailColor;
        refresh();
    }

    private void refresh() {
        dirty = true;
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width > 0) {
            laidOutWidth = width;
            dirty = false;
            applyText(width);
        } else {
            // Not measured yet: show the text as it is until onMeasure knows the width.
            tailStart = -1;
            // With tailStart at -1 the raw text takes no label touches until a cut is made.
            super.setText(fullText);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width, as inside a horizontal scroll, gives no size to cut for, so the
        // shown text stays as it was.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            // Cutting only when dirty or the width changed stops a loop: applyText's super.setText
            // requests another layout, and that second pass finds nothing to redo.
            if (width > 0 && (dirty || width != laidOutWidth)) {
                laidOutWidth = width;
                dirty = false;
                applyText(width);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Cuts the text for a text area width pixels wide and sets what is shown.
     */
    private void applyText(int width) {
        if (makeLayout(fullText, width).getLineCount() <= foldLine) {
            tailStart = -1;
            tailEnd = -1;
            super.setText(fullText);
            return;
        }
        SpannableStringBuilder builder;
        if (folded) {
            // Start from the end of the last allowed line and give back characters until the cut
            // text, the ellipsis and the label fit in foldLine lines.
            int end = makeLayout(fullText, width).getLineEnd(foldLine - 1);
            // end is the offset just past the last allowed line; with foldLine 2 and a five-line
            // text, head starts as the first two lines.
            String tail = ELLIPSIS + unFoldText;
            String head = trimEnd(fullText.substring(0, end));
            // The loop also ends at an empty head, so a width too narrow even for the tail shows
            // just the ellipsis and label.
            while (head.length() > 0 && makeLayout(head + tail, width).getLineCount() > foldLine) {
                // Trimming after each cut keeps the ellipsis from following spaces or a line
                // break, which would push it onto a new line.
                head = trimEnd(head.substring(0, head.length() - 1));
            }
            builder = new SpannableStringBuilder(head).append(ELLIPSIS);
            tailStart = builder.length();
            builder.append(unFoldText);
        } else {
            builder = new SpannableStringBuilder(fullText).append(" ");
            tailStart = builder.length();
            builder.append(foldText);
        }
        tailEnd = builder.length();
        builder.setSpan(new ForegroundColorSpan(tailColor), tailStart, tailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(builder);
    }

    @SuppressWarnings("deprecation")
    private StaticLayout makeLayout(CharSequence text, int width) {
        // Uses the view's own paint, line spacing and font padding so the line counts here match
        // what the view will draw.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private static String trimEnd(String text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    /**
     * A touch on the label is taken here (the text view is not clickable otherwise); lifting the
     * finger on it switches between folded and whole.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tailStart >= 0 && isOnTail(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                folded = !folded;
                refresh();
            }
            // Consuming DOWN and MOVE on the label too keeps the gesture here so the UP arrives.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnTail(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        float x = event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) (event.getY() - getTotalPaddingTop() + getScrollY());
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal snaps to the nearest character, so a touch in the empty space
        // past a line's end would otherwise count as on the label.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        return offset >= tailStart && offset < tailEnd;
    }
}
