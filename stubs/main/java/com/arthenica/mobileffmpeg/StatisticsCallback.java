// Stand-in for the mobile-ffmpeg library's statistics callback (see Config).
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(String statistics);
}
