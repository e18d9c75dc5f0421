/*
 * Starts and stops a background LogcatReader thread that copies filtered log output to a file.
 */
package com.dravelin.CTID.facelivedetection.capture;

public class LogcatMonitor {
    private LogcatReader reader;
    private int handleId;

    public LogcatMonitor() {
    }

    static LogcatMonitor instance;
    private static String logFilePath;

    public void stop() {
        if (reader != null) {
            reader.stopRunning();
            reader = null;
        }

    }


    public void start(String filePath) {
        logFilePath = filePath;
        // A new reader is made only when none exists or the last one has finished; otherwise only
        // logFilePath changes.
        if(reader == null || !reader.isAlive()){
            reader = new LogcatReader(this, String.valueOf(handleId), logFilePath);
            reader.start();
        }
    }
}
