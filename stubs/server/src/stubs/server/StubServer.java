/*
 * Stand-in for the app's servers, which can't be had here: the JSON APIs on mapi.lecture-portal.example,
 * mapi.service.example, mobile-api.example and classroom-api.example, the file and media hosts, and the
 * web pages the app opens in WebViews (login, join, my page, freepass, customer center, validation).
 * Written from the app's request and model classes. JDK only: one HTTPS server (and one HTTP server)
 * on 127.0.0.1 that routes by Host header and path, answers from in-memory state seeded from
 * stubs/server/data.json, and keeps a log of the requests for tests.
 *
 * Start: StubServer.start(httpsPort, httpPort) (0 = any free port, negative = none) or main() (443/80).
 * Properties: stub.data (seed file, default stubs/server/data.json), stub.keystore (default
 * target/stub-keystore.p12, made with keytool when missing, with stub.truststore next to it),
 * stub.keystore.password (default changeit), stub.hash.check (default true: st-request-hash must
 * decrypt with the user's token).
 */
package stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** Every host name the stand-in answers for (certificate SAN and stubs/hosts use the same list). */
    public static final List<String> HOSTS = List.of(
            "mapi.lecture-portal.example", "mapi.service.example", "mobile-api.example", "classroom-api.example",
            "file.lecture-portal.example", "media.lecture-portal.example",
            "member.service.example", "member.auth-portal.example", "member.app.example", "my.app.example",
            "member.learning.example", "my.learning.example", "pr.learning.example",
            "portal.example", "my.portal.example", "member.portal.example", "auth.example");

    /** One logged request. */
    public static final class Logged {
        public final int seq;
        public final String method, host, path, query;
        /** Form fields (POST body) and query parameters. */
        public final Map<String, String> params;
        /** The request headers the app sets (st-*, client_version, os_type, User-Agent, Cookie). */
        public final Map<String, String> headers;
        public final int status;
        /** The envelope's code for JSON API answers, else null. */
        public final Integer code;

        Logged(int seq, Req r, int status, Integer code) {
            this.seq = seq;
            this.method = r.method;
            this.host = r.host;
            this.path = r.path;
            this.query = r.query;
            this.params = Collections.unmodifiableMap(r.params);
            Map<String, String> h = new LinkedHashMap<>();
            for (String k : new String[]{"st-user-id", "st-timestamp", "st-request-hash", "client_version", "os_type", "User-Agent", "Cookie"}) {
                String v = r.header(k);
                if (v != null) h.put(k, v);
            }
            this.headers = Collections.unmodifiableMap(h);
            this.status = status;
            this.code = code;
        }

        Map<String, Object> toJson() {
            return Json.obj("seq", seq, "method", method, "host", host, "path", path, "query", query,
                    "params", params, "headers", headers, "status", status, "code", code);
        }

        @Override
        public String toString() {
            return method + " https://" + host + path + (query == null ? "" : "?" + query) + " -> " + status + (code == null ? "" : " code " + code);
        }
    }

    /** A parsed request. */
    static final class Req {
        String method, host, path, query;
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, String> cookies = new LinkedHashMap<>();
        Headers headers;
        String[] seg;

        String header(String name) { return headers.getFirst(name); }

        String p(String name) { String v = params.get(name); return v == null ? "" : v; }
    }

    /** An answer. */
    static final class Resp {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        Integer code;
        Map<String, List<String>> headers = new LinkedHashMap<>();

        static Resp json(Map<String, Object> envelope) {
            Resp r = new Resp();
            r.body = Json.write(envelope).getBytes(StandardCharsets.UTF_8);
            Object c = envelope.get("code");
            r.code = c instanceof Number ? ((Number) c).intValue() : null;
            return r;
        }

        static Resp rawJson(Object value) {
            Resp r = new Resp();
            r.body = Json.write(value).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Resp html(int status, String html) {
            Resp r = new Resp();
            r.status = status;
            r.type = "text/html; charset=utf-8";
            r.body = html.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Resp bytes(String type, byte[] body) {
            Resp r = new Resp();
            r.type = type;
            r.body = body;
            return r;
        }

        static Resp notFound(Req q) {
            return html(404, "<html><body><h1>404</h1><p>" + Web.esc(q.host + q.path) + "</p></body></html>");
        }

        static Resp redirect(String location) {
            Resp r = html(302, "<html><body><a href=\"" + Web.esc(location) + "\">continue</a></body></html>");
            r.header("Location", location);
            return r;
        }

        Resp header(String k, String v) {
            headers.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            return this;
        }
    }

    private final Path dataFile;
    private State state;
    private final Api api;
    private final Web web;
    private final List<Logged> log = new ArrayList<>();
    private HttpsServer https;
    private HttpServer http;
    private ExecutorService pool;
    private Clock clock = Clock.systemUTC();

    private StubServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.state = load();
        this.api = new Api(this);
        this.web = new Web(this);
    }

    @SuppressWarnings("unchecked")
    private State load() throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        return new State((Map<String, Object>) Json.parse(text), clock);
    }

    State state() { return state; }

    // ------------------------------------------------------------------ public API

    /** Starts on 127.0.0.1 with the seed file of property stub.data (default stubs/server/data.json). */
    public static StubServer start(int httpsPort, int httpPort) throws IOException {
        return start(httpsPort, httpPort, Path.of(System.getProperty("stub.data", "stubs/server/data.json")));
    }

    /** Starts on 127.0.0.1 with the given seed file; a port of 0 takes any free port, a negative one none. */
    public static StubServer start(int httpsPort, int httpPort, Path dataFile) throws IOException {
        StubServer s = new StubServer(dataFile);
        s.listen(httpsPort, httpPort);
        return s;
    }

    /** Stops both listeners. */
    public synchronized void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        https = null;
        http = null;
    }

    /** The bound HTTPS port, or -1. */
    public int httpsPort() { return https == null ? -1 : https.getAddress().getPort(); }

    /** The bound HTTP port, or -1. */
    public int httpPort() { return http == null ? -1 : http.getAddress().getPort(); }

    /** A copy of the request log, oldest first. */
    public synchronized List<Logged> requests() { return new ArrayList<>(log); }

    /** Logged requests to a host whose path starts with pathPrefix (either may be null for any). */
    public synchronized List<Logged> requests(String host, String pathPrefix) {
        List<Logged> r = new ArrayList<>();
        for (Logged l : log)
            if ((host == null || host.equals(l.host)) && (pathPrefix == null || l.path.startsWith(pathPrefix))) r.add(l);
        return r;
    }

    public synchronized void clearLog() { log.clear(); }

    /** Throws away all changes (attendance, Q&A, download mode, ...) and reseeds from the data file. */
    public synchronized void reset() throws IOException {
        state = load();
    }

    /** Sets the clock used for "today" (attendance), dates and periods; e.g. Clock.offset(...) for tomorrow. */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
        state.clock = clock;
    }

    /** The seeded token of a user (what login returns), or null. */
    public synchronized String token(String userId) {
        Map<String, Object> u = state.users.get(userId);
        return u == null ? null : State.str(u, "token");
    }

    /** The current download mode of a user as {status, player_id}, or null. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, String> downloadMode(String userId) {
        Map<String, Object> u = state.users.get(userId);
        if (u == null) return null;
        Map<String, Object> m = (Map<String, Object>) u.get("download_mode");
        return Map.of("status", State.str(m, "status"), "player_id", State.str(m, "player_id"));
    }

    /** Turns the server-check (maintenance) answer of auth/check on or off. */
    public synchronized void setMaintenance(boolean on) { state.server().put("maintenance", on); }

    /** Sets the lowest client version code that auth/check accepts. */
    public synchronized void setMinVersionCode(long code) { state.server().put("min_version_code", code); }

    /** The plain one-page PDF behind an e-book file name, or null. */
    public synchronized byte[] ebookPdf(String fileName) { return web.plainPdf(fileName); }

    /** The st-request-hash that this stand-in accepts for user, timestamp and token (AES/ECB, Base64). */
    public static String requestHash(String userId, long timestamp, String token) {
        return Api.makeHash(userId, timestamp, token);
    }

    /** The e-book bytes as served, see Web.encryptEbook. */
    public static byte[] encryptEbook(byte[] plain, String key, String iv) {
        return Web.encryptEbook(plain, key, iv);
    }

    /**
     * main(): starts on 443 and 80 (or args[0], args[1]) and runs until killed.
     * "main hash USER TS TOKEN" prints the st-request-hash this stand-in accepts.
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 4 && args[0].equals("hash")) {
            System.out.println(requestHash(args[1], Long.parseLong(args[2]), args[3]));
            return;
        }
        int httpsPort = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        StubServer s = start(httpsPort, httpPort);
        System.out.println("stub server on 127.0.0.1 https:" + s.httpsPort() + " http:" + s.httpPort());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ plumbing

    private void listen(int httpsPort, int httpPort) throws IOException {
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        try {
            if (httpsPort >= 0) {
                https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                https.createContext("/", this::handle);
                https.setExecutor(pool);
                https.start();
            }
            if (httpPort >= 0) {
                http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
                http.createContext("/", this::handle);
                http.setExecutor(pool);
                http.start();
            }
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
    }

    private static SSLContext sslContext() throws IOException {
        String path = System.getProperty("stub.keystore", "target/stub-keystore.p12");
        char[] pass = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        File ks = new File(path);
        if (!ks.exists()) makeKeyStore(ks, System.getProperty("stub.truststore", new File(ks.getAbsoluteFile().getParentFile(), "stub-truststore.p12").getPath()), new String(pass));
        try (InputStream in = new FileInputStream(ks)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot read key store " + path, e);
        }
    }

    /** Makes the self-signed key store and its trust store with keytool, as stubs/make-cert.sh does. */
    private static void makeKeyStore(File ks, String trustStore, String pass) throws IOException {
        File dir = ks.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : HOSTS) san.append(",dns:").append(h);
        File cer = new File(dir, "stub-cert.cer");
        run(keytool, "-genkeypair", "-noprompt", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stub.example", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", pass, "-keypass", pass);
        run(keytool, "-exportcert", "-alias", "stub", "-keystore", ks.getPath(), "-storepass", pass, "-file", cer.getPath());
        new File(trustStore).delete();
        run(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cer.getPath(), "-storetype", "PKCS12",
                "-keystore", trustStore, "-storepass", pass);
        cer.delete();
    }

    private static void run(String... cmd) throws IOException {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        Req req = null;
        try {
            req = parse(ex);
            synchronized (this) {
                resp = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.html(500, "<html><body>" + Web.esc(String.valueOf(e)) + "</body></html>");
        }
        if (req != null && !req.path.startsWith("/__stub/")) {
            synchronized (this) {
                log.add(new Logged(log.size() + 1, req, resp.status, resp.code));
            }
        }
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", resp.type);
        h.set("Cache-Control", "no-store");
        for (Map.Entry<String, List<String>> e : resp.headers.entrySet()) for (String v : e.getValue()) h.add(e.getKey(), v);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, head ? -1 : (resp.body.length == 0 ? -1 : resp.body.length));
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(resp.body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        String host = r.header("Host");
        if (host == null) host = "";
        host = host.toLowerCase();
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(']') < colon) host = host.substring(0, colon);
        r.host = host;
        r.path = ex.getRequestURI().getRawPath();
        r.query = ex.getRequestURI().getRawQuery();
        decodeForm(r.query, r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = r.header("Content-Type");
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded")))
            decodeForm(new String(body, StandardCharsets.UTF_8), r.params);
        String cookie = r.header("Cookie");
        if (cookie != null)
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) r.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        String p = r.path;
        while (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
        String[] raw = p.length() <= 1 ? new String[0] : p.substring(1).split("/", -1);
        r.seg = new String[raw.length];
        for (int i = 0; i < raw.length; i++) r.seg[i] = URLDecoder.decode(raw[i], StandardCharsets.UTF_8);
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private Resp route(Req r) throws IOException {
        if (r.path.startsWith("/__stub/")) return control(r);
        switch (r.host) {
            case "mapi.lecture-portal.example":
            case "mapi.service.example":
            case "mobile-api.example":
            case "classroom-api.example":
            case "media.lecture-portal.example":
                return api.route(r);
            default:
                return web.route(r);
        }
    }

    /** /__stub/log (GET: the log as JSON; DELETE: clear it) and /__stub/reset (POST) on any host. */
    private Resp control(Req r) throws IOException {
        if (r.path.equals("/__stub/log")) {
            if (r.method.equals("DELETE")) {
                clearLog();
                return Resp.rawJson(List.of());
            }
            List<Object> out = new ArrayList<>();
            for (Logged l : log) out.add(l.toJson());
            return Resp.rawJson(out);
        }
        if (r.path.equals("/__stub/reset") && r.method.equals("POST")) {
            reset();
            log.clear();
            return Resp.rawJson(Json.obj("reset", true));
        }
        return Resp.notFound(r);
    }
}
