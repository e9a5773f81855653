/*
 * Finishes one FFmpeg run. On return code 0 it moves the output into a CompressedVideos folder,
 * inserts a media-store row for it, shows the path and sets success[0]; on any other code it
 * reports failure. The caller sets the public fields before the run starts, and a thread waiting
 * on latch reads success[0] afterwards. The latch is counted down in finally, so the waiting
 * thread is released even if the move or the insert throws.
 */
package compression;

import android.content.ContentValues;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.quaronex.videocompressor.VideoCompressorActivity;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public final class CompressionCallback implements ExecuteCallback {
    public VideoCompressorActivity activity;
    public ContentValues contentValues;
    public String outputPath;
    public Boolean[] success;
    public CountDownLatch latch;

    /**
     * Moves a finished video into CompressedVideos, where findCompressedVideo looks for it, and
     * registers it in the media store.
     */
    @Override
    public void apply(long executionId, int returnCode) {
        try {
            if (returnCode == 0) {
                // Below Android 10 the public Movies folder is used; from Android 10 on, the app's
                // own Movies folder, which is what CompressionTest expects.
                File moviesDirectory = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                        : activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                File folder = new File(moviesDirectory, "CompressedVideos");
                folder.mkdirs();
                File compressedFile = new File(outputPath);
                String destinationPath = new File(folder, compressedFile.getName()).getPath();
                // If moveCompressedFile returns null, no row is inserted and success stays false,
                // with no failure report from this method.
                if (activity.moveCompressedFile(compressedFile, destinationPath) != null) {
                    contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, compressedFile.getName());
                    contentValues.put(MediaStore.Video.Media.DATA, destinationPath);
                    activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    // This runs in FfmpegExecuteTask.onPostExecute on the UI thread, so setting
                    // the view here is allowed.
                    activity.pathText.setText(destinationPath);
                    success[0] = true;
                }
            } else {
                activity.reportFailure("Video compression failed.");
            }
        } finally {
            latch.countDown();
        }
    }
}
