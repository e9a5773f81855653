// Stand-in for the device (its launcher, the video picker and a person's taps): the README's start.
// It adds the video named by -Dvideo= to the media store, picks it on the main screen, waits for the
// compressor screen to finish and prints what it shows.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.quaronex.videocompressor.MainActivity;
import com.quaronex.videocompressor.R;
import com.quaronex.videocompressor.VideoCompressorActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /** Sets up the media store and the public Movies folder, and adds the video to the store. */
    public static Uri addVideo(File video) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).mkdirs();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DISPLAY_NAME, video.getName());
        row.put(MediaStore.Video.Media.DATA, video.getAbsolutePath());
        row.put(MediaStore.Video.Media.SIZE, video.length());
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Starts the compressor screen with the intent and waits for it. */
    public static VideoCompressorActivity startScreen(Intent intent) throws InterruptedException {
        VideoCompressorActivity screen = Robolectric.buildActivity(VideoCompressorActivity.class, intent).setup().get();
        waitForCompression(screen);
        return screen;
    }

    /** Runs the main thread until the screen leaves the compressing state or shows a toast, for two minutes at most. */
    public static void waitForCompression(VideoCompressorActivity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (screen.progressBar.getVisibility() == View.VISIBLE && ShadowToast.shownToastCount() == 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        File video = new File(System.getProperty("video", ""));
        if (!video.isFile()) {
            throw new IllegalArgumentException("Name a video file with -Dvideo=<file>");
        }
        Uri picked = addVideo(video);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.selectVideoButton).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent started = shadowOf(main).getNextStartedActivity();
        VideoCompressorActivity screen = startScreen(started);
        System.out.println("Screen shows: " + screen.pathText.getText());
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        File[] files = new File(screen.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "CompressedVideos").listFiles();
        for (File file : files == null ? new File[0] : files) {
            // The sandbox's storage goes with the run, so a copy stays in target/ to be looked at.
            Path copy = Files.copy(file.toPath(), Paths.get("target", file.getName()), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("In CompressedVideos: " + file + " (" + file.length() + " bytes), copied to " + copy);
        }
    }
}
