package com.quaronex.videocompressor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

/** Test videos made with Debian's ffmpeg, and the intent that opens the compressor screen on one. */
final class TestVideos {

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** A one-second 1280x720 video with sound. */
    static File make(File folder, String name) throws Exception {
        File video = new File(folder, name);
        run("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=1280x720:duration=1",
                "-f", "lavfi", "-i", "sine=duration=1", video.getPath());
        return video;
    }

    static Intent screenIntent(Uri video) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoCompressorActivity.class)
                .putExtra("videoUri", video.toString());
    }
}
