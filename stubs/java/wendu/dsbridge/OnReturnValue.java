/*
 * Stand-in for DSBridge's OnReturnValue (wendu.dsbridge, not served here): receives what a
 * JavaScript handler called with DWebView.callHandler returned.
 */
package wendu.dsbridge;

public interface OnReturnValue<T> {

    void onValue(T retValue);
}
