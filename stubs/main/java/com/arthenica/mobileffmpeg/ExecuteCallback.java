// Stand-in for the mobile-ffmpeg library's execute callback (see Config).
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
