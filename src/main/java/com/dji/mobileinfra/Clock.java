/*
 * Supplies the current time corrected by NTP, running the synchronisation in native code on a
 * single background thread. requestSync queues a task that uses the syncing flag so only one
 * native call runs at a time, and it stores a positive result as the last sync in ntpClient.
 * getCurrentTime returns the time derived from that last sync when one exists. Otherwise it starts
 * a sync through ensureSynced and falls back to the device clock.
 */
package com.dji.mobileinfra;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NtpConfig;
import unnamed.NtpTimeProvider;
import unnamed.TimeSyncEvent;

/**
 * 描述：
 * 对外提供准确的时间 Native方法调用NTP同步方法
 */
public class Clock {

    public NtpTimeProvider ntpClient;

    public ExecutorService executor;

    public AtomicBoolean syncing = new AtomicBoolean(false);

    public Clock(NtpConfig mNtpConfig) {
        this.ntpClient = new NtpTimeProvider(mNtpConfig);
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 在后台线程中与NTP服务器同步，已在同步中时忽略
     */
    public void requestSync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // compareAndSet lets a queued task that finds a sync already in progress exit
                // without calling the native method.
                if (syncing.compareAndSet(false, true)) {
                    long syncResult = nativeSyncWithNTPServer();
                    // syncResult > 0 视为同步成功
                    if (syncResult > 0) {
                        ntpClient.setLastSync(new TimeSyncEvent(syncResult));
                    }
                    syncing.set(false);
                }
            }
        });
    }

    private native long nativeSyncWithNTPServer();


    /**
     * @return 获取当前时间，基于时间服务器的时间 总是可用
     */
    public Date getCurrentTime() {
        // 已同步，返回同步时间
        if (ntpClient.getLastSync() != null) {
            long sysTime = ntpClient.getLastSync().currentTimeMillis();
            return new Date(sysTime);
        }

        ensureSynced();

        Date currentTime = new Date();
        return currentTime;
    }

    /**
     * 确保对齐Clock 通过 {@link #requestSync}进行对齐动作
     * 未在同步中时请求对齐时间 {@link #requestSync}
     */
    public void ensureSynced() {
        if (!syncing.get()) {
            requestSync();
        }
    }

    static {
        // This runs at class initialisation, so the native library must load before any Clock is
        // used; if it cannot be loaded, an UnsatisfiedLinkError is thrown.
        System.loadLibrary("ntp_client");
    }
}
