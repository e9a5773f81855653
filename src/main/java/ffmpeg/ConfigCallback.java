/*
 * Writes each FFmpeg statistics update to the debug log under the FFmpeg tag, prefixed with
 * "Progress:".
 */
package ffmpeg;

import android.util.Log;

import com.arthenica.mobileffmpeg.StatisticsCallback;

public final class ConfigCallback implements StatisticsCallback {
    @Override
    public void apply(String statistics) {
        Log.d("FFmpeg", "Progress: " + statistics);
    }
}
