/*
 * Click handler for the result buttons: kind 0 shows the video information dialog, and kind 1
 * shares the compressed video through a system chooser.
 */
package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quaronex.videocompressor.VideoCompressorActivity;

public final class ResultButtonListener implements View.OnClickListener {
    private final VideoCompressorActivity activity;
    private final int kind;

    public ResultButtonListener(VideoCompressorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showVideoInfo();
                break;
            case 1:
                Uri uri = activity.findCompressedVideo();
                // With no registered compressed video, nothing is shared and a toast reports it.
                if (uri == null) {
                    activity.showToast("Failed to retrieve the compressed video URI.");
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                intent.putExtra(Intent.EXTRA_STREAM, activity.toMediaStoreUri(uri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, "Share Video"));
                break;
        }
    }
}
