package com.special.assistant.resources;

/** The connection the device is on when a scene is asked for: Wi-Fi, mobile data, or none. */
public enum ScreenType {
    PRIMARY, SECONDARY, NONE
}
