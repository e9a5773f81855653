// Stand-in for the mobile-ffmpeg library's log callback (see Config).
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(String message);
}
