// Stand-in for the wallet's backend, the captcha host and the face-verification host, which
// cannot be had here: one small HTTP and HTTPS server on this machine, with its state in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers in the app's shape {errno, errmsg, result}. Routes are registered by path; each area of
 * the API adds its own (see AccountRoutes). A failed rule throws {@link Refusal}, whose errno and
 * message the app shows.
 */
public class StandInServer {

    public interface Route {
        Object handle(Request request) throws IOException;
    }

    /** A broken rule: answered with its own errno and a readable message. */
    public static class Refusal extends RuntimeException {
        final String errno;

        public Refusal(String errno, String message) {
            super(message);
            this.errno = errno;
        }
    }

    /** A result the app decrypts: sent as the Base64 text of its AES cipher bytes. */
    public static class Encrypted {
        final String text;

        public Encrypted(Object value) {
            text = value instanceof String ? (String) value : GSON.toJson(value);
        }
    }

    /** A reply that is not JSON, such as the captcha image or an uploaded file. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** Extra top-level fields of the reply, beside errno, errmsg and result. */
        public final Map<String, Object> extra = new HashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A parameter that must be there and not empty. */
        public String required(String name, String message) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal("1001", message);
            }
            return value;
        }
    }

    static final Gson GSON = new Gson();

    public final State state = new State();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final byte[] responseKey;
    /** The ports are bound once per process; a new server takes them over with a clean state. */
    private static HttpServer http;
    private static HttpsServer https;
    private static volatile StandInServer active;

    public StandInServer(String responseKey) {
        this.responseKey = responseKey.getBytes(StandardCharsets.US_ASCII);
        AccountRoutes.register(this);
        WalletRoutes.register(this);
        ProfileRoutes.register(this);
        LockRoutes.register(this);
    }

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /**
     * Listens on the given address of this machine: plain HTTP on httpPort, TLS with the key store's key on httpsPort. In a
     * process that already listens, this server answers from now on instead of the earlier one.
     */
    public synchronized void start(String address, int httpPort, int httpsPort, String keyStore, char[] password) throws Exception {
        synchronized (StandInServer.class) {
            active = this;
            if (http != null) {
                return;
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                store.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, new SecureRandom());

            http = HttpServer.create(new InetSocketAddress(address, httpPort), 50);
            http.createContext("/", exchange -> active.serve(exchange));
            http.start();
            https = HttpsServer.create(new InetSocketAddress(address, httpsPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", exchange -> active.serve(exchange));
            https.start();
        }
        System.out.println("Stand-in server on http://" + address + ":" + httpPort + " and https://" + address + ":" + httpsPort);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Request request = new Request(exchange.getRequestMethod(), path);
        readQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        }

        Route route = routes.get(request.method + " " + path);
        String prefix = path.contains("/") ? path.substring(0, path.lastIndexOf('/') + 1) + "*" : null;
        if (route == null && prefix != null) {
            route = routes.get(request.method + " " + prefix);
        }
        JsonObject reply = new JsonObject();
        Object result;
        try {
            if (route == null) {
                send(exchange, 404, "text/plain", ("no route " + request.method + " " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            result = route.handle(request);
        } catch (Refusal refusal) {
            reply.addProperty("errno", refusal.errno);
            reply.addProperty("errmsg", refusal.getMessage());
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (result instanceof Raw) {
            send(exchange, 200, ((Raw) result).type, ((Raw) result).body);
            return;
        }
        reply.addProperty("errno", "0");
        reply.addProperty("errmsg", "成功");
        if (result instanceof Encrypted) {
            reply.addProperty("result", encrypt(((Encrypted) result).text));
        } else if (result != null) {
            reply.add("result", GSON.toJsonTree(result));
        }
        for (Map.Entry<String, Object> field : request.extra.entrySet()) {
            reply.add(field.getKey(), GSON.toJsonTree(field.getValue()));
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(responseKey, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid square PNG: the stand-in's placeholder pictures. */
    static Raw square(int size, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, size, size);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Raw("image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void readQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Form fields become parameters; parts with a file name become files. */
    private static void readMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            Matcher matcher = name.matcher(part.substring(0, split));
            if (!matcher.find()) {
                continue;
            }
            String content = part.substring(split + 4, part.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (matcher.group(2) != null) {
                request.files.put(matcher.group(1), bytes);
            } else {
                request.params.put(matcher.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Starts the stand-in for a person trying the app: ports 80 and 443, the key store made by
     * the build, and the response key from the app's own setting.
     */
    public static void main(String[] args) throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), StandardCharsets.UTF_8);
        Matcher key = Pattern.compile("name=\"response_key\"[^>]*>([^<]*)<").matcher(config);
        key.find();
        StandInServer server = new StandInServer(key.group(1));
        server.start("127.0.0.1", 80, 443, System.getProperty("standin.keystore", "target/standin.p12"), "standin".toCharArray());
    }
}
