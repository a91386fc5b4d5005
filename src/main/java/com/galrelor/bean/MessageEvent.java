/*
 * Carries one String in a public field set by the constructor.
 */
package com.galrelor.bean;

public class MessageEvent {
    public String data;

    public MessageEvent(String data) {
        this.data = data;
    }
}
