/*
 * Holds the tuning values for collecting, queueing, uploading and retrying reported items, exposed
 * through plain getters and setters. The no-argument constructor fills in defaults, and the second
 * constructor takes every value explicitly.
 */
package com.dji.reporter.model;

public class ReportStrategy {
    /**
     * 标签收集间隔
     */
    private double persistInterval;
    /**
     * 标签排队个数阈值
     */
    private int criticalCount;
    /**
     * 标签上传间隔
     */
    private double uploadInterval;
    /**
     * 单次最大上报数量
     */
    private int uploadMaxPageSize;
    /**
     * 单次最小上报数量
     */
    private int uploadMiniPageSize;
    /**
     * 失败重试次数
     */
    private int maxRetryCount;
    /**
     * 上传失败时重试间隔
     */
    private double retryInterval;

    public int getCriticalCount() {
        return criticalCount;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public double getPersistInterval() {
        return persistInterval;
    }

    public double getRetryInterval() {
        return retryInterval;
    }

    public double getUploadInterval() {
        return uploadInterval;
    }

    public int getUploadMaxPageSize() {
        return uploadMaxPageSize;
    }

    public int getUploadMiniPageSize() {
        return uploadMiniPageSize;
    }

    /**
     * The setters store values unchecked, so zero, negative values, or a minimum page size above
     * the maximum are all accepted as given.
     */
    public void setCriticalCount(int criticalCount) {
        this.criticalCount = criticalCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void setPersistInterval(double persistInterval) {
        this.persistInterval = persistInterval;
    }

    public void setRetryInterval(double retryInterval) {
        this.retryInterval = retryInterval;
    }

    public void setUploadInterval(double uploadInterval) {
        this.uploadInterval = uploadInterval;
    }

    public void setUploadMaxPageSize(int uploadMaxPageSize) {
        this.uploadMaxPageSize = uploadMaxPageSize;
    }

    public void setUploadMiniPageSize(int uploadMiniPageSize) {
        this.uploadMiniPageSize = uploadMiniPageSize;
    }

    /**
     * In these defaults the minimum page of 5 stays below the maximum page of 50, and the queue
     * threshold of 50 matches the maximum page size.
     */
    public ReportStrategy() {
        this.persistInterval = 5;
        this.criticalCount = 50;
        this.uploadInterval = 15;
        this.uploadMaxPageSize = 50;
        this.uploadMiniPageSize = 5;
        this.maxRetryCount = 2;
        this.retryInterval = 1;
    }


    /**
     * Arguments are positional and several share a type, so swapping two ints (such as the maximum
     * and minimum page sizes) or two doubles compiles without error. Keep the order
     * persistInterval, criticalCount, uploadInterval, uploadMaxPageSize, uploadMiniPageSize,
     * maxRetryCount, retryInterval.
     */
    public ReportStrategy(double persistInterval, int criticalCount, double uploadInterval, int uploadMaxPageSize, int uploadMiniPageSize, int maxRetryCount, double retryInterval) {
        this.persistInterval = persistInterval;
        this.criticalCount = criticalCount;
        this.uploadInterval = uploadInterval;
        this.uploadMaxPageSize = uploadMaxPageSize;
        this.uploadMiniPageSize = uploadMiniPageSize;
        this.maxRetryCount = maxRetryCount;
        this.retryInterval = retryInterval;
    }
}
