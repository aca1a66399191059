/*
 * Tests VmaPlugin by driving a FlutterEngine's DartExecutor as the Dart side and calling the
 * page's JS bridge directly. Each test gets a fresh engine, binding and plugin from the field
 * initializers, and attach() wires the plugin in before the test body runs. Method-call replies
 * collect in replies through the shared result, with notImplemented recorded as the text "not
 * implemented", so each test asserts the full ordered list of answers. Per-view channels are named
 * by view id; for example, view 7 uses webview_single_7 and eventChannel/webview_single_7.
 */
package com.example.vma_edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zalvolin.code.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

/** The plug-in as a Flutter host attaches it; the test plays the Dart side and the page. */
@RunWith(RobolectricTestRunner.class)
public class VmaPluginTest {
    private final FlutterEngine engine = new FlutterEngine();
    private final DartExecutor dart = engine.getDartExecutor();
    private final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(engine);
    private final VmaPlugin plugin = new VmaPlugin();
    private final List<Object> replies = new ArrayList<>();
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object reply) {
            replies.add(reply);
        }

        @Override
        public void notImplemented() {
            replies.add("not implemented");
        }
    };

    @Before
    public void attach() {
        plugin.onAttachedToEngine(binding);
    }

    /**
     * Creates a view through the registry as the Dart side would, always with the same token, and
     * returns its WebView's shadow so loads and interfaces can be inspected.
     */
    private ShadowWebView createView(int id, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("token", "tk-demo-student");
        WebView view = (WebView) engine.getPlatformViewRegistry()
                .create(RuntimeEnvironment.getApplication(), "plugin.zalvolin.com/view", id, params).getView();
        return shadowOf(view);
    }

    /**
     * Pairs the arguments alternately as key then value, so map("method", "go", "data", "2") gives
     * {method=go, data=2}; it expects an even number of arguments.
     */
    private static Map<String, Object> map(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void playerChannelAnswersThePlatformVersion() {
        dart.invokeMethod("player", "getPlatformVersion", null, result);
        dart.invokeMethod("player", "play", null, result);
        // The second call checks that an unknown method answers notImplemented rather than
        // failing.
        assertEquals(Arrays.asList("Android 15", "not implemented"), replies);
    }

    @Test
    public void platformViewLoadsTheUrlAndBridgesThePageAndTheDartSide() {
        ShadowWebView page = createView(7, "https://course.example/scratch/index.html");
        assertEquals("https://course.example/scratch/index.html", page.getLastLoadedUrl());

        dart.invokeMethod("plugin.zalvolin.com/webview_single_7", "doJsCallBack",
                map("method", "setToken", "data", "'tk-demo-student'"), result);
        // doJsCallBack turns method and data into a javascript: URL of the form method(data), so
        // data must already be a JS expression, which is why the string is quoted.
        assertEquals("javascript:setToken('tk-demo-student')", page.getLastLoadedUrl());

        List<Object> events = new ArrayList<>();
        // The listener is set on the event channel's name before the listen call, so every event
        // sent afterwards is captured in order.
        dart.setListener("plugin.zalvolin.com/eventChannel/webview_single_7", events::add);
        dart.invokeMethod("plugin.zalvolin.com/eventChannel/webview_single_7", "listen", null, result);
        ScratchJSBridge bridge = (ScratchJSBridge) page.getJavascriptInterface("android");
        // The page is loaded again, as a web view shows an interface added after a load only from the next one.
        assertEquals(1, page.getReloadInvocations());
        // Calling the bridge here plays the page's part; saveSb3's five arguments are expected to
        // arrive keyed as in the map below.
        bridge.getToken("setToken");
        bridge.saveSb3("1", "UEsDBA==", "Cat", "34206", "onSaved");
        // The events are checked only after TestEnv.idle(), so they are not expected to arrive
        // synchronously.
        TestEnv.idle();
        assertEquals(Arrays.asList(map("method", "getToken", "callBackMethod", "setToken"),
                map("method", "saveSb3", "playgroundModel", "1", "base64", "UEsDBA==", "projectName", "Cat",
                        "sectionId", "34206", "callBackMethod", "onSaved")), events);

        // Once the Dart side cancels, the page's calls reach it no more.
        dart.invokeMethod("plugin.zalvolin.com/eventChannel/webview_single_7", "cancel", null, result);
        bridge.getToken("setToken");
        TestEnv.idle();
        // Still two: the call made after cancel adds nothing.
        assertEquals(2, events.size());
    }

    @Test
    public void aDisposedViewIsDestroyedAndItsChannelsAnswerNoMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", "https://course.example/a.html");
        params.put("token", "tk-demo-student");
        PlatformView view = engine.getPlatformViewRegistry()
                .create(RuntimeEnvironment.getApplication(), "plugin.zalvolin.com/view", 3, params);
        // After dispose, both of view 3's channels are expected to answer notImplemented, so
        // disposal must unregister their handlers and not only destroy the web view.
        view.dispose();
        assertTrue(shadowOf((WebView) view.getView()).wasDestroyCalled());
        dart.invokeMethod("plugin.zalvolin.com/webview_single_3", "doJsCallBack", map("method", "go", "data", "3"), result);
        dart.invokeMethod("plugin.zalvolin.com/eventChannel/webview_single_3", "listen", null, result);
        assertEquals(Arrays.asList("not implemented", "not implemented"), replies);
    }

    @Test
    public void channelRules() {
        // The page gets its JS interface only once the Dart side listens; each view has its own channels.
        ShadowWebView first = createView(1, "https://course.example/a.html");
        ShadowWebView second = createView(2, "https://course.example/b.html");
        assertNull(first.getJavascriptInterface("android"));
        dart.invokeMethod("plugin.zalvolin.com/webview_single_2", "doJsCallBack", map("method", "go", "data", "2"), result);
        assertEquals("https://course.example/a.html", first.getLastLoadedUrl());
        assertEquals("javascript:go(2)", second.getLastLoadedUrl());

        // Once detached from the engine, the player channel answers no more.
        plugin.onDetachedFromEngine(binding);
        // The reply list is empty up to here, so its single entry is this call's answer.
        dart.invokeMethod("player", "getPlatformVersion", null, result);
        assertEquals(Arrays.asList("not implemented"), replies);
    }
}
