/*
 * Stand-in for the app's API server, which cannot be had here. A small working server on the
 * JDK's built-in HTTP server that answers every endpoint of mobi.evraren.adcash.api.service from
 * the demo data in demo.json: one user, whose answers are computed from the requests. Tests start
 * it in-process; main(String[]) starts it by hand.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The running server; one instance holds its own copy of the demo data, so a withdrawal or a new
 * limit lasts until stop().
 */
public class ApiServer {

    /**
     * The path part of the app's API_URL, under which every endpoint lies.
     */
    private static final String BASE = "/api/wwwroot/1.1";

    /**
     * The exact text by which the app's ApiResponse recognises an expired session.
     */
    private static final String SESSION_EXPIRED = "You don't have user permission to access this resource, your session has either expired or is invalid.";

    private static final String[] BANK_FIELDS = {"account_holder", "account_number", "bank_name", "bank_address", "swift", "country"};

    private static final Pattern ID = Pattern.compile("/(\\d+)");

    private static final JsonObject DEMO = load();

    /**
     * Login name of the demo user (from demo.json).
     */
    public static final String DEMO_USER = DEMO.getAsJsonObject("login").get("username").getAsString();

    /**
     * Password of the demo user (from demo.json).
     */
    public static final String DEMO_PASSWORD = DEMO.getAsJsonObject("login").get("password").getAsString();

    private final HttpServer http;
    private final JsonObject data = DEMO.deepCopy();
    private final JsonObject profile = data.getAsJsonObject("profile");
    private final long publisherId = profile.get("id").getAsLong();
    private final List<Row> rows = new ArrayList<>();
    /** Session token to the advertiser account the session works on. */
    private final Map<String, Long> sessions = new HashMap<>();
    /** Registered push token to the session that registered it. */
    private final Map<String, String> registrations = new LinkedHashMap<>();
    /** How many of the next device registrations are refused. */
    private int refusals;

    /**
     * One day's traffic of one zone or campaign from one country; also a sum of such rows.
     */
    private static final class Row {
        long owner;
        long entity;
        long zone;
        String country;
        LocalDate date;
        long imps;
        long clicks;
        long leads;
        BigDecimal money = BigDecimal.ZERO;
    }

