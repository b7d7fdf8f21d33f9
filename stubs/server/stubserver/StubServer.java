// Stand-in for the app's own REST server, which can't be had here. It answers the endpoints of the
// Retrofit interfaces in com.meldatro.earnmoney.Services that the app calls, works from what the
// app sends and keeps everything in memory. It listens on 127.0.0.1 only; the tests and the start
// point NetworkManager at url().
//
// Rules the app leaves to the server, chosen here:
// - conversion: 500 or 1000 points (or referral points) at a time; every 50 points are worth 1 of
//   balance, so 500 points give 10 and 1000 points give 20;
// - referral share: a user's referrer earns 1 referral point for every 10 points that the user has
//   earned in all (10 %, counted on the user's total points);
// - ad limits: addpoint 1 is an interstitial, 5 a rewarded video, 6 the hourly bonus; the hourly
//   (daily) limit flag is "1" once 21 (141) interstitials and 3 (21) videos were counted in the
//   last hour (day), the caps that MainActivity checks.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

public class StubServer {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    /** One account as the server keeps it. */
    public static class Account {
        public final int id;
        public final String email;
        public final String tocken;
        public String password;
        public String referredBy = "";
        public int currentpoint;
        public int totalpoint;
        public int referralpoint;
        public int currentbalance;
        public int totalpaid;
        public boolean blocked;
        /** Each addpoint as {time in milliseconds, point}. */
        final List<long[]> adds = new ArrayList<>();

