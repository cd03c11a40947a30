/*
 * Callback receiving an HTTP request's result; callers here treat null as failure.
 */
package com.fenrivio.zytapp.okvolleyhttp;

public interface HttpRequestCallback<T> {
    void onResult(T result);
}
