// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.other.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
