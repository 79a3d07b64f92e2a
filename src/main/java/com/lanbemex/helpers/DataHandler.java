/*
 * Callback for asynchronous work: onSuccess gets an untyped result, and onFailure gets an
 * exception, which callers may pass as null, plus a message.
 */
package com.lanbemex.helpers;

public interface DataHandler {
    void onSuccess(Object result);
    void onFailure(Exception error, String errorType);
}
