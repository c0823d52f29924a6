package com.special.connector.weather;

/**
 * The answer to a request. Callers name its two methods onSuccess/onFailure, onResult/onError or a mix:
 * each name of a pair hands on to the other, so an answer reaches whichever one the receiver wrote.
 */
public abstract class ResultCallback<T> {

    private boolean forwardingResult;
    private boolean forwardingError;

    public void onSuccess(T result) {
        forwardResult(result);
    }

    public void onResult(T result) {
        forwardResult(result);
    }

    public void onFailure(int code, String message) {
        forwardError(code, message);
    }

    public void onError(int code, String message) {
        forwardError(code, message);
    }

    private void forwardResult(T result) {
        if (forwardingResult) {
            return;
        }
        forwardingResult = true;
        try {
            onSuccess(result);
            onResult(result);
        } finally {
            forwardingResult = false;
        }
    }

    private void forwardError(int code, String message) {
        if (forwardingError) {
            return;
        }
        forwardingError = true;
        try {
            onFailure(code, message);
            onError(code, message);
        } finally {
            forwardingError = false;
        }
    }
}