        Account(int id, String email, String password, String tocken) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.tocken = tocken;
        }
    }

    /** One withdrawal. */
    public static class Payment {
        public final int userid;
        public final int ammount;
        public final String method;
        public final String number;
        public final String date;
        public boolean paid;

        Payment(int userid, int ammount, String method, String number, String date) {
            this.userid = userid;
            this.ammount = ammount;
            this.method = method;
            this.number = number;
            this.date = date;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Payment> payments = new ArrayList<>();
    private final List<Map<String, String>> chats = new ArrayList<>();
    private final List<Map<String, String>> news = new ArrayList<>();
    /** Paths answered with an error status (404, no body), as a failing server does. */
    public final Set<String> failing = Collections.synchronizedSet(new HashSet<String>());

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the given port, or on a free one for 0. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Forgets every account, payment, chat and news item, and answers every path again. */
    public synchronized void clear() {
        accounts.clear();
        payments.clear();
        chats.clear();
        news.clear();
        failing.clear();
    }

    // ---- the store ----

    /** A new account, or null when the email is taken. */
    public synchronized Account createAccount(String email, String password, String referralid) {
        if (email == null || findAccount(email) != null) {
            return null;
        }
        String tocken;
        do {
            tocken = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        } while (findByTocken(tocken) != null);
        Account account = new Account(accounts.size() + 1, email, password, tocken);
        if (findByTocken(referralid) != null) {
            account.referredBy = referralid;
        }
        accounts.add(account);
        return account;
    }

    public synchronized Account findAccount(String email) {
        for (Account account : accounts) {
            if (account.email.equals(email)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account findAccount(int id) {
        return id > 0 && id <= accounts.size() ? accounts.get(id - 1) : null;
    }

    private Account findByTocken(String tocken) {
        for (Account account : accounts) {
            if (account.tocken.equals(tocken)) {
                return account;
            }
        }
        return null;
    }

    /** Adds a (possibly negative) point and gives the referrer its share of what was earned. */
    public synchronized void addPoint(Account account, int point) {
        account.adds.add(new long[]{System.currentTimeMillis(), point});
        account.currentpoint += point;
        if (point > 0) {
            int before = account.totalpoint;
            account.totalpoint += point;
            Account referrer = findByTocken(account.referredBy);
            if (referrer != null) {
                referrer.referralpoint += account.totalpoint / 10 - before / 10;
            }
        }
    }

    /** Null when done, else the reason it was refused. */
    public synchronized String convert(Account account, int point, boolean referral) {
        if (point != 500 && point != 1000) {
            return "Convert 500 Or 1000 Point";
        }
        if ((referral ? account.referralpoint : account.currentpoint) < point) {
            return "Not Enough Point";
        }
        if (referral) {
            account.referralpoint -= point;
        } else {
            account.currentpoint -= point;
        }
        account.currentbalance += point / 50;
        return null;
    }

    /** The new unpaid payment, or null when the balance is short. */
    public synchronized Payment withdraw(Account account, int ammount, String method, String number) {
        if (ammount <= 0 || ammount > account.currentbalance) {
            return null;
        }
        account.currentbalance -= ammount;
        Payment payment = new Payment(account.id, ammount, method, number,
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        payments.add(payment);
        return payment;
    }

    /** Pays a payment out, as the server's admin does. */
    public synchronized void markPaid(Payment payment) {
        if (!payment.paid) {
            payment.paid = true;
            findAccount(payment.userid).totalpaid += payment.ammount;
        }
    }

    /** Adds a news item, as the server's admin does; the newest is the latest news. */
    public synchronized void addNews(String message, String link) {
        news.add(map("messege", message, "link", link));
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        JsonElement parsed = scanner.hasNext() ? new JsonParser().parse(scanner.next()) : null;
        JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!entry.getValue().isJsonNull()) {
                query.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        Object reply;
        byte[] bytes;
        synchronized (this) {
            String path = exchange.getRequestURI().getPath();
            reply = failing.contains(path) ? null : answer(path, query);
            bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to one request, whose query and JSON body fields are in {@code in}. */
    private Object answer(String path, Map<String, String> in) {
        switch (path) {
            case "/account/create": {
                Account account = createAccount(in.get("email"), in.get("password"), in.get("referralid"));
                return account == null ? message("false", "This Email Is Already Used")
                        : userReply(account, "Account Created Successfully");
            }
            case "/account/login": {
                Account account = findAccount(in.get("email"));
                return account == null || !account.password.equals(in.get("password"))
                        ? message("false", "Wrong Email Or Password") : userReply(account, "Login Successful");
            }
            case "/latestnews":
                return news.isEmpty() ? new HashMap<>() : news.get(news.size() - 1);
            case "/unpaidlist":
            case "/paidlist":
                return paymentReply(null, path.equals("/paidlist"));
            case "/addchats": {
                Map<String, String> chat = map("userid", in.get("userid"), "name", in.get("name"),
                        "message", in.get("message"), "time", now());
                chats.add(chat);
                return message("true", "Chat Saved");
            }
            case "/getchats":
                return map("status", "true", "data", chats);
        }
        Account account = in.containsKey("id") ? findAccount(Integer.parseInt(in.get("id"))) : null;
        if (account == null) {
            return message("false", "User Not Found");
        }
        switch (path) {
            case "/account/changepassword":
                if (!account.password.equals(in.get("password"))) {
                    return message("false", "Wrong Password");
                }
                account.password = in.get("newpassword");
                return message("true", "Password Changed");
            case "/appuser":
                return userReply(account, "");
            case "/addpoint":
                addPoint(account, Integer.parseInt(in.get("point")));
                return pointReply(account);
            case "/userpoint":
                return pointReply(account);
            case "/getaddlimit":
                return map("status", "true", "data", map(
                        "hourlylimit", count(account, 1, HOUR) >= 21 && count(account, 5, HOUR) >= 3 ? "1" : "0",
                        "dailylimit", count(account, 1, DAY) >= 141 && count(account, 5, DAY) >= 21 ? "1" : "0",
                        "hourlyinterrestialadd", "" + count(account, 1, HOUR),
                        "dailyinrestialadd", "" + count(account, 1, DAY),
                        "hourlyvidoeadd", "" + count(account, 5, HOUR),
                        "dailyvideoadd", "" + count(account, 5, DAY),
                        "hourlyBonus", "" + count(account, 6, HOUR),
                        "dailyBonus", "" + count(account, 6, DAY),
                        "lastupdate", now()));
            case "/blockuser":
                account.blocked = true;
                return message("true", "Account Blocked");
            case "/blockstatus":
                return map("data", map("id", "" + account.id, "blockstatus", account.blocked ? "1" : "0"));
            case "/convertpoint":
            case "/convertreferralpoint": {
                String refused = convert(account, Integer.parseInt(in.get("point")), path.equals("/convertreferralpoint"));
                return refused == null ? message("true", "Point Converted") : message("false", refused);
            }
            case "/withdraw":
                return withdraw(account, Integer.parseInt(in.get("ammount")), in.get("method"), in.get("number")) == null
                        ? message("false", "Not Enough Balance") : message("true", "Withdraw Request Saved");
            case "/userpayments":
                return paymentReply(account, false);
            case "/referralid":
                return map("status", "true", "referral",
                        map("referralid", account.referredBy, "referralpoint", "" + account.referralpoint));
            case "/updatereferral": {
                Account referrer = findByTocken(in.get("referralid"));
                if (!account.referredBy.isEmpty() || referrer == null || referrer == account) {
                    return message("false", "Invalid Tocken Id");
                }
                account.referredBy = referrer.tocken;
                return message("true", "Refer Id Saved");
            }
        }
        return null;
    }

    private int count(Account account, int point, long window) {
        long since = System.currentTimeMillis() - window;
        int count = 0;
        for (long[] add : account.adds) {
            if (add[1] == point && add[0] > since) {
                count++;
            }
        }
        return count;
    }

    /** A user's payments with the whole number, or everyone's of one status without its last two digits. */
    private Map<String, Object> paymentReply(Account account, boolean paid) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Payment payment : payments) {
            if (account == null ? payment.paid == paid : payment.userid == account.id) {
                String number = account == null
                        ? payment.number.substring(0, Math.max(0, payment.number.length() - 2)) : payment.number;
                list.add(map("ammount", "" + payment.ammount, "method", payment.method, "number", number,
                        "date", payment.date));
            }
        }
        return map("status", "true", "paymentlist", list);
    }

    private Map<String, Object> userReply(Account account, String messege) {
        return map("status", "true", "messege", messege, "user", map(
                "id", "" + account.id, "email", account.email, "password", account.password,
                "tocken", account.tocken, "currentpoint", "" + account.currentpoint,
                "currentbalance", "" + account.currentbalance, "totalbalance", "" + account.totalpaid));
    }

    private Map<String, Object> pointReply(Account account) {
        return map("status", "true", "point", map("currentpoint", "" + account.currentpoint,
                "totalpoint", "" + account.totalpoint, "referralpoint", "" + account.referralpoint));
    }

    private static Map<String, Object> message(String status, String messege) {
        return map("status", status, "messege", messege);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... keysAndValues) {
        Map<String, V> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
