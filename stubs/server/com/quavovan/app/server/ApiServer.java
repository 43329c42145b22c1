package com.quavovan.app.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavovan.app.data.entity.InteractMsgEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.pay.GivingEntity;
import com.quavovan.app.data.entity.pay.PayOrder;
import com.quavovan.app.data.net.HttpResult;
import com.quavovan.app.data.utils.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the app's HTTP backend, for tests and local runs: NOT the real service. It keeps
 * all state in memory (see ServerState, seeded from stubs/server/seed.json) and serves the
 * endpoints the app's ApiService calls, in the app's envelope {"status":0,"message":...,"data":...}.
 * <p>
 * Every API request must carry the signature the app's SigInterceptor adds (apikey and sig, made by
 * the app's own SignUtils); a missing or wrong one is answered with status {@link #STATUS_BAD_SIG}.
 * Endpoints that need a login answer {@link #STATUS_TOKEN_INVALID} (-1003) without a valid
 * token/uid pair. Files are uploaded with POST upload (see {@link #upload}) and served back with
 * GET files/...
 * <p>
 * Use: {@code ApiServer server = ApiServer.start(0); System.setProperty("api.host", server.getBaseUrl());
 * ... server.stop();}
 */
public class ApiServer {

    public static final String API_KEY = "YOUR_API_KEY";
    /** Files the seed names (avatars, share backgrounds, post voices), served at GET static/<name>. */
    public static final String STATIC_DIR = "stubs/server/static";

    public static final int STATUS_BAD_SIG = -1001;
    public static final int STATUS_BAD_PARAM = -1002;
    public static final int STATUS_TOKEN_INVALID = -1003;
    public static final int STATUS_NOT_FOUND = -1404;
    public static final int STATUS_FAILED = -1;

    /** An answer with a non-success status. */
    static class ApiException extends Exception {
        final int status;

        ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Request request) throws ApiException;
    }

    /** One parsed request: its parameters, path variables and the logged-in user, if any. */
    static class Request {
        final Map<String, String> params;
        final Map<String, String> vars = new HashMap<>();
        final HttpExchange exchange;
        ServerState.User user;

        Request(HttpExchange exchange, Map<String, String> params) {
            this.exchange = exchange;
            this.params = params;
        }

        String str(String key) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? null : value;
        }

        String need(String key) throws ApiException {
            String value = str(key);
            if (value == null) {
                throw new ApiException(STATUS_BAD_PARAM, "missing " + key);
            }
            return value;
        }

        long lng(String key, long def) throws ApiException {
            String value = str(key);
            try {
                return value == null ? def : Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new ApiException(STATUS_BAD_PARAM, "bad " + key);
            }
        }

        long var(String name) throws ApiException {
            try {
                return Long.parseLong(vars.get(name));
            } catch (NumberFormatException e) {
                throw new ApiException(STATUS_BAD_PARAM, "bad " + name);
            }
        }

        long uid() {
            return user == null ? 0 : user.info.uid;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean login;
        final Handler handler;

        Route(String method, String path, boolean login, Handler handler) {
            this.method = method;
            this.login = login;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    final ServerState state;
    final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final File fileDir;
    private HttpServer server;

    private ApiServer() throws IOException {
        state = new ServerState();
        fileDir = Files.createTempDirectory("api-files").toFile();
        new AccountApi(this).register();
        new ContentApi(this).register();
        new WalletApi(this).register();
    }

    /** Starts a fresh server (fresh state from the seed) on 127.0.0.1:port; port 0 picks a free one. */
    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        api.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api.server.createContext("/", api::serve);
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
        File[] files = fileDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        fileDir.delete();
    }

    /** http://127.0.0.1:port/ — the value for the api.host system property. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last SMS code "sent" by api/sms, or null. */
    public synchronized String getLastSmsCode() {
        return state.lastSmsCode;
    }

    /** The SMS code last sent to mobile for codeType (1 register, 2 password...), or null. */
    public synchronized String getSmsCode(String mobile, int codeType) {
        return state.smsCodes.get(mobile + ":" + codeType);
    }

    /** Stored posts, replies included, deleted ones left out. */
    public synchronized List<PostEntity> getPosts() {
        return state.livePosts();
    }

    public synchronized List<ServerState.ChatMessage> getMessages() {
        return new ArrayList<>(state.messages);
    }

    public synchronized List<ServerState.Report> getReports() {
        return new ArrayList<>(state.reports);
    }

    /** uid of the account registered or bound to mobile, 0 if none. */
    public synchronized long getUid(String mobile) {
        ServerState.User user = state.userByMobile(mobile);
        return user == null ? 0 : user.info.uid;
    }

    /** uids the user follows, in the order followed. */
    public synchronized List<Long> getFollows(long uid) {
        return new ArrayList<>(state.users.get(uid).follows);
    }

    /** uids of the users who like the post. */
    public synchronized Set<Long> getLikers(long postId) {
        return new HashSet<>(state.likes.getOrDefault(postId, new HashSet<>()));
    }

    /** The notifications (likes, replies, invites, shares...) sent to the user, newest first. */
    public synchronized List<InteractMsgEntity> getInteractMsgs(long uid) {
        return new ArrayList<>(state.users.get(uid).interactMsgs);
    }

    /** uids on the user's black list, in the order added. */
    public synchronized List<Long> getBlacks(long uid) {
        return new ArrayList<>(state.users.get(uid).blacks);
    }

    /** The user's wallet: {coins, money in cents}. */
    public synchronized long[] getWallet(long uid) {
        ServerState.User user = state.users.get(uid);
        return new long[]{user.coin, user.money};
    }

    /** Pay orders as stored, oldest first. */
    public synchronized List<PayOrder> getOrders() {
        return new ArrayList<>(state.orders.values());
    }

    /** The reward an order pays for, or null. */
    public synchronized GivingEntity getGiving(String orderNo) {
        return state.givings.get(orderNo);
    }

    /** The user's current step in the newer process (0 none). */
    public synchronized int getNewerStep(long uid) {
        return state.users.get(uid).newerStep;
    }

    /** uid of the user's master, 0 if none. */
    public synchronized long getMasterUid(long uid) {
        return state.users.get(uid).masterUid;
    }

    /** The user's profile as stored (a copy). */
    public synchronized com.quavovan.app.data.entity.UserInfoEntity getUserInfo(long uid) {
        ServerState.User user = state.users.get(uid);
        return state.userInfo(user, user);
    }

    /** How often the user's app refreshed its last-active time. */
    public synchronized int getActiveRefreshes(long uid) {
        return state.users.get(uid).activeRefreshes;
    }

    /** The user's own invite code. */
    public synchronized String getInviteCode(long uid) {
        return state.users.get(uid).inviteCode;
    }

    /** The openid of the WeChat the account is bound to (or logged in with), null if none. */
    public synchronized String getWechatCode(long uid) {
        return state.users.get(uid).wechatCode;
    }

    /** The photo URL last sent for real-person verification, null if none. */
    public synchronized String getRealityAuth(long uid) {
        return state.users.get(uid).realityAuth;
    }

    /** Drops the user's token, as when it expires: requests with it then answer -1003. */
    public synchronized void expireToken(long uid) {
        state.users.get(uid).token = null;
    }

    /** Audit votes on the post: voter uid to ret (1 pass, else the negative reason code). */
    public synchronized Map<Long, Integer> getAuditVotes(long postId) {
        return new HashMap<>(state.auditVotes.getOrDefault(postId, new HashMap<>()));
    }

    /** The content of a file uploaded here, by the URL upload answered; null if there is none. */
    public byte[] getFile(String url) throws IOException {
        String prefix = getBaseUrl() + "files/";
        File file = url == null || !url.startsWith(prefix) ? null : new File(fileDir, url.substring(prefix.length()));
        return file == null || !file.isFile() ? null : Files.readAllBytes(file.toPath());
    }

    /** Sets how many of the user's posts failed the audit (from ILLEGAL_LIMIT on, publishing is closed). */
    public synchronized void setIllegalPosts(long uid, int count) {
        state.users.get(uid).illegalPosts = count;
    }

    void route(String method, String path, boolean login, Handler handler) {
        routes.add(new Route(method, path, login, handler));
    }

    //======= HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/", "");
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("files/")) {
                serveFile(exchange, fileDir, path.substring("files/".length()));
                return;
            }
            if ("GET".equals(method) && path.startsWith("static/")) {
                serveFile(exchange, new File(STATIC_DIR), path.substring("static/".length()));
                return;
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean multipart = contentType != null && contentType.startsWith("multipart/form-data");
            if (!"GET".equals(method) && !multipart && (contentType == null || contentType.startsWith("application/x-www-form-urlencoded"))) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            Object data;
            synchronized (this) {
                data = "upload".equals(path) && "POST".equals(method)
                        ? upload(exchange, params, body, contentType)
                        : dispatch(exchange, method, path, params);
            }
            answer(exchange, HttpResult.STATUS_SUCCESS, "ok", data);
        } catch (ApiException e) {
            answer(exchange, e.status, e.getMessage(), null);
        } catch (NumberFormatException e) {
            answer(exchange, STATUS_BAD_PARAM, "bad number: " + e.getMessage(), null);
        } catch (RuntimeException e) {
            answer(exchange, STATUS_FAILED, "server error: " + e, null);
        }
    }

    private Object dispatch(HttpExchange exchange, String method, String path, Map<String, String> params) throws ApiException {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(method) || !m.matches()) {
                continue;
            }
            Request request = new Request(exchange, params);
            for (int i = 0; i < route.names.size(); i++) {
                request.vars.put(route.names.get(i), m.group(i + 1));
            }
            checkSig(params);
            request.user = loginUser(params);
            if (route.login && request.user == null) {
                throw new ApiException(STATUS_TOKEN_INVALID, "token invalid, please log in");
            }
            if (request.user != null) {
                request.user.lastActiveTime = System.currentTimeMillis();
            }
            return route.handler.handle(request);
        }
        throw new ApiException(STATUS_NOT_FOUND, "no such api: " + method + " " + path);
    }

    /** Same parameters, same key, same HMAC as the app's SigInterceptor. */
    private void checkSig(Map<String, String> params) throws ApiException {
        String sig = params.get("sig");
        if (sig == null || !API_KEY.equals(params.get("apikey"))) {
            throw new ApiException(STATUS_BAD_SIG, "request not signed");
        }
        Map<String, String> copy = new HashMap<>(params);
        SignUtils.genSig(copy);
        if (!sig.equals(copy.get("sig"))) {
            throw new ApiException(STATUS_BAD_SIG, "bad signature");
        }
    }

    private ServerState.User loginUser(Map<String, String> params) {
        String token = params.get("token");
        try {
            return token == null ? null : state.userByToken(token, Long.parseLong(params.get("uid")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void answer(HttpExchange exchange, int status, String message, Object data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("message", message);
        if (data != null) {
            json.add("data", gson.toJsonTree(data));
        }
        // Seed texts name the stand-in's own static files as {base}static/...
        byte[] bytes = json.toString().replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    //======= files

    /**
     * POST upload: the file is either the "file" part of a multipart/form-data body (its filename
     * kept) or the raw body (name from the "name" query parameter). Signed like any other request
     * (the query parameters, or the multipart's text parts) and only for a logged-in user. Answers
     * {"url": "<base>files/<id>-<name>"}.
     */
    private Object upload(HttpExchange exchange, Map<String, String> params, byte[] body, String contentType) throws ApiException, IOException {
        String name = params.get("name");
        byte[] content = body;
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            content = null;
            String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (byte[] part : split(body, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
                int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
                if (headerEnd < 0) {
                    continue;
                }
                String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(part, headerEnd + 4, Math.max(headerEnd + 4, part.length - 2));
                Matcher fieldName = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (fileName.find()) {
                    content = value;
                    if (name == null) {
                        name = fileName.group(1);
                    }
                } else if (fieldName.find()) {
                    params.put(fieldName.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        }
        checkSig(params);
        if (loginUser(params) == null) {
            throw new ApiException(STATUS_TOKEN_INVALID, "token invalid, please log in");
        }
        if (content == null || content.length == 0) {
            throw new ApiException(STATUS_BAD_PARAM, "no file");
        }
        String stored = state.newId() + "-" + (name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        Files.write(new File(fileDir, stored).toPath(), content);
        Map<String, String> data = new HashMap<>();
        data.put("url", getBaseUrl() + "files/" + stored);
        return data;
    }

    /** Stores content as a served file, as an upload does, and gives its URL. */
    String storeFile(String name, byte[] content) throws IOException {
        String stored = state.newId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(fileDir, stored).toPath(), content);
        return getBaseUrl() + "files/" + stored;
    }

    private void serveFile(HttpExchange exchange, File dir, String name) throws IOException {
        File file = new File(dir, name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static List<byte[]> split(byte[] body, byte[] boundary) {
        List<byte[]> parts = new ArrayList<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int from = start + boundary.length + 2; // boundary line ends with CRLF
            int next = indexOf(body, boundary, from);
            if (next < 0) {
                break;
            }
            parts.add(Arrays.copyOfRange(body, from, next));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Runs the stand-in standalone until killed, from the project base dir after
     * {@code mvn test-compile}: {@code java -cp target/test-classes:target/classes:<gson jar>
     * com.quavovan.app.server.ApiServer [port]} (default 8080).
     */
    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + api.getBaseUrl());
    }
}
