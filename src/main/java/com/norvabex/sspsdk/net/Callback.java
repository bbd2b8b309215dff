package com.norvabex.sspsdk.net;

/**
 * Result of a network request, called by RequestDispatcher.
 */
public interface Callback {
    void onSuccess(String response, CallbackResult result);

    void onFailure(int errorCode, CallbackResult result);

    /**
     * Time spent and attempts of a request.
     */
    class CallbackResult {
        /**
         * Filled for both outcomes, since onSuccess and onFailure both receive this type.
         */
        public int costTime;
        public int retryCount;
        public int type;
        public int code;
        public String message;
    }
}
