/*
 * Declares a callback with no arguments and no result.
 */
package com.lanbemex.helpers;

public interface ActionHandler {
    void action();
}
