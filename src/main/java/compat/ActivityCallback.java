/*
 * Receives FFmpeg log lines from mobile-ffmpeg and, only for kind 25, writes them to the debug log
 * under the FFmpeg tag; any other kind discards them.
 */
package compat;

import android.util.Log;

import com.arthenica.mobileffmpeg.LogCallback;

public final class ActivityCallback implements LogCallback {
    public final Object owner;
    public final int kind;

    public ActivityCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void apply(String message) {
        switch (kind) {
            case 25:
                Log.d("FFmpeg", message);
                break;
        }
    }
}
