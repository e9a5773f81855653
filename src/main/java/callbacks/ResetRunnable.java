/*
 * Takes the compressor screen out of its busy state by hiding the progress bar and the cancel
 * button; only kind 0 acts.
 */
package callbacks;

import android.view.View;

import com.quaronex.videocompressor.VideoCompressorActivity;

public final class ResetRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ResetRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // This changes views, so it must run on the UI thread; it leaves the result views
                // hidden, unlike CompressionRunnable kind 18.
                VideoCompressorActivity activity = (VideoCompressorActivity) owner;
                activity.progressBar.setVisibility(View.GONE);
                activity.cancelButton.setVisibility(View.GONE);
                break;
        }
    }
}
