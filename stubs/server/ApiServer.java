// Stand-in for the app's API server, which can't be had: a small HTTP server on 127.0.0.1 that
// serves the endpoints of cn.braretec.bece.api.ApiUrls from stubs/server/data and the default
// book's asset, paths relative to the project root (the working directory of every run).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import lib.kit.core.crypto.CipherUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * GET only. app/init?init=, books, books/{bookid}, daily/{date}, words/{wid},
 * sentences?word=&page=&size=, tts?text=&voice= and files/{path}.
 */
public class ApiServer {
    /** The key the app decrypts word audio URLs with (AppConfig.key). */
    static final String KEY = cn.braretec.bece.AppConfig.key;
    static final File DATA = new File("stubs/server/data");
    static final File ASSETS = new File("src/main/assets");

    private final HttpServer http;
    private final ExecutorService executor;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Port 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    /** The base URL, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("API server at " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] parts = path.substring(1).split("/", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        Object answer;
        String type = "application/json; charset=utf-8";
        try {
            switch (parts[0]) {
                case "app": answer = rest.equals("init") ? appInit("true".equals(query.get("init"))) : null; break;
                case "books": answer = rest.isEmpty() ? json("books.json") : words(Integer.parseInt(rest)); break;
                case "daily": answer = daily(rest); break;
                case "words": answer = detail(Integer.parseInt(rest)); break;
                case "sentences": answer = sentences(query.get("word"), number(query.get("page"), 1), number(query.get("size"), 10)); break;
                case "tts": answer = tts(query.getOrDefault("text", "")); type = "audio/wav"; break;
                case "files": answer = file(rest); type = "image/png"; break;
                default: answer = null;
            }
        } catch (NumberFormatException | DateTimeParseException e) {
            answer = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The categories with their books only when init is true; the app's version always. */
    private JsonObject appInit(boolean init) {
        JsonObject answer = new JsonObject();
        if (init) answer.add("bookcates", json("books.json"));
        answer.add("app", json("app.json"));
        return answer;
    }

    /** A book's words, their audio URLs made absolute and encrypted; null for an unknown book. */
    private JsonArray words(int bookid) {
        JsonArray words = book(bookid);
        if (words == null) return null;
        for (JsonElement element : words) {
            JsonObject word = element.getAsJsonObject();
            for (String key : new String[]{"wordPhoneticUrl", "wordSentenceUrl"}) {
                if (word.has(key) && !word.get(key).isJsonNull()) {
                    word.addProperty(key, CipherUtil.encrypt(absolute(word.get(key).getAsString()), KEY));
                }
            }
        }
        return words;
    }

    /** The sentence of the date; a date without its own entry gets one by its day of the year. */
    private JsonObject daily(String date) {
        int dayOfYear = LocalDate.parse(date).getDayOfYear();
        JsonArray entries = json("daily.json").getAsJsonArray();
        JsonObject entry = entries.get((dayOfYear - 1) % entries.size()).getAsJsonObject();
        for (JsonElement element : entries) {
            if (element.getAsJsonObject().get("date").getAsString().equals(date)) entry = element.getAsJsonObject();
        }
        entry.addProperty("date", date);
        entry.addProperty("tts", entry.get("content").getAsString());
        entry.addProperty("poster", absolute(entry.get("poster").getAsString()));
        entry.addProperty("picture2", absolute(entry.get("picture2").getAsString()));
        return entry;
    }

