/*
 * Holds a status code, a flag and a message behind getters only, with three predicates that test
 * the code against 0, -2 and -5.
 */
package com.galrelor.token;

public class HttpStatus {
    private int code;
    private boolean flag;
    private String message;

    public int getCode() {
        return code;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }


    public boolean isCodeInvalid() {
        return code == -2;
    }

    public boolean isTokenInvalid() {
        return code == -5;
    }

    public boolean isCodeSuccess() {
        return code == 0;
    }
}
