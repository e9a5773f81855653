/*
 * Robolectric tests of moving between screens: the main screen's hand-off from the picker, the
 * three ways back to the main screen from the compressor, cancelling a running FFmpeg, and the
 * banner slot. idleScreen starts the compressor without a videoUri, so it shows its no-video toast
 * and stays idle, and buttons can then be pressed with no compression running.
 */
package com.quaronex.videocompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.TextView;

import host.MediaProvider;
import host.RunApp;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static VideoCompressorActivity idleScreen() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        return RunApp.startScreen(new Intent(RuntimeEnvironment.getApplication(), VideoCompressorActivity.class));
    }

    /**
     * goToMain must both start MainActivity and finish the compressor screen, and both are checked
     * here.
     */
    private static void assertWentToMain(VideoCompressorActivity screen) {
        assertEquals(new ComponentName(screen, MainActivity.class), shadowOf(screen).getNextStartedActivity().getComponent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mainScreenPicksAVideoForTheCompressor() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.selectVideoButton).performClick();
        // The picker is opened with startActivityForResult, so it is recorded as a for-result
        // start.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Uri video = Uri.parse("content://media/external/video/media/7");
        // Feeds the picker's answer back into onActivityResult, as if a video had been chosen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(main, VideoCompressorActivity.class), started.getComponent());
        // The URI arrives as a string extra, not as the intent's data.
        assertEquals(video.toString(), started.getStringExtra("videoUri"));
    }

    @Test
    public void doneHomeAndBackGoToTheMainScreen() throws Exception {
        // Each button gets a fresh screen, because the previous screen has already finished.
        for (int id : new int[]{R.id.doneButton, R.id.HomeButton}) {
            VideoCompressorActivity screen = idleScreen();
            screen.findViewById(id).performClick();
            assertWentToMain(screen);
        }
        VideoCompressorActivity screen = idleScreen();
        // Goes through the back dispatcher to BackPressedCallback kind 1.
        screen.onBackPressed();
        assertWentToMain(screen);
    }

    @Test
    public void cancelEndsTheRunningFfmpeg() throws Exception {
        // FFmpeg waits on a named pipe with no writer until it is ended.
        File pipe = new File(folder.getRoot(), "pipe.mp4");
        TestVideos.run("mkfifo", pipe.getPath());
        // The pipe is registered as the picked video, and setup returns without waiting, so the
        // test can act while FFmpeg is still running.
        VideoCompressorActivity screen = Robolectric.buildActivity(VideoCompressorActivity.class,
                TestVideos.screenIntent(RunApp.addVideo(pipe))).setup().get();
        // Polls up to 200 times at 50 ms each, about ten seconds, for FFmpeg to appear as a child
        // process of the test JVM.
        for (int i = 0; i < 200 && ProcessHandle.current().children().count() == 0; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        // After a short extra wait, exactly one child process means a single FFmpeg run.
        assertEquals(1, ProcessHandle.current().children().count());

        // Cancel calls Config.cancel and then goToMain.
        screen.cancelButton.performClick();
        assertWentToMain(screen);
        // Runs the main looper until FFmpeg's end is delivered; after that, no child process
        // remains and no compressed video was registered.
        RunApp.waitForCompression(screen);
        assertEquals(0, ProcessHandle.current().children().count());
        assertNull(screen.findCompressedVideo());
    }

    @Test
    public void bannerSlotShowsTheAdPlaceholder() throws Exception {
        FrameLayout banner = idleScreen().findViewById(R.id.bannerContainer);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }
}
