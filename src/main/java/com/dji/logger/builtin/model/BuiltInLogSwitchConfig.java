/*
 * Holds four independent on/off switches, one for each kind of built-in log collection: screen
 * lifecycle, frame and memory sampling, low-memory warnings and ANRs. Every switch starts true, so
 * a freshly built config collects everything until a setter turns one off.
 */
package com.dji.logger.builtin.model;

public class BuiltInLogSwitchConfig {
    private boolean isCollectScreenLog = true;// 收集页面生命周期相关的内置日志开关
    private boolean frameCollectEnabled = true;// 内存和帧信息采集的开关
    private boolean isCollectLowMemoryLog = true;// 收集低内存警告log的开关
    private boolean isCollectAnrLog = true;// 收集anr log的开关

    public boolean isCollectAnrLog() {
        return isCollectAnrLog;
    }

    public boolean isCollectLowMemoryLog() {
        return isCollectLowMemoryLog;
    }

    public boolean isCollectScreenLog() {
        return isCollectScreenLog;
    }

    public boolean isFrameCollectEnabled() {
        return frameCollectEnabled;
    }

    /**
     * Each setter changes only its own flag. The new value is what the matching getter returns
     * from then on.
     */
    public void setCollectAnrLog(boolean isCollectAnrLog) {
        this.isCollectAnrLog = isCollectAnrLog;
    }

    public void setCollectLowMemoryLog(boolean isCollectLowMemoryLog) {
        this.isCollectLowMemoryLog = isCollectLowMemoryLog;
    }

    public void setCollectScreenLog(boolean isCollectScreenLog) {
        this.isCollectScreenLog = isCollectScreenLog;
    }

    public void setFrameCollectEnabled(boolean frameCollectEnabled) {
        this.frameCollectEnabled = frameCollectEnabled;
    }
}
