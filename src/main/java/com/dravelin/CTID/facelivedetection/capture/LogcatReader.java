/*
 * Thread that clears the logcat buffer, runs a logcat process and reads its output line by line.
 * For each line containing "FaceLiveDetectSDK71" it writes the text after the first '=' to a file.
 * LogcatMonitor creates and starts it, and stops it by clearing the running flag. The flag is
 * checked only between lines, so a stop takes effect once the next line arrives or the stream
 * ends. On exit it destroys the process, closes the reader and the file, and clears
 * LogcatMonitor.instance.
 */
package com.dravelin.CTID.facelivedetection.capture;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class LogcatReader extends Thread {
    private Process logcatProcess;
    final LogcatMonitor owner;
    private BufferedReader bufferedReader = null;
    /**
     * Volatile so that a stopRunning call from another thread is seen by the read loop.
     */
    private volatile boolean running = true;
    String command = null;
    private FileOutputStream output = null;
    private String filter;

    public LogcatReader(LogcatMonitor owner, String filter, String logPath){
        super();
        this.owner = owner;
        this.filter = filter;
        try {
            // If the file cannot be opened, output stays null and the thread runs but writes
            // nothing.
            output = new FileOutputStream(new File(logPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        this.command = "logcat -v time  | grep \"(" + this.filter + ")\"";

    }

    public void stopRunning(){
        running = false;
    }

    // Clears logcat, then copies the value part of matching lines to the output file until stopped.
    @Override
    public void run() {
        try {
            this.logcatProcess = Runtime.getRuntime().exec("logcat -c");
            // Waiting lets the clear finish before reading starts, so older entries are not
            // copied.
            this.logcatProcess.waitFor();
            this.logcatProcess.destroy();
            this.logcatProcess = null;
            this.logcatProcess = Runtime.getRuntime().exec(this.command);
            this.bufferedReader = new BufferedReader(new InputStreamReader(this.logcatProcess.getInputStream()), 1024);

            while (this.running) {
                String line = this.bufferedReader.readLine();
                if (line == null || !this.running) {
                    break;
                }

                if (line.length() != 0 && this.output != null) {
                    if (line.contains("FaceLiveDetectSDK71")) {
                        // Example: a line ending in "score=0.93" writes "0.93" plus CRLF. With no
                        // '=', indexOf returns -1 and the whole line is written.
                        String result = line.substring(line.indexOf("=") + 1);
                        this.output.write((result + "\r\n").getBytes());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (this.logcatProcess != null) {
                this.logcatProcess.destroy();
                this.logcatProcess = null;
            }

            if (this.bufferedReader != null) {
                try {
                    this.bufferedReader.close();
                    this.bufferedReader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (this.output != null) {
                try {
                    this.output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                this.output = null;
            }

            LogcatMonitor.instance = null;
        }
    }
}
