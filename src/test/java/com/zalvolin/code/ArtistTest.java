/*
 * Robolectric tests of the little artist flow: ArtistActivity starts the camera for a result with
 * code 161, then the image editor with 162, then records a voice note and uploads photo and
 * recording, and the tests check the work record the server keeps. setUp downloads checkpoint
 * art-cp1, registers a back-facing camera with the shadow camera, and opens ArtistActivity on the
 * intent for section 1 of that level. photographed plays camera and editor by copying a PNG from
 * the app's resources to the paths their intents name and returning RESULT_OK, so tests not about
 * the camera start from a cropped photo. started checks the next start for result; lastWork reads
 * the server's newest work.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.activity.ArtLevelActivity;
import com.zalvolin.code.art.activity.ArtistActivity;
import com.zalvolin.code.art.activity.CameraActivity;
import com.zalvolin.code.art.activity.EditImgActivity;
import com.zalvolin.code.art.activity.ReportActivity;
import com.zalvolin.code.logic.bean.LogicLevelBean;
import com.zalvolin.code.logic.dialog.CompleteDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityCleaner;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.SpUtils;

/** The little artist: the photo of the child's drawing, its crop, the voice about it and their upload. */
public class ArtistTest extends ScreenTest {
    /** A picture to stand for the camera's: the host's camera takes none. */
    private static final File PICTURE = new File("src/main/res/drawable/gallery_tup.png");
    /**
     * Each test gets a fresh screen from setUp.
     */
    private ArtistActivity artist;

    @Before
    public void setUp() throws Exception {
        download(ArtLevelActivity.class, "art-cp1");
        // Robolectric reports no cameras unless they are added, so camera id 0 is registered as
        // back-facing for CameraActivity to find.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        LogicLevelBean level = fetch(ApiClient.getInstance().getLogicLevel("art-cp1"));
        // Section position 1 of the level; the completion dialog later leads to the report at
        // position 2.
        artist = open(ArtistActivity.class, ActivityCleaner.sectionIntent(RuntimeEnvironment.getApplication(), 1,
                level.getSection_list(), level.getTask_uuid(), "art-cp1", false));
    }

    /** A tap, after the half second the screens wait between taps. */

