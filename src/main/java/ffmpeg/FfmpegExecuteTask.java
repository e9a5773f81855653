/*
 * Runs one FFmpeg command on AsyncTask's background thread through mobile-ffmpeg's Config.execute.
 * It then hands the return code, together with the caller's execution id, to the callback on the
 * UI thread.
 */
package ffmpeg;

import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;

public final class FfmpegExecuteTask extends AsyncTask<Void, Void, Integer> {
    private final long executionId;
    private final String command;
    private final ExecuteCallback callback;

    public FfmpegExecuteTask(long executionId, String command, ExecuteCallback callback) {
        this.executionId = executionId;
        this.command = command;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return Config.execute(command);
    }

    @Override
    protected void onPostExecute(Integer returnCode) {
        // This runs on the UI thread, so the callback may touch views; if the task is cancelled,
        // AsyncTask skips onPostExecute and the callback is not called.
        callback.apply(executionId, returnCode);
    }
}
