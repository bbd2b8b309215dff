package com.ishumei.smantifraud.crypto;

/**
 * How long a request waits for each attempt, how many times it tries again, and by what factor the
 * wait grows at each new attempt.
 */
public class RetryPolicy {
    public final int timeoutMs;
    public final int maxRetries;
    public final float backoff;

    public RetryPolicy(int timeoutMs, int maxRetries, float backoff) {
        this.timeoutMs = timeoutMs;
        // maxRetries 0 means a single attempt. With backoff 1.0, each wait is twice the one
        // before.
        this.maxRetries = maxRetries;
        this.backoff = backoff;
    }
}
