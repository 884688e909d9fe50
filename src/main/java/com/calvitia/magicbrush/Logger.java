package com.calvitia.magicbrush;

import java.io.PrintStream;

/**
 * Where the update checker tells its progress: one line a step (the file being loaded), written
 * out on flush.
 */
public class Logger {

    private final PrintStream out;

    public Logger(PrintStream out) {
        this.out = out;
    }

    public void log(String line) {
        // One line for each step; the stream may hold it until flush.
        out.println(line);
    }

    public void flush() {
        out.flush();
    }
}
