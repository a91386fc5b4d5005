/*
 * Extends link handling so that taps on spans of one chosen class are consumed and posted to a
 * Handler. onTouchEvent asks findSpan for such a span on down and up, and findSpan maps the touch
 * to a line and offset of the text layout. Each getInstance call returns a new object bound to its
 * own handler and class.
 */
package com.talbedex.kunlun.htmlspanner;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A LinkMovementMethod that also reports taps on spans of one class: when a tap is released on
 * such a span, the span is sent to the handler as a message with what == 2. Links keep working.
 */
public class LinkMovementMethodExt extends LinkMovementMethod {
    private final Handler handler;
    private final Class<?> spanClass;

    private LinkMovementMethodExt(Handler handler, Class<?> spanClass) {
        this.handler = handler;
        this.spanClass = spanClass;
    }

    public static MovementMethod getInstance(Handler handler, Class<?> spanClass) {
        return new LinkMovementMethodExt(handler, spanClass);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // A down on such a span is consumed too, so LinkMovementMethod never sees that press;
        // moves and cancels always go to it.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            Object span = findSpan(widget, buffer, event);
            if (span != null) {
                // With a null handler the tap is still consumed, but nothing is sent.
                if (action == MotionEvent.ACTION_UP && handler != null) {
                    handler.obtainMessage(2, span).sendToTarget();
                }
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * The span of spanClass drawn under the touch point, or null.
     */
    private Object findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Touch coordinates become layout coordinates: the padding is removed and the scroll
        // offset is added.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // getLineForVertical clamps to the last line, so a touch below the text is caught here.
        // Example: y = 500 under a last line ending at 400 gives null.
        if (y < 0 || y > layout.getLineBottom(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // Spans touching the offset are candidates, but only those that start on the touched line
        // are accepted.
        for (Object span : buffer.getSpans(offset, offset, spanClass)) {
            int start = buffer.getSpanStart(span);
            if (layout.getLineForOffset(start) != line) {
                continue;
            }
            float left = layout.getPrimaryHorizontal(start);
            // An image span ends at its drawable's width. Example: one starting at x = 40 and 100
            // px wide takes taps from 40 to 140. Other spans reach the line's right edge.
            float right = span instanceof DynamicDrawableSpan
                    ? left + ((DynamicDrawableSpan) span).getDrawable().getBounds().width()
                    : layout.getLineRight(line);
            if (x >= left && x <= right) {
                return span;
            }
        }
        return null;
    }
}
