// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.other.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
