/*
 * Records every script any WebView evaluates in one shared list, in call order, and renders the
 * bridge's callbacks as compact strings that tests can compare.
 */
package com.velvono.sudoku.cn.huawei;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Test shadow of the WebView that keeps every script the bridge sends to the page, in order. */
@Implements(WebView.class)
public class PageCalls extends ShadowWebView {
    /**
     * Static and shared by all WebViews, so it keeps growing until a test clears it.
     */
    public static final List<String> SCRIPTS = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        SCRIPTS.add(script);
        super.evaluateJavascript(script, callback);
    }

    /** The calls the page heard, each as method(arguments as JSON), e.g. onResult([false]). */
    public static List<String> heard() {
        List<String> calls = new ArrayList<>();
        for (String script : SCRIPTS) {
            // _airGameCallback("onResult", [false]) becomes onResult[false]; a script not of this
            // shape is kept unchanged.
            calls.add(script.replaceFirst("^_airGameCallback\\(\"(\\w+)\", (.*)\\)$", "$1$2"));
        }
        return calls;
    }
}
