// Stand-in for the app's backend (the shop API of http/ApiService), which can't be had here: a small
// HTTP server on 127.0.0.1 and a free port. For a call to <path> it answers the JSON of the file
// stubs/data/<path>.json (made-up data in the shapes the beans read) in the StandardBody envelope
// {"code": "200", "msg": "ok", "data": <file>}; without a file, {"code": "404", "msg": "not found: <path>"}.
// The rules, one for each kind of answer (the files named are under stubs/data/):
// - Signed in or not: the app sends the headers "token" and "uid" when signed in (a body also carries
//   the field "token", which counts when there is no header). A call without the token to a path
//   listed in _accounts.json "needs_user" answers as to a signed-out visitor: {"code": "401", "msg":
//   "请先登录"}. Any other call without the token answers with each field of _accounts.json "visitor",
//   wherever it stands in the data, set to its value there (a visitor follows, likes and collects no one's
//   posts: not the default member's follows); so does a common file answered to a signed-in account other than
//   _accounts.json "member" (the default member, whose data the common files hold), before its own writes.
// - Accounts: a sign-in call (listed in _accounts.json "sign_in" with the posted field that holds the
//   phone number, e.g. code or password login, WeChat bind) signs in the user of that phone: its
//   answer's user gets the token "tk-<phone>" and that mobile, also as its uname (the account name, which
//   the app reads as the user's phone: the booking form's phone, an order's pay_phone). Every call with the token tk-<phone>
//   (the sign-in call itself too) answers _accounts/<phone>/<path>.json first when that file exists,
//   else the common <path>.json, which holds the default member account's data; an account whose phone
//   _accounts.json "seeded" doesn't list (a new phone, one never seen) answers the files of its "fresh"
//   folder before the common ones (a new account's: no cart, points, coupons, orders); so does a path of
//   _accounts.json "own" (the member's own: his cards, messages, feedback) to any account other than "member"
//   that has no file of its own. A password sign-in
//   (_accounts.json "password": {"<path>": "<posted field that holds the password>"}) signs in only a
//   phone of _accounts.json "passwords" ({"<phone>": "<password>"}) with its password; another password
//   or phone answers _accounts.json "refused" ({"code": ..., "msg": ...}). A password reset
//   (_accounts.json "reset": {"<path>": {"phone": "<posted field that holds the phone>", "password":
//   "<posted field that holds the new password>"}}) gives that phone the new password from then on
//   ("phone": "token": the signed-in account's own phone, for a change of password in the settings).
//   A change of phone (_accounts.json "move": {"<path>": "<posted field that holds the new phone>"}) moves
//   the signed-in account to that phone: the new phone signs in to it (its files, writes and password), the
//   old one is a new phone from then on (its own new account "new-<phone>": no password, a code sign-in asks its role).
// - A POST answers <path>.post.json when that file exists (where it answers otherwise than the GET).
// - A refusal: <path>.answer.json {"code": ..., "msg": ...} answers that code and message instead of
//   "200" (with the data, if any), e.g. a reward that the server no longer gives; with "until":
//   "<write path>", only until the account has posted that call (a new phone's sign-in asks for a role
//   until it has chosen one); with "over": {"by_id": "<path>", "id": "<parameter>", "amount": "<dotted field of
//   the entry>", "count": "<parameter>", "list": "<path>", "at": "<dotted path of a balance in its data>"}, only
//   when the posted item's amount times its count passes the account's balance, as the writes left it (a score exchange that the
//   points don't cover), or, with "posted": "<parameter>" in place of the item, when that posted amount does (a withdrawal
//   over what is left to withdraw). The file may hold an array of refusals, the first that applies answering; one with
//   "when": {"<dotted field>": <value>} applies only where the data (of the path "of", as the writes left it;
//   the call's own by default) holds those values, one with "unless": {"<posted field>": "<dotted field>"}
//   only where it holds no such value (a code typed that names no order, or one already used); one with
//   "empty": "<posted field>" only where that field was posted empty or not at all (a withdrawal without its amount).
// - The item asked for: <path>.by-id.json maps an id to the fields of that item; a call whose "id"
//   parameter (query or body), else the first "*_id" one, names an entry gets the data with that
//   entry laid over it (objects field by field, arrays and values replaced): a goods, store, order or
//   address by its id, a category's list by its cat_id / cate_id, a store's own coupons by its shop_id; the entry "self" is laid over it too
//   when that parameter names the signed-in user (the app's "uid" header): one's own page.
// - A keyword (the parameter kw, keyword, keywords or search_key) keeps in each list of objects of
//   the data only the items whose text holds it (a "count" beside the list counts what is left); where
//   the path's _filters.json "holds" names that parameter, that rule alone applies it.
// - Writes: _writes.json names the calls that write (POST) and the list they write to; what they post
//   is kept in memory and shown by that list: {"<write path>": {"list": "<list path>", "field":
//   "<dotted path of the array in the list's data, a number names an element of an array; none for
//   the data itself; "*" for the element of an array whose list holds the key: a cart row in any store's group>", "op": "add" | "update" | "remove" | "set", "in": {"field": "<dotted path of
//   an array of the list's data>", "key": "<its items' key>", "from": "<posted field that holds it>"}
//   ("field" is then the path inside the item of that array whose key was posted: a reply goes into the
//   replies of the comment it answers; a field not posted is read from the row that add makes, and an add
//   whose key no item holds makes a new one in the shape of the first, with its fields of "as": {"<its
//   field>": "<item field>"}: a cart row into its store's group), "key": "id", "from": "<posted field
//   that holds the key, if named otherwise>", "many": true (that field holds several keys, an array or a
//   comma-separated list, e.g. the chosen cart rows or merged orders: each is written; an array of objects,
//   each written as if its fields were posted: the refunds of one call), "prune": true (a
//   group whose list the writes leave empty, e.g. a cart's shop without rows, is left out), "as":
//   {"<item field>": "<posted field that holds it>"}, "count": {"<item field>": "<posted array field>"} (the number of
//   its elements, 0 when not posted: a contract's attached files), "wrap": {"<posted array field>": "<name>"} (each of
//   its elements as {"<name>": element}, [] when not posted: a site log's pictures posted as addresses, read as [{"photo": ...}]), "set": {<fields the server itself changes on the
//   item, e.g. an order's status>}, "names": ["<path whose served data gives each posted <x>_id its
//   <x>_name, over a posted name>"], "sum": "<field that adds up when the key is
//   already in the list (a cart's count)>", "sole": "<item field>" (an item written with it 1 sets it 0 on the others: one default
//   address), "skip": "<item field>" (update and remove pass over the rows that hold it: a refund's row in
//   the order list, under its order's id, stays as it is when the order is signed or cancelled; so does "in": a refund's counts go to its order's own row), "at": "first" (an add puts the item at the head of the list,
//   for the lists a server shows newest first: comments, answers, requests and records; without it, at
//   the end), "per": {"<posted field>": "<parameter of the list call>"} (the item shows only in the list
//   called with that value: an answer in its own ask's detail, a follow-up in its own customer's;
//   {"token": "token"} keeps it to the account that wrote it; with several, only where all hold: a
//   follow on the followed one's page of the account that followed), "lookup": {"<item field>": {"list":
//   "<path>", "field": "<dotted path of rows, "*" for those of every element: a cart row in any store's group>", "key": "<rows' key>", "from": "<posted field, which may hold several keys comma-separated: the row of any>", "value":
//   "<row field; none for the whole row>"; "field": "" for a bare list} | {"map": {"<posted value>": <value>}, "from": ...} | {"by_id": "<path>",
//   "from": ..., "value": "<dotted field of the entry of <path>.by-id.json that the posted value names>"} | {"list":
//   "<path>", "at": "<dotted path of a value of the account's own data, e.g. its name>"} (or an array of
//   these, the first found wins; "default": <value> when none is found): the fields the server makes
//   from what was posted (a stage's title from its id, the chosen bank card); the item field "*" takes the
//   whole row's fields that the item lacks (a liked post's title and author)}, "now": {"<item field>":
//   "<date pattern>", or "seconds" for the seconds since 1970 that a list reads as a number} (the server's date; set after "set", so a
//   dotted item field reaches inside what "set" made: the time of a refund's first step), "text": {"<dotted
//   item field>": "<words, {<item field>} standing for that field's value, {<item field>|<number pattern>} for its
//   number so written, e.g. {money|0.00} (a pattern ending in 万 writes it in ten-thousands: {total|0.#万} 12.6万), or {<item field>|###****####} for it with the characters under
//   the stars hidden, a phone number as a server shows it>"} (a text the server writes
//   from the item's fields, after "now": a refund's amount with its ￥, its first step's reason), "answer": {"<field of the write call's answer>": "<item
//   field>"} (e.g. the new id), "detail":
//   {"path": "<detail path>", "param": "<its id parameter>", "field": "<field of its data that shows the
//   item; none for the data itself>", "empty": ["<lists of the detail emptied for a new item>"]} (the
//   detail of an added item, called with its key)}. A path may name an array of such rules, one for each
//   list it writes to. A rule with "get": true writes on a GET call too (one that the app sends as a GET,
//   e.g. the day's sign-in), its query parameters standing for what was posted. "when": {"<posted field>": "<value>"}
//   writes only when the call posted those values (a task accepted, not refused, adds its customer). A refused call (see "A refusal", or a test's answer()) writes nothing. add gives
//   the posted object an id if it has none (the same for all the call's lists) and starts from the
//   entry of <write path>.by-id.json for its key, if any (the row the server makes of
//   it, e.g. a cart row of the goods' title, picture, format and price); update and remove find the
//   item by the key (update also the one object at "field" that holds it: a detail's author followed); "set" lays the posted fields over the object at "field", those that it has (a
//   profile: the posted name, city and slogan read back), or over each object of the array there (all
//   messages read), and "adds": {"<field of that object>": "<posted field>", or "-<posted field>"} adds the
//   posted amount to that field's number, or takes it off (a withdrawal applied for leaves the balance
//   less and the amount under review more; with update, on the item found: a stored-value card charged; with set
//   and "draw": true, what is taken off comes from the objects in turn, each down to 0 at most, the rest from the next:
//   an order paid with 生活卡 takes its yue_dikou off the usable life cards; an amount added goes whole to the first:
//   a cancelled order's yue_dikou back to the first usable card);
//   "only": ["<fields>"] keeps only those fields of the item; with "set", "where": {"<field>": "<value>"} passes over the
//   objects that don't hold those values (as the earlier writes left them: an order's code count come to 0) and
//   "first": "<posted or looked-up field>" sets only that many of them, the first (the codes of the shares a refund takes);
//   "totals": {<a rule of _totals.json>} computes the item's fields (after "set") from what was posted as
//   that rule does an answer's (an order submitted from the cart, or bought at once: its goods and amount from the chosen rows).
// - A search by posted fields: _match.json {"<path>": {"field": "<dotted path of the list; none for the
//   data itself>", "params": {"<parameter>": "<item field>"}}} keeps only the items whose fields hold
//   every value given (a gas customer by id, name, id card or phone); an array of item fields (dotted
//   paths) keeps the items of which any holds it (a stored-value card by its number or its member's phone).
//   "needs": ["<parameter>"]: posted empty or not at all, it keeps no item (a card asked for by an empty code).
// - Totals: _totals.json {"<path>": {"rows": [<sources of the chosen rows>], "into": "<dotted path
//   of the answer's list that shows them>", "as": {"<field of the answer's row>": "<field of the chosen
//   row>"}, "total": ["<dotted paths of the answer's totals, * for every element of an array>"],
//   "plus": "<dotted path of a value added to the total, e.g. the freight>", "counts": ["<dotted paths
//   that show the posted count>"], "each": "<field of each row of "into" that gets its own price x count>", "subtotal": ["<dotted
//   paths that get the rows' sum before coupons and "plus">"]}, "less": {"<parameter naming a picked coupon>": {"list": "<path of the
//   coupons served>", "into": "<dotted path of the answer's saving>"}}} computes a confirm-order answer
//   from what was posted: each total is the sum of price x count of the chosen rows (plus "plus"), less
//   each picked coupon's saving on that sum (its rows' "list", the account's own as the writes left it, keyed by "id": type 1 coupon_value, type 2
//   coupon_value once the sum reaches its amount, type 3 the part of the sum above coupon_value percent;
//   never more than the sum; the savings of coupons with the same "into" add up there: an order's quan_dikou), two decimals where prices have them.
//   "balance": {"param": "<parameter of the way of payment>", "none": "<its value that pays nothing from the balance>", "list": "<path>",
//   "field": "<dotted path of its rows>", "key": "<row field>", "is": "<its value>", "value": "<row field of the amount held>", "into":
//   "<dotted path of the deduction>"}: another way posted takes off what the account holds (the sum of "value" over the rows of
//   "list" whose "key" is "is", its own as the writes left it: the usable life cards' balances), after "plus", never more than the total.
//   "times": {"<parameter>": ["<dotted paths of amounts that the data gives for one unit of it>"]} multiplies each by the posted
//   value instead (a quote given per ㎡, times the area posted), then "text" writes the texts as _writes.json's "text" does.
//   A source is {"list": "<list path>", "field": "<dotted path of its rows>", "ids": "<parameter with
//   the chosen keys, comma-separated, or an object keyed by them>", "key": "<the rows' key>"} (the calling account's own list where it has one, as it stands after the
//   writes: a cart's selected rows; "price": {"when": "<parameter>", "list": ..., "field": ..., "key": "<field>", "value": "<price field>"}
//   prices each row at the value of the entry there with the row's key and the posted parameter, where it was posted: a cart at an activity's prices;
//   with no "ids", every row), {"by_id": "<path>", "ids": ..., "count": "<count parameter>"}
//   (the entries of <path>.by-id.json: a goods format bought at once) or {"unit": "<dotted path of a
//   price in the answer>", "count": ...}. "empty": the value of each total when no row is chosen (a
//   cart with no row selected). "keys": {"<dotted path of the answer>": "<field of the rows>"} sets that path to the
//   list of the rows' values of that field (the cart rows a total counts). "need": {"sill": "<dotted path of a threshold in the answer>", "into":
//   "<dotted path of what the rows still lack of it>", "reached": {<fields set once they reach it>}} (a cart's
//   满减 reminder). "group": {"list": "<dotted path of the answer's groups>", "rows": "<a group's field of
//   rows>", "as": {"<group field>": "<field of the rows' group>"}} puts the rows of a "list" source under a
//   group each of the groups holding them (a cart's rows under their stores). "pieces": {"list": ..., "field": ..., "count": "<the rows' count>"} answers
//   instead the sum of the rows' counts, of the rows that the list's filter keeps for the call (the pieces in a cart, or a store's cart, for its badge); with "into": "<dotted path of the
//   answer>" it sets that field to the sum instead (a cart count in a wider answer), only where the answer holds
//   the values of "when": {"<dotted answer field>": <value>} (the accounts that shop).
// - Filters: _filters.json {"<path>": {"list": "<dotted path of the list, "" for a bare list>", "by": {"<request
//   parameter>": "<item field>"}, "all": ["<values that mean every item>"]}} keeps in the list only the
//   items whose field equals the parameter (orders by state, a store's cart, messages by type, a province's cities,
//   a city's districts, a site's diaries by stage, a topic's posts), after the writes; "holds" (the same
//   map as "by") keeps only the items whose field holds the parameter's text (goods whose title holds
//   the typed word), and a "count" beside the list counts what is left; "reverse": {"<request
//   parameter>": "<value>"} turns the list round when the parameter has that value (a diary's stages
//   in the other order); "sort": {"<request parameter>": {"<value>": "<item field>", or "-<field>" for
//   highest first}} orders the list by that number for that value (goods by price or sales); "since" and
//   "until" (the same map) keep only the items whose date field ("yyyy-MM-dd") falls in or after, or in
//   or before, the month of the parameter's time (seconds since 1970; the month picked for a list of
//   records), or the day of a date parameter ("yyyy-M-d": a customer list's time range); "keep": {"<item
//   field>": ["<values>"]} keeps the items whose field holds one of them whatever was posted (the platform's
//   coupons, of no store), and "lookup" (as a write's) first finds a parameter from what was posted (the
//   store of the posted cart rows or format, for its coupons).
// - Items: _items.json {"<path>": {"param": "<request parameter naming the item, id by default>",
//   "from": [<sources>], "params": {"<dotted answer field>": "<request parameter that sets it, where
//   given>"}}} gives the answer the fields of the item named, as earlier calls left it. A source is
//   {"list": "<list path>", "field": "<dotted path of its items>", "key": ..., "as": {"<dotted answer
//   field>": "<item field>, or * to lay the whole item there"}, "sum": "<item field that adds up when
//   the parameter names several items, comma-separated: merged orders paid together>", "skip": "<item field>" (the rows that hold it are passed over:
//   a refund's row under its order's id)} (the list
//   after the writes: an order's state in its detail, a written address in its edit form, an order's
//   amount in its payment; with "is": "<value>", the item whose key holds that value, not the parameter's: the
//   account's default address in a confirm order, laid where the answer has no such field; "set": {<answer fields set once an item
//   is found>}: the life card pay way shown with the sum of the usable cards' balances) or {"calls": "<path>", "key": ..., "as":
//   ...} (the earlier calls of that path, each its parameters with its answer over them: the amount
//   that a tender computed and the way of payment posted with the order, in its payment; the goods
//   and amount of the group-buy order a tender made, in its detail). An item field may be a dotted path.
// A call for page N > 1 (query parameter or body field "page") answers <path>.pageN.json, or
// without that file the data with its lists empty (the end of the list). Pictures and pages are files
// under stubs/data/img/ and web/ (the data names them "img/<name>.png", or "{base}web/<name>.html" where
// a full address is needed: {base} stands for the server's address; {phone} for the calling account's phone,
// {phone*} for it as a server shows it, 136****0001: a new account's files; {uid} for a user id made of it,
// 6 and its last 8 digits, 600000001: a new account's own uid, within the app's Integer); {today} for the day the call
// is answered, "yyyy-MM-dd", and {today|<date pattern>} in that pattern, or {today|seconds} for its start in seconds since
// 1970 (a team list's members who joined 今日, on whatever day it runs); a page that the app opens at the
// site's own address (<path>, 公司公告's gonggao/lst) is web/<path>.html. start() sets the app's server
// address (HttpBase) to it.
package com.dravetia.kuangyuanapp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {

    public static final String BASE_URL_PROPERTY = "kuangyuan.api.base";

    private static HttpServer server;
    private static String baseUrl;
    /** list path -> the changes posted to it, in order: {"op": "add"|"update"|"remove", "key": ..., "item": ...} */
    private static final Map<String, List<JsonObject>> changes = new HashMap<>();
    /** detail path -> the items that writes added and that it shows by id: {"param", "value", "field", "empty", "item"} */
    private static final Map<String, List<JsonObject>> details = new HashMap<>();
    /** path -> {"code", "msg"} answered instead of success (set by a test) */
    private static final Map<String, String[]> answers = new HashMap<>();
    /** path -> data answered instead of the file's (set by a test) */
    private static final Map<String, String> datas = new HashMap<>();
    /** path -> the kept calls of a path that _items.json reads back ("calls"): parameters with the answer over them */
    private static final Map<String, List<JsonObject>> calls = new HashMap<>();
    /** account + path of the POST calls made (what an answer's "until" waits for) */
    private static final java.util.Set<String> posted = new java.util.HashSet<>();
    /** phone -> the password that a reset gave it (over _accounts.json "passwords") */
    private static final Map<String, String> newPasswords = new HashMap<>();
    /** phone -> the account (the phone its token and files name) that a change of phone moved to it, "new-<phone>" (a new account) for a phone moved away from */
    private static final Map<String, String> movedPhones = new HashMap<>();
    /** name -> the rules file read for the call being answered (see config()) */
    private static final Map<String, JsonObject> configs = new HashMap<>();
    private static int nextId = 9001;
    /** The phone of the account that makes the call being answered, for the files' {phone} and {phone*} (masked) */
    private static String callerPhone = "";

    /** Starts the server (once per JVM), points the app at it and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendStandIn::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread thread = new Thread(r, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** From now on <path> answers this code and message (with the file's data, if any). */
    public static synchronized void answer(String path, String code, String msg) {
        answers.put(path, new String[]{code, msg});
    }

    /** From now on <path> answers this JSON as its data instead of its file's, as given (no per-id, filter or item rule changes it). */
    public static synchronized void answerData(String path, String json) {
        datas.put(path, json);
    }

    /** Forgets the answers set by answer() and answerData() and everything posted. */
    public static synchronized void reset() {
        answers.clear();
        datas.clear();
        changes.clear();
        details.clear();
        calls.clear();
        posted.clear();
        newPasswords.clear();
        movedPhones.clear();
    }

    public static File dataDir() {
        return new File(System.getProperty("stubs.dir", "stubs"), "data");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getQuery();
        File asset = new File(dataDir(), path);
        File page = new File(dataDir(), "web/" + path + ".html"); // a site page at its own address (gonggao/lst)
        if (page.isFile()) asset = page;
        if ((path.startsWith("img/") || path.startsWith("web/") || asset == page) && asset.isFile()) {
            byte[] bytes = Files.readAllBytes(asset.toPath());
            exchange.getResponseHeaders().set("Content-Type", path.startsWith("img/") ? "image/png" : "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        String uid = exchange.getRequestHeaders().getFirst("uid");
        JsonObject envelope;
        synchronized (BackendStandIn.class) {
            envelope = answerFor(exchange.getRequestMethod(), path, body, params(query, body), token != null ? token : "", uid != null ? uid : "");
        }
        byte[] out = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject answerFor(String method, String path, String body, JsonObject params, String token, String uid) throws IOException {
        configs.clear();
        if (token.isEmpty()) {
            token = text(params, "token");
        }
        JsonObject accounts = config("_accounts.json");
        JsonObject signIn = accounts.has("sign_in") ? accounts.getAsJsonObject("sign_in") : new JsonObject();
        String phone = signIn.has(path) ? text(params, signIn.get(path).getAsString()) : "";
        String owner = movedPhones.getOrDefault(phone, phone);
        JsonObject reset = accounts.has("reset") ? accounts.getAsJsonObject("reset") : new JsonObject();
        if (reset.has(path)) {
            JsonObject fields = reset.getAsJsonObject(path);
            String phoneOf = text(fields, "phone").equals("token") ? token.replaceFirst("^tk-", "") : text(params, text(fields, "phone"));
            phoneOf = movedPhones.getOrDefault(phoneOf, phoneOf);
            newPasswords.put(phoneOf, text(params, text(fields, "password")));
        }
        JsonObject refused = refusedSignIn(accounts, path, params, phone, owner);
        if (refused != null) {
            return refused;
        }
        if (!phone.isEmpty()) {
            token = "tk-" + owner;
        }
        if (!token.isEmpty()) {
            params.addProperty("token", token);
        }
        JsonObject envelope = new JsonObject();
        if (token.isEmpty() && accounts.has("needs_user") && accounts.getAsJsonArray("needs_user").contains(new JsonPrimitive(path))) {
            envelope.addProperty("code", "401");
            envelope.addProperty("msg", "请先登录");
            return envelope;
        }
        String account = accountDir(token);
        callerPhone = phoneOf(account);
        int page = page(params);
        // a refused call (a test's answer() or <path>.answer.json) writes nothing
        JsonElement refusal = refusal(account, path, params);
        boolean covered = refusal != null && covered(account, refusal.getAsJsonObject(), params);
        boolean refusedCall = answers.containsKey(path) || refusal != null && !covered;
        JsonArray rules = refusedCall ? new JsonArray() : method.equals("POST") ? writeRules(path) : getWriteRules(path);
        if (method.equals("POST") && !refusedCall) {
            posted.add(account + path);
        }
        JsonObject moves = accounts.has("move") ? accounts.getAsJsonObject("move") : new JsonObject();
        if (moves.has(path) && method.equals("POST") && !refusedCall && token.startsWith("tk-")) {
            String moved = token.substring(3);
            movedPhones.replaceAll((p, o) -> o.equals(moved) ? "new-" + p : o);
            movedPhones.put(moved, "new-" + moved);
            movedPhones.put(text(params, moves.get(path).getAsString()), moved);
        }
        List<JsonObject> written = new ArrayList<>();
        String newId = String.valueOf(nextId++);
        for (JsonElement rule : rules) {
            written.add(record(path, rule.getAsJsonObject(), method.equals("POST") ? body : params.toString(), params, account, newId));
        }
        String name = method.equals("POST") && file(account, path + ".post.json").isFile() ? path + ".post" : path;
        File pageFile = file(account, name + ".page" + page + ".json");
        File dataFile = pageFile.isFile() ? pageFile : file(account, name + ".json");
        JsonElement data = datas.containsKey(path) ? JsonParser.parseString(datas.get(path)) : read(dataFile);
        if (data != null && !datas.containsKey(path) && othersCommon(account, dataFile)) {
            visitor(data, accounts.getAsJsonObject("visitor"));
        }
        if (data != null && !datas.containsKey(path)) {
            data = overlay(data, item(account, path, params, uid));
        }
        data = detail(path, params, data);
        if (data != null && changes.containsKey(path) && page <= 1) {
            applyChanges(path, data, params);
        }
        JsonObject filterRule = data != null && !datas.containsKey(path) && config("_filters.json").has(path) ? config("_filters.json").getAsJsonObject(path) : null;
        if (filterRule != null) {
            JsonObject filterParams = params;
            if (filterRule.has("lookup")) {
                filterParams = params.deepCopy();
                // the parameter that the server finds from what was posted (the store of the cart rows or format)
                lookup(filterRule.getAsJsonObject("lookup"), filterParams, params, account);
            }
            filter(filterRule, filterParams, data);
        }
        if (data != null && !datas.containsKey(path) && config("_items.json").has(path)) {
            fromEarlier(account, config("_items.json").getAsJsonObject(path), params, data);
        }
        if (data != null && page > 1 && !pageFile.isFile()) {
            emptyLists(data);
        }
        if (data != null && !phone.isEmpty() && data.isJsonObject() && data.getAsJsonObject().has("user")) {
            data.getAsJsonObject().getAsJsonObject("user").addProperty("token", token);
            data.getAsJsonObject().getAsJsonObject("user").addProperty("mobile", phone);
            data.getAsJsonObject().getAsJsonObject("user").addProperty("uname", phone);
        }
        for (String name2 : new String[]{"kw", "keyword", "keywords", "search_key"}) {
            // a keyword that the path's filter rule "holds" (in the item's own field) is that rule's alone
            boolean held = filterRule != null && filterRule.has("holds") && filterRule.getAsJsonObject("holds").has(name2);
            if (data != null && !held && !text(params, name2).isEmpty()) {
                narrow(data, text(params, name2));
            }
        }
        if (data != null && token.isEmpty() && accounts.has("visitor")) {
            data = data.deepCopy();
            visitor(data, accounts.getAsJsonObject("visitor"));
        }
        if (data != null && matches().has(path)) {
            match(matches().getAsJsonObject(path), params, data);
        }
        if (data != null && totals().has(path)) {
            JsonObject source = totals().getAsJsonObject(path).getAsJsonObject("pieces");
            if (source != null && !source.has("into")) {
                data = pieces(source, params);
            } else if (source != null) {
                boolean holds = true;
                for (Map.Entry<String, JsonElement> when : source.has("when") ? source.getAsJsonObject("when").entrySet() : new JsonObject().entrySet()) {
                    holds &= at(data, when.getKey()).contains(when.getValue());
                }
                if (holds) {
                    set(data, source.get("into").getAsString(), pieces(source, params));
                }
            } else {
                total(totals().getAsJsonObject(path), params, data);
            }
        }
        data = answerWith(rules, written, data);
        if (data != null && kept(path)) {
            keepCall(path, params, data);
        }
        String[] answer = answers.get(path);
        if (refusal != null && (posted.contains(account + text(refusal.getAsJsonObject(), "until")) || covered)) {
            refusal = null;
        }
        if (answer == null && refusal != null) {
            answer = new String[]{text(refusal.getAsJsonObject(), "code"), text(refusal.getAsJsonObject(), "msg")};
        }
        if (answer != null) {
            envelope.addProperty("code", answer[0]);
            envelope.addProperty("msg", answer[1]);
        } else if (data != null || rules.size() > 0) {
            envelope.addProperty("code", "200");
            envelope.addProperty("msg", "ok");
        } else {
            envelope.addProperty("code", "404");
            envelope.addProperty("msg", "not found: " + path);
        }
        envelope.add("data", data != null ? data : rules.size() > 0 ? new JsonObject() : JsonNull.INSTANCE);
        return envelope;
    }

    /**
     * Whether a refusal with "over" does not apply: the posted item's amount (the "amount" field of the entry of
     * <by_id>.by-id.json named by the "id" parameter, times the "count" parameter; or the posted field that "posted"
     * names) is within the account's
     * balance (the value at "at" of the data of "list", as the writes left it: less what was exchanged).
     */
    private static boolean covered(String account, JsonObject refusal, JsonObject params) throws IOException {
        if (!refusal.has("over")) {
            return false;
        }
        JsonObject over = refusal.getAsJsonObject("over");
        BigDecimal amount;
        if (over.has("posted")) {
            amount = new BigDecimal(text(params, over.get("posted").getAsString()));
        } else {
            JsonElement byId = read(file(account, over.get("by_id").getAsString() + ".by-id.json"));
            String id = text(params, over.get("id").getAsString());
            if (byId == null || !byId.getAsJsonObject().has(id)) {
                return true;
            }
            String count = text(params, over.get("count").getAsString());
            amount = new BigDecimal(at(byId.getAsJsonObject().get(id), over.get("amount").getAsString()).get(0).getAsString())
                    .multiply(new BigDecimal(count.isEmpty() ? "1" : count));
        }
        BigDecimal balance = new BigDecimal(at(written(over.get("list").getAsString(), params), over.get("at").getAsString()).get(0).getAsString());
        return amount.compareTo(balance) <= 0;
    }

    /** The first refusal of <path>.answer.json (an object or an array of them) whose "when" and "unless" hold. */
    private static JsonElement refusal(String account, String path, JsonObject params) throws IOException {
        JsonElement read = read(file(account, path + ".answer.json"));
        JsonArray all = new JsonArray();
        if (read != null && read.isJsonArray()) {
            all = read.getAsJsonArray();
        } else if (read != null) {
            all.add(read);
        }
        for (JsonElement one : all) {
            JsonObject rule = one.getAsJsonObject();
            JsonElement data = rule.has("when") || rule.has("unless") ? written(rule.has("of") ? text(rule, "of") : path, params) : null;
            boolean holds = true;
            for (Map.Entry<String, JsonElement> when : rule.has("when") ? rule.getAsJsonObject("when").entrySet() : new JsonObject().entrySet()) {
                holds &= texts(at(data, when.getKey())).contains(when.getValue().getAsString());
            }
            for (Map.Entry<String, JsonElement> unless : rule.has("unless") ? rule.getAsJsonObject("unless").entrySet() : new JsonObject().entrySet()) {
                holds &= !texts(at(data, unless.getValue().getAsString())).contains(text(params, unless.getKey()));
            }
            if (rule.has("empty")) {
                holds &= text(params, text(rule, "empty")).trim().isEmpty();
            }
            if (holds) {
                return rule;
            }
        }
        return null;
    }

    /** The texts of the values among the elements (a number 0 and a text "0" alike). */
    private static List<String> texts(List<JsonElement> found) {
        List<String> texts = new ArrayList<>();
        for (JsonElement element : found) {
            if (element != null && element.isJsonPrimitive()) {
                texts.add(element.getAsString());
            }
        }
        return texts;
    }

    /** The folder of the token's account's own files (_accounts/<phone>/), "" for a visitor. */
    private static String accountDir(String token) {
        return token.startsWith("tk-") ? "_accounts/" + token.substring(3) + "/" : "";
    }

    /**
     * The account's own file (under _accounts/<phone>/) when it has one, else, for an account not
     * "seeded" in _accounts.json (a new phone), or for a path of its "own" (the member's own) asked by another account
     * than "member", the file of its "fresh" folder when there is one, else the common file.
     */
    private static File file(String account, String name) throws IOException {
        File own = new File(dataDir(), account + name);
        if (account.isEmpty() || own.isFile()) {
            return account.isEmpty() ? new File(dataDir(), name) : own;
        }
        JsonObject accounts = config("_accounts.json");
        File fresh = new File(dataDir(), text(accounts, "fresh") + name);
        boolean seeded = accounts.has("seeded") && accounts.getAsJsonArray("seeded").contains(new JsonPrimitive(owner(account)));
        boolean membersOwn = false; // a path of the member's own, asked by another account
        for (JsonElement path : accounts.has("own") && !owner(account).equals(text(accounts, "member")) ? accounts.getAsJsonArray("own") : new JsonArray()) {
            membersOwn |= name.startsWith(path.getAsString() + ".");
        }
        return (!seeded || membersOwn) && accounts.has("fresh") && fresh.isFile() ? fresh : new File(dataDir(), name);
    }

    /**
     * The item that the call names: the entry of <path>.by-id.json for its "id" or first "*_id" parameter that has one,
     * with the entry "self" laid over it when that parameter names the signed-in user (the "uid" header): one's own page.
     */
    private static JsonElement item(String account, String path, JsonObject params, String uid) throws IOException {
        File byIdFile = file(account, path + ".by-id.json");
        JsonElement byId = read(byIdFile);
        if (byId == null) {
            return null;
        }
        if (othersCommon(account, byIdFile)) {
            JsonElement self = byId.getAsJsonObject().has("self") ? byId.getAsJsonObject().get("self").deepCopy() : null;
            visitor(byId, config("_accounts.json").getAsJsonObject("visitor"));
            if (self != null) {
                byId.getAsJsonObject().add("self", self);
            }
        }
        List<String> names = new ArrayList<>(params.keySet());
        names.sort((a, b) -> Boolean.compare(!a.equals("id"), !b.equals("id")));
        JsonElement found = null;
        boolean self = false;
        for (String name : names) {
            if (name.equals("id") || name.endsWith("_id")) {
                self |= !uid.isEmpty() && text(params, name).equals(uid);
                if (found == null && byId.getAsJsonObject().has(text(params, name))) {
                    found = byId.getAsJsonObject().get(text(params, name)).deepCopy();
                }
            }
        }
        return self && byId.getAsJsonObject().has("self") ? overlay(found != null ? found : new JsonObject(), byId.getAsJsonObject().get("self").deepCopy()) : found;
    }

    /** The base with the fields of the overlay laid over it (objects field by field, the rest replaced). */
    private static JsonElement overlay(JsonElement base, JsonElement over) {
        if (over == null) {
            return base;
        }
        if (!base.isJsonObject() || !over.isJsonObject()) {
            return over;
        }
        for (Map.Entry<String, JsonElement> entry : over.getAsJsonObject().entrySet()) {
            JsonElement old = base.getAsJsonObject().get(entry.getKey());
            base.getAsJsonObject().add(entry.getKey(), old != null ? overlay(old, entry.getValue()) : entry.getValue());
        }
        return base;
    }

    /** Keeps in each list of objects only the items whose text holds the keyword; a "count" beside the list follows it. */
    private static void narrow(JsonElement data, String keyword) {
        if (data.isJsonArray()) {
            JsonArray array = data.getAsJsonArray();
            for (int i = array.size() - 1; i >= 0; i--) {
                if (array.get(i).isJsonObject() && !array.get(i).toString().contains(keyword)) {
                    array.remove(i);
                }
            }
        } else if (data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                narrow(entry.getValue(), keyword);
                recount(data.getAsJsonObject(), entry.getKey());
            }
        }
    }

    /**
     * Whether the file is a common one (the default member's, _accounts.json "member") answered to another signed-in
     * account: its follows, likes and favourites are the member's, so it reads them as a visitor does ("visitor").
     */
    private static boolean othersCommon(String account, File file) throws IOException {
        JsonObject accounts = config("_accounts.json");
        return !account.isEmpty() && accounts.has("visitor") && accounts.has("member") && !owner(account).equals(text(accounts, "member"))
                && !file.getPath().startsWith(new File(dataDir(), "_accounts").getPath());
    }

    /** Sets each of the fields (a visitor's: no follow, like or favourite) wherever it stands in the data. */
    private static void visitor(JsonElement data, JsonObject fields) {
        if (data.isJsonArray()) {
            for (JsonElement element : data.getAsJsonArray()) {
                visitor(element, fields);
            }
        } else if (data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                if (fields.has(entry.getKey()) && entry.getValue().isJsonPrimitive()) {
                    entry.setValue(fields.get(entry.getKey()));
                } else {
                    visitor(entry.getValue(), fields);
                }
            }
        }
    }

    /** A "count" beside the list named in this object counts the list's items (what a keyword or filter left). */
    private static void recount(JsonObject parent, String list) {
        if (parent.get(list) instanceof JsonArray && parent.has("count") && parent.get("count").isJsonPrimitive()) {
            parent.addProperty("count", String.valueOf(parent.getAsJsonArray(list).size()));
        }
    }

    /** {today}, {today|<date pattern>} or {today|seconds} in a data file (see the header). */
    private static final Pattern TODAY = Pattern.compile("\\{today(?:\\|([^}]+))?}");

    private static JsonElement read(File file) throws IOException {
        String masked = callerPhone.length() == 11 ? callerPhone.substring(0, 3) + "****" + callerPhone.substring(7) : callerPhone;
        if (!file.isFile()) {
            return null;
        }
        Matcher today = TODAY.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace("{base}", baseUrl).replace("{phone}", callerPhone).replace("{phone*}", masked)
                .replace("{uid}", callerPhone.length() == 11 ? "6" + callerPhone.substring(3) : callerPhone));
        java.time.ZonedDateTime day = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault());
        StringBuffer text = new StringBuffer();
        while (today.find()) {
            today.appendReplacement(text, "seconds".equals(today.group(1)) ? String.valueOf(day.toEpochSecond())
                    : new SimpleDateFormat(today.group(1) == null ? "yyyy-MM-dd" : today.group(1)).format(Date.from(day.toInstant())));
        }
        return JsonParser.parseString(today.appendTail(text).toString());
    }

    /** The phone of the account (_accounts/<phone>/): the one a change of phone moved it to, else its own ("new-<phone>": that phone's new account). */
    private static String phoneOf(String account) {
        String owner = owner(account);
        for (Map.Entry<String, String> moved : movedPhones.entrySet()) {
            if (moved.getValue().equals(owner)) {
                return moved.getKey();
            }
        }
        return owner.replaceFirst("^new-", "");
    }

    /** The name of the account's folder (_accounts/<name>/): its phone, or "new-<phone>". */
    private static String owner(String account) {
        return account.replaceAll("^_accounts/|/$", "");
    }

    /** The call's query parameters and the top-level fields of its JSON body, in that order. */
    private static JsonObject params(String query, String body) {
        JsonObject params = new JsonObject();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.addProperty(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        try {
            JsonElement posted = JsonParser.parseString(body);
            if (posted.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : posted.getAsJsonObject().entrySet()) {
                    params.add(entry.getKey(), entry.getValue());
                }
            }
        } catch (RuntimeException e) {
            return params;
        }
        return params;
    }

    /** The text of a parameter or field, "" when it is missing or not a plain value. */
    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    /** Adds each amount of "adds" to the number of the target's field of that name (see the header's "adds"). */
    private static void addTo(JsonElement target, JsonObject adds) {
        for (Map.Entry<String, JsonElement> entry : adds.entrySet()) {
            String old = target.isJsonObject() ? text(target.getAsJsonObject(), entry.getKey()) : "";
            if (number(old)) {
                BigDecimal was = new BigDecimal(old);
                BigDecimal now = was.add(entry.getValue().getAsBigDecimal());
                target.getAsJsonObject().addProperty(entry.getKey(), now.setScale(Math.max(was.scale(), 0), RoundingMode.HALF_UP).toPlainString());
            }
        }
    }

    /** The page a list call asks for: its "page" parameter, else 1. */
    private static int page(JsonObject params) {
        try {
            return text(params, "page").isEmpty() ? 1 : Integer.parseInt(text(params, "page"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A later page without its own file (<path>.page<N>.json) is the end of the list: its lists are empty. */
    private static void emptyLists(JsonElement data) {
        if (data.isJsonArray()) {
            while (data.getAsJsonArray().size() > 0) {
                data.getAsJsonArray().remove(0);
            }
        } else if (data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    emptyLists(entry.getValue());
                }
            }
        }
    }

    private static JsonObject writes() throws IOException {
        return config("_writes.json");
    }

    private static JsonObject totals() throws IOException {
        return config("_totals.json");
    }

    /** A rules file (_accounts.json, _writes.json…), read once per call answered. */
    private static JsonObject config(String name) throws IOException {
        if (!configs.containsKey(name)) {
            JsonElement config = read(new File(dataDir(), name));
            configs.put(name, config != null ? config.getAsJsonObject() : new JsonObject());
        }
        return configs.get(name);
    }

    /** The write rules of a path in _writes.json: one rule (an object) or several (an array), one a list that the call writes to. */
    private static JsonArray writeRules(String path) throws IOException {
        JsonElement rules = writes().get(path);
        if (rules == null) {
            return new JsonArray();
        }
        if (rules.isJsonArray()) {
            return rules.getAsJsonArray();
        }
        JsonArray one = new JsonArray();
        one.add(rules);
        return one;
    }

    /** The write rules of a path that hold "get": true, those that a GET call writes by. */
    private static JsonArray getWriteRules(String path) throws IOException {
        JsonArray rules = new JsonArray();
        for (JsonElement rule : writeRules(path)) {
            if (rule.getAsJsonObject().has("get")) {
                rules.add(rule);
            }
        }
        return rules;
    }

    /**
     * Keeps what a write call posted for its list: the posted object, given an id (the call's new id) when
     * adding; returns the item kept (null when nothing was posted).
     */
    private static JsonObject record(String path, JsonObject write, String body, JsonObject params, String account, String newId) throws IOException {
        String key = write.has("key") ? write.get("key").getAsString() : "id";
        JsonElement posted;
        try {
            posted = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return null;
        }
        if (!posted.isJsonObject()) {
            return null;
        }
        JsonObject item = posted.getAsJsonObject();
        for (Map.Entry<String, JsonElement> when : write.has("when") ? write.getAsJsonObject("when").entrySet() : new JsonObject().entrySet()) {
            if (!text(item, when.getKey()).equals(when.getValue().getAsString())) {
                return null;
            }
        }
        String inValue = write.has("in") ? text(item, write.getAsJsonObject("in").get("from").getAsString()) : "";
        if (write.has("many") && write.has("from") && item.has(write.get("from").getAsString())) {
            JsonArray keys = new JsonArray();
            if (item.get(write.get("from").getAsString()).isJsonArray()) {
                keys = item.getAsJsonArray(write.get("from").getAsString());
            } else {
                Arrays.stream(text(item, write.get("from").getAsString()).split(",")).forEach(keys::add);
            }
            for (JsonElement one : keys) {
                JsonObject single = item.deepCopy();
                if (one.isJsonObject()) {
                    // a posted list of rows (the refunds of one call): each row's fields are posted in its stead
                    single.remove(write.get("from").getAsString());
                    one.getAsJsonObject().entrySet().forEach(field -> single.add(field.getKey(), field.getValue()));
                } else {
                    single.add(write.get("from").getAsString(), one);
                }
                JsonObject rule = write.deepCopy();
                rule.remove("many");
                record(path, rule, single.toString(), params, account, newId);
            }
            return item;
        }
        if (write.has("from") && item.has(write.get("from").getAsString())) {
            item.add(key, item.get(write.get("from").getAsString()));
        }
        for (Map.Entry<String, JsonElement> entry : write.has("count") ? write.getAsJsonObject("count").entrySet() : new JsonObject().entrySet()) {
            JsonElement files = item.get(entry.getValue().getAsString());
            item.addProperty(entry.getKey(), files != null && files.isJsonArray() ? files.getAsJsonArray().size() : 0);
        }
        for (Map.Entry<String, JsonElement> entry : write.has("wrap") ? write.getAsJsonObject("wrap").entrySet() : new JsonObject().entrySet()) {
            JsonElement elements = item.get(entry.getKey());
            JsonArray wrapped = new JsonArray();
            for (JsonElement one : elements != null && elements.isJsonArray() ? elements.getAsJsonArray() : new JsonArray()) {
                JsonObject object = new JsonObject();
                object.add(entry.getValue().getAsString(), one);
                wrapped.add(object);
            }
            item.add(entry.getKey(), wrapped);
        }
        if (write.has("as")) {
            for (Map.Entry<String, JsonElement> entry : write.getAsJsonObject("as").entrySet()) {
                item.add(entry.getKey(), item.get(entry.getValue().getAsString()));
            }
        }
        if (write.has("names")) {
            for (JsonElement names : write.getAsJsonArray("names")) {
                fillNames(read(new File(dataDir(), names.getAsString() + ".json")), item);
            }
        }
        if (write.has("lookup")) {
            lookup(write.getAsJsonObject("lookup"), item, params, account);
        }
        if (write.has("set")) {
            for (Map.Entry<String, JsonElement> entry : write.getAsJsonObject("set").entrySet()) {
                item.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        if (write.has("totals")) {
            total(write.getAsJsonObject("totals"), params, item);
        }
        if (write.has("now")) {
            for (Map.Entry<String, JsonElement> entry : write.getAsJsonObject("now").entrySet()) {
                if (entry.getValue().getAsString().equals("seconds")) {
                    set(item, entry.getKey(), new JsonPrimitive(System.currentTimeMillis() / 1000));
                } else {
                    set(item, entry.getKey(), new JsonPrimitive(new SimpleDateFormat(entry.getValue().getAsString()).format(new Date())));
                }
            }
        }
        if (write.has("text")) {
            for (Map.Entry<String, JsonElement> entry : write.getAsJsonObject("text").entrySet()) {
                set(item, entry.getKey(), new JsonPrimitive(words(entry.getValue().getAsString(), item)));
            }
        }
        JsonObject adds = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : write.has("adds") ? write.getAsJsonObject("adds").entrySet() : new JsonObject().entrySet()) {
            String from = entry.getValue().getAsString();
            String amount = text(item, from.replaceFirst("^-", ""));
            if (number(amount)) {
                adds.addProperty(entry.getKey(), from.startsWith("-") ? new BigDecimal(amount).negate().toPlainString() : amount);
            }
        }
        String first = write.has("first") ? text(item, write.get("first").getAsString()) : "";
        if (write.has("only")) {
            item.keySet().removeIf(name -> !write.getAsJsonArray("only").contains(new JsonPrimitive(name)));
        }
        String op = write.get("op").getAsString();
        JsonElement row = read(new File(dataDir(), path + ".by-id.json"));
        if (op.equals("add") && row != null && row.getAsJsonObject().has(text(item, key))) {
            item = overlay(row.getAsJsonObject().get(text(item, key)).deepCopy(), item).getAsJsonObject();
        }
        if (write.has("in") && inValue.isEmpty()) {
            // not posted: the row that the server makes names it (a cart row's store)
            inValue = text(item, write.getAsJsonObject("in").get("from").getAsString());
        }
        if (op.equals("add") && (!item.has(key) || item.get(key).isJsonNull() || item.get(key).getAsString().isEmpty())) {
            item.addProperty(key, newId);
        }
        JsonObject change = new JsonObject();
        change.addProperty("op", op);
        change.addProperty("key", key);
        change.add("item", item);
        change.add("adds", adds);
        change.addProperty("field", write.has("field") ? write.get("field").getAsString() : "");
        change.addProperty("sum", write.has("sum") ? write.get("sum").getAsString() : "");
        change.addProperty("at", write.has("at") ? write.get("at").getAsString() : "");
        change.addProperty("sole", write.has("sole") ? write.get("sole").getAsString() : "");
        change.addProperty("skip", write.has("skip") ? write.get("skip").getAsString() : "");
        change.add("where", write.has("where") ? write.get("where") : new JsonObject());
        change.addProperty("draw", write.has("draw"));
        if (write.has("first")) {
            change.addProperty("first", number(first) ? new BigDecimal(first).intValue() : 0);
        }
        if (write.has("per")) {
            JsonObject scope = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : write.getAsJsonObject("per").entrySet()) {
                scope.addProperty(entry.getValue().getAsString(), !text(item, entry.getKey()).isEmpty() ? text(item, entry.getKey()) : text(params, entry.getKey()));
            }
            change.add("scope", scope);
        }
        change.addProperty("prune", write.has("prune"));
        if (write.has("in")) {
            JsonObject in = write.getAsJsonObject("in");
            change.addProperty("in_field", in.get("field").getAsString());
            change.addProperty("in_key", in.get("key").getAsString());
            change.addProperty("in_value", inValue);
            change.add("in_as", in.has("as") ? in.get("as") : new JsonObject());
        }
        changes.computeIfAbsent(write.get("list").getAsString(), k -> new ArrayList<>()).add(change);
        if (write.has("detail")) {
            JsonObject detail = write.getAsJsonObject("detail").deepCopy();
            detail.addProperty("value", text(item, key));
            detail.add("item", item);
            details.computeIfAbsent(detail.get("path").getAsString(), k -> new ArrayList<>()).add(detail);
        }
        return item;
    }

    /** The words of a "text" rule: each {<dotted field>} or {<dotted field>|<pattern>} of the template written from the item. */
    private static String words(String template, JsonElement item) {
        Matcher field = Pattern.compile("\\{([^}]+)}").matcher(template);
        StringBuffer words = new StringBuffer();
        while (field.find()) {
            // {<field>|<number pattern>} writes a number as the server does, e.g. {money|0.00}
            String[] named = field.group(1).split("\\|", 2);
            List<String> found = texts(at(item, named[0]));
            String value = found.isEmpty() ? "" : found.get(0);
            if (named.length > 1 && named[1].matches("[#*]+") && named[1].length() == value.length()) {
                // {<field>|###****####} hides the value's characters under the stars, as a
                // server shows a phone number: 138****8000
                StringBuilder masked = new StringBuilder(value);
                for (int i = named[1].indexOf('*'); i >= 0; i = named[1].indexOf('*', i + 1)) masked.setCharAt(i, '*');
                value = masked.toString();
            } else if (named.length > 1 && number(value)) {
                // a pattern ending in 万 writes the amount in ten-thousands, as a Chinese price is: 126000 as 12.6万
                BigDecimal number = named[1].endsWith("万") ? new BigDecimal(value).movePointLeft(4) : new BigDecimal(value);
                value = new DecimalFormat(named[1], DecimalFormatSymbols.getInstance(Locale.ROOT)).format(number);
            }
            field.appendReplacement(words, Matcher.quoteReplacement(value));
        }
        field.appendTail(words);
        return words.toString();
    }

    /**
     * Fills the item's fields that the server itself makes (see the header's "lookup"): from the row of a
     * list whose key is a posted field, from a fixed map of the posted value, or from a value of the
     * account's own served data (its name).
     */
    private static void lookup(JsonObject lookups, JsonObject item, JsonObject params, String account) throws IOException {
        for (Map.Entry<String, JsonElement> entry : lookups.entrySet()) {
            JsonArray specs = entry.getValue().isJsonArray() ? entry.getValue().getAsJsonArray() : new JsonArray();
            if (entry.getValue().isJsonObject()) {
                specs.add(entry.getValue());
            }
            for (JsonElement element : specs) {
                JsonObject spec = element.getAsJsonObject();
                String posted = spec.has("from") ? text(item, spec.get("from").getAsString()) : "";
                JsonElement found = null;
                if (spec.has("map")) {
                    found = spec.getAsJsonObject("map").get(posted);
                } else if (spec.has("by_id")) {
                    JsonElement byId = read(new File(dataDir(), spec.get("by_id").getAsString() + ".by-id.json"));
                    found = byId != null && byId.getAsJsonObject().has(posted) ? at(byId.getAsJsonObject().get(posted), spec.get("value").getAsString()).stream().findFirst().orElse(null) : null;
                } else {
                    JsonElement list = read(file(account, spec.get("list").getAsString() + ".json"));
                    if (list != null && changes.containsKey(spec.get("list").getAsString())) {
                        applyChanges(spec.get("list").getAsString(), list, params);
                    }
                    String field = spec.has("at") ? spec.get("at").getAsString() : spec.get("field").getAsString();
                    List<JsonElement> at = list == null ? new ArrayList<>() : field.isEmpty() ? Collections.singletonList(list) : at(list, field);
                    if (spec.has("at")) {
                        found = at.isEmpty() ? null : at.get(0);
                    } else {
                        // the rows of each array at the field ("*" in it: a cart row in any store's group) whose key
                        // is the posted one, or one of several posted comma-separated (the chosen cart rows)
                        for (JsonElement rows : at) {
                            for (JsonElement row : rows.isJsonArray() ? rows.getAsJsonArray() : new JsonArray()) {
                                if (row.isJsonObject() && Arrays.asList(posted.split(",")).contains(text(row.getAsJsonObject(), spec.get("key").getAsString()))) {
                                    found = spec.has("value") ? row.getAsJsonObject().get(spec.get("value").getAsString()) : row;
                                }
                            }
                        }
                    }
                }
                if (found == null && spec.has("default")) {
                    found = spec.get("default");
                }
                if (found != null && entry.getKey().equals("*") && found.isJsonObject()) {
                    // "*": the row's fields that the item lacks (a liked post's title, author and picture)
                    found.getAsJsonObject().entrySet().forEach(field -> item.add(field.getKey(), item.has(field.getKey()) ? item.get(field.getKey()) : field.getValue().deepCopy()));
                    break;
                } else if (found != null) {
                    item.add(entry.getKey(), found.deepCopy());
                    break;
                }
            }
        }
    }

    /** A detail call for an item that a write added (see the header's "detail"): the item laid over the detail's data. */
    private static JsonElement detail(String path, JsonObject params, JsonElement data) {
        for (JsonObject detail : details.getOrDefault(path, Collections.emptyList())) {
            if (text(params, detail.get("param").getAsString()).equals(detail.get("value").getAsString())) {
                if (data == null || !data.isJsonObject()) {
                    data = new JsonObject();
                }
                String field = detail.has("field") ? detail.get("field").getAsString() : "";
                if (field.isEmpty()) {
                    data = overlay(data, detail.get("item").deepCopy());
                } else {
                    JsonElement old = data.getAsJsonObject().get(field);
                    data.getAsJsonObject().add(field, old != null && old.isJsonObject() ? overlay(old, detail.get("item").deepCopy()) : detail.get("item").deepCopy());
                }
                for (JsonElement empty : detail.has("empty") ? detail.getAsJsonArray("empty") : new JsonArray()) {
                    data.getAsJsonObject().add(empty.getAsString(), new JsonArray());
                }
            }
        }
        return data;
    }

    /** The answer of a write call carries fields of the item it wrote (see the header's "answer"), e.g. its new id. */
    private static JsonElement answerWith(JsonArray rules, List<JsonObject> written, JsonElement data) {
        for (int i = 0; i < rules.size(); i++) {
            JsonObject rule = rules.get(i).getAsJsonObject();
            if (rule.has("answer") && written.get(i) != null) {
                if (data == null || !data.isJsonObject()) {
                    data = new JsonObject();
                }
                for (Map.Entry<String, JsonElement> entry : rule.getAsJsonObject("answer").entrySet()) {
                    data.getAsJsonObject().add(entry.getKey(), written.get(i).get(entry.getValue().getAsString()));
                }
            }
        }
        return data;
    }

    /**
     * A password sign-in (_accounts.json "password": the posted field that holds it) of a phone whose
     * password (_accounts.json "passwords") is another, or of a phone without an account (or moved away from its
     * account: the owner is then "new-<phone>", with no password until a reset gives it one), answers the
     * refusal of _accounts.json "refused"; null when the call is no such sign-in or the password is right.
     */
    private static JsonObject refusedSignIn(JsonObject accounts, String path, JsonObject params, String phone, String owner) {
        JsonObject fields = accounts.has("password") ? accounts.getAsJsonObject("password") : new JsonObject();
        JsonObject passwords = accounts.has("passwords") ? accounts.getAsJsonObject("passwords") : new JsonObject();
        String password = newPasswords.getOrDefault(owner, text(passwords, owner));
        if (phone.isEmpty() || !fields.has(path)
                || password.equals(text(params, fields.get(path).getAsString())) && (passwords.has(owner) || newPasswords.containsKey(owner))) {
            return null;
        }
        JsonObject refusal = accounts.has("refused") ? accounts.getAsJsonObject("refused") : new JsonObject();
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", text(refusal, "code").isEmpty() ? "400" : text(refusal, "code"));
        envelope.addProperty("msg", text(refusal, "msg"));
        envelope.add("data", JsonNull.INSTANCE);
        return envelope;
    }

    private static JsonObject matches() throws IOException {
        return config("_match.json");
    }

    /**
     * A search by posted fields (_match.json): keeps in the list at "field" only the items whose fields
     * hold every posted value that the call gives ("params": {"<parameter>": "<item field>"}); none where a
     * parameter of "needs" is empty.
     */
    private static void match(JsonObject rule, JsonObject params, JsonElement data) {
        String field = rule.has("field") ? rule.get("field").getAsString() : "";
        List<JsonElement> lists = field.isEmpty() ? Collections.singletonList(data) : at(data, field);
        if (lists.isEmpty() || !lists.get(0).isJsonArray()) {
            return;
        }
        JsonArray list = lists.get(0).getAsJsonArray();
        for (JsonElement needed : rule.has("needs") ? rule.getAsJsonArray("needs") : new JsonArray()) {
            for (int i = list.size() - 1; i >= 0 && text(params, needed.getAsString()).trim().isEmpty(); i--) {
                list.remove(i); // an empty value names no item
            }
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            for (Map.Entry<String, JsonElement> entry : rule.getAsJsonObject("params").entrySet()) {
                String value = text(params, entry.getKey());
                boolean holds = false;
                for (JsonElement name : entry.getValue().isJsonArray() ? entry.getValue().getAsJsonArray() : Collections.singletonList(entry.getValue())) {
                    for (JsonElement held : list.get(i).isJsonObject() ? at(list.get(i), name.getAsString()) : new ArrayList<JsonElement>()) {
                        holds |= held.isJsonPrimitive() && held.getAsString().contains(value);
                    }
                }
                if (!value.isEmpty() && list.get(i).isJsonObject() && !holds) {
                    list.remove(i);
                    break;
                }
            }
        }
    }

    /** Gives the item each "<x>_name" that the served data pairs with its "<x>_id" (a region chosen by id). */
    private static void fillNames(JsonElement data, JsonObject item) {
        if (data != null && data.isJsonObject()) {
            JsonObject object = data.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                String name = entry.getKey().replaceAll("_id$", "_name");
                if (entry.getKey().endsWith("_id") && object.has(name) && !text(object, entry.getKey()).isEmpty()
                        && text(object, entry.getKey()).equals(text(item, entry.getKey()))) {
                    item.add(name, object.get(name));
                }
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                fillNames(entry.getValue(), item);
            }
        } else if (data != null && data.isJsonArray()) {
            for (JsonElement element : data.getAsJsonArray()) {
                fillNames(element, item);
            }
        }
    }

    /** Applies the kept changes to the list inside the served data (at "field", a dotted path, or the data itself). */
    private static void applyChanges(String path, JsonElement data, JsonObject params) {
        for (JsonObject change : changes.get(path)) {
            if (change.has("scope") && !change.getAsJsonObject("scope").entrySet().stream().allMatch(scope -> params != null && text(params, scope.getKey()).equals(scope.getValue().getAsString()))) {
                continue;
            }
            JsonElement list = data;
            if (change.has("in_field")) {
                list = null;
                for (JsonElement parent : at(data, change.get("in_field").getAsString() + ".*")) {
                    String skip = change.get("skip").getAsString(); // an order's own row, not its refunds' rows
                    if (parent.isJsonObject() && text(parent.getAsJsonObject(), change.get("in_key").getAsString()).equals(change.get("in_value").getAsString())
                            && (skip.isEmpty() || !parent.getAsJsonObject().has(skip))) {
                        list = parent;
                    }
                }
                List<JsonElement> groups = at(data, change.get("in_field").getAsString());
                if (list == null && change.get("op").getAsString().equals("add") && !groups.isEmpty() && groups.get(0).isJsonArray()) {
                    // no group holds its key yet: a new one in the shape of the first (a cart's store), of its key and "as" alone in an empty list
                    JsonArray all = groups.get(0).getAsJsonArray();
                    JsonObject group = all.size() > 0 ? all.get(0).deepCopy().getAsJsonObject() : new JsonObject();
                    group.add(change.get("in_key").getAsString(), change.get("in_value"));
                    for (Map.Entry<String, JsonElement> as : change.getAsJsonObject("in_as").entrySet()) {
                        group.add(as.getKey(), change.getAsJsonObject("item").get(as.getValue().getAsString()));
                    }
                    set(group, change.get("field").getAsString(), new JsonArray());
                    groups.get(0).getAsJsonArray().add(group);
                    list = group;
                }
            }
            String field = change.get("field").getAsString();
            for (String name : field.split("\\.")) {
                if (name.equals("*") && list != null && list.isJsonArray()) {
                    // "*": the element whose list (the rest of the path) holds the item's key (a cart row in its store's group)
                    JsonElement holder = null;
                    for (JsonElement group : list.getAsJsonArray()) {
                        for (JsonElement row : at(group, field.substring(field.indexOf("*.") + 2) + ".*")) {
                            String key = change.get("key").getAsString();
                            holder = row.isJsonObject() && text(row.getAsJsonObject(), key).equals(text(change.getAsJsonObject("item"), key)) ? group : holder;
                        }
                    }
                    list = holder;
                } else if (!name.isEmpty() && list != null && list.isJsonObject()) {
                    list = list.getAsJsonObject().get(name);
                } else if (name.matches("\\d+") && list != null && list.isJsonArray() && list.getAsJsonArray().size() > Integer.parseInt(name)) {
                    list = list.getAsJsonArray().get(Integer.parseInt(name));
                }
            }
            if (list != null && change.get("op").getAsString().equals("set")) {
                int left = change.has("first") ? change.get("first").getAsInt() : Integer.MAX_VALUE;
                JsonObject adds = change.getAsJsonObject("adds").deepCopy();
                for (JsonElement target : list.isJsonArray() ? (Iterable<JsonElement>) list.getAsJsonArray() : Collections.singletonList(list)) {
                    if (left <= 0 || !change.getAsJsonObject("where").entrySet().stream().allMatch(where -> target.isJsonObject()
                            && text(target.getAsJsonObject(), where.getKey()).equals(where.getValue().getAsString()))) {
                        continue;
                    }
                    left--;
                    for (Map.Entry<String, JsonElement> entry : change.getAsJsonObject("item").entrySet()) {
                        if (target.isJsonObject() && target.getAsJsonObject().has(entry.getKey())) {
                            target.getAsJsonObject().add(entry.getKey(), entry.getValue());
                        }
                    }
                    JsonObject step = adds;
                    if (change.get("draw").getAsBoolean() && target.isJsonObject()) {
                        // "draw": what is taken off comes from the objects in turn, each down to 0 at most (an order paid from the usable life cards)
                        step = new JsonObject();
                        for (Map.Entry<String, JsonElement> add : adds.entrySet()) {
                            String held = text(target.getAsJsonObject(), add.getKey());
                            BigDecimal take = add.getValue().getAsBigDecimal().max(number(held) ? new BigDecimal(held).negate().min(BigDecimal.ZERO) : BigDecimal.ZERO);
                            step.addProperty(add.getKey(), take);
                            add.setValue(new JsonPrimitive(add.getValue().getAsBigDecimal().subtract(take)));
                        }
                    }
                    addTo(target, step);
                }
                continue;
            }
            if (list != null && list.isJsonObject() && change.get("op").getAsString().equals("update")) {
                // an update of a detail's one object, when it holds the key (the author of a diary followed)
                JsonArray one = new JsonArray();
                one.add(list);
                list = one;
            }
            if (list == null || !list.isJsonArray()) {
                continue;
            }
            JsonArray array = list.getAsJsonArray();
            String key = change.get("key").getAsString();
            JsonObject item = change.getAsJsonObject("item");
            String sum = change.get("sum").getAsString();
            boolean counted = false;
            for (int i = array.size() - 1; i >= 0; i--) {
                JsonElement old = array.get(i);
                String skip = change.get("skip").getAsString();
                if (old.isJsonObject() && item.has(key) && text(item, key).equals(text(old.getAsJsonObject(), key)) && (skip.isEmpty() || !old.getAsJsonObject().has(skip))) {
                    if (!sum.isEmpty() && change.get("op").getAsString().equals("add")) {
                        old.getAsJsonObject().addProperty(sum, old.getAsJsonObject().get(sum).getAsInt() + item.get(sum).getAsInt());
                        counted = true;
                    } else if (change.get("op").getAsString().equals("update")) {
                        for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                            old.getAsJsonObject().add(entry.getKey(), entry.getValue());
                        }
                        addTo(old, change.getAsJsonObject("adds"));
                    } else {
                        array.remove(i);
                    }
                }
            }
            if (change.get("op").getAsString().equals("add") && !counted) {
                array.add(item.deepCopy());
                if (change.get("at").getAsString().equals("first")) {
                    for (int i = array.size() - 1; i > 0; i--) {
                        array.set(i, array.get(i - 1));
                    }
                    array.set(0, item.deepCopy());
                }
            }
            String sole = change.get("sole").getAsString();
            for (JsonElement other : !sole.isEmpty() && text(item, sole).equals("1") ? array : new JsonArray()) {
                if (other.isJsonObject() && !text(item, key).equals(text(other.getAsJsonObject(), key))) {
                    other.getAsJsonObject().addProperty(sole, 0);
                }
            }
        }
        for (JsonObject change : changes.get(path)) {
            if (change.get("prune").getAsBoolean()) {
                prune(data, change.get("field").getAsString());
            }
        }
    }

    /** Leaves out the groups whose list is empty: for "items.0.sub" or "items.*.sub", each element of "items" whose "sub" is empty (a cart's shop without rows). */
    private static void prune(JsonElement data, String field) {
        String[] names = field.split("\\.");
        int group = names.length - 1;
        while (group >= 0 && !names[group].matches("\\d+|\\*")) {
            group--;
        }
        if (group < 0) {
            return;
        }
        String list = String.join(".", Arrays.copyOfRange(names, group + 1, names.length));
        for (JsonElement groups : group == 0 ? Collections.singletonList(data) : at(data, String.join(".", Arrays.copyOfRange(names, 0, group)))) {
            for (int i = groups.isJsonArray() ? groups.getAsJsonArray().size() - 1 : -1; i >= 0; i--) {
                List<JsonElement> rows = at(groups.getAsJsonArray().get(i), list);
                if (!rows.isEmpty() && rows.get(0).isJsonArray() && rows.get(0).getAsJsonArray().size() == 0) {
                    groups.getAsJsonArray().remove(i);
                }
            }
        }
    }

    /**
     * Computes an answer from what the call chose (see the header's "Totals"): gathers the chosen
     * rows, puts them into the answer at "into" (each in the shape of the served first element, its
     * fields named by "as"), sets the "counts" fields to the posted count and each "total" field
     * ("*" stands for every element of an array) to the sum of price x count plus "plus".
     */
    /** A served list as the writes left it (a cart's rows). */
    private static JsonElement written(String path, JsonObject params) throws IOException {
        // the calling account's own list when it has one (a designer's cart), as the call itself answers
        JsonElement list = read(file(accountDir(text(params, "token")), path + ".json"));
        if (list != null && changes.containsKey(path)) {
            applyChanges(path, list, params);
        }
        return list;
    }

    /** The sum of a field over a list's rows as the writes left them (the pieces in a cart). */
    private static JsonElement pieces(JsonObject source, JsonObject params) throws IOException {
        BigDecimal sum = BigDecimal.ZERO;
        String path = source.get("list").getAsString();
        JsonElement list = written(path, params);
        if (list != null && config("_filters.json").has(path)) {
            // the rows of the list as the call would be answered (a store's cart: its own pieces)
            filter(config("_filters.json").getAsJsonObject(path), params, list);
        }
        for (JsonElement found : at(list, source.get("field").getAsString())) {
            for (JsonElement row : found.getAsJsonArray()) {
                sum = sum.add(new BigDecimal(text(row.getAsJsonObject(), source.get("count").getAsString())));
            }
        }
        return new JsonPrimitive(sum);
    }

    /** A chosen row at the price of its "price" rule's entry, where the call posted that rule's "when" (a cart row at its activity's price). */
    private static JsonObject priced(JsonObject source, JsonObject params, JsonObject row, JsonElement prices) {
        JsonObject rule = source.getAsJsonObject("price");
        String when = rule == null ? "" : text(params, rule.get("when").getAsString());
        if (when.isEmpty()) {
            return row;
        }
        String key = rule.get("key").getAsString();
        for (JsonElement found : at(prices, rule.get("field").getAsString())) {
            for (JsonElement entry : found.getAsJsonArray()) {
                JsonObject offer = entry.getAsJsonObject();
                if (text(offer, key).equals(text(row, key)) && text(offer, rule.get("when").getAsString()).equals(when)) {
                    JsonObject copy = row.deepCopy();
                    copy.add("price", offer.get(rule.get("value").getAsString()));
                    return copy;
                }
            }
        }
        return row;
    }

    private static void total(JsonObject rule, JsonObject params, JsonElement data) throws IOException {
        if (rule.has("times")) {
            times(rule, params, data);
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        Map<JsonObject, JsonElement> groupOf = new IdentityHashMap<>();
        for (JsonElement element : rule.getAsJsonArray("rows")) {
            JsonObject source = element.getAsJsonObject();
            String idText = text(params, source.has("ids") ? source.get("ids").getAsString() : "");
            // the chosen keys, comma-separated, or the keys of a posted object {"<key>": <count>}
            List<String> ids = idText.startsWith("{") ? new ArrayList<>(JsonParser.parseString(idText).getAsJsonObject().keySet())
                    : Arrays.asList(idText.split(","));
            String count = source.has("count") ? text(params, source.get("count").getAsString()) : "";
            if (source.has("list")) {
                // each row with the group (a cart's store) that holds it
                JsonElement list = written(source.get("list").getAsString(), params);
                JsonElement prices = source.has("price") ? read(new File(dataDir(), source.getAsJsonObject("price").get("list").getAsString() + ".json")) : null;
                String field = source.get("field").getAsString();
                int dot = field.lastIndexOf('.');
                for (JsonElement group : dot < 0 ? Collections.singletonList(list) : at(list, field.substring(0, dot))) {
                    for (JsonElement found : at(group, field.substring(dot + 1))) {
                        for (JsonElement row : found.getAsJsonArray()) {
                            if (!source.has("ids") || ids.contains(text(row.getAsJsonObject(), source.get("key").getAsString()))) {
                                JsonObject chosen = priced(source, params, row.getAsJsonObject(), prices);
                                rows.add(chosen);
                                groupOf.put(chosen, group);
                            }
                        }
                    }
                }
            } else if (source.has("by_id")) {
                JsonElement byId = read(new File(dataDir(), source.get("by_id").getAsString() + ".by-id.json"));
                for (String id : ids) {
                    if (byId != null && byId.getAsJsonObject().has(id) && !count.isEmpty()) {
                        JsonObject row = byId.getAsJsonObject().getAsJsonObject(id).deepCopy();
                        row.addProperty("count", count);
                        rows.add(row);
                    }
                }
            } else if (!count.isEmpty()) {
                JsonObject row = new JsonObject();
                row.add("price", at(data, source.get("unit").getAsString()).get(0));
                row.addProperty("count", count);
                rows.add(row);
            }
        }
        for (Map.Entry<String, JsonElement> keys : rule.has("keys") && data.isJsonObject() ? rule.getAsJsonObject("keys").entrySet() : new JsonObject().entrySet()) {
            // the keys of the rows summed (a cart total's rows, for its checkout)
            JsonArray chosen = new JsonArray();
            rows.forEach(row -> chosen.add(row.get(keys.getValue().getAsString())));
            set(data, keys.getKey(), chosen);
        }
        if (rows.isEmpty() && rule.has("empty") && data.isJsonObject()) {
            for (JsonElement field : rule.getAsJsonArray("total")) {
                set(data, field.getAsString(), rule.get("empty"));
            }
        }
        if (rows.isEmpty() || !data.isJsonObject()) {
            return;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            sum = sum.add(new BigDecimal(text(row, "price")).multiply(new BigDecimal(text(row, "count"))));
        }
        int scale = rows.stream().anyMatch(row -> text(row, "price").contains(".")) ? 2 : 0;
        for (JsonElement field : rule.has("subtotal") ? rule.getAsJsonArray("subtotal") : new JsonArray()) {
            // the goods alone, before coupons and "plus" (an order's goods amount beside its freight)
            set(data, field.getAsString(), new JsonPrimitive(sum.setScale(scale, RoundingMode.HALF_UP).toPlainString()));
        }
        Map<String, BigDecimal> saved = new HashMap<>();
        for (Map.Entry<String, JsonElement> less : rule.has("less") ? rule.getAsJsonObject("less").entrySet() : new JsonObject().entrySet()) {
            JsonObject coupon = null;
            for (JsonElement found : at(written(less.getValue().getAsJsonObject().get("list").getAsString(), params), "list.*")) {
                coupon = text(params, less.getKey()).equals(text(found.getAsJsonObject(), "id")) ? found.getAsJsonObject() : coupon;
            }
            BigDecimal saving = BigDecimal.ZERO;
            if (coupon != null) {
                BigDecimal value = new BigDecimal(text(coupon, "coupon_value"));
                int type = coupon.get("type").getAsInt();
                saving = type == 3 ? sum.subtract(sum.multiply(value).divide(new BigDecimal(100))).setScale(2, RoundingMode.HALF_UP)
                        : type == 1 || sum.compareTo(new BigDecimal(text(coupon, "amount"))) >= 0 ? value.min(sum) : BigDecimal.ZERO;
            }
            sum = sum.subtract(saving);
            // the savings of the coupons with the same "into" add up there (an order's quan_dikou)
            String into = less.getValue().getAsJsonObject().get("into").getAsString();
            set(data, into, new JsonPrimitive(saved.merge(into, saving, BigDecimal::add)));
        }
        if (rule.has("plus")) {
            sum = sum.add(new BigDecimal(at(data, rule.get("plus").getAsString()).get(0).getAsString()));
        }
        if (rule.has("balance")) {
            // a way of payment other than "none" takes off what the account holds (its usable life cards), never more than the total
            JsonObject balance = rule.getAsJsonObject("balance");
            String way = text(params, text(balance, "param"));
            BigDecimal held = BigDecimal.ZERO;
            for (JsonElement row : way.isEmpty() || way.equals(text(balance, "none")) ? new ArrayList<JsonElement>() : at(written(text(balance, "list"), params), text(balance, "field") + ".*")) {
                if (row.isJsonObject() && text(row.getAsJsonObject(), text(balance, "key")).equals(text(balance, "is")) && number(text(row.getAsJsonObject(), text(balance, "value")))) {
                    held = held.add(new BigDecimal(text(row.getAsJsonObject(), text(balance, "value"))));
                }
            }
            BigDecimal taken = held.min(sum).max(BigDecimal.ZERO);
            sum = sum.subtract(taken);
            set(data, text(balance, "into"), new JsonPrimitive(taken.setScale(2, RoundingMode.HALF_UP).toPlainString()));
        }
        if (rule.has("into")) {
            JsonArray into = at(data, rule.get("into").getAsString()).get(0).getAsJsonArray();
            JsonObject shape = into.size() > 0 ? into.get(0).getAsJsonObject() : new JsonObject();
            while (into.size() > 0) {
                into.remove(0);
            }
            for (JsonObject row : rows) {
                JsonObject item = shape.deepCopy();
                for (Map.Entry<String, JsonElement> entry : rule.getAsJsonObject("as").entrySet()) {
                    item.add(entry.getKey(), row.get(entry.getValue().getAsString()));
                }
                item.add("price", row.get("price"));
                item.add("count", row.get("count"));
                if (rule.has("each")) {
                    // the row's own amount, price x count (an order's goods each with what it pays)
                    BigDecimal price = new BigDecimal(text(row, "price"));
                    item.addProperty(rule.get("each").getAsString(), price.multiply(new BigDecimal(text(row, "count"))).setScale(Math.max(price.scale(), 0), RoundingMode.HALF_UP).toPlainString());
                }
                into.add(item);
            }
            if (rule.has("group")) {
                // the rows under their own groups, each group in the shape of the served first, its fields of "as" from the rows' group
                JsonObject group = rule.getAsJsonObject("group");
                JsonArray groups = at(data, group.get("list").getAsString()).get(0).getAsJsonArray();
                JsonObject first = groups.get(0).getAsJsonObject();
                Map<JsonElement, JsonObject> made = new IdentityHashMap<>();
                while (groups.size() > 0) {
                    groups.remove(0);
                }
                for (int i = 0; i < rows.size(); i++) {
                    JsonElement from = groupOf.get(rows.get(i));
                    JsonObject answer = made.get(from);
                    if (answer == null) {
                        answer = first.deepCopy();
                        answer.add(group.get("rows").getAsString(), new JsonArray());
                        for (Map.Entry<String, JsonElement> entry : from != null ? group.getAsJsonObject("as").entrySet() : new JsonObject().entrySet()) {
                            answer.add(entry.getKey(), from.getAsJsonObject().get(entry.getValue().getAsString()));
                        }
                        made.put(from, answer);
                        groups.add(answer);
                    }
                    answer.getAsJsonArray(group.get("rows").getAsString()).add(into.get(i));
                }
            }
        }
        if (rule.has("need")) {
            // what the chosen rows still lack of a threshold of the answer; once reached, the fields of "reached"
            JsonObject need = rule.getAsJsonObject("need");
            BigDecimal lack = new BigDecimal(at(data, need.get("sill").getAsString()).get(0).getAsString()).subtract(sum).max(BigDecimal.ZERO);
            set(data, need.get("into").getAsString(), new JsonPrimitive(lack.setScale(scale, RoundingMode.HALF_UP).toPlainString()));
            for (Map.Entry<String, JsonElement> entry : lack.signum() == 0 ? need.getAsJsonObject("reached").entrySet() : new JsonObject().entrySet()) {
                set(data, entry.getKey(), entry.getValue());
            }
        }
        String total = sum.setScale(scale, RoundingMode.HALF_UP).toPlainString();
        for (JsonElement field : rule.getAsJsonArray("total")) {
            set(data, field.getAsString(), new JsonPrimitive(total));
        }
        for (JsonElement field : rule.has("counts") ? rule.getAsJsonArray("counts") : new JsonArray()) {
            set(data, field.getAsString(), rows.get(0).get("count"));
        }
    }

    /** Amounts that the data gives for one unit of a posted parameter, times its value, then the rule's texts (see the header's "times"). */
    private static void times(JsonObject rule, JsonObject params, JsonElement data) {
        for (Map.Entry<String, JsonElement> by : rule.getAsJsonObject("times").entrySet()) {
            String posted = text(params, by.getKey());
            for (JsonElement path : number(posted) ? by.getValue().getAsJsonArray() : new JsonArray()) {
                int dot = path.getAsString().lastIndexOf('.');
                String name = path.getAsString().substring(dot + 1);
                for (JsonElement parent : dot < 0 ? Collections.singletonList(data) : at(data, path.getAsString().substring(0, dot))) {
                    String unit = parent.isJsonObject() ? text(parent.getAsJsonObject(), name) : "";
                    if (number(unit)) {
                        BigDecimal each = new BigDecimal(unit);
                        parent.getAsJsonObject().addProperty(name, each.multiply(new BigDecimal(posted)).setScale(Math.max(each.scale(), 0), RoundingMode.HALF_UP).toPlainString());
                    }
                }
            }
        }
        for (Map.Entry<String, JsonElement> entry : rule.has("text") ? rule.getAsJsonObject("text").entrySet() : new JsonObject().entrySet()) {
            set(data, entry.getKey(), new JsonPrimitive(words(entry.getValue().getAsString(), data)));
        }
    }

    /**
     * Keeps in the list at the rule's "list" (a dotted path) only the items whose field, named in
     * "by" for each request parameter, equals that parameter (or, named in "holds", holds its text;
     * named in "since" / "until", falls in or after / in or before the month of its time in seconds);
     * a missing parameter or one of the values in "all" keeps every item; an item whose field holds a value
     * of "keep" stays for any parameter (see the header's "Filters").
     */
    private static void filter(JsonObject rule, JsonObject params, JsonElement data) {
        for (String kind : new String[]{"by", "holds"}) {
            for (Map.Entry<String, JsonElement> by : rule.has(kind) ? rule.getAsJsonObject(kind).entrySet() : new JsonObject().entrySet()) {
                String value = text(params, by.getKey());
                if (value.isEmpty() || (rule.has("all") && rule.getAsJsonArray("all").contains(new JsonPrimitive(value)))) {
                    continue;
                }
                String path = rule.get("list").getAsString();
                JsonArray kept = rule.has("keep") && rule.getAsJsonObject("keep").has(by.getValue().getAsString()) ? rule.getAsJsonObject("keep").getAsJsonArray(by.getValue().getAsString()) : new JsonArray();
                removeFrom(data, path, item -> {
                    String field = item.isJsonObject() ? text(item.getAsJsonObject(), by.getValue().getAsString()) : null;
                    return field == null || !(kind.equals("by") ? value.equals(field) || kept.contains(new JsonPrimitive(field)) : field.contains(value));
                });
                if (kind.equals("holds") && !path.isEmpty()) {
                    // as the keyword rule does, a "count" beside the list counts what is left
                    int dot = path.lastIndexOf('.');
                    String name = path.substring(dot + 1);
                    for (JsonElement parent : dot < 0 ? Collections.singletonList(data) : at(data, path.substring(0, dot))) {
                        if (parent.isJsonObject()) {
                            recount(parent.getAsJsonObject(), name);
                        }
                    }
                }
            }
        }
        for (String kind : new String[]{"since", "until"}) {
            for (Map.Entry<String, JsonElement> by : rule.has(kind) ? rule.getAsJsonObject(kind).entrySet() : new JsonObject().entrySet()) {
                String value = text(params, by.getKey());
                Matcher day = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(value);
                if (!day.matches() && (!value.matches("\\d+") || value.equals("0"))) {
                    continue;
                }
                // a date picked as year-month-day (not zero-padded) compares by day, a time in seconds by month
                String month = day.matches() ? String.format("%s-%02d-%02d", day.group(1), Integer.parseInt(day.group(2)), Integer.parseInt(day.group(3)))
                        : new SimpleDateFormat("yyyy-MM").format(new Date(Long.parseLong(value) * 1000));
                removeFrom(data, rule.get("list").getAsString(), item -> {
                    String field = item.isJsonObject() ? text(item.getAsJsonObject(), by.getValue().getAsString()) : "";
                    String itsMonth = field.length() >= month.length() ? field.substring(0, month.length()) : field;
                    return kind.equals("since") ? itsMonth.compareTo(month) < 0 : itsMonth.compareTo(month) > 0;
                });
            }
        }
        for (Map.Entry<String, JsonElement> by : rule.has("reverse") ? rule.getAsJsonObject("reverse").entrySet() : new JsonObject().entrySet()) {
            String path = rule.get("list").getAsString();
            for (JsonElement list : text(params, by.getKey()).equals(by.getValue().getAsString()) ? (path.isEmpty() ? Collections.singletonList(data) : at(data, path)) : new ArrayList<JsonElement>()) {
                JsonArray array = list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
                for (int i = 0; i < array.size() / 2; i++) {
                    JsonElement first = array.get(i);
                    array.set(i, array.get(array.size() - 1 - i));
                    array.set(array.size() - 1 - i, first);
                }
            }
        }
        for (Map.Entry<String, JsonElement> by : rule.has("sort") ? rule.getAsJsonObject("sort").entrySet() : new JsonObject().entrySet()) {
            JsonElement order = by.getValue().getAsJsonObject().get(text(params, by.getKey()));
            String path = rule.get("list").getAsString();
            for (JsonElement list : order == null ? new ArrayList<JsonElement>() : path.isEmpty() ? Collections.singletonList(data) : at(data, path)) {
                String field = order.getAsString().replace("-", "");
                List<JsonElement> items = new ArrayList<>();
                list.getAsJsonArray().forEach(items::add);
                items.sort((a, b) -> new BigDecimal(text(a.getAsJsonObject(), field)).compareTo(new BigDecimal(text(b.getAsJsonObject(), field))) * (order.getAsString().startsWith("-") ? -1 : 1));
                for (int i = 0; i < items.size(); i++) {
                    list.getAsJsonArray().set(i, items.get(i));
                }
            }
        }
    }

    /** Whether the text is a plain decimal number (an amount that the write rules format or add up). */
    private static boolean number(String text) {
        return text.matches("-?\\d+(\\.\\d+)?");
    }

    /** Removes from each list at the dotted path (the data itself for "") the items that the test picks. */
    private static void removeFrom(JsonElement data, String path, Predicate<JsonElement> test) {
        for (JsonElement list : path.isEmpty() ? Collections.singletonList(data) : at(data, path)) {
            JsonArray array = list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
            for (int i = array.size() - 1; i >= 0; i--) {
                if (test.test(array.get(i))) {
                    array.remove(i);
                }
            }
        }
    }

    /** Whether a rule of _items.json reads back this path's calls (a source {"calls": path}). */
    private static boolean kept(String path) throws IOException {
        for (Map.Entry<String, JsonElement> rule : config("_items.json").entrySet()) {
            for (JsonElement source : rule.getValue().getAsJsonObject().has("from") ? rule.getValue().getAsJsonObject().getAsJsonArray("from") : new JsonArray()) {
                if (path.equals(text(source.getAsJsonObject(), "calls"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Keeps a call named as "calls" in _items.json: its parameters with its answer's fields laid over them. */
    private static void keepCall(String path, JsonObject params, JsonElement data) {
        JsonObject call = params.deepCopy();
        if (data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                call.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        calls.computeIfAbsent(path, k -> new ArrayList<>()).add(call);
    }

    /**
     * Gives the answer the fields of the item that the call's parameter names, as the earlier calls
     * left it (see the header's "Items"): from each source, the last item whose key is the
     * parameter's value lends the fields named in "as" ("*" lays the whole item over that place);
     * "params" then sets answer fields from the call's own parameters, where given.
     */
    private static void fromEarlier(String account, JsonObject rule, JsonObject params, JsonElement data) throws IOException {
        String value = text(params, rule.has("param") ? rule.get("param").getAsString() : "id");
        for (JsonElement element : rule.has("from") ? rule.getAsJsonArray("from") : new JsonArray()) {
            JsonObject source = element.getAsJsonObject();
            List<JsonElement> items = new ArrayList<>();
            if (source.has("list")) {
                String list = source.get("list").getAsString();
                JsonElement served = read(file(account, list + ".json"));
                if (served != null && changes.containsKey(list)) {
                    applyChanges(list, served, params);
                }
                for (JsonElement array : at(served, source.get("field").getAsString())) {
                    if (array.isJsonArray()) {
                        array.getAsJsonArray().forEach(items::add);
                    }
                }
            } else if (calls.containsKey(source.get("calls").getAsString())) {
                items.addAll(calls.get(source.get("calls").getAsString()));
            }
            JsonObject found = null;
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement item : items) {
                String wanted = source.has("is") ? source.get("is").getAsString() : value;
                if (item.isJsonObject() && !wanted.isEmpty() && Arrays.asList(wanted.split(",")).contains(text(item.getAsJsonObject(), source.get("key").getAsString()))
                        && !(source.has("skip") && item.getAsJsonObject().has(source.get("skip").getAsString()))) {
                    found = item.getAsJsonObject();
                    sum = source.has("sum") ? sum.add(new BigDecimal(text(found, source.get("sum").getAsString()))) : sum;
                }
            }
            for (Map.Entry<String, JsonElement> as : found != null ? source.getAsJsonObject("as").entrySet() : new JsonObject().entrySet()) {
                String field = as.getValue().getAsString();
                if (field.equals("*") && at(data, as.getKey()).isEmpty()) {
                    set(data, as.getKey(), found.deepCopy());
                } else if (field.equals("*")) {
                    for (JsonElement place : at(data, as.getKey())) {
                        overlay(place, found.deepCopy());
                    }
                } else if (field.equals(text(source, "sum"))) {
                    set(data, as.getKey(), new JsonPrimitive(sum.toPlainString()));
                } else if (!at(found, field).isEmpty() && !at(found, field).get(0).isJsonNull()) {
                    set(data, as.getKey(), at(found, field).get(0).deepCopy());
                }
            }
            for (Map.Entry<String, JsonElement> set : found != null && source.has("set") ? source.getAsJsonObject("set").entrySet() : new JsonObject().entrySet()) {
                // fields the answer gets once an item is found (the life card pay way shown)
                set(data, set.getKey(), set.getValue().deepCopy());
            }
        }
        for (Map.Entry<String, JsonElement> entry : rule.has("params") ? rule.getAsJsonObject("params").entrySet() : new JsonObject().entrySet()) {
            if (!text(params, entry.getValue().getAsString()).isEmpty()) {
                set(data, entry.getKey(), params.get(entry.getValue().getAsString()));
            }
        }
    }

    /** The elements at a dotted path: a number names an element of an array, "*" every element. */
    private static List<JsonElement> at(JsonElement data, String path) {
        List<JsonElement> found = new ArrayList<>();
        found.add(data);
        for (String name : path.split("\\.")) {
            List<JsonElement> next = new ArrayList<>();
            for (JsonElement element : found) {
                if (name.equals("*") && element != null && element.isJsonArray()) {
                    element.getAsJsonArray().forEach(next::add);
                } else if (name.matches("\\d+") && element != null && element.isJsonArray() && element.getAsJsonArray().size() > Integer.parseInt(name)) {
                    next.add(element.getAsJsonArray().get(Integer.parseInt(name)));
                } else if (element != null && element.isJsonObject() && element.getAsJsonObject().has(name)) {
                    next.add(element.getAsJsonObject().get(name));
                }
            }
            found = next;
        }
        return found;
    }

    /** Sets the field at a dotted path (its last name) in every object that the rest of the path finds. */
    private static void set(JsonElement data, String path, JsonElement value) {
        int dot = path.lastIndexOf('.');
        for (JsonElement parent : dot < 0 ? Collections.singletonList(data) : at(data, path.substring(0, dot))) {
            if (parent.isJsonObject()) {
                parent.getAsJsonObject().add(path.substring(dot + 1), value);
            }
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
}
