/*
 * Called when the media scanner finishes a file, it shows a toast naming the destination path
 * given at construction, not the path or uri that onScanCompleted receives.
 */
package callbacks;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.quaronex.videocompressor.VideoCompressorActivity;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    private final VideoCompressorActivity activity;
    private final String destinationPath;

    public MediaScanListener(VideoCompressorActivity activity, String destinationPath) {
        this.activity = activity;
        this.destinationPath = destinationPath;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.showToast("Compressed video saved at " + destinationPath);
    }
}
