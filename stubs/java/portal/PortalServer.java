// Server replacement (the app's real server is absent): a small HTTP server on loopback with one
// handler per function id. Its store is read from the seed files in stubs/seed/ and kept in memory;
// every reply is computed from the request and the store.
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PortalServer {

    /** One function id's handler: the reply to the request's JSON params. */
    public interface Handler {
        JSONObject handle(JSONObject params, Store store);
    }

    /** The area classes that register their function ids. */
    private static final Api[] APIS = {
            new HotApi(),
            new SearchResultApi(),
            new AuthorApi(),
            new QaApi(),
            new QaEditApi(),
            new SearchApi(),
            new AnswerApi(),
            new WendaApi(),
    };

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Store store;
    private HttpServer server;

    public PortalServer(Store store) {
        this.store = store;
        for (Api api : APIS) {
            api.register(this);
        }
    }

    /** Starts a server on a free loopback port with a fresh store from the seed, and points portal.host at it. */
    public static PortalServer start() {
        PortalServer portal = new PortalServer(Store.fromSeed());
        portal.listen();
        System.setProperty("portal.host", portal.host());
        return portal;
    }

    public void on(String functionId, Handler handler) {
        handlers.put(functionId, handler);
    }

    public Store store() {
        return store;
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void listen() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String functionId = exchange.getRequestURI().getPath().substring(1);
        JSONObject reply;
        int status = 200;
        Handler handler = handlers.get(functionId);
        if (handler == null) {
            status = 404;
            reply = Store.reply("404");
        } else {
            String body = read(exchange.getRequestBody());
            JSONObject params = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            synchronized (store) {
                reply = handler.handle(params == null ? new JSONObject() : params, store);
            }
        }
        byte[] bytes = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
