package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in server (not the real one, which can't be had here) for the platform API (PlatformApi)
 * and the publisher API (PublisherApi): one HTTPS server on port 443 of this machine's loopback
 * (and on port 12333, the port of the customer-service token URL), which hands each request to
 * the handler registered for its exact path.
 *
 * The app keeps its URLs: the JVM that runs it maps the host names to this machine
 * (-Djdk.net.hosts.file=stubs/server/hosts) and trusts the certificate
 * (-Djavax.net.ssl.trustStore=stubs/server/truststore.p12, password "standin"); see the pom's
 * surefire argLine. server.p12 holds the self-signed key, made by
 * keytool -genkeypair -alias standin -keyalg RSA -validity 36500 -dname "CN=stand-in server"
 *   -ext "SAN=dns:*.sdk-host.example,dns:*.yzx-platform.example,dns:graph.facebook.com" -storetype PKCS12
 * and truststore.p12 its certificate (keytool -exportcert, then -importcert).
 */
public final class StubServer {

    /** Answers one request. */
    public interface Handler {
        Answer handle(Call call) throws Exception;
    }

    /** A request as the handlers see it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String host;
        /** The raw query string, "" when there is none. */
        public final String query;
        /** The client's address. */
        public final String remote;
        public final String body;

        Call(HttpExchange exchange) throws Exception {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            host = exchange.getRequestHeaders().getFirst("Host");
            query = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
            remote = exchange.getRemoteAddress().getAddress().getHostAddress();
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        /** The body as a JSON object; empty when there is none. */
        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** An HTTP status with a JSON body. */
    public static final class Answer {
        public final int status;
        public final String body;

        public Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Answer json(Object body) {
            return new Answer(200, body.toString());
        }
    }

    /** 443, and 12333 of EyouApiConstants.CUSTOMER_GET_TOKEN_URL. */
    public static final int[] PORTS = {443, 12333};
    static final String PASSWORD = "standin";
    private static final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private static final List<HttpsServer> servers = new ArrayList<>();

    /** Registers the handler of one path, e.g. "/1/comm/init/". */
    public static void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Starts the server with every API's handlers; does nothing when it runs already. */
    public static synchronized void start() throws Exception {
        if (!servers.isEmpty()) {
            return;
        }
        PlatformApi.install();
        PublisherApi.install();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/server.p12")) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        for (int port : PORTS) {
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StubServer::dispatch);
            s.start();
            servers.add(s);
        }
    }

    public static synchronized void stop() {
        for (HttpsServer s : servers) {
            s.stop(0);
        }
        servers.clear();
    }

    private static void dispatch(HttpExchange exchange) {
        Answer answer;
        try {
            Call call = new Call(exchange);
            Handler handler = handlers.get(call.path);
            answer = handler == null ? new Answer(404, "{\"code\":404,\"msg\":\"no such path\"}") : handler.handle(call);
        } catch (Exception e) {
            answer = new Answer(500, "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = exchange.getResponseBody()) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer.status, bytes.length);
            out.write(bytes);
        } catch (Exception e) {
            exchange.close();
        }
    }
}
