/*
 * Opens WebActivity on a page URL under Robolectric and plays both other parties through the
 * default EventBus. Page calls go through the ScratchJSBridge that the shadowed WebView holds
 * under "android". Every MessageEvent the activity posts is collected by this test's subscriber,
 * and MsgEventOnWeb posts play the Flutter side's replies. Each test then checks the posted
 * messages, the javascript: URL the page last received, and whether the screen finished.
 */
package com.example.vma_edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** WebActivity as the Flutter host opens it; the test plays the page and the Flutter side on the event bus. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Every MessageEvent the activity posts, in posting order, so index 0 is the first message
     * after setup.
     */
    private final List<MessageEvent> posted = new ArrayList<>();
    private ActivityController<WebActivity> controller;
    private ShadowWebView page;

    /**
     * With no thread mode given, EventBus delivers on the posting thread before post returns, so
     * the next assertion already sees the message.
     */
    @Subscribe
    public void onMessage(MessageEvent event) {
        posted.add(event);
    }

    @Before
    public void open() {
        // Registered before the activity is built, so messages posted while it starts or is
        // destroyed are still recorded.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://course.example/scratch/index.html");
        controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        // The shadow records the last loaded URL and the JavaScript interfaces added to the view,
        // which is how the tests reach the page side.
        page = shadowOf(controller.get().mWebView);
    }

    @After
    public void close() {
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
        // Unregistered only after the destroy so its message is still caught, and so the
        // process-wide default bus stops delivering to this instance.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void webActivityLoadsTheUrlPostsThePageCallsAndCallsThePage() {
        assertEquals("https://course.example/scratch/index.html", page.getLastLoadedUrl());

        ((ScratchJSBridge) page.getJavascriptInterface("android"))
                .submitSb3("commit", "https://files.example/a.sb3", "https://files.example/a.png", "Cat", "onSubmitted");
        assertEquals("submitSb3", posted.get(0).getMethod());
        HashMap<String, Object> expected = new HashMap<>();
        expected.put("method", "submitSb3");
        expected.put("actionType", "commit");
        expected.put("sb3Url", "https://files.example/a.sb3");
        expected.put("stageUrl", "https://files.example/a.png");
        expected.put("projectName", "Cat");
        expected.put("callBackMethod", "onSubmitted");
        // The map repeats the method name under "method" and holds each bridge argument under its
        // own key: six entries for a five-argument call.
        assertEquals(expected, posted.get(0).getMap());

        EventBus.getDefault().post(new MsgEventOnWeb("onSubmitted", "{\"ok\":true}"));
        // A reply becomes a javascript: URL of the form name(payload), so "onSubmitted" with
        // {"ok":true} becomes javascript:onSubmitted({"ok":true}).
        assertEquals("javascript:onSubmitted({\"ok\":true})", page.getLastLoadedUrl());

        EventBus.getDefault().post(new MsgEventOnWeb("onActivityDestroy", ""));
        assertTrue(controller.get().isFinishing());
        // The onDestroy message appears only when the lifecycle's destroy runs, not when finishing
        // starts, which makes it the second entry.
        controller.destroy();
        assertEquals("onDestroy", posted.get(1).getMap().get("method"));
    }

    @Test
    public void closingAndLoadingRules() {
        // hideLoading goes to the Flutter side and back to the page.
        ((ScratchJSBridge) page.getJavascriptInterface("android")).hideLoading();
        assertEquals("hideLoading", posted.get(0).getMethod());
        assertEquals("javascript:hideLoading()", page.getLastLoadedUrl());

        // "onActivityDestroyOnly" closes the screen without telling the Flutter side.
        EventBus.getDefault().post(new MsgEventOnWeb("onActivityDestroyOnly", ""));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // Only the hideLoading message is recorded, so this reply closes the screen without
        // posting onDestroy.
        assertEquals(1, posted.size());
    }

    @Test
    public void sectionListRules() {
        // Gson's fromJson reads leniently, so unquoted keys and single quotes parse; rows 0 and 1
        // are unlocked in task 0, and row 2 is locked in task 1.
        List<CourseTaskBean.CourseTaskItemBean> items = new Gson().fromJson("["
                + "{itemType:3,section_name:'顺序执行',item:0,position:0,lock_status:1,type:'video'},"
                + "{itemType:3,section_name:'挑战1',item:0,position:1,lock_status:1,type:'project'},"
                + "{itemType:3,section_name:'课堂练习',item:1,position:0,lock_status:0,type:'test'}]",
                new TypeToken<List<CourseTaskBean.CourseTaskItemBean>>() { }.getType());
        SectionAdapter adapter = new SectionAdapter(controller.get(), items);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Each row is created against a throwaway parent with its own view type and then
            // bound, as a RecyclerView would, so no layout pass is needed.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(controller.get()), adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.ivPointer).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.ivPointer).getVisibility());

        rows.get(0).performClick();
        assertEquals("当前已经是这个关卡哦", ShadowToast.getTextOfLatestToast());
        rows.get(2).performClick();
        assertEquals("该课程还未解锁哦", ShadowToast.getTextOfLatestToast());
        assertTrue(posted.isEmpty());
        assertFalse(controller.get().isFinishing());

        // An unlocked other section: the Flutter side switches to it and the screen closes without the notice.
        rows.get(1).performClick();
        assertEquals("switchSection", posted.get(0).getMethod());
        assertEquals(0, posted.get(0).getMap().get("taskIndex"));
        // taskIndex and currentCheckPoint are the tapped row's item and position: row 1 has item 0
        // and position 1.
        assertEquals(1, posted.get(0).getMap().get("currentCheckPoint"));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertEquals(1, posted.size());
    }
}
