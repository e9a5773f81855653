/*
 * One click handler serves several buttons, and kind picks the action: leave the compressor screen
 * (after showing an interstitial ad, or after cancelling FFmpeg), play the compressed video, or
 * open the system video picker. Cases 0 to 3 cast owner to VideoCompressorActivity, while case 4
 * needs only an Activity, so MainActivity can use it too. Case 4's result comes back to the
 * owner's onActivityResult with request code 1.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.arthenica.mobileffmpeg.Config;
import com.ironsource.mediationsdk.IronSource;
import com.quaronex.videocompressor.VideoCompressorActivity;

public final class ButtonClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ButtonClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The ad is shown only if one has already loaded, and the screen leaves for the
                // main screen either way.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
                VideoCompressorActivity.goToMain((VideoCompressorActivity) owner);
                break;
            case 1:
                // Stopping FFmpeg first means no child process is left running after the screen
                // closes, which NavigationTest checks.
                Config.cancel();
                VideoCompressorActivity.goToMain((VideoCompressorActivity) owner);
                break;
            case 2:
                VideoCompressorActivity.goToMain((VideoCompressorActivity) owner);
                break;
            case 3:
                VideoCompressorActivity activity = (VideoCompressorActivity) owner;
                Uri uri = activity.findCompressedVideo();
                // When no compressed video is registered, a toast says so and no intent is sent.
                if (uri == null) {
                    activity.showToast("Failed to retrieve the compressed video URI.");
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "video/*");
                // The read grant lets the receiving player open the content URI without a storage
                // permission of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
                break;
            case 4:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                ((Activity) owner).startActivityForResult(pick, 1);
                break;
        }
    }
}
