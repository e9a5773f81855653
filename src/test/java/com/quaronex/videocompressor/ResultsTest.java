/*
 * Robolectric tests of the result screen after a real compression, and of two helpers. They cover
 * the open button's information dialog, the share and play intents, the toast each result button
 * gives when there is no compressed video, getFileSize's lookup order and formatFileSize's units.
 * compress runs TestVideos' 1280x720 clip through RunApp, so the compressed video becomes media
 * row 2, after the picked video in row 1.
 */
package com.quaronex.videocompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import host.MediaProvider;
import host.RunApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    /**
     * Each test starts with an empty in-memory store; row 1 is the picked video, so the compressed
     * video is inserted as row 2.
     */
    private static final Uri COMPRESSED = Uri.parse("content://media/external/video/media/2");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private VideoCompressorActivity compress() throws Exception {
        Uri picked = RunApp.addVideo(TestVideos.make(folder.getRoot(), "in.mp4"));
        return RunApp.startScreen(TestVideos.screenIntent(picked));
    }

    @Test
    public void openShowsTheVideoInformation() throws Exception {
        VideoCompressorActivity screen = compress();
        File compressed = new File(screen.pathText.getText().toString());
        screen.openButton.performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Compressed Video Information", shadowOf(dialog).getTitle());
        // Date Added comes from the row's date_added, which MediaProvider fills with the insert
        // time in seconds, so it formats as today's date followed by a time of day.
        String today = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date());
        String message = shadowOf(dialog).getMessage().toString();
        // The message has three lines in a fixed order: name, parent folder and date.
        assertTrue(message, message.matches("Name: " + compressed.getName() + "\nLocation: "
                + compressed.getParent() + "\nDate Added: " + today + " \\d\\d:\\d\\d:\\d\\d"));
        // The positive button dismisses the dialog; idling the main looper lets the dismissal
        // finish before isShowing is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareOffersTheMediaStoreVideo() throws Exception {
        VideoCompressorActivity screen = compress();
        screen.shareButton.performClick();

        // Share starts a chooser, and the actual send intent is wrapped inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // The stream is the media-store content URI that toMediaStoreUri produced for row 2.
        assertEquals(COMPRESSED, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void playViewsTheVideo() throws Exception {
        VideoCompressorActivity screen = compress();
        screen.findViewById(R.id.playButton).performClick();

        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(COMPRESSED, view.getData());
        assertEquals("video/*", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void withoutACompressedVideoEachButtonSaysSo() throws Exception {
        // No video is added here, so the screen has nothing to compress and no media row for a
        // compressed video exists.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        VideoCompressorActivity screen = RunApp.startScreen(
                new Intent(RuntimeEnvironment.getApplication(), VideoCompressorActivity.class));
        for (int id : new int[]{R.id.openButton, R.id.shareButton, R.id.playButton}) {
            ShadowToast.reset();
            screen.findViewById(id).performClick();
            // Returns at once unless the progress bar is still visible and no toast has been
            // shown.
            RunApp.waitForCompression(screen);
            assertEquals("Failed to retrieve the compressed video URI.", ShadowToast.getTextOfLatestToast());
        }
        // None of the three buttons started an intent.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Runs on a bare activity whose onCreate is not called, so only the media store registered
     * here is read.
     */
    @Test
    public void getFileSizeTakesTheFirstLookupThatFindsARow() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        VideoCompressorActivity screen = Robolectric.buildActivity(VideoCompressorActivity.class).get();
        ContentValues row = new ContentValues();
        // 1572864 is 1.5 × 1024 × 1024 bytes.
        row.put(MediaStore.Video.Media.SIZE, 1572864);
        Uri sized = screen.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        // The inserted row is _id 1, so its content URI finds the size directly.
        assertEquals(1572864, screen.getFileSize(sized));
        // A document id "video:1" is looked up as media _ID 1.
        assertEquals(1572864, screen.getFileSize(
                Uri.parse("content://com.android.providers.media.documents/document/video%3A1")));

        // A size of 0 falls back to the file at the DATA path.
        File file = folder.newFile("clip.mp4");
        // 700 zero bytes give the file a known length.
        java.nio.file.Files.write(file.toPath(), new byte[700]);
        row = new ContentValues();
        row.put(MediaStore.Video.Media.SIZE, 0);
        // DATA points at the real file, whose length is used because SIZE is 0.
        row.put(MediaStore.Video.Media.DATA, file.getPath());
        assertEquals(700, screen.getFileSize(
                screen.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row)));
    }

    @Test
    public void formatFileSizePicksTheUnitByPowersOf1024() {
        // 0 is printed with no decimal, while 1023, still below 1024, stays in bytes with one
        // decimal place; 1572864 / 1024 / 1024 = 1.5, which gives MB.
        assertEquals("0 B", VideoCompressorActivity.formatFileSize(0));
        assertEquals("1023.0 B", VideoCompressorActivity.formatFileSize(1023));
        assertEquals("1.5 MB", VideoCompressorActivity.formatFileSize(1572864));
    }
}
