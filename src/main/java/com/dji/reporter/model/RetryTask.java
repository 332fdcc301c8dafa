/*
 * Tracks retries for one batch of messages. start hands the batch and a callback to the uploader,
 * and nextRetryTask decides whether the same task is reused for another attempt or the batch is
 * handed back to the container.
 */
package com.dji.reporter.model;

import java.util.Collection;

import unnamed.MessageContainer;
import unnamed.MessageUploader;
import unnamed.MessageUtil;
import unnamed.UploadCallback;

/**
 * 描述：
 * 对一批消息的上传重试任务
 */
public class RetryTask {

    private final Collection<Message> mMessages;

    private final double mRetryInterval;

    private int mCurrentRetryCount = 1;

    private final int mMaxRetryCount;

    private final MessageContainer smoothContainer;

    private final MessageUploader mUploader;

    private boolean isExecuting = false;

    public RetryTask(double mRetryInterval, int mMaxRetryCount,
                     Collection<Message> mMessages, MessageUploader mUploader,
                     MessageContainer smooth) {
        this.mRetryInterval = mRetryInterval;
        this.mMaxRetryCount = mMaxRetryCount;
        this.mMessages = mMessages;
        this.mUploader = mUploader;
        this.smoothContainer = smooth;
    }

    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    public double getRetryInterval() {
        return mRetryInterval;
    }

    public boolean isExecuting() {
        return isExecuting;
    }

    public int messageCount() {
        return mMessages.size();
    }

    /**
     * @return 仍可重试时返回自身，否则将消息交回容器并返回 null
     */
    public RetryTask nextRetryTask() {
        // With mMaxRetryCount 2, the first call raises the count from 1 to 2, clears isExecuting
        // and returns this; the next call returns null. A maximum of 1 or less returns null on the
        // first call.
        if (mCurrentRetryCount < mMaxRetryCount) {
            mCurrentRetryCount++;
            isExecuting = false;
            return this;
        }
        // On this path isExecuting and the retry count are left unchanged, and the messages pass
        // through MessageUtil.a before reaching the container's b.
        smoothContainer.b(MessageUtil.a(mMessages));
        return null;
    }

    /**
     * Only this setter sets the flag to true; start does not touch it, and nextRetryTask clears it
     * when it allows another attempt.
     */
    public void setExecuting(boolean isExecuting) {
        this.isExecuting = isExecuting;
    }

    public void start(UploadCallback uploadCallback) {
        mUploader.a(mMessages, uploadCallback);
    }


}
