package com.special.assistant.callback;

/** The result of a page the assistant opened: 0 when it closed normally. */
public interface ResultCallback {

    void onResult(int result);
}
