// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.other.xutils.http;

public class ResponseInfo<T> {
    /** The body text of a request, or the written file of a download. */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