    private ShadowActivity.IntentForResult started(Class<?> screen, int requestCode) {
        // getNextStartedActivityForResult consumes the queued start, so each call checks one
        // start; with none queued it returns null and the test fails at next.intent.
        ShadowActivity.IntentForResult next = shadowOf(artist).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    /** The photo taken and cropped as the camera and the editor hand them back. */
    private File photographed() throws Exception {
        click(artist.findViewById(R.id.tvComplete));
        ShadowActivity.IntentForResult shoot = started(CameraActivity.class, 161);
        // Files.copy without REPLACE_EXISTING throws if a file is already there, so this relies on
        // no shot having been taken at that path.
        Files.copy(PICTURE.toPath(), new File(shoot.intent.getStringExtra("imagePath")).toPath());
        // A shot takes its time: the crop is named by the clock's milliseconds, as the photo was.
        Thread.sleep(2);
        // RESULT_OK from the camera is what makes the artist screen start the editor under 162.
        shadowOf(artist).receiveResult(shoot.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = started(EditImgActivity.class, 162);
        File cropped = new File(crop.intent.getStringExtra("fileCropPath"));
        Files.copy(PICTURE.toPath(), cropped.toPath());
        // With the cropped file in place, RESULT_OK leads the artist screen to show the photo and
        // offer recording.
        shadowOf(artist).receiveResult(crop.intent, Activity.RESULT_OK, null);
        return cropped;
    }

    /**
     * True for landscape pictures; a 90-degree rotation swaps the intrinsic sizes, so wide turns
     * to tall.
     */
    private static boolean wide(Drawable picture) {
        return picture.getIntrinsicWidth() > picture.getIntrinsicHeight();
    }

    /**
     * Uploads append to the works array, so the newest is last; an empty array would make the
     * index -1 and throw.
     */
    private JsonObject lastWork() {
        JsonArray works = server.obj("art").getAsJsonArray("works");
        return works.get(works.size() - 1).getAsJsonObject();
    }

    @Test
    public void theChildPhotographsCropsAndDescribesTheDrawingAndTheWorkIsKept() throws Exception {
        ShadowVideoView intro = shadowOf(artist.vvLoad);
        // The intro video is driven by hand: prepared, then completed, after which the audio
        // starts within 400 ms.
        intro.getOnPreparedListener().onPrepared(null);
        intro.getOnCompletionListener().onCompletion(null);
        TestEnv.idleFor(400);
        assertTrue(artist.audioPlayer.isPlaying());

        click(artist.findViewById(R.id.tvComplete));
        ShadowActivity.IntentForResult shoot = started(CameraActivity.class, 161);
        CameraActivity camera = open(CameraActivity.class, shoot.intent);
        // The shutter writes a file at imagePath and shows the complete button.
        click(camera.ivCamera);
        File photo = new File(shoot.intent.getStringExtra("imagePath"));
        assertTrue(photo.isFile());
        assertEquals(View.VISIBLE, camera.ivComplete.getVisibility());
        // REPLACE_EXISTING is needed here because the shutter already wrote a file at that path.
        Files.copy(PICTURE.toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        click(camera.ivComplete);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(artist).receiveResult(shoot.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = started(EditImgActivity.class, 162);
        // The editor receives the camera's photo path as fileImg.
        assertEquals(photo.getPath(), crop.intent.getStringExtra("fileImg"));
        EditImgActivity editor = open(EditImgActivity.class, crop.intent);
        // The image loads off the main thread, so this polls up to 500 times at 10 ms, about five
        // seconds, idling the looper each round until the drawable is set.
        for (int i = 0; i < 500 && editor.mIvEditImg.getDrawable() == null; i++) {
            Thread.sleep(10);
            TestEnv.idle();
        }
        assertTrue(wide(editor.mIvEditImg.getDrawable()));
        click(editor.findViewById(R.id.mIvRotate));
        assertFalse(wide(editor.mIvEditImg.getDrawable()));
        click(editor.findViewById(R.id.mIvSure));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Confirming the crop must write a non-empty file at fileCropPath.
        assertTrue(new File(crop.intent.getStringExtra("fileCropPath")).length() > 0);
        shadowOf(artist).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, artist.clUserOpus.getVisibility());

        click(artist.ivMicrophone);
        // Three seconds of recording show as 00:03, and the upload sends the length as the string
        // 3.
        TestEnv.idleFor(3000);
        assertEquals("00:03", artist.tvTime.getText().toString());
        click(artist.ivPause);
        assertEquals(View.VISIBLE, artist.ivComplete.getVisibility());
        click(artist.ivComplete);

        JsonObject work = lastWork();
        assertEquals(1, work.get("user_id").getAsInt());
        assertEquals("art-cp1", work.get("checkpoint_uuid").getAsString());
        assertEquals("彩虹桥", work.get("checkpoint_name").getAsString());
        // Both the photo and the recording must exist among the server's received uploads under
        // the URLs the work stores.
        assertTrue(server.uploads.containsKey(work.get("resource_url").getAsString()));
        assertTrue(server.uploads.containsKey(work.get("audio_url").getAsString()));
        assertEquals("3", work.get("audio_time").getAsString());
        assertEquals(123, gold());

        CompleteDialog done = artist.completeDialog;
        assertTrue(done.isShowing());
        assertEquals("查看学习报告", done.tvNext.getText().toString());
        click(done.findViewById(R.id.clNext));
        Intent report = shadowOf(artist).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report opens at position 2, one past the section opened in setUp, and the artist
        // screen finishes.
        assertEquals(2, report.getIntExtra("position", -1));
        assertTrue(artist.isFinishing());
    }

    @Test
    public void withoutARecordingThePhotoAloneIsKeptAndTheChildMayUploadAgain() throws Exception {
        photographed();
        // Skipping the recording uploads the photo alone, so audio_url is stored as an empty
        // string.
        click(artist.tvSkipRecord);
        JsonObject work = lastWork();
        assertTrue(server.uploads.containsKey(work.get("resource_url").getAsString()));
        assertEquals("", work.get("audio_url").getAsString());
        // Section index 1, the one this screen shows, is credited three stars.
        assertEquals(3, server.obj("art").getAsJsonObject("levels").getAsJsonObject("art-cp1").getAsJsonArray("section_list")
                .get(1).getAsJsonObject().get("star_count").getAsInt());

        CompleteDialog done = artist.completeDialog;
        // The reset button closes the dialog and starts the camera again under 161 for a new
        // upload.
        click(done.findViewById(R.id.clReset));
        assertFalse(done.isShowing());
        started(CameraActivity.class, 161);
    }

    @Test
    public void aFailedUploadSaysSoAndKeepsNothing() throws Exception {
        photographed();
        int works = server.obj("art").getAsJsonArray("works").size();
        // Emptying the MAC key after the photo is taken makes the upload itself fail.
        SpUtils.putString(AppConfig.KEY_MAC_KEY, "");
        click(artist.tvSkipRecord);
        assertTrue(ShadowToast.showedToast("上传失败，请重试"));
        // A failed upload adds no work: the count is the same as before the attempt.
        assertEquals(works, server.obj("art").getAsJsonArray("works").size());
    }

    @Test
    public void aRetakeDeletesTheShotAndLeavingTheEditorGoesBackToTheCamera() throws Exception {
        click(artist.findViewById(R.id.tvComplete));
        ShadowActivity.IntentForResult shoot = started(CameraActivity.class, 161);
        CameraActivity camera = open(CameraActivity.class, shoot.intent);
        click(camera.ivCamera);
        File photo = new File(shoot.intent.getStringExtra("imagePath"));
        assertTrue(photo.isFile());
        // Cancelling deletes the shot, hides complete, re-enables the shutter and restarts the
        // preview.
        click(camera.ivCancel);
        assertFalse(photo.exists());
        assertEquals(View.GONE, camera.ivComplete.getVisibility());
        assertTrue(camera.ivCamera.isEnabled());
        assertTrue(shadowOf(camera.camera).isPreviewing());

        // The deleted path is free again, so a plain copy works.
        Files.copy(PICTURE.toPath(), photo.toPath());
        shadowOf(artist).receiveResult(shoot.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = started(EditImgActivity.class, 162);
        EditImgActivity editor = open(EditImgActivity.class, crop.intent);
        // Backing out of the editor returns RESULT_OPEN_CAMERA, which makes the artist screen
        // start the camera again.
        editor.onBackPressed();
        assertEquals(EditImgActivity.RESULT_OPEN_CAMERA, shadowOf(editor).getResultCode());
        shadowOf(artist).receiveResult(crop.intent, EditImgActivity.RESULT_OPEN_CAMERA, null);
        assertNotNull(started(CameraActivity.class, 161));
    }

    @Test
    public void leavingWhileRecordingEndsTheRecordingAsTheStopButtonDoes() throws Exception {
        photographed();
        click(artist.ivMicrophone);
        TestEnv.idleFor(2000);
        // The last opened controller is the artist screen, since photographed opens none; pausing
        // and resuming it stands for leaving and coming back.
        opened.get(opened.size() - 1).pause().resume();
        // Afterwards the pause button is hidden and complete shown, the same state the stop button
        // leaves.
        assertEquals(View.INVISIBLE, artist.ivPause.getVisibility());
        assertEquals(View.VISIBLE, artist.ivComplete.getVisibility());
    }

    /** The camera as another app holds it: it can't be opened. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            // Thrown from every open call, as when the camera service refuses the connection.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aBusyCameraShowsNoPreviewAndTakesNoShot() {
        click(artist.findViewById(R.id.tvComplete));
        CameraActivity camera = open(CameraActivity.class, started(CameraActivity.class, 161).intent);
        // surfaceChanged is called directly with an 800 by 600 surface to run the preview setup
        // that a real surface would start.
        camera.surfaceChanged(camera.surfaceHolder, 0, 800, 600);
        // Neither the shutter nor the flash may crash without a camera; the camera field stays
        // null and no complete button appears.
        click(camera.ivCamera);
        click(camera.ivCameraFlash);
        assertNull(camera.camera);
        assertEquals(View.GONE, camera.ivComplete.getVisibility());
    }
}
