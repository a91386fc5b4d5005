// Stand-in for com.hyphenate.exceptions.HyphenateException of the Easemob (Hyphenate) IM SDK: thrown by the
// in-process chat service's blocking calls, with an EMError code.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    /**
     * No getErrorCode() here, unlike the SDK's exception.
     */
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }
}
