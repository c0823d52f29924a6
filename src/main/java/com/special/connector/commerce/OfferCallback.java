package com.special.connector.commerce;

/** The answer to an offer launch. */
public interface OfferCallback {

    void onResult(boolean launched);
}