    private ApiServer(int port) throws IOException {
        generateRows();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1.
     *
     * @param port the port, 0 for any free one
     * @return the running server
     */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /**
     * Starts a server by hand: the optional argument is the port (default 8080).
     */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + server.getUrl() + " (user " + DEMO_USER + ", password " + DEMO_PASSWORD + ")");
    }

    /**
     * @return the base URL for the app's adcash.api.url property
     */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE;
    }

    /**
     * Stops the server at once.
     */
    public void stop() {
        http.stop(0);
    }

    /**
     * Ends every session, so the next session call answers that the session expired.
     */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /**
     * @return the push tokens registered so far, each with the session that registered it
     */
    public synchronized Map<String, String> getRegistrations() {
        return new LinkedHashMap<>(registrations);
    }

    /**
     * Refuses the next device registrations, as a server that cannot take them for now.
     */
    public synchronized void refuseRegistrations(int count) {
        refusals = count;
    }

    private static JsonObject load() {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("/apiserver/demo.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes the daily rows of the last weeks from each zone's and campaign's daily base, spread
     * over the countries by their weights and varied from day to day by the ids, so the numbers
     * are the same on every start and today always has traffic.
     */
    private void generateRows() {
        JsonObject stats = data.getAsJsonObject("statistics");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("zones").entrySet()) {
            JsonObject zone = e.getValue().getAsJsonObject();
            addRows(publisherId, zone.get("idsite").getAsLong(), zone.get("id").getAsLong(), zone.getAsJsonObject("daily"), stats);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("campaigns").entrySet()) {
            JsonObject campaign = e.getValue().getAsJsonObject();
            int first = rows.size();
            addRows(campaign.get("advertiser").getAsLong(), campaign.get("id").getAsLong(), 0, campaign.getAsJsonObject("daily"), stats);
            // the countries' traffic (a run of days each) takes turns over the zones the campaign ran in
            JsonArray zones = campaign.getAsJsonArray("zones");
            for (int i = first; i < rows.size(); i++) {
                rows.get(i).zone = zones.get((i - first) / stats.get("days").getAsInt() % zones.size()).getAsLong();
            }
        }
    }

    private void addRows(long owner, long entity, long zone, JsonObject base, JsonObject stats) {
        LocalDate today = LocalDate.now();
        int c = 0;
        for (Map.Entry<String, JsonElement> country : stats.getAsJsonObject("countries").entrySet()) {
            for (int day = 0; day < stats.get("days").getAsInt(); day++) {
                // share in 1/10000: the country's weight in percent times 70..130 percent
                long share = country.getValue().getAsLong() * (70 + (entity * 7 + zone * 3 + day * 11 + c * 5) % 61);
                Row row = new Row();
                row.owner = owner;
                row.entity = entity;
                row.zone = zone;
                row.country = country.getKey();
                row.date = today.minusDays(day);
                row.imps = base.get("impressions").getAsLong() * share / 10000;
                row.clicks = base.get("clicks").getAsLong() * share / 10000;
                row.leads = base.get("leads").getAsLong() * share / 10000;
                row.money = base.get("cpm").getAsBigDecimal().multiply(BigDecimal.valueOf(row.imps)).divide(BigDecimal.valueOf(1000));
                rows.add(row);
            }
            c++;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), in);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), in);
        String path = exchange.getRequestURI().getPath();
        JsonElement out;
        try {
            out = answer(exchange.getRequestMethod(), path.startsWith(BASE) ? path.substring(BASE.length()) : path, in);
        } catch (RuntimeException e) {
            out = error(e.toString(), "server_error", false);
        }
        // Always 200 with a JSON body: the app reads errors from the body only.
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * Adds the pairs of a query string or form body, decoded (so "filters%5Bzones%5D" becomes
     * "filters[zones]").
     */
    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String method, String path, Map<String, String> in) {
        String route = method + " " + path.replaceAll("/\\d+", "/{id}");
        Matcher m = ID.matcher(path);
        long id = m.find() ? Long.parseLong(m.group(1)) : 0;

        if (route.equals("POST /login")) {
            return login(in);
        } else if (route.equals("GET /config/countries")) {
            return wrap("data", data.get("countries"));
        }
        String token = in.get("session_id");
        if (route.equals("GET /manager/{id}") && data.get("secret").getAsString().equals(token)) {
            return manager(id);
        }
        // The mobile deposit and the limit setters read only the nested error form.
        boolean nested = path.equals("/deposit/mobile") || path.startsWith("/notifications/limit/");
        Long advertiser = token == null ? null : sessions.get(token);
        if (advertiser == null) {
            return error(SESSION_EXPIRED, "session_expired", nested);
        }
        JsonObject accounts = data.getAsJsonObject("accounts");
        if (route.contains("/advertiser/{id}") && !accounts.has(Long.toString(id))) {
            return error("Unknown advertiser account " + id, "not_found", false);
        }

        switch (route) {
            case "GET /user":
                return profile;
            case "GET /user/accounts": {
                JsonObject user = new JsonObject();
                user.add("person", data.get("person"));
                user.add("accounts", accounts);
                return wrap("data", user);
            }
            case "GET /advertiser/balances":
                return wrap("data", data.get("balances"));
            case "GET /advertiser/{id}":
                // Later advertiser calls (campaigns, gateways, deposits) work on this account.
                sessions.put(token, id);
                return wrap("advertiser_id", new JsonPrimitive(id));
            case "GET /advertiser/{id}/legal":
                return legal(id);
            case "GET /advertiser/campaigns":
                return map(data.getAsJsonObject("campaigns"), "advertiser", advertiser);
            case "GET /publisher/sites":
                return map(data.getAsJsonObject("sites"), null, 0);
            case "GET /publisher/apps":
                return map(data.getAsJsonObject("apps"), null, 0);
            case "GET /publisher/sites/{id}/zones":
                if (!data.getAsJsonObject("sites").has(Long.toString(id)) && !data.getAsJsonObject("apps").has(Long.toString(id))) {
                    return error("Unknown site " + id, "not_found", false);
                }
                return map(data.getAsJsonObject("zones"), "idsite", id);
            case "GET /statistics/publisher/daily":
                return publisherDaily(in);
            case "GET /statistics/advertiser/{id}/daily":
                return wrap("data", daily(r -> r.owner == id, date(in.get("from"), 30), date(in.get("to"), 0), "imps", "spending"));
            case "GET /statistics/site":
            case "GET /statistics/campaign":
                return totals(path.endsWith("site"), in);
            case "GET /deposit/gateways":
                return map(data.getAsJsonObject("gateways"), null, 0);
            case "POST /deposit/mobile":
                return deposit(advertiser, in);
            case "POST /payout":
                return payout(in);
            case "GET /notifications/limits":
                return data.get("limits");
            case "POST /notifications/limit/payout":
                return setLimit("publisher", in.get("limit"));
            case "POST /notifications/limit/funds":
                return setLimit("advertiser", in.get("limit"));
            case "POST /notifications/device":
                if (isEmpty(in.get("token")) || isEmpty(in.get("platform"))) {
                    return error("Token and platform are required", "invalid_device", false);
                }
                if (refusals > 0) {
                    refusals--;
                    return error("Device registration is not available now", "unavailable", false);
                }
                registrations.put(in.get("token"), token);
                return new JsonObject();
            default:
                return error("Unknown endpoint " + route, "not_found", nested);
        }
    }

    private JsonElement login(Map<String, String> in) {
        JsonObject login = data.getAsJsonObject("login");
        if (!login.get("username").getAsString().equals(in.get("username")) || !login.get("password").getAsString().equals(in.get("password"))) {
            return error("Wrong username or password", "login_failed", false);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, profile.get("advertiser_id").getAsLong());
        JsonObject out = new JsonObject();
        out.add("id", profile.get("id"));
        out.add("type", login.get("type"));
        out.addProperty("token", token);
        return out;
    }

    private JsonElement manager(long id) {
        JsonElement manager = data.getAsJsonObject("managers").get(Long.toString(id));
        return manager != null ? manager : error("Unknown manager " + id, "not_found", false);
    }

    /**
     * The legal details of an advertiser account: its own names and tax data, with the user's
     * address.
     */
    private JsonElement legal(long id) {
        JsonObject account = data.getAsJsonObject("accounts").getAsJsonObject(Long.toString(id));
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.add("company", account.get("company"));
        out.add("firstName", account.get("firstname"));
        out.add("lastName", account.get("lastname"));
        out.add("email", account.get("email"));
        out.add("vat", account.get("vat"));
        out.add("country", account.get("country"));
        out.add("person", account.get("person"));
        out.add("address", profile.get("address"));
        out.add("city", profile.get("city"));
        out.add("postCode", profile.get("postcode"));
        out.add("phone", profile.get("phone"));
        return wrap("data", out);
    }

    /**
     * The entries whose field key equals value (all when key is null), without their daily bases;
     * an empty map goes out as [] as the server it stands in for sends it.
     */
    private static JsonElement map(JsonObject all, String key, long value) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            JsonObject entry = e.getValue().getAsJsonObject();
            if (key == null || entry.get(key).getAsLong() == value) {
                JsonObject copy = entry.deepCopy();
                copy.remove("daily");
                out.add(e.getKey(), copy);
            }
        }
        return out.size() == 0 ? new JsonArray() : out;
    }

    private JsonElement publisherDaily(Map<String, String> in) {
        Predicate<Row> mine = r -> r.owner == publisherId;
        JsonArray days = daily(mine, date(in.get("from"), 30), date(in.get("to"), 0), "impressions", "earnings");
        Row total = new Row();
        for (JsonElement day : days) {
            total.imps += day.getAsJsonObject().get("impressions").getAsLong();
            total.clicks += day.getAsJsonObject().get("clicks").getAsLong();
            total.money = total.money.add(day.getAsJsonObject().get("earnings").getAsBigDecimal());
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("impressions", total.imps);
        totals.addProperty("clicks", total.clicks);
        totals.addProperty("earnings", money(total.money));
        JsonObject out = wrap("data", days);
        out.add("totals", totals);
        return out;
    }

    /**
     * One entry per day of the span, oldest first.
     */
    private JsonArray daily(Predicate<Row> filter, LocalDate from, LocalDate to, String impsKey, String moneyKey) {
        JsonArray out = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            LocalDate day = d;
            Row sum = sum(filter.and(r -> r.date.equals(day)));
            JsonObject entry = new JsonObject();
            entry.addProperty("date", day.toString());
            entry.addProperty(impsKey, sum.imps);
            entry.addProperty("clicks", sum.clicks);
            entry.addProperty(moneyKey, money(sum.money));
            out.add(entry);
        }
        return out;
    }

    /**
     * Totals of the sites and apps (site) or campaigns over the dates, zones and countries asked
     * for in from, to and filters[...]; a filter that is not sent takes everything.
     */
    private JsonElement totals(boolean site, Map<String, String> in) {
        Set<String> ids = list(in.get(site ? "filters[sites]" : "filters[campaigns]"));
        Set<String> zones = list(in.get("filters[zones]"));
        Set<String> countries = list(in.get("filters[country]"));
        LocalDate from = date(in.get("from"), 30);
        LocalDate to = date(in.get("to"), 0);
        Row sum = sum(r -> (r.owner == publisherId) == site
                && (ids == null || ids.contains(Long.toString(r.entity)))
                && (zones == null || zones.contains(Long.toString(r.zone)))
                && (countries == null || countries.contains(r.country))
                && !r.date.isBefore(from) && !r.date.isAfter(to));
        JsonObject totals = new JsonObject();
        totals.addProperty("impressions", sum.imps);
        totals.addProperty("clicks", sum.clicks);
        totals.addProperty("leads", sum.leads);
        totals.addProperty("earnings", money(sum.money));
        totals.addProperty("ctr", sum.imps == 0 ? "0.00" : money(BigDecimal.valueOf(sum.clicks * 100).divide(BigDecimal.valueOf(sum.imps), 4, RoundingMode.HALF_UP)));
        totals.addProperty("ecpm", sum.imps == 0 ? "0.00" : money(sum.money.multiply(BigDecimal.valueOf(1000)).divide(BigDecimal.valueOf(sum.imps), 4, RoundingMode.HALF_UP)));
        return wrap("totals", totals);
    }

    private Row sum(Predicate<Row> filter) {
        Row sum = new Row();
        for (Row r : rows) {
            if (filter.test(r)) {
                sum.imps += r.imps;
                sum.clicks += r.clicks;
                sum.leads += r.leads;
                sum.money = sum.money.add(r.money);
            }
        }
        return sum;
    }

    /**
     * A publisher payout: the method must be offered, its address or bank fields given, and the
     * amount at least the minimum and at most the wallet, which it then lowers.
     */
    private JsonElement payout(Map<String, String> in) {
        JsonObject payout = data.getAsJsonObject("payout");
        String method = in.get("method");
        if (method == null || !payout.getAsJsonArray("methods").contains(new JsonPrimitive(method))) {
            return error("Unknown payout method " + method, "invalid_method", false);
        }
        for (String field : method.equals("bank") ? BANK_FIELDS : new String[] {"address"}) {
            if (isEmpty(in.get(field))) {
                return error("Missing " + field, "invalid_" + field, false);
            }
        }
        BigDecimal amount = amount(in.get("amount"));
        BigDecimal wallet = profile.get("wallet").getAsBigDecimal();
        if (amount == null || amount.compareTo(payout.get("minimum").getAsBigDecimal()) < 0) {
            return error("The minimum payout is " + payout.get("minimum").getAsString(), "invalid_amount", false);
        } else if (amount.compareTo(wallet) > 0) {
            return error("Insufficient funds", "insufficient_funds", false);
        }
        profile.addProperty("wallet", money(wallet.subtract(amount)));
        return new JsonObject();
    }

    /**
     * A PayPal deposit to the session's advertiser account, in its currency and within the PayPal
     * gateway's limits: answers the hash the app hands to the gateway.
     */
    private JsonElement deposit(long advertiser, Map<String, String> in) {
        JsonObject account = data.getAsJsonObject("accounts").getAsJsonObject(Long.toString(advertiser));
        if (!account.get("currency").getAsString().equals(in.get("currency"))) {
            return error("The account does not take currency " + in.get("currency"), "invalid_currency", true);
        }
        JsonObject paypal = null;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("gateways").entrySet()) {
            if ("paypal".equals(e.getValue().getAsJsonObject().get("method").getAsString())) {
                paypal = e.getValue().getAsJsonObject();
            }
        }
        BigDecimal amount = amount(in.get("amount"));
        if (amount == null || amount.compareTo(paypal.get("min").getAsBigDecimal()) < 0 || amount.compareTo(paypal.get("max").getAsBigDecimal()) > 0) {
            return error("The deposit must be from " + paypal.get("min").getAsString() + " to " + paypal.get("max").getAsString(), "invalid_amount", true);
        }
        return wrap("payment_hash", new JsonPrimitive(UUID.randomUUID().toString().replace("-", "")));
    }

    /**
     * Stores a notification limit; a saved limit is answered with a bare true.
     */
    private JsonElement setLimit(String key, String value) {
        BigDecimal limit = amount(value);
        if (limit == null || limit.signum() < 0) {
            return error("Invalid limit " + value, "invalid_limit", true);
        }
        data.getAsJsonObject("limits").addProperty(key, limit.floatValue());
        return new JsonPrimitive(true);
    }

    private static JsonObject error(String message, String code, boolean nested) {
        JsonObject error = new JsonObject();
        error.addProperty("errorcode", code);
        error.addProperty("error", message);
        return nested ? wrap("error", error) : error;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    /**
     * The date sent, or the given number of days before today when none is sent.
     */
    private static LocalDate date(String value, int daysBefore) {
        return isEmpty(value) ? LocalDate.now().minusDays(daysBefore) : LocalDate.parse(value);
    }

    private static Set<String> list(String value) {
        return isEmpty(value) ? null : new HashSet<>(Arrays.asList(value.split(",")));
    }

    private static BigDecimal amount(String value) {
        try {
            return new BigDecimal(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
