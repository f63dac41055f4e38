package com.alibaba.doraemon.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor base SDK's request engine, one per "REQUEST" artifact asked for: start()
 * takes the settings made so far and does a real HTTP GET on its own thread, the parameters sent
 * as request headers. A body over 4 MB fails unless the request is marked a huge download.
 */
public final class HttpRequest implements Request {
    private static final long NORMAL_LIMIT = 4L << 20;
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String perfTag;
    private boolean cacheable = true;
    private boolean huge;
    private ResponseReceiver receiver;

    @Override
    public synchronized void setRequestUrl(String url) {
        this.url = url;
    }

    @Override
    public synchronized void setRequestParam(String name, String value) {
        params.put(name, value);
    }

    @Override
    public synchronized void setPerfTag(String tag) {
        perfTag = tag;
    }

    @Override
    public synchronized void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    @Override
    public synchronized void markHugeDownload() {
        huge = true;
    }

    @Override
    public synchronized void setResponseReceiver(ResponseReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public synchronized void start() {
        String target = url;
        Map<String, String> headers = new LinkedHashMap<>(params);
        boolean useCaches = cacheable;
        long limit = huge ? Long.MAX_VALUE : NORMAL_LIMIT;
        ResponseReceiver listener = receiver;
        new Thread(() -> {
            if (listener != null) {
                listener.onRequestStarted(this);
            }
            Result result = fetch(target, headers, useCaches, limit, listener);
            if (listener != null) {
                listener.onRequestFinsh(this, result);
            }
        }, "request-" + perfTag).start();
    }

    private Result fetch(String target, Map<String, String> headers, boolean useCaches, long limit,
            ResponseReceiver listener) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setUseCaches(useCaches);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return new Result(null, "HTTP " + code);
            }
            long total = connection.getContentLengthLong();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                    if (body.size() > limit) {
                        return new Result(null, "response too large");
                    }
                    if (listener != null) {
                        listener.onProgressChange(this, body.size(), total);
                    }
                }
            }
            return new Result(body.toByteArray(), null);
        } catch (Exception e) {
            return new Result(null, String.valueOf(e));
        }
    }

    private static final class Result implements Response {
        private final byte[] body;
        private final String error;

        Result(byte[] body, String error) {
            this.body = body;
            this.error = error;
        }

        @Override
        public boolean isSuccess() {
            return error == null;
        }

        @Override
        public byte[] getResponseBody() {
            return body;
        }

        @Override
        public String getErrorDescription() {
            return error;
        }
    }
}
