/*
 * Stand-in for the institute's servers (api.appmaker.example, api.example, results.example and
 * appapi.example), for tests and local runs. It is not the real backend: it answers the calls the
 * app makes, from stubs/backend/data.json, and keeps what the app posts (device tokens, play
 * history, quiz results) in memory until it stops.
 *
 * JDK only. Start it with stubs/backend/run.sh, which also makes the TLS key and trust stores, or
 * directly from the repository root:
 *   java stubs/backend/Backend.java [--data stubs/backend/data.json] [--files stubs/backend/files]
 *        [--keystore target/stub/server.p12] [--storepass changeit] [--bind 127.0.0.1]
 *        [--https-port 443] [--http-port 80]
 * HTTPS serves every name; plain HTTP is there for appapi.example (BuildConfig.URL is http).
 * Requests are routed on the Host header and the path.
 *
 * Replies to the app's calls are HTTP 200 with the outcome in the JSON "statuscode", as the app
 * reads it from the body (a non-2xx reply gives Retrofit a null body and Volley an error). The
 * exceptions are the two JSON uploads: a malformed body gets HTTP 400, so that the app, which
 * treats any 2xx as "sent", keeps its rows. Unknown paths get HTTP 404.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    static Map<String, Object> db;                                // data.json, tokens updated in place
    static final List<Object> playHistory = new ArrayList<>();    // rows posted to fetch_upload_playHistory
    static final List<Object> mcqResults = new ArrayList<>();     // bodies posted to mcq_results
    static Path filesDir;

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (!args[i].startsWith("--")) throw new IllegalArgumentException("bad option " + args[i]);
            opt.put(args[i].substring(2), args[i + 1]);
        }
        Path data = Path.of(opt.getOrDefault("data", "stubs/backend/data.json"));
        db = cast(Json.parse(Files.readString(data)));
        filesDir = Path.of(opt.getOrDefault("files", "stubs/backend/files"));
        String bind = opt.getOrDefault("bind", "127.0.0.1");
        int httpsPort = Integer.parseInt(opt.getOrDefault("https-port", "443"));
        int httpPort = Integer.parseInt(opt.getOrDefault("http-port", "80"));
        char[] pass = opt.getOrDefault("storepass", "changeit").toCharArray();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(opt.getOrDefault("keystore", "target/stub/server.p12")))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress(bind, httpPort), 0);
        for (HttpServer s : List.of(https, http)) {
            s.createContext("/", Backend::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("Backend ready: https://" + bind + ":" + httpsPort + " and http://" + bind + ":" + httpPort
                + " (data " + data + ")");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    record Reply(int http, String type, byte[] body) {}

    static class BadRequest extends Exception {
        BadRequest(String m) { super(m); }
    }

    static void handle(HttpExchange ex) {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase().replaceFirst(":\\d+$", "");
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Reply r;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (Backend.class) {
                r = route(host, method, path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), new String(body, StandardCharsets.UTF_8));
            }
        } catch (BadRequest e) {
            r = json(400, envelope(400, e.getMessage(), List.of()));
        } catch (Exception e) {
            e.printStackTrace();
            r = json(500, envelope(500, "Server error: " + e, List.of()));
        }
        System.out.println(method + " " + host + path + " -> " + r.http());
        try {
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.http(), r.body().length == 0 ? -1 : r.body().length);
            ex.getResponseBody().write(r.body());
        } catch (Exception e) {
            System.out.println("  reply failed: " + e);
        } finally {
            ex.close();
        }
    }

    static Reply route(String host, String method, String path, String query, String type, String body) throws Exception {
        Map<String, String> form = new HashMap<>(parseForm(query));
        if (type == null || !type.contains("json")) form.putAll(parseForm(body));

        String m = null; // the method the path takes; null when the path is unknown
        switch (host + path) {
            case "api.appmaker.example/apinew/register":
                m = "POST"; if (method.equals(m)) return register(form); break;
            case "api.example/apinew/fetch_faq_tb":
                m = "POST"; if (method.equals(m)) return list("FAQ", table("faqs"), r -> true); break;
            case "api.example/apinew/fetch_popups":
                m = "GET"; if (method.equals(m)) return list("popup", table("popups"), r -> true); break;
            case "api.example/apinew/fetch_course_tb":
                m = "POST"; if (method.equals(m)) return byAdmin("course", "courses", form); break;
            case "api.example/apinew/fetch_subject_tb":
                m = "POST"; if (method.equals(m)) return byAdmin("subject", "subjects", form); break;
            case "api.example/apinew/fetch_chapter_tb":
                m = "POST"; if (method.equals(m)) return byAdmin("chapter", "chapters", form); break;
            case "api.example/apinew/fetch_lecture_tb":
                m = "POST"; if (method.equals(m)) return byAdmin("lecture", "lectures", form); break;
            case "api.example/apinew/fetch_regfile_tb":
                m = "POST"; if (method.equals(m)) return permissions(form); break;
            case "api.example/apinew/fetch_upload_playHistory":
                if (method.equals("POST")) return uploadPlayHistory(body);
                if (method.equals("GET")) return list("stored play history row", playHistory, r -> true);
                m = "GET or POST"; break;
            case "results.example/apinew/mcq_results":
                if (method.equals("POST")) return mcqResult(body);
                if (method.equals("GET")) return list("stored MCQ result", mcqResults, r -> true);
                m = "GET or POST"; break;
            case "appapi.example/fetch_user_tb":
                m = "POST"; if (method.equals(m)) return fetchUser(form); break;
            case "appapi.example/get_quiz_details":
                m = "POST"; if (method.equals(m)) return quiz(form, "details"); break;
            case "appapi.example/get_quiz_tb":
                m = "POST"; if (method.equals(m)) return quiz(form, "questions"); break;
            case "appapi.example/get_quiz_questions_options":
                m = "POST"; if (method.equals(m)) return quiz(form, "options"); break;
            default:
                if (host.equals("api.example") && path.startsWith("/files/")) {
                    m = "GET"; if (method.equals(m)) return file(path.substring("/files/".length()));
                }
        }
        if (m == null) return json(404, envelope(404, "No such endpoint: " + host + path, List.of()));
        return json(405, envelope(405, path + " takes " + m + ", not " + method, List.of()));
    }

    // ---------------------------------------------------------------- endpoints

    /** register: id + regcode must match a user; the posted token is stored on that user. */
    static Reply register(Map<String, String> form) {
        String id = form.getOrDefault("id", ""), regcode = form.getOrDefault("regcode", "");
        Map<String, Object> user = user(id);
        if (user == null) return json(200, envelope(404, "Unknown user id '" + id + "'", new LinkedHashMap<>()));
        if (!regcode.equals(user.get("registration_code")))
            return json(200, envelope(404, "Wrong registration code for user " + id, new LinkedHashMap<>()));
        if (form.containsKey("token")) user.put("token", form.get("token"));
        user.put("registered", "1");
        return json(200, envelope(200, "User " + id + " registered", new LinkedHashMap<>(user)));
    }

    /** fetch_user_tb: the user with that id in that institute, token and password included. */
    static Reply fetchUser(Map<String, String> form) {
        String id = form.getOrDefault("id", ""), admin = form.getOrDefault("admin_id", "");
        Map<String, Object> user = user(id);
        if (user == null || !admin.equals(user.get("admin_id")))
            return json(200, envelope(404, "Unknown user id '" + id + "' for admin_id '" + admin + "'", new LinkedHashMap<>()));
        return json(200, envelope(200, "User " + id + " found", new LinkedHashMap<>(user)));
    }

    static Reply byAdmin(String what, String table, Map<String, String> form) {
        String admin = form.getOrDefault("admin_id", "");
        if (admin.isEmpty()) return json(200, envelope(400, "admin_id is required", List.of()));
        return list(what, table(table), r -> admin.equals(r.get("admin_id")));
    }

    static Reply permissions(Map<String, String> form) {
        String admin = form.getOrDefault("admin_id", ""), userId = form.getOrDefault("user_id", "");
        if (admin.isEmpty() || userId.isEmpty()) return json(200, envelope(400, "admin_id and user_id are required", List.of()));
        return list("permission", table("permissions"), r -> admin.equals(r.get("admin_id")) && userId.equals(r.get("user_id")));
    }

    /** The three quiz calls; quiz questions carry quiz_id = mcq_id, options carry quiz_question_id. */
    static Reply quiz(Map<String, String> form, String part) {
        String mcq = form.getOrDefault("mcq_id", "");
        List<Object> quizzes = filter(table("quizzes"), r -> mcq.equals(r.get("id")));
        if (quizzes.isEmpty()) return json(200, envelope(404, "No quiz found for mcq_id '" + mcq + "'", List.of()));
        List<Object> questions = filter(table("quiz_questions"), r -> mcq.equals(r.get("quiz_id")));
        switch (part) {
            case "details": {
                Map<String, Object> d = new LinkedHashMap<>(cast(quizzes.get(0)));
                d.put("tquestion", String.valueOf(questions.size()));
                return json(200, envelope(200, "Quiz " + mcq + " details", List.of(d)));
            }
            case "questions":
                return json(200, envelope(200, questions.size() + " question(s) for quiz " + mcq, questions));
            default: {
                List<Object> ids = new ArrayList<>();
                for (Object q : questions) ids.add(Backend.<Map<String, Object>>cast(q).get("id"));
                List<Object> options = filter(table("quiz_options"), r -> ids.contains(r.get("quiz_question_id")));
                return json(200, envelope(200, options.size() + " option(s) for quiz " + mcq, options));
            }
        }
    }

    /** Body {"data":[{reg_id, lecture_id, user_id, admin_id, noofplay, duration, lecture}, ...]}. */
    static Reply uploadPlayHistory(String body) throws BadRequest {
        Object data = parseObject(body).get("data");
        if (!(data instanceof List)) throw new BadRequest("Body must be a JSON object with a \"data\" array");
        List<Object> saved = new ArrayList<>();
        for (Object o : (List<?>) data) {
            if (!(o instanceof Map)) throw new BadRequest("Each play history row must be a JSON object");
            Map<String, Object> row = new LinkedHashMap<>(cast(o));
            row.put("received_at", now());
            saved.add(row);
        }
        playHistory.addAll(saved);
        return json(200, envelope(200, "Saved " + saved.size() + " play history row(s)", saved));
    }

    /** Body {admin_id, user_id, mcq_id, total_time, accuracy, subjects:[{subject_id, ...}]}. */
    static Reply mcqResult(String body) throws BadRequest {
        Map<String, Object> result = new LinkedHashMap<>(parseObject(body));
        for (String k : List.of("admin_id", "user_id", "mcq_id"))
            if (result.get(k) == null || String.valueOf(result.get(k)).isEmpty()) throw new BadRequest(k + " is required");
        if (!(result.get("subjects") instanceof List)) throw new BadRequest("subjects must be an array");
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("id", String.valueOf(mcqResults.size() + 1));
        stored.putAll(result);
        stored.put("received_at", now());
        mcqResults.add(stored);
        return json(200, envelope(200, "Result " + stored.get("id") + " saved", stored));
    }

    static Reply file(String name) throws Exception {
        Path p = filesDir.resolve(name);
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".") || !Files.isRegularFile(p))
            return new Reply(404, "text/plain", ("No such file: " + name).getBytes(StandardCharsets.UTF_8));
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(p));
    }

    // ---------------------------------------------------------------- helpers

    static Reply list(String what, List<Object> rows, Predicate<Map<String, Object>> keep) {
        List<Object> out = filter(rows, keep);
        return json(200, envelope(200, out.size() + " " + what + "(s) found", out));
    }

    static List<Object> filter(List<Object> rows, Predicate<Map<String, Object>> keep) {
        List<Object> out = new ArrayList<>();
        for (Object r : rows) if (keep.test(cast(r))) out.add(r);
        return out;
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statuscode", code);
        m.put("status", code == 200 ? "success" : "failure");
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    static Reply json(int http, Object value) {
        return new Reply(http, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    static List<Object> table(String name) {
        Object t = db.get(name);
        return t instanceof List ? cast(t) : List.of();
    }

    static Map<String, Object> user(String id) {
        List<Object> found = filter(table("users"), r -> id.equals(r.get("id")));
        return found.isEmpty() ? null : cast(found.get(0));
    }

    static Map<String, Object> parseObject(String body) throws BadRequest {
        Object o;
        try {
            o = Json.parse(body);
        } catch (RuntimeException e) {
            throw new BadRequest("Body is not valid JSON: " + e.getMessage());
        }
        if (!(o instanceof Map)) throw new BadRequest("Body must be a JSON object");
        return cast(o);
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }

    // ---------------------------------------------------------------- tiny JSON reader/writer

    /** Objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != text.length()) throw p.error("trailing characters");
            return v;
        }

        private RuntimeException error(String what) {
            return new IllegalArgumentException(what + " at offset " + i);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++; ws();
                if (peek('}')) return m;
                do {
                    ws();
                    if (i >= s.length() || s.charAt(i) != '"') throw error("expected a key");
                    String k = string();
                    ws(); expect(':');
                    m.put(k, value());
                    ws();
                } while (peek(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++; ws();
                if (peek(']')) return l;
                do { l.add(value()); ws(); } while (peek(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String lit : new String[]{"true", "false", "null"})
                if (s.startsWith(lit, i)) { i += lit.length(); return lit.equals("null") ? null : Boolean.valueOf(lit); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            if (num.isEmpty()) throw error("unexpected character '" + c + "'");
            try {
                return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
            } catch (NumberFormatException e) {
                throw error("bad number");
            }
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) throw error("expected '" + c + "'");
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                if (i >= s.length()) throw error("unterminated string");
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw error("bad \\u escape");
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: b.append(e); // " \ /
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null || v instanceof Boolean || v instanceof Number) {
                b.append(v);
            } else if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) { b.append(sep); write(o, b); sep = ","; }
                b.append(']');
            } else {
                b.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
