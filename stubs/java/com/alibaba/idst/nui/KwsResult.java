// Stand-in for com.alibaba.idst.nui.KwsResult of the Alibaba Cloud NLS speech SDK: a wake-word result. The
// stand-in has no wake-word detection, so it always passes null.
package com.alibaba.idst.nui;

public class KwsResult {
}
