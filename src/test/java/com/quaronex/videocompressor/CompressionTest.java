/*
 * Robolectric tests of the compressor screen, run end to end with the real ffmpeg. A picked
 * 1280x720 video is compressed and registered, an unreadable file fails and resets the screen, bad
 * or missing input never starts FFmpeg, and resolveFilePath falls back to the URI's path. RunApp
 * puts each video into the in-memory media store and runs the main looper until the screen stops
 * compressing.
 */
package com.quaronex.videocompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import ffmpeg.ExecutionIds;

import host.MediaProvider;
import host.RunApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompressionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void compressesPickedVideoTo640WideAndRegistersIt() throws Exception {
        // A double quote in the name makes the command quote the path with single quotes.
        Uri picked = RunApp.addVideo(TestVideos.make(folder.getRoot(), "my \"clip\".mp4"));
        // startScreen returns once the progress bar is hidden or a toast has appeared, so the
        // result views have settled by the time the assertions run.
        VideoCompressorActivity screen = RunApp.startScreen(TestVideos.screenIntent(picked));

        File compressed = new File(screen.pathText.getText().toString());
        // The expected folder is the app's own Movies folder, which is the branch
        // CompressionCallback takes from Android 10 on.
        assertEquals(new File(screen.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "CompressedVideos"),
                compressed.getParentFile());
        // The output name is a fixed prefix, then eight digits, an underscore and six digits; it
        // does not reuse the picked name.
        assertTrue(compressed.getName().matches("COMPRESSED_VIDEO_\\d{8}_\\d{6}\\.mp4"));
        // ffprobe prints the video stream's width,height; scaling 1280x720 to 640 wide keeps 16:9,
        // which gives 640x360.
        assertEquals("640,360", TestVideos.run("ffprobe", "-v", "error", "-select_streams", "v",
                "-show_entries", "stream=width,height", "-of", "csv=p=0", compressed.getPath()));
        // Row 1 is the picked video that addVideo inserted, so the compressed video's row is 2.
        assertEquals(Uri.parse("content://media/external/video/media/2"), screen.findCompressedVideo());
        // CompressionRunnable kind 18 has run: the progress views are gone and the result views
        // are shown.
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertEquals(View.GONE, screen.cancelButton.getVisibility());
        assertEquals(View.VISIBLE, screen.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.openButton.getVisibility());
    }

    /**
     * A text file named .mp4 makes FFmpeg return nonzero, so CompressionCallback takes its failure
     * branch; the toast and the reset views check that branch.
     */
    @Test
    public void unreadableVideoFailsAndResetsTheScreen() throws Exception {
        File text = folder.newFile("notes.mp4");
        Files.writeString(text.toPath(), "not a video");
        VideoCompressorActivity screen = RunApp.startScreen(TestVideos.screenIntent(RunApp.addVideo(text)));

        assertEquals("Video compression failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertEquals(View.GONE, screen.cancelButton.getVisibility());
        assertEquals(View.VISIBLE, screen.homeButton.getVisibility());
        assertEquals(View.GONE, screen.contentLayout.getVisibility());
        // No row for a compressed file was inserted, so nothing is found.
        assertNull(screen.findCompressedVideo());
    }

    /**
     * Covers two early exits that come before FFmpeg: a path that cannot be quoted for the
     * command, and an intent without a videoUri extra.
     */
    @Test
    public void unquotablePathOrNoVideoRunsNoFfmpeg() throws Exception {
        // Each run takes an id from this counter, so the same value at the end shows that neither
        // start ran FFmpeg.
        long runs = ExecutionIds.sequence.get();
        // The name holds both a double quote and a single quote, so neither quoting style can wrap
        // the path.
        RunApp.startScreen(TestVideos.screenIntent(Uri.fromFile(new File(folder.getRoot(), "a\"b'c.mp4"))));
        assertEquals("Invalid input path. Please choose a valid location.", ShadowToast.getTextOfLatestToast());

        // Clears the first toast so the next assertion sees only the message from the second
        // start.
        ShadowToast.reset();
        RunApp.startScreen(new Intent(RuntimeEnvironment.getApplication(), VideoCompressorActivity.class));
        assertEquals("Failed to retrieve video URI", ShadowToast.getTextOfLatestToast());
        assertEquals(runs, ExecutionIds.sequence.get());
    }

    @Test
    public void resolveFilePathFallsBackToTheUriPath() throws Exception {
        // Registers the in-memory media store; buildActivity without setup does not run onCreate,
        // so no compression starts.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        VideoCompressorActivity screen = Robolectric.buildActivity(VideoCompressorActivity.class).get();
        // A file URI has no media row, so its path is returned unchanged.
        assertEquals("/sdcard/a.mp4", screen.resolveFilePath(Uri.parse("file:///sdcard/a.mp4")));

        // A DATA path whose file is gone is not used.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, "/gone/video.mp4");
        Uri stale = screen.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        // The row's DATA path does not exist on disk, so the URI's own path is returned, for
        // example /external/video/media/1 for the first row.
        assertEquals(stale.getPath(), screen.resolveFilePath(stale));
    }
}
