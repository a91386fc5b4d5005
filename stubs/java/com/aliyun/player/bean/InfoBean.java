// Stand-in for com.aliyun.player.bean.InfoBean of the Aliyun ApsaraVideo player SDK (see AliPlayerFactory).
package com.aliyun.player.bean;

public class InfoBean {
    private final InfoCode code;
    private final long extraValue;

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() {
        return code;
    }

    /** For CurrentPosition, the position in ms. */
    public long getExtraValue() {
        return extraValue;
    }
}
