/*
 * Pairs a string key with a request; both are fixed at construction.
 */
package app.work.queue;

import m3.Request;

public final class KeyedRequest {
    public final String key;
    public final Request request;

    public KeyedRequest(String key, Request request) {
        this.key = key;
        this.request = request;
    }
}
