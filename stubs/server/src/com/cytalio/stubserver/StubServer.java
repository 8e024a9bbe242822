package com.cytalio.stubserver;

/*
 * Stand-in for the app's own web servers (the upload, list and licence .php scripts, the PDF and page
 * downloads) and for the FCM legacy send URL, all on this machine: http on 127.0.0.1:80 and https on
 * 127.0.0.1:443. The host names reach 127.0.0.1 through stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
 *
 * - POST .../sspamph.php (product_key): the licence server, which refuses every key: {fromServer:0, msg}.
 * - POST /fcm/send (JSON): accepts a message with a "to" and answers like the FCM legacy API.
 * - POST any other .php (form fields): stores the posted entry under a new increasing id; an "image"
 *   sent as Base64 is decoded, kept and served back at /uploads/<id>.<ext> on the host it was posted to.
 * - GET <name>.php?id=N: the stored entries with id > N, in id order, as a JSON array.
 * - GET anything else: the file named by the path's last segment in stubs/server/files; a booklet
 *   <code><yyyy><a|b>.pdf falls back to <code>.pdf.
 * Entries, uploaded images and push ids live in memory, shared by all hosts.
 *
 * The certificate (run in stubs/server, HOSTS = the names in stubs/hosts without localhost):
 *   keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 36500 \
 *       -dname "CN=stub server" -ext "SAN=dns:<host1>,dns:<host2>,..." \
 *       -keystore server.p12 -storetype PKCS12 -storepass stubserver -keypass stubserver
 *   keytool -exportcert -alias stubserver -keystore server.p12 -storepass stubserver -file /tmp/stubserver.crt
 *   keytool -importcert -noprompt -alias stubserver -file /tmp/stubserver.crt \
 *       -keystore truststore.p12 -storetype PKCS12 -storepass stubserver
 * The app's JVM: -Djavax.net.ssl.trustStore=stubs/server/truststore.p12
 *   -Djavax.net.ssl.trustStorePassword=stubserver -Djdk.net.hosts.file=stubs/hosts
 * Paths are relative to the working directory, the repository root.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    public static final String KEYSTORE_PASSWORD = "stubserver";
    public static final String TRUSTSTORE_PASSWORD = "stubserver";

    private static final Path DIR = Paths.get("stubs", "server");
    private static final Path FILES = DIR.resolve("files");
    private static final String[] FIELDS = {"name", "image", "shepherd", "email", "dater", "phone", "continent", "country", "message"};
    private static final Pattern BOOKLET = Pattern.compile("(.+?)\\d{4}[ab]\\.pdf");
    private static final Pattern PUSH_TO = Pattern.compile("\"to\"\\s*:\\s*\"([^\"]+)\"");

    // All guarded by entries.
    private static final List<Map<String, String>> entries = new ArrayList<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static int lastId;
    private static int lastPush;

    // The server started by start(), kept so that its standard input stays open while this JVM runs.
    private static Process child;

    private StubServer() {
    }

    /**
     * Makes sure a server runs: when none answers on 127.0.0.1:443, starts one in a JVM of its own (a
     * Robolectric test JVM replaces the JDK's TLS provider, which the server side needs) that ends when
     * this JVM ends, and waits until it answers.
     */
    public static synchronized void start() {
        if (answers()) {
            return;
        }
        try {
            String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
            String self = StubServer.class.getResource("StubServer.class").toURI().getPath();
            String classes = self.substring(0, self.length() - "com/cytalio/stubserver/StubServer.class".length());
            child = new ProcessBuilder(java, "-cp", classes, StubServer.class.getName())
                    .redirectOutput(ProcessBuilder.Redirect.INHERIT)
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start();
            for (int i = 0; i < 150 && !answers(); i++) {
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        if (!answers()) {
            throw new IllegalStateException("stub server did not start");
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Binds both sides in this JVM. */
    private static void serve() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        ExecutorService pool = Executors.newCachedThreadPool();
        http.createContext("/", StubServer::handle);
        https.createContext("/", StubServer::handle);
        http.setExecutor(pool);
        https.setExecutor(pool);
        http.start();
        https.start();
    }

    /** Serves until its standard input ends (started by start(), that is when the starting JVM ends). */
    public static void main(String[] args) throws Exception {
        serve();
        System.out.println("Stub server on 127.0.0.1:80 and 127.0.0.1:443, files in " + FILES.toAbsolutePath());
        while (System.in.read() != -1) {
            // nothing to read; the end of the stream is the signal
        }
        System.exit(0);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("server.p12"))) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("POST") && path.equals("/fcm/send")) {
                push(ex);
            } else if (method.equals("POST") && path.endsWith("/sspamph.php")) {
                licence(ex);
            } else if (method.equals("POST") && path.endsWith(".php")) {
                upload(ex);
            } else if (method.equals("GET") && path.endsWith(".php")) {
                list(ex);
            } else if (method.equals("GET")) {
                file(ex, path);
            } else {
                send(ex, 405, "text/plain", method + " is not served here");
            }
        } catch (IllegalArgumentException e) {
            send(ex, 400, "text/plain", "Bad request: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    private static void licence(HttpExchange ex) throws IOException {
        String key = form(ex).getOrDefault("product_key", "").trim();
        String msg = key.isEmpty()
                ? "No licence key was received. Please input the appropriate key."
                : "The key " + key + " is not valid for this book. Please input the appropriate key.";
        send(ex, 200, "application/json", "{\"fromServer\":0,\"msg\":" + json(msg) + "}");
    }

    private static void push(HttpExchange ex) throws IOException {
        Matcher to = PUSH_TO.matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int id;
        synchronized (entries) {
            id = ++lastPush;
        }
        String result = to.find() ? "\"success\":1,\"failure\":0,\"canonical_ids\":0,\"results\":[{\"message_id\":\"0:" + id + "\"}]"
                : "\"success\":0,\"failure\":1,\"canonical_ids\":0,\"results\":[{\"error\":\"MissingRegistration\"}]";
        send(ex, 200, "application/json", "{\"multicast_id\":" + id + "," + result + "}");
    }

    private static void upload(HttpExchange ex) throws IOException {
        Map<String, String> entry = form(ex);
        String image = entry.getOrDefault("image", "");
        byte[] bytes = null;
        if (!image.isEmpty()) {
            try {
                bytes = Base64.getMimeDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
        }
        if (entry.isEmpty() || (bytes != null && bytes.length == 0)) {
            send(ex, 400, "text/plain", "");
            return;
        }
        int id;
        synchronized (entries) {
            id = ++lastId;
            if (bytes != null) {
                String name = "/uploads/" + id + extension(bytes);
                uploads.put(name, bytes);
                String host = ex.getRequestHeaders().getFirst("Host");
                entry.put("image", (ex instanceof HttpsExchange ? "https://" : "http://")
                        + (host != null ? host : ex.getLocalAddress().getHostString()) + name);
            }
            entry.put("id", String.valueOf(id));
            entries.add(entry);
        }
        send(ex, 200, "text/plain", "Upload successful: entry " + id + " is now published.");
    }

    private static void list(HttpExchange ex) throws IOException {
        int after = 0;
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                try {
                    after = Integer.parseInt(pair.substring(3).trim());
                } catch (NumberFormatException e) {
                    after = 0;
                }
            }
        }
        StringBuilder out = new StringBuilder("[");
        synchronized (entries) {
            for (Map<String, String> entry : entries) {
                int id = Integer.parseInt(entry.get("id"));
                if (id <= after) {
                    continue;
                }
                if (out.length() > 1) {
                    out.append(',');
                }
                out.append("{\"id\":").append(id);
                for (Map.Entry<String, String> field : entry.entrySet()) {
                    if (!field.getKey().equals("id")) {
                        out.append(',').append(json(field.getKey())).append(':').append(json(field.getValue()));
                    }
                }
                for (String field : FIELDS) {
                    if (!entry.containsKey(field)) {
                        out.append(',').append(json(field)).append(":\"\"");
                    }
                }
                out.append('}');
            }
        }
        send(ex, 200, "application/json", out.append(']').toString());
    }

    private static void file(HttpExchange ex, String path) throws IOException {
        byte[] uploaded;
        synchronized (entries) {
            uploaded = uploads.get(path);
        }
        if (uploaded != null) {
            send(ex, 200, type(path), uploaded);
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Path file = FILES.resolve(name);
        Matcher booklet = BOOKLET.matcher(name);
        if (!Files.isRegularFile(file) && booklet.matches()) {
            file = FILES.resolve(booklet.group(1) + ".pdf");
        }
        if (name.isEmpty() || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "No file for " + path);
            return;
        }
        send(ex, 200, type(name), Files.readAllBytes(file));
    }

    /** The URL-encoded form fields of the request body, in the charset its Content-Type names (UTF-8 if none). */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null) {
            for (String part : type.split(";")) {
                if (part.trim().toLowerCase().startsWith("charset=")) {
                    charset = Charset.forName(part.trim().substring(8).replace("\"", ""));
                }
            }
        }
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, charset), URLDecoder.decode(value, charset));
        }
        return fields;
    }

    private static String extension(byte[] bytes) {
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return ".jpg";
        }
        if (bytes.length > 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return ".png";
        }
        if (bytes.length > 4 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return ".gif";
        }
        return ".bin";
    }

    private static String type(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".pdf")) {
            return "application/pdf";
        } else if (lower.endsWith(".htm") || lower.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (lower.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    /** A JSON string literal in plain ASCII (the licence clients read the body as ISO-8859-1). */
    private static String json(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}
