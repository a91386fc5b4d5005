/*
 * Unchecked, so it propagates out of the parse without throws clauses, always with the same fixed
 * message.
 */
package com.talbedex.kunlun.htmlspanner.exception;

/**
 * Thrown out of HtmlSpanner.fromHtml when its CancellationCallback reports cancellation.
 */
public class ParsingCancelledException extends RuntimeException {
    public ParsingCancelledException() {
        super("HTML parsing was cancelled");
    }
}
