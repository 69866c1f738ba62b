package com.evnedor.CinBaseball;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** An HTTP server on 127.0.0.1 that answers every path with the status and body it was given. */
public final class FeedServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Volatile because the test thread writes status and body while the server's thread reads
     * them.
     */
    public volatile int status = 200;
    public volatile byte[] body = new byte[0];
    public volatile int requests;

    public FeedServer(int port) throws IOException {
        // Port 0 takes a free port, which url reads back; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // The body is read once, so the length header and the written bytes agree even if the
            // test swaps it mid-request.
            byte[] answer = body;
            // With HttpExchange, -1 means no response body, so an empty body sends none.
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
            // Counted after the stream closes, so a count of n means n responses were fully sent.
            requests++;
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // stop(0) returns without waiting for exchanges still running.
        server.stop(0);
    }
}
