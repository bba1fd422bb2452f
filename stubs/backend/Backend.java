// Replacement of the app's backend (which can't be had): a small HTTP server on a loopback port that
// answers every api/v1 url the app posts. A request is the request message printed as JSON; the answer is
// the answer message printed as JSON, computed from the request and the in-memory Store. It also keeps the
// app's uploads (POST upload/<name>, GET files/<name>) and serves web/agreement.html.
package backend;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class Backend {

    static final Logger LOG = Logger.getLogger("backend");
    public static final int OK = 0, TOKEN_INVALID = 1101, ACCOUNT_DISABLED = 1009, NOT_ENOUGH_COIN = 4000, FAILED = 1;

    /** One url's work: reads the request, answers with the answer message's builder. */
    public interface Handler<Q extends Message> {
        Message.Builder answer(Q request, Call call) throws Exception;
    }

    /** What a handler knows of the call besides the request. */
    public static class Call {
        /** The user the token header names; null on open urls without a known token. */
        public Store.User me;
        /** "http://host:port/" as the client reached this server. */
        public String host;
        /** The answer's builder, empty. */
        public Message.Builder answer;
    }

    private static class Route {
        final Message requestType;
        final Message answerType;
        final boolean open;
        final Handler<Message> handler;

        Route(Message requestType, Message answerType, boolean open, Handler<Message> handler) {
            this.requestType = requestType;
            this.answerType = answerType;
            this.open = open;
            this.handler = handler;
        }
    }

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public Backend(Store store) {
        this.store = store;
        Accounts.register(this);
        Users.register(this);
        Broadcasts.register(this);
        Wallet.register(this);
    }

    /** Registers a url (relative to api/v1/) that needs a valid token. */
    @SuppressWarnings("unchecked")
    public <Q extends Message> void on(String url, Q requestType, Message answerType, Handler<Q> handler) {
        routes.put(url, new Route(requestType, answerType, false, (Handler<Message>) handler));
    }

    /** Registers a url that also answers without a token (login, registration, items shown before login). */
    @SuppressWarnings("unchecked")
    public <Q extends Message> void open(String url, Q requestType, Message answerType, Handler<Q> handler) {
        routes.put(url, new Route(requestType, answerType, true, (Handler<Message>) handler));
    }

    /** Starts a backend on a loopback port (0: a free one) over a new store; stop() ends it. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(new Store());
        backend.listen(port);
        return backend;
    }

    public int listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        }
    }

    /** Arguments: [http port [message server port]]; 0 or none takes a free port and prints it. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Backend backend = start(port);
        System.out.println("backend listening on http://127.0.0.1:" + backend.port() + "/");
        MessageServer messages = MessageServer.start(backend.store, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("message server listening on 127.0.0.1:" + messages.port());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            path = path.startsWith("/") ? path.substring(1) : path;
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("api/v1/")) {
                String json = api(path.substring("api/v1/".length()), new String(body, StandardCharsets.UTF_8),
                        exchange.getRequestHeaders().getFirst("token"), host);
                if (json == null) {
                    send(exchange, 404, "text/plain", "no such url".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("upload/") && "POST".equals(exchange.getRequestMethod())) {
                String name = path.substring("upload/".length());
                synchronized (store) {
                    store.files.put(name, body);
                }
                send(exchange, 200, "text/plain", (host + "files/" + name).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("files/") && store.files.containsKey(path.substring("files/".length()))) {
                send(exchange, 200, "application/octet-stream", store.files.get(path.substring("files/".length())));
            } else if (path.equals("web/agreement.html")) {
                send(exchange, 200, "text/html;charset=utf-8", AGREEMENT.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            LOG.warning("request failed: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one api/v1 url: the answer message as JSON, or null for an unknown url. */
    public String api(String url, String requestJson, String token, String host) throws Exception {
        Route route = routes.get(url);
        if (route == null) {
            return null;
        }
        Message.Builder requestBuilder = route.requestType.newBuilderForType();
        if (requestJson != null && !requestJson.trim().isEmpty()) {
            JsonFormat.parser().ignoringUnknownFields().merge(requestJson, requestBuilder);
        }
        Call call = new Call();
        call.host = host;
        call.answer = route.answerType.newBuilderForType();
        Message.Builder answer;
        synchronized (store) {
            call.me = store.byToken(token);
            if (call.me == null && !route.open) {
                answer = result(call.answer, TOKEN_INVALID, "登录已失效，请重新登录");
            } else if (call.me != null && call.me.disabled) {
                answer = result(call.answer, ACCOUNT_DISABLED, "账号已被禁用");
            } else {
                answer = route.handler.answer(requestBuilder.build(), call);
            }
        }
        Descriptors.FieldDescriptor code = answer.getDescriptorForType().findFieldByName("result_code");
        if (code != null && !answer.hasField(code)) {
            answer.setField(code, OK);
        }
        return print(answer.build());
    }

    public static String print(Message message) throws IOException {
        return JsonFormat.printer().preservingProtoFieldNames().print(message);
    }

    /** Sets the answer's result code and string. */
    public static Message.Builder result(Message.Builder answer, int code, String text) {
        answer.setField(answer.getDescriptorForType().findFieldByName("result_code"), code);
        answer.setField(answer.getDescriptorForType().findFieldByName("result_string"), text);
        return answer;
    }

    public static Message.Builder fail(Call call, String text) {
        return result(call.answer, FAILED, text);
    }

    /** The JSON of the pay/VIP/verify dialogs (PayOrVipInfo, OnlyPayInfo, PayCoinInfo, AuthenticationOrPayInfo). */
    public static String dialog(String title, String item, String payItem, int itemType, String objectInfo) {
        return "{\"title\":" + quote(title) + ",\"vip_item\":" + quote(item) + ",\"auth_item\":" + quote(item)
                + ",\"desc\":" + quote(item) + ",\"pay_item\":" + quote(payItem)
                + ",\"pay_params\":{\"item_type\":" + itemType + ",\"object_info\":" + quote(objectInfo) + "}}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static String dateTime(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
            + "<body><h1>用户协议</h1><p>本服务为本机测试服务器，注册即表示同意本协议。</p></body></html>";
}
