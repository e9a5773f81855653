// Stand-in for the mobile-ffmpeg library, whose Android native code can't load on the JVM: it runs
// Debian's ffmpeg program with the command's arguments and returns its exit code.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits the command into arguments, starts ffmpeg with stderr merged into stdout, and passes each
 * output line to the log callback and each "frame=" line, as plain text, to the statistics
 * callback. cancel forcibly ends the process held in running, and a start or read failure returns
 * 1.
 */
public final class Config {
    private static LogCallback logCallback;
    private static StatisticsCallback statisticsCallback;
    private static volatile Process running;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static int execute(String command) {
        List<String> arguments = new ArrayList<>();
        arguments.add("ffmpeg");
        arguments.addAll(parseArguments(command));
        try {
            Process process = new ProcessBuilder(arguments).redirectErrorStream(true).start();
            running = process;
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                if (logCallback != null) {
                    logCallback.apply(line);
                }
                if (statisticsCallback != null && line.startsWith("frame=")) {
                    statisticsCallback.apply(line);
                }
            }
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            return 1;
        } finally {
            running = null;
        }
    }

    /** Ends the running command, if any. */
    public static void cancel() {
        Process process = running;
        if (process != null) {
            process.destroyForcibly();
        }
    }

    /** Blanks separate arguments; a "double" or 'single' quoted part belongs to one, without its quotes. */
    static List<String> parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder argument = null;
        char quote = 0;
        for (char ch : command.toCharArray()) {
            if (quote == 0 && ch == ' ') {
                if (argument != null) {
                    arguments.add(argument.toString());
                    argument = null;
                }
                continue;
            }
            if (argument == null) {
                argument = new StringBuilder();
            }
            if (quote == 0 && (ch == '"' || ch == '\'')) {
                quote = ch;
            } else if (ch == quote) {
                quote = 0;
            } else {
                argument.append(ch);
            }
        }
        if (argument != null) {
            arguments.add(argument.toString());
        }
        return arguments;
    }
}
