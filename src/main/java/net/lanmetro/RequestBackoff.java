package net.lanmetro;

import com.google.firebase.installations.Utils;

import java.util.concurrent.TimeUnit;

/**
 * Calculates when a request should be made given a failure count and a response code.
 */
public final class RequestBackoff {
    public static final long DEFAULT_DELAY = TimeUnit.HOURS.toMillis(24);
    /**
     * MAX_DELAY (30 minutes) caps only the 429 and 5xx path. Other errors wait DEFAULT_DELAY (24
     * hours), which is longer.
     */
    public static final long MAX_DELAY = TimeUnit.MINUTES.toMillis(30);

    public final Utils utils;

    public int failureCount;

    public long nextRetryTime;

    public RequestBackoff() {
        utils = Utils.getInstance();
    }

    /**
     * Determines whether a request can be made, based on the number of previous failures and
     * when the next retry time occurs.
     *
     * @return {@code true} if a request can be made, {@code false} otherwise.
     */
    public synchronized boolean shouldRetry() {
        // With no failures a request is always allowed. This is why reset() can leave
        // nextRetryTime unchanged.
        if (failureCount == 0) {
            return true;
        }
        // Allowed only strictly after nextRetryTime.
        return utils.currentTimeInMillis() > nextRetryTime;
    }

    /**
     * Resets the failure count on success, 401 or 404; otherwise increments it and calculates
     * the next retry time in milliseconds.
     *
     * @param responseCode The response code from the last network request.
     */
    public synchronized void onResponse(int responseCode) {
        if ((responseCode >= 200 && responseCode < 300)
                // UNAUTHORIZED
                || responseCode == 401
                // NOT_FOUND
                || responseCode == 404) {
            reset();
            return;
        }

        // The count goes up before getRetryDelay, so the first failure already uses 2^1.
        failureCount += 1;
        long delayInMillis = getRetryDelay(responseCode);
        // The delay is measured from the time this response was handled.
        nextRetryTime = utils.currentTimeInMillis() + delayInMillis;
    }

    /** Reset the retry count to 0. */
    public synchronized void reset() {
        failureCount = 0;
    }

    /*
     * Returns the retry delay in milliseconds, based on the response code.
     *
     * Too many requests and server errors back off exponentially, capped at the max delay.
     *
     * All other errors retry after the default delay.
     *
     * @param responseCode The response code from the last network request.
     */
    public synchronized long getRetryDelay(int responseCode) {
        // 429 is grouped with 500-599 for exponential backoff.
        boolean isHttpServerError = responseCode == 429 || (responseCode >= 500 && responseCode < 600);

        if (isHttpServerError) {
            double offset = utils.getRandomDelayForSyncPrevention();

            // Example: with failureCount 3 the delay is 8 + offset. The result is never above
            // MAX_DELAY, which is 1,800,000.
            return (long) Math.min(Math.pow(2, failureCount) + offset, MAX_DELAY);
        }

        return DEFAULT_DELAY;
    }
}
