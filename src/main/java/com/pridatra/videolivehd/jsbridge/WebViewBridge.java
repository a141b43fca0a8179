/*
 * Registers a fixed set of JavaScript bridge objects on a WebView. Each enum constant pairs a
 * JavaScript global name with either a ready instance or a JsInterface subclass, and
 * registerInterfaces walks every constant, obtains an instance, injects the context and callback
 * into each non-null enabled one, and exposes it under that name.
 */
package com.pridatra.videolivehd.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import com.pridatra.videolivehd.jsInterface.JsCallbackResult;

import java.lang.reflect.Constructor;

public class WebViewBridge {
    public enum JsInterfaceType{
        /**
         * Exposes a JsCallbackResult, built by reflection, under the JavaScript name pandatv.
         */
        JS_COMMODITY_RESULT("pandatv", null, JsCallbackResult.class);

        private String interfaceName;

        private JsInterface cachedInstance;
        private Class<? extends JsInterface> implClass;

        private JsInterfaceType(String interfaceName, JsInterface instance, Class<? extends JsInterface> implClass){
            this.interfaceName = interfaceName;
            this.cachedInstance = instance;
            this.implClass = implClass;
        }

        public JsInterface createInstance(){
            // A cached instance is returned as is and shared; the one constant here supplies none,
            // so it gets a fresh object each time.
            if (cachedInstance != null){
                return cachedInstance;
            }

            if (implClass == null){
                return null;
            }

            JsInterface jsInterface = null;

            // Reflection needs a public no-argument constructor; any failure, such as a missing or
            // throwing constructor, is swallowed and yields null, so that type is silently not
            // registered.
            try {
                Constructor<? extends JsInterface> constructor = implClass.getConstructor();
                if (constructor != null){
                    jsInterface = constructor.newInstance();
                }
            }
            catch(Exception e){
            }

            return jsInterface;
        }
    }

    public static boolean registerInterfaces(Context context, WebView webView, JsCallback callback){
        boolean result = false;
        if (webView != null){
            for (JsInterfaceType type : JsInterfaceType.values()){
                JsInterface jsInterface = type.createInstance();
                if (jsInterface != null && jsInterface.isEnabled()){
                    jsInterface.setContext(context);
                    jsInterface.setCallback(callback);
                    webView.addJavascriptInterface(jsInterface, type.interfaceName);
                }
            }
            // True whenever a WebView was given, even if nothing was registered; false only for a
            // null WebView.
            result = true;
        }

        return result;
    }
}
