// Stand-in for the Hyphenate chat SDK's com.hyphenate.EMCallBack (the SDK's native libraries cannot
// run here); the chat goes through the stub server's easemob/ endpoints instead.
package com.hyphenate;

/**
 * Result of an asynchronous chat call. The stand-in reports it on its network thread.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
