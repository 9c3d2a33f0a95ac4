// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.other.xutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.HttpHandler;
import com.nhdata.common.other.xutils.http.RequestParams;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.other.xutils.http.client.HttpRequest;
import com.nhdata.common.utils.LoadingUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP client over HttpURLConnection: the request runs on a background thread, every callback on
 * the main looper, and the end of each request closes LoadingUtils' dialog.
 */
public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final int timeout;
    private long cacheExpiry = 60 * 1000;

    public HttpUtils(Context context) {
        this(context, 15 * 1000);
    }

    public HttpUtils(Context context, int connTimeout) {
        this.timeout = connTimeout;
    }

    /** 0 = GET answers may not come from a response cache. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        this.cacheExpiry = expiry;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack) {
        return start(method, url, params, null, callBack);
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return start(HttpRequest.HttpMethod.GET, url, null, new File(target), callBack);
    }

    /** With the system property backend.url set, the URL's scheme, host and port become that one's. */
    public static String toBackend(String url) {
        String base = System.getProperty("backend.url");
        if (base == null || base.length() == 0 || url == null) {
            return url;
        }
        try {
            URL u = new URL(url);
            URL b = new URL(base);
            if (!u.getProtocol().startsWith("http")) {
                return url;
            }
            return new URL(b.getProtocol(), b.getHost(), b.getPort(), u.getFile()).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    private <T> HttpHandler<T> start(final HttpRequest.HttpMethod method, final String url,
            final RequestParams params, final File target, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final HttpHandler<T> handler = new HttpHandler<T>();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onStart();
                }
            }
        });
        handler.setFuture(EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                HttpException error = null;
                try {
                    result = execute(method, url, params, target, handler, main, callBack);
                } catch (HttpException e) {
                    error = e;
                } catch (Exception e) {
                    error = new HttpException(e.toString(), e);
                }
                final Object finalResult = result;
                final HttpException finalError = error;
                main.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        LoadingUtils.dismissLoading();
                        if (handler.isCancelled()) {
                            return;
                        }
                        if (finalError == null) {
                            callBack.onSuccess(new ResponseInfo<T>((T) finalResult));
                        } else {
                            callBack.onFailure(finalError, finalError.getMessage());
                        }
                    }
                });
            }
        }));
        return handler;
    }

    private Object execute(HttpRequest.HttpMethod method, String url, RequestParams params, File target,
            HttpHandler<?> handler, Handler main, RequestCallBack<?> callBack) throws IOException, HttpException {
        String fullUrl = url;
        String query = params == null ? "" : params.getQueryString();
        if (query.length() > 0) {
            fullUrl += (fullUrl.indexOf('?') < 0 ? "?" : "&") + query;
        }
        String sent = toBackend(fullUrl);
        HttpURLConnection conn = (HttpURLConnection) new URL(sent).openConnection();
        try {
            if (!sent.equals(fullUrl)) {
                // what a forwarding proxy tells the server: the scheme the app asked for
                conn.setRequestProperty("X-Forwarded-Proto", new URL(fullUrl).getProtocol());
            }
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            conn.setUseCaches(method == HttpRequest.HttpMethod.GET && target == null && cacheExpiry > 0);
            if (method == HttpRequest.HttpMethod.POST) {
                byte[] body = params == null ? new byte[0] : params.getBody();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", params == null
                        ? "application/x-www-form-urlencoded; charset=UTF-8" : params.getContentType());
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    Progress progress = new Progress(handler, main, callBack, body.length, true);
                    for (int off = 0; off < body.length && !handler.isCancelled(); off += 8192) {
                        int n = Math.min(8192, body.length - off);
                        out.write(body, off, n);
                        progress.update(off + n);
                    }
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                InputStream err = conn.getErrorStream();
                String text = err == null ? "" : readText(err, conn);
                throw new HttpException(code + " " + (text.length() > 0 ? text : conn.getResponseMessage()));
            }
            InputStream in = conn.getInputStream();
            if (target == null) {
                return readText(in, conn);
            }
            File dir = target.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            Progress progress = new Progress(handler, main, callBack, conn.getContentLengthLong(), false);
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                long current = 0;
                int n;
                while (!handler.isCancelled() && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    progress.update(current);
                }
            } finally {
                out.close();
                in.close();
            }
            return target;
        } finally {
            conn.disconnect();
        }
    }

    private static String readText(InputStream in, HttpURLConnection conn) throws IOException {
        String charset = "UTF-8";
        String type = conn.getContentType();
        if (type != null && type.toLowerCase().contains("charset=")) {
            charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim().replace("\"", "");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString(charset);
        } finally {
            in.close();
        }
    }

    /** Posts onLoading to the main looper, at most every PROGRESS_INTERVAL_MS and at the end; only for a known total. */
    private static class Progress {
        private final HttpHandler<?> handler;
        private final Handler main;
        private final RequestCallBack<?> callBack;
        private final long total;
        private final boolean uploading;
        private long lastPost;

        Progress(HttpHandler<?> handler, Handler main, RequestCallBack<?> callBack, long total, boolean uploading) {
            this.handler = handler;
            this.main = main;
            this.callBack = callBack;
            this.total = total;
            this.uploading = uploading;
        }

        void update(final long current) {
            long now = System.currentTimeMillis();
            if (total <= 0 || (current < total && now - lastPost < PROGRESS_INTERVAL_MS)) {
                return;
            }
            lastPost = now;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!handler.isCancelled()) {
                        callBack.onLoading(total, current, uploading);
                    }
                }
            });
        }
    }
}
