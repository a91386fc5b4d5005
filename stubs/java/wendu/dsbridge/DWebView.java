/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, not served here), on X5's WebView. It speaks
 * DSBridge's protocol with a page that uses dsbridge.js:
 * - JavaScript to Java: the page calls the "_dsbridge" interface's call(method, argJson), where
 *   method is "namespace.name" (or just "name" for the object added with a null namespace) and
 *   argJson is {"data": arg}. The @JavascriptInterface method name(Object) of the object added
 *   under that namespace runs with arg, and call returns {"code":0,"data":result}, or code -1 with
 *   a message when there is no such method.
 * - Java to JavaScript: callHandler(name, args[, handler]) runs
 *   window._handleMessageFromNative({"method", "callbackId", "data": JSON array of args}). Calls made
 *   before the page has said "_dsb.dsinit" are held and sent then; a new page load holds them again.
 *   The page answers through "_dsb.returnValue" with {"id", "data", "complete"}, and the handler
 *   gets data on the main thread.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String INTERNAL_NAMESPACE = "_dsb";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<String> callInfoList = new ArrayList<>();
    private int callID;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        javaScriptNamespaceInterfaces.put(INTERNAL_NAMESPACE, new InternalApi());
    }

    /**
     * Makes object's @JavascriptInterface methods callable from the page as "namespace.name"; a
     * null namespace means plain "name".
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public synchronized <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = callID++;
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", id);
            info.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (callInfoList != null) {
            callInfoList.add(info.toString());
        } else {
            dispatchJavascriptCall(info.toString());
        }
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            synchronized (this) {
                callInfoList = new ArrayList<>();
            }
        }
        super.loadUrl(url);
    }

    private void dispatchJavascriptCall(String info) {
        runOnMain(() -> evaluateJavascript("window._handleMessageFromNative(" + info + ")", null));
    }

    private synchronized void dispatchStartupQueue() {
        if (callInfoList != null) {
            for (String info : callInfoList) {
                dispatchJavascriptCall(info);
            }
            callInfoList = null;
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The one interface the page sees; every JavaScript-to-Java call comes through call.
     */
    public final class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                int dot = methodName.lastIndexOf('.');
                String namespace = dot < 0 ? "" : methodName.substring(0, dot);
                String name = methodName.substring(dot + 1);
                Object target = javaScriptNamespaceInterfaces.get(namespace);
                Method method = target == null ? null : findMethod(target.getClass(), name);
                if (method == null) {
                    return error(ret, "Js bridge called, but can't find a corresponded JavascriptInterface object/method: " + methodName);
                }
                Object arg = argStr == null ? null : new JSONObject(argStr).opt("data");
                method.setAccessible(true);
                Object result = method.invoke(target, arg);
                ret.put("code", 0);
                ret.put("data", result == null ? JSONObject.NULL : result);
                return ret.toString();
            } catch (Exception e) {
                return error(ret, "Call failed: " + methodName + ": " + e);
            }
        }

        private Method findMethod(Class<?> cls, String name) {
            try {
                // Only the synchronous form name(Object) is looked up. DSBridge also calls
                // asynchronous methods declared as name(Object, CompletionHandler), and this stub
                // answers those with code -1 as if they did not exist.
                Method method = cls.getMethod(name, Object.class);
                return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        private String error(JSONObject ret, String message) {
            try {
                ret.put("code", -1);
                ret.put("data", message);
            } catch (JSONException ignored) {
                // keys and values are plain strings and numbers
            }
            return ret.toString();
        }
    }

    /**
     * DSBridge's own calls from dsbridge.js, under the "_dsb" namespace.
     */
    public final class InternalApi {
        /**
         * Only dsinit and returnValue exist under "_dsb" here. DSBridge's internal namespace also
         * has calls such as hasNativeMethod and closePage, which get the code -1 reply from this
         * stub.
         */
        @JavascriptInterface
        public Object dsinit(Object args) {
            dispatchStartupQueue();
            return null;
        }

        @JavascriptInterface
        @SuppressWarnings("unchecked")
        public Object returnValue(Object args) {
            JSONObject value = (JSONObject) args;
            int id = value.optInt("id", -1);
            boolean complete = value.optBoolean("complete", true);
            Object data = value.opt("data");
            OnReturnValue handler;
            synchronized (DWebView.this) {
                handler = complete ? handlerMap.remove(id) : handlerMap.get(id);
            }
            if (handler != null) {
                Object result = data == JSONObject.NULL ? null : data;
                mainHandler.post(() -> handler.onValue(result));
            }
            return null;
        }
    }
}
