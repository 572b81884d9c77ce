// Stand-in for the app's own server, which can't be had here: see the class comment below.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own server, which can't be had here. It answers, on 127.0.0.1 (stubs/hosts
 * points the app's host names there), the four requests the app makes: sign-in
 * (/shouji/sjxsx/log_szss1.asp, over http and https), newest version (/sj/szss_sj2.asp), filing
 * number (/bah/bahszss.asp) and account check (/jsq/jsqszss_az1.asp). Members come from
 * stubs/members.txt; version and filing number from stubs/standin.properties. Every member answers
 * unpaid (level 1, balance 0) unless a test raises it with {@link #setPaid}.
 */
public class StandInServer {
    private static final String QUOTE = "QqQq";

    private static StandInServer running;

    private final Map<String, Member> members = new HashMap<>();
    private final Properties settings = new Properties();
    private final HttpServer http;
    private final HttpsServer https;
    private String lastSignInScheme;

    private static class Member {
        String name, password, realName, gender, avatar, invite;
        boolean active, opened;
        int level = 1, balance = 0, visits = 0;
    }

    /**
     * Starts the stand-in once per class loader; a port already taken means it runs already. Call
     * it from inside a test, where Robolectric's TLS provider, which the app's requests use, is in
     * place.
     */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            running = new StandInServer();
        }
        return running;
    }

    private StandInServer() throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/members.txt"), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (line.startsWith("#") || f.length < 8) {
                continue;
            }
            Member m = new Member();
            m.name = f[0];
            m.password = f[1];
            m.realName = f[2];
            m.gender = f[3];
            m.avatar = f[4];
            m.invite = f[5];
            m.active = f[6].equals("1");
            m.opened = f[7].equals("1");
            members.put(m.name, m);
        }
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/standin.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        HttpHandler handler = this::handle;
        http = bind(HttpServer.create(), 80, handler);
        https = bind(HttpsServer.create(), 443, handler);
        if (https != null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream("stubs/standin.p12")) {
                keys.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "standin".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.start();
        }
        if (http != null) {
            http.start();
        }
    }

    private static <T extends HttpServer> T bind(T server, int port, HttpHandler handler) throws IOException {
        try {
            server.bind(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return null;
        }
        server.createContext("/", handler);
        return server;
    }

    /** A test's own call: sets the member's level and balance. */
    public synchronized void setPaid(String name, int level, int balance) {
        members.get(name).level = level;
        members.get(name).balance = balance;
    }

    /** A test's own call: changes what the stand-in answers for a setting (version, filing). */
    public synchronized void setSetting(String key, String value) {
        settings.setProperty(key, value);
    }

    /** A test's own call: "https" or "http", as the last sign-in request came. */
    public synchronized String lastSignInScheme() {
        return lastSignInScheme;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/shouji/sjxsx/log_szss1.asp":
                lastSignInScheme = exchange instanceof HttpsExchange ? "https" : "http";
                answer = signIn(exchange.getRequestMethod(), form.get("name"), form.get("mima"));
                break;
            case "/sj/szss_sj2.asp":
                answer = QUOTE + "Shengji" + QUOTE + ":" + QUOTE + settings.getProperty("version") + QUOTE;
                break;
            case "/bah/bahszss.asp":
                answer = "bbaahhBeianhaobbaahh:bbaahh" + settings.getProperty("filing") + "bbaahh";
                break;
            case "/jsq/jsqszss_az1.asp":
                Member m = members.get(form.get("qq"));
                answer = m != null && m.password.equals(form.get("pwd")) ? "1" : "0";
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The member's own data, or the refusal text szsf_e1..szsf_e7 that the app turns into a message. */
    private String signIn(String method, String name, String password) {
        if (!method.equals("POST") || name == null || password == null) {
            return "szsf_e1";
        }
        if (name.trim().isEmpty() || password.trim().isEmpty()) {
            return "szsf_e6";
        }
        if (!name.matches("[A-Za-z0-9_]+") || !password.matches("[A-Za-z0-9_]+")) {
            return "szsf_e2";
        }
        Member m = members.get(name);
        if (m == null) {
            return "szsf_e7";
        }
        if (!m.password.equals(password)) {
            return "szsf_e3";
        }
        if (!m.opened) {
            return "szsf_e5";
        }
        if (!m.active) {
            return "szsf_e4";
        }
        m.visits++;
        String[][] fields = {{"ApMz", m.name}, {"ApMa", m.password}, {"ApSc", "" + m.balance},
                {"ApCi", "" + m.visits}, {"ApFs", "0"}, {"ApJh", "1"}, {"ApDj", "" + m.level},
                {"ApXm", m.realName}, {"ApXb", m.gender}, {"ApPh", m.avatar}, {"ApYq", m.invite}};
        StringBuilder out = new StringBuilder();
        for (String[] f : fields) {
            out.append(out.length() == 0 ? "" : ",").append(QUOTE).append(f[0]).append(QUOTE)
                    .append(":").append(QUOTE).append(f[1]).append(QUOTE);
        }
        return out.toString();
    }
}
