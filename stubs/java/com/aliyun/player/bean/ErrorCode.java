// Stand-in for com.aliyun.player.bean.ErrorCode of the Aliyun ApsaraVideo player SDK (see AliPlayerFactory):
// the errors the stand-in player reports.
package com.aliyun.player.bean;

public enum ErrorCode {
    /** The source has no url. */
    ERROR_DATASOURCE_EMPTY(1),
    /** The local media could not be opened. */
    ERROR_DEMUXER_OPENURL(2);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
