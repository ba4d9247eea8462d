package cn.braretec.bece.api;

/**
 * The server's URLs, all built from baseUrl. Book covers and memo avatars are paths relative to
 * baseUrl. The base comes from the system property bece.api; setBase re-derives every field.
 */
public class ApiUrls {
    public static String baseUrl;
    public static String appInit;
    public static String wordListUrl;
    public static String bookDownloadUrl;
    public static String dailySentenceUrl;
    public static String WORD_DETAIL_URL;
    public static String sentence;

    static {
        setBase(System.getProperty("bece.api", "http://127.0.0.1:8765/"));
    }

    public static void setBase(String base) {
        baseUrl = base.endsWith("/") ? base : base + "/";
        appInit = baseUrl + "app/init";
        wordListUrl = baseUrl + "books";
        bookDownloadUrl = baseUrl + "books/{bookid}";
        dailySentenceUrl = baseUrl + "daily/{date}";
        WORD_DETAIL_URL = baseUrl + "words/{wid}";
        sentence = baseUrl + "sentences?word={word}&page={page}&size={size}";
    }
}
