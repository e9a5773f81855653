/*
 * Handles the system back gesture through AndroidX's back dispatcher; with kind 1 it sends the
 * owning compressor screen to the main screen through goToMain.
 */
package callbacks;

import androidx.activity.OnBackPressedCallback;

import com.quaronex.videocompressor.VideoCompressorActivity;

public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public BackPressedCallback(int kind, Object owner, boolean enabled) {
        // The dispatcher calls handleOnBackPressed only while the callback is enabled.
        super(enabled);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1:
                // For kind 1, owner must be a VideoCompressorActivity, or the cast throws.
                VideoCompressorActivity.goToMain((VideoCompressorActivity) owner);
                break;
        }
    }
}
