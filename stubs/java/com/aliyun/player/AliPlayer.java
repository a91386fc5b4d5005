// Stand-in for com.aliyun.player.AliPlayer of the Aliyun ApsaraVideo player SDK: an IPlayer that takes url and
// live sources (see AliPlayerFactory).
package com.aliyun.player;

import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource source);

    void setDataSource(LiveSts source);
}
