/*
 * Shared counter of FFmpeg runs; CompressionTest compares its value before and after to show that
 * no run started.
 */
package ffmpeg;

import java.util.concurrent.atomic.AtomicLong;

public final class ExecutionIds {
    public static final AtomicLong sequence = new AtomicLong();
}
