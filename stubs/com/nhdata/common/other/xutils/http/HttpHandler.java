// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.other.xutils.http;

import java.util.concurrent.Future;

/** A running request; after cancel() it stops and calls back nothing more. */
public class HttpHandler<T> {
    private volatile boolean cancelled;
    private volatile Future<?> future;

    public void cancel() {
        cancelled = true;
        Future<?> f = future;
        if (f != null) {
            f.cancel(true);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
        if (cancelled) {
            future.cancel(true);
        }
    }
}
