/*
 * Stand-in for the platform SDK's request callback (the platform SDK can't be had here).
 */
package com.meta.android.mpg.common.callback;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
