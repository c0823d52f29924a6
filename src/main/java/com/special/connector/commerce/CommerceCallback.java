package com.special.connector.commerce;

/** Told when the commerce ad closes. */
public interface CommerceCallback {

    void onDismiss();
}
