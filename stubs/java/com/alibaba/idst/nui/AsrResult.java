// Stand-in for com.alibaba.idst.nui.AsrResult of the Alibaba Cloud NLS speech SDK: the recognition result JSON
// ({"header": {...}, "payload": {"result": ...}}).
package com.alibaba.idst.nui;

public class AsrResult {
    public String asrResult;
    public boolean finish;

    public AsrResult(String asrResult, boolean finish) {
        this.asrResult = asrResult;
        this.finish = finish;
    }
}
