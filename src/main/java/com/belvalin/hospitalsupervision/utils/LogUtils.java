package com.belvalin.hospitalsupervision.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Log output through android.util.Log, set up once by MyApplication.initLog through getConfig().
 */
public class LogUtils {

    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(String message) {
        print(Log.DEBUG, message);
    }

    public static void e(String message) {
        print(Log.ERROR, message);
    }

    public static void log(Object message) {
        print(Log.INFO, String.valueOf(message));
    }

    private static void print(int priority, String message) {
        if (CONFIG.logSwitch && CONFIG.consoleSwitch && priority >= CONFIG.consoleFilter) {
            Log.println(priority, CONFIG.globalTag, message);
        }
    }

    public abstract static class Formatter<T> {
        public abstract String format(T t);
    }

    public static class Config {
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        private String globalTag = "LogUtils";
        private boolean logHeadSwitch;
        private boolean log2FileSwitch;
        private String dir;
        private String filePrefix;
        private boolean borderSwitch;
        private boolean singleTagSwitch;
        private int consoleFilter = Log.VERBOSE;
        private int fileFilter = Log.VERBOSE;
        private int stackDeep;
        private int stackOffset;
        private int saveDays;
        private final List<Formatter> formatters = new ArrayList<>();

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        public Config setGlobalTag(String globalTag) {
            this.globalTag = globalTag;
            return this;
        }

        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            this.logHeadSwitch = logHeadSwitch;
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Config setFilePrefix(String filePrefix) {
            this.filePrefix = filePrefix;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            this.borderSwitch = borderSwitch;
            return this;
        }

        public Config setSingleTagSwitch(boolean singleTagSwitch) {
            this.singleTagSwitch = singleTagSwitch;
            return this;
        }

        public Config setConsoleFilter(int consoleFilter) {
            this.consoleFilter = consoleFilter;
            return this;
        }

        public Config setFileFilter(int fileFilter) {
            this.fileFilter = fileFilter;
            return this;
        }

        public Config setStackDeep(int stackDeep) {
            this.stackDeep = stackDeep;
            return this;
        }

        public Config setStackOffset(int stackOffset) {
            this.stackOffset = stackOffset;
            return this;
        }

        public Config setSaveDays(int saveDays) {
            this.saveDays = saveDays;
            return this;
        }

        public <T> Config addFormatter(Formatter<T> formatter) {
            formatters.add(formatter);
            return this;
        }

        @Override
        public String toString() {
            return "logSwitch: " + logSwitch + ", consoleSwitch: " + consoleSwitch + ", tag: " + globalTag
                    + ", head: " + logHeadSwitch + ", file: " + log2FileSwitch + ", dir: " + dir
                    + ", filePrefix: " + filePrefix + ", border: " + borderSwitch + ", singleTag: " + singleTagSwitch
                    + ", consoleFilter: " + consoleFilter + ", fileFilter: " + fileFilter + ", stackDeep: " + stackDeep
                    + ", stackOffset: " + stackOffset + ", saveDays: " + saveDays + ", formatters: " + formatters.size();
        }
    }
}
