// Stand-in for com.aliyun.player.bean.InfoCode of the Aliyun ApsaraVideo player SDK (see AliPlayerFactory).
package com.aliyun.player.bean;

public enum InfoCode {
    AutoPlayStart, CurrentPosition
}