    /** code 200 with the word's memos, collocations and first sentences; code 404 without any. */
    private JsonObject detail(int wid) {
        String word = null;
        for (JsonElement cate : json("books.json").getAsJsonArray()) {
            for (JsonElement book : cate.getAsJsonObject().getAsJsonArray("books")) {
                JsonArray words = book(book.getAsJsonObject().get("bookid").getAsInt());
                if (words == null) continue;
                for (JsonElement w : words) {
                    if (w.getAsJsonObject().get("wid").getAsInt() == wid) word = w.getAsJsonObject().get("word").getAsString();
                }
            }
        }
        JsonObject answer = new JsonObject();
        JsonObject dict = word == null ? null : json("dict.json").getAsJsonObject().getAsJsonObject(word.toLowerCase());
        if (dict == null) {
            answer.addProperty("code", 404);
            return answer;
        }
        for (String key : new String[]{"memos", "collocations"}) {
            for (JsonElement item : dict.getAsJsonArray(key)) {
                item.getAsJsonObject().addProperty("wid", wid);
                item.getAsJsonObject().addProperty("word", word);
            }
        }
        JsonObject detail = new JsonObject();
        detail.add("dict", dict);
        detail.add("sens", sentences(word, 1, 3).get("sens"));
        answer.addProperty("code", 200);
        answer.add("detail", detail);
        return answer;
    }

    /** The page of the sentences that contain the word (or its -s/-es form), 1-based. */
    private JsonObject sentences(String word, int page, int size) {
        Map<String, String> found = new LinkedHashMap<>();
        if (word != null && !word.isEmpty()) {
            Pattern pattern = Pattern.compile("\\b" + Pattern.quote(word) + "(s|es)?\\b", Pattern.CASE_INSENSITIVE);
            for (JsonElement pair : json("sentences.json").getAsJsonArray()) {
                String sentence = pair.getAsJsonArray().get(0).getAsString();
                if (pattern.matcher(sentence).find()) found.put(sentence, pair.getAsJsonArray().get(1).getAsString());
            }
            for (JsonElement cate : json("books.json").getAsJsonArray()) {
                for (JsonElement book : cate.getAsJsonObject().getAsJsonArray("books")) {
                    JsonArray words = book(book.getAsJsonObject().get("bookid").getAsInt());
                    if (words == null) continue;
                    for (JsonElement w : words) {
                        String sentence = w.getAsJsonObject().get("wordSentence").getAsString();
                        if (pattern.matcher(sentence).find()) found.put(sentence, w.getAsJsonObject().get("wordSentenceDef").getAsString());
                    }
                }
            }
        }
        JsonArray sens = new JsonArray();
        int index = 0;
        for (Map.Entry<String, String> entry : found.entrySet()) {
            if (index >= (page - 1) * size && index < page * size) {
                JsonObject sentence = new JsonObject();
                sentence.addProperty("sentence", entry.getKey());
                sentence.addProperty("sentenceDef", entry.getValue());
                sentence.addProperty("sentenceUrl", url() + "tts?text=" + encode(entry.getKey()));
                sens.add(sentence);
            }
            index++;
        }
        JsonObject answer = new JsonObject();
        answer.add("sens", sens);
        answer.addProperty("last", page * size >= found.size());
        return answer;
    }

    /** A plain tone instead of speech (8 kHz, 8-bit mono WAV), 0.3 s plus 50 ms a character, at most 6 s. */
    private byte[] tts(String text) {
        int samples = 8000 * Math.min(300 + 50 * text.length(), 6000) / 1000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
    }

    private byte[] file(String path) {
        File file = new File(DATA, "files/" + path);
        if (path.contains("..") || !file.isFile()) return null;
        return read(file);
    }

    /** A book's words: stubs/server/data/book_{id}.json, or the app's asset of that name. */
    private JsonArray book(int bookid) {
        File file = new File(DATA, "book_" + bookid + ".json");
        if (!file.isFile()) file = new File(ASSETS, file.getName());
        if (!file.isFile()) return null;
        return JsonParser.parseString(new String(read(file), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private JsonElement json(String name) {
        return JsonParser.parseString(new String(read(new File(DATA, name)), StandardCharsets.UTF_8));
    }

    private String absolute(String url) {
        return url.isEmpty() || url.startsWith("http") ? url : url() + url;
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int number(String value, int otherwise) {
        return value == null ? otherwise : Integer.parseInt(value);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
