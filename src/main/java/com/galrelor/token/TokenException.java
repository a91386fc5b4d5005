/*
 * Unchecked exception that carries an error code, testable against -5 like
 * HttpStatus.isTokenInvalid.
 */
package com.galrelor.token;

public class TokenException extends RuntimeException {
    private int mErrorCode;

    public TokenException(int errorCode, String msg) {
        super(msg);
        this.mErrorCode = errorCode;
    }

    public boolean isOffSiteExpried() {
        return mErrorCode == -5;
    }
}
