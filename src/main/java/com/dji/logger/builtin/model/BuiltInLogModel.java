/*
 * Holds the attributes of built-in log entries and writes them into org.json objects: low-memory
 * readings, application state, ANR source position, screen lifecycle stage, and per-screen
 * tracking with frame and memory statistics. Most classes add keys to an object the caller
 * supplies, so several attribute sets can be merged into one entry. ANRAttr instead builds and
 * returns its own object. ScreenTrackAttr hands the same object to its nested FramesAttr and
 * MemoryAttr, so their keys sit flat beside its own. Optional strings are skipped when null,
 * doubles go through NumberFormatUtils.format, and counts and timestamps are written as strings.
 */
package com.dji.logger.builtin.model;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NumberFormatUtils;

public class BuiltInLogModel {

    /**
     * Only the type string is optional. The three memory figures are written on every call, even
     * when zero, each formatted by NumberFormatUtils.format.
     */
    public static class LowMemoryAttr {
        private final String lowMemoryType;
        private final double maxMemory;
        private final double availableMemory;
        private final double usedMemory;

        public LowMemoryAttr(String lowMemoryType, double maxMemory, double availableMemory, double usedMemory) {
            this.lowMemoryType = lowMemoryType;
            this.maxMemory = maxMemory;
            this.availableMemory = availableMemory;
            this.usedMemory = usedMemory;
        }

        /**
         * Writes into the caller's object rather than a new one, so a key already present under
         * the same name is replaced.
         */
        public void addAttrsToJsonObject(JSONObject attrsJsonObject) throws JSONException {
            if (lowMemoryType != null) {
                attrsJsonObject.put("lowMemoryType", lowMemoryType);
            }
            attrsJsonObject.put("maxMemory", NumberFormatUtils.format(maxMemory));
            attrsJsonObject.put("availableMemory", NumberFormatUtils.format(availableMemory));
            attrsJsonObject.put("usedMemory", NumberFormatUtils.format(usedMemory));
        }
    }

    public static class ApplicationAttr {
        private final String state;

        public ApplicationAttr(String state) {
            this.state = state;
        }

        /**
         * A null state adds nothing and leaves the caller's object unchanged.
         */
        public void addAttrsToJsonObject(JSONObject attrsJsonObject) throws JSONException {
            if (state != null) {
                attrsJsonObject.put("state", state);
            }
        }
    }

    public static class ANRAttr {
        private final String threadTitle;
        private final String className;
        private final String methodName;
        private final String fileName;
        private final int lineNumber;

        public ANRAttr(String threadTitle, String className, String methodName, String fileName,
                       int lineNumber) {
            this.threadTitle = threadTitle;
            this.className = className;
            this.methodName = methodName;
            this.fileName = fileName;
            this.lineNumber = lineNumber;
        }

        /**
         * Unlike the other attribute classes, this one builds and returns a fresh object. The four
         * strings are skipped when null, but lineNumber is always put as a JSON int, so a value of
         * 0 still appears as "lineNumber": 0.
         */
        public JSONObject coverToJsonObject() throws JSONException {
            JSONObject attrsJsonObject = new JSONObject();
            if (threadTitle != null) {
                attrsJsonObject.put("threadTitle", threadTitle);
            }
            if (className != null) {
                attrsJsonObject.put("className", className);
            }
            if (methodName != null) {
                attrsJsonObject.put("methodName", methodName);
            }
            if (fileName != null) {
                attrsJsonObject.put("fileName", fileName);
            }
            attrsJsonObject.put("lineNumber", lineNumber);
            return attrsJsonObject;
        }
    }

    public static class ScreenLifecycleAttr {
        private final String screenName;
        private final String screenStatus;

        public ScreenLifecycleAttr(String screenName, String screenStatus) {
            this.screenName = screenName;
            this.screenStatus = screenStatus;
        }

        /**
         * Writes under the keys name and stage. ScreenTrackAttr also uses the name key, so if both
         * write into one object, the later call's value wins.
         */
        public void addAttrsToJsonObject(JSONObject attrsJsonObject) throws JSONException {
            if (screenName != null) {
                attrsJsonObject.put("name", screenName);
            }
            if (screenStatus != null) {
                attrsJsonObject.put("stage", screenStatus);
            }
        }
    }


    public static class ScreenTrackAttr {
        private final String screenName;
        private final FramesAttr framesAttr;
        private final MemoryAttr memoryAttr;
        private final long onVisibleTimestamp;
        private final long onInvisibleTimestamp;

        public ScreenTrackAttr(String screenName, FramesAttr framesAttr, MemoryAttr memoryAttr,
                               long onVisibleTimestamp, long onInvisibleTimestamp) {
            this.screenName = screenName;
            this.framesAttr = framesAttr;
            this.memoryAttr = memoryAttr;
            this.onVisibleTimestamp = onVisibleTimestamp;
            this.onInvisibleTimestamp = onInvisibleTimestamp;
        }

        /**
         * The name is put before any other key. A null frame or memory part omits only that part's
         * keys. The timestamps are written last as decimal strings, so 1234 becomes "1234".
         */
        public void addAttrsToJsonObject(JSONObject attrsJsonObject) throws JSONException {
            attrsJsonObject.put("name", screenName);
            if (framesAttr != null) {
                framesAttr.addAttrsToJsonObject(attrsJsonObject);
            }
            if (memoryAttr != null) {
                memoryAttr.addAttrsToJsonObject(attrsJsonObject);
            }
            attrsJsonObject.put("startTime", String.valueOf(onVisibleTimestamp));
            attrsJsonObject.put("endTime", String.valueOf(onInvisibleTimestamp));
        }

        public static class FramesAttr {
            private final int totalFrames;
            private final int slowFrames;
            private final int frozenFrames;

            public FramesAttr(int totalFrames, int slowFrames, int frozenFrames) {
                this.totalFrames = totalFrames;
                this.slowFrames = slowFrames;
                this.frozenFrames = frozenFrames;
            }

            /**
             * Counts are written as strings, not JSON numbers: FramesAttr(120, 5, 1) gives
             * totalFrames "120", slowFrames "5" and frozenFrames "1".
             */
            public void addAttrsToJsonObject(JSONObject attrsJsonObject) throws JSONException {
                attrsJsonObject.put("totalFrames", String.valueOf(totalFrames));
                attrsJsonObject.put("slowFrames", String.valueOf(slowFrames));
                attrsJsonObject.put("frozenFrames", String.valueOf(frozenFrames));
            }
        }

        public static class MemoryAttr {
            private final double averageMemory;
            private final double maxMemory;

            public MemoryAttr(double averageMemory, double maxMemory) {
                this.averageMemory = averageMemory;
                this.maxMemory = maxMemory;
            }

            /**
             * The fields are renamed on output, averageMemory to averageHeapMemory and maxMemory
             * to peakHeapMemory. This keeps them apart from the maxMemory key that LowMemoryAttr
             * writes.
             */
            public void addAttrsToJsonObject(JSONObject attrsJsonObject) throws JSONException {
                attrsJsonObject.put("averageHeapMemory", NumberFormatUtils.format(averageMemory));
                attrsJsonObject.put("peakHeapMemory", NumberFormatUtils.format(maxMemory));
            }
        }

    }
}
