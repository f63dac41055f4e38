package com.selrovel.protocol.media;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the media CDN: an HTTP server on loopback that serves the files put into it under
 * /media/<path> (404 otherwise). start() publishes its address as the setting "media.server", so
 * MediaIdManager maps media id "@<path>" to it.
 */
public final class MediaServer {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    public void put(String path, byte[] content) {
        files.put(path, content);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media/", exchange -> {
            byte[] content = files.get(exchange.getRequestURI().getPath().substring("/media/".length()));
            if (content == null || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty("media.server", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }
}
