// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of Umeng U-Share (not served here): the platforms the app
// shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * U-Share's SHARE_MEDIA has many more platforms, such as QQ and QZONE.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA
}
