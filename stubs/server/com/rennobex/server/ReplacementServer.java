package com.rennobex.server;

import com.rennobex.utility.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The replacement server standing in for the app's backend, which cannot be had: one HTTP server
 * on 127.0.0.1 answering every endpoint the app calls in the shapes its
 * parsers read, computed from the seed data (stubs/server/seed.json) and from what the app posts.
 * Form values arrive encrypted with the app's own utility.Constant and are decrypted here; reply
 * values are encrypted where the app decrypts them. It also serves the material files.
 * Paths: webservices/&lt;name&gt; (main backend), webservices/generateCertificate/&lt;material&gt;/&lt;user&gt;,
 * admin/webservices1/... (agri), home/askTheExpert and files/&lt;name&gt;.
 */
public class ReplacementServer {

    private static final Map<String, String> TYPES = Map.of("html", "text/html; charset=utf-8",
            "json", "application/json; charset=utf-8", "pdf", "application/pdf", "png", "image/png", "mp3", "audio/mpeg",
            "mp4", "video/mp4", "zip", "application/zip", "epub", "application/epub+zip");

    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Api.Route> routes = new HashMap<>();
    private volatile ServerData data;

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        data = new ServerData(baseUrl);
        new AccountApi(this).register(routes);
        new LearningApi(this).register(routes);
        new SocialApi(this).register(routes);
        new AgriApi(this).register(routes);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. The seed data is loaded. */
    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** Body of the last SMS "sent" to that mobile number (the OTP first), or null. */
    public String lastSms(String mobile) {
        return data.sms.get(mobile);
    }

    /** Drops everything posted so far and reloads the seed data. */
    public void reset() {
        data = new ServerData(baseUrl);
    }

    ServerData data() {
        return data;
    }

    public static void main(String[] args) throws InterruptedException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server listening on " + server.getBaseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            reply = route(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "text/plain", "server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Req req) throws Exception {
        String path = req.path;
        if (path.startsWith("/files/")) {
            return file(path.substring("/files/".length()));
        }
        if (path.equals("/home/askTheExpert")) {
            return file("ask_the_expert.html");
        }
        String name = path.startsWith("/webservices/") ? path.substring("/webservices/".length()) : path.substring(1);
        Api.Route r = routes.get(name);
        for (Map.Entry<String, Api.Route> e : routes.entrySet()) {
            // keys ending in "/" take their arguments as the path segments after them
            if (r == null && e.getKey().endsWith("/") && name.startsWith(e.getKey())) {
                r = e.getValue();
                req.rest = name.substring(e.getKey().length()).split("/");
            }
        }
        if (r == null) {
            return Reply.text(404, "text/plain", "no such endpoint: " + path);
        }
        ServerData d = data;
        synchronized (d) {
            return r.run(req, d);
        }
    }

    /** Static files from stubs/server/files (class path first). */
    Reply file(String name) throws IOException {
        byte[] bytes = fileBytes(name, baseUrl);
        if (bytes == null) {
            return Reply.text(404, "text/plain", "no such file: " + name);
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = TYPES.getOrDefault(ext, "application/octet-stream");
        return new Reply(200, type, bytes);
    }

    /** A served file's bytes, or null; text files (.json, .html) get {base} filled in. */
    static byte[] fileBytes(String name, String base) throws IOException {
        byte[] bytes = name.contains("..") ? null : readResource("files/" + name);
        if (bytes != null && (name.endsWith(".json") || name.endsWith(".html"))) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        }
        return bytes;
    }

    static byte[] readResource(String name) throws IOException {
        try (InputStream in = ReplacementServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        File f = new File("stubs/server/" + name);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** A request: path, method and the form/query values, each decrypted with Constant. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        String[] rest = new String[0];

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery());
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, Constant.decrypt(value));
            }
        }

        /** The decrypted value, "" when absent. */
        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply text(int code, String type, String body) {
            return new Reply(code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
