/*
 * Runs the two halves of a compression. Kind 17 runs on a worker thread and blocks in
 * compressVideo. On success it posts kind 18 to the UI thread, which swaps the progress views for
 * the result views. The ContentValues start with only the MIME type and are handed to
 * compressVideo together with the source URI.
 */
package callbacks;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;

import com.quaronex.videocompressor.VideoCompressorActivity;

public final class CompressionRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public CompressionRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        VideoCompressorActivity activity = (VideoCompressorActivity) owner;
        switch (kind) {
            case 17:
                // Runs on its own thread: compressVideo blocks until FFmpeg ends.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                if (activity.compressVideo(activity.videoUri, values)) {
                    // Views may be changed only on the UI thread, so a new runnable is posted
                    // instead of changing them here; on failure nothing is posted.
                    activity.runOnUiThread(new CompressionRunnable(activity, 18));
                }
                break;
            case 18:
                activity.progressBar.setVisibility(View.GONE);
                activity.cancelButton.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.openButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
