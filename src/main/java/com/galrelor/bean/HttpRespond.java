/*
 * A generic response envelope whose public fields Gson fills from the JSON keys named in each
 * SerializedName annotation.
 */
package com.galrelor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpRespond<T> implements Serializable {

    public HttpRespond() {
    }

    /**
     * T decides the payload type carried under the data key.
     */
    @SerializedName("data")
    public T data;

    @SerializedName("message")
    public String message;
    @SerializedName("code")
    public int code;

    @SerializedName("flag")
    public boolean flag;

    @SerializedName("isTrainee")
    public int isTrainee;

    @SerializedName("isSmallvip")
    public int isSmallvip;

}
