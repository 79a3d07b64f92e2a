package com.lanbemex.utils;

/**
 * Names of the events that the app sends to the page through WebAppInterface.broadcastEvent.
 */
public class NativeBridge {
    public enum NativeBridgeEvents {
        SET_DEVICE_TOKEN
    }
}
