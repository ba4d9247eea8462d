/*
 * Checks each endpoint family of an in-process ApiServer. Each test fetches JSON over a plain
 * HttpURLConnection, hands it to the app's own parsing and DAO code, and reads back what was
 * stored. Before each test a fresh server is started on a free port and ApiUrls is pointed at it,
 * so the URL constants reach it; it is stopped after. get fails the test on any HTTP status but
 * 200, json parses the body, and word builds a Bookword with only an id and a spelling.
 */
package cn.braretec.bece.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.braretec.bece.AppConfig;
import cn.braretec.bece.card.AppVersionInfo;
import cn.braretec.bece.db.dao.BookCateDao;
import cn.braretec.bece.db.dao.BookDao;
import cn.braretec.bece.db.dao.BookwordCollocationDao;
import cn.braretec.bece.db.dao.BookwordMemoDao;
import cn.braretec.bece.db.dao.BookwordSentenceDao;
import cn.braretec.bece.db.dao.DailySentenceDao;
import cn.braretec.bece.db.helper.BookHelper;
import cn.braretec.bece.db.helper.DictwordHelper;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.BookwordSentence;
import cn.braretec.bece.db.model.DailySentence;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import lib.kit.core.crypto.CipherUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** Each endpoint family of the server stand-in, its answer handed to the app's own parsing code as its caller does. */
@RunWith(RobolectricTestRunner.class)
public class ApiEndpointsTest {
    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        ApiUrls.setBase(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The status must be 200 even for missing words; those report failure in the body's code
        // field, which the wid 3 check relies on.
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // The body is decoded as UTF-8, so non-ASCII names such as the category name compare
            // correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static JsonElement json(String url) throws Exception {
        return JsonParser.parseString(get(url));
    }

    private static Bookword word(int wid, String text) {
        // Only wid and word are set; the DAO reads below look stored rows up by the same wid.
        Bookword word = new Bookword();
        word.setWid(wid);
        word.setWord(text);
        return word;
    }

    @Test
    public void firstRunCategoriesThenBookListKeepTheCurrentBook() throws Exception {
        // SplashActivity, first launch.
        JsonObject appBookInfo = json(ApiUrls.appInit + "?init=true").getAsJsonObject();
        // Stores the categories and books of the init answer. Category 11 and book 21000001 of
        // category 21 are then read back from the DAOs.
        BookHelper.getCateBooks(context, appBookInfo.get("bookcates").getAsJsonArray(), false, null);
        // The app block must parse into an AppVersionInfo with a positive version.
        assertTrue(gson.fromJson(appBookInfo.getAsJsonObject("app"), AppVersionInfo.class).getVersion() > 0);
        assertEquals("小学词汇", BookCateDao.getBookCate(11).getCname());
        Book book = BookDao.getBook(21000001);
        assertEquals(21, book.getBookCate().getCid());
        // The server lists this book, but it is not fetched yet: online, and not downloaded.
        assertTrue(book.isBookIsOnline());
        assertFalse(book.getDownloaded());

        // BookChooseActivity's refresh after the default book was downloaded and chosen.
        Book current = BookDao.getBook(41000001);
        // The local flags are saved before the second listing. The checks below show that
        // getCateBooks, given this book as current, keeps them while taking the name from the
        // server.
        current.setDownloaded(true);
        current.setLearning(true);
        BookDao.saveBook(current);
        BookHelper.getCateBooks(context, json(ApiUrls.wordListUrl).getAsJsonArray(), false, current);
        Book kept = BookDao.getBook(41000001);
        assertTrue(kept.getDownloaded());
        assertTrue(kept.isLearning());
        assertEquals("称呼与职业", kept.getBookName());
    }

    @Test
    public void downloadedWordsDecryptToTtsUrlsOnTheServer() throws Exception {
        // The book id is filled in by plain replacement; the answer is a JSON array of 12 words.
        List<JsonElement> words = json(ApiUrls.bookDownloadUrl.replace("{bookid}", "11000001")).getAsJsonArray().asList();
        assertEquals(12, words.size());
        for (JsonElement element : words) {
            Bookword bookword = gson.fromJson(element, Bookword.class);
            for (String url : new String[]{bookword.getWordPhoneticUrl(), bookword.getWordSentenceUrl()}) {
                // Both audio URLs arrive encrypted with AppConfig.key. Decrypted, they must start
                // with this run's server URL and its tts path, so the encryption reflects the port
                // chosen at start.
                String plain = CipherUtil.decrypt(url, AppConfig.key);
                assertTrue(plain, plain.startsWith(server.url() + "tts?text="));
            }
        }
        Bookword red = gson.fromJson(words.get(0), Bookword.class);
        assertEquals(server.url() + "tts?text=red", CipherUtil.decrypt(red.getWordPhoneticUrl(), AppConfig.key));
        // The sentence URL really serves audio: the body starts with the "RIFF" header of a WAV
        // file.
        assertTrue(get(CipherUtil.decrypt(red.getWordSentenceUrl(), AppConfig.key)).startsWith("RIFF"));
    }

    @Test
    public void dailySentenceIsStoredUnderTheAskedDate() throws Exception {
        // Two days are fetched and saved, then each is read back by its own key. This shows an
        // entry is stored under the asked date and the second save doesn't overwrite the first.
        for (String date : new String[]{"2025-01-02", "2025-07-15"}) {
            JsonObject object = json(ApiUrls.dailySentenceUrl.replace("{date}", date)).getAsJsonObject();
            DailySentenceDao.saveDailySentence(gson.fromJson(object, DailySentence.class));
        }
        assertEquals("Little by little, one travels far.", DailySentenceDao.getDailySentence("2025-01-02").getContent());
        DailySentence summer = DailySentenceDao.getDailySentence("2025-07-15");
        assertFalse(summer.getContent().isEmpty());
        assertFalse(summer.getNote().isEmpty());
        // The poster URL must be built from this server's base.
        assertTrue(summer.getPoster().startsWith(server.url()));
    }

    @Test
    public void wordDetailStoresMemosCollocationsAndSentencesOr404() throws Exception {
        Bookword father = word(1, "father");
        // wid 1 is "father". The answer nests dict, holding memos and collocations, and sens,
        // holding sentences.
        JsonObject answer = json(ApiUrls.WORD_DETAIL_URL.replace("{wid}", "1")).getAsJsonObject();
        assertEquals(200, answer.get("code").getAsInt());
        JsonObject detail = answer.getAsJsonObject("detail");
        JsonObject dict = detail.getAsJsonObject("dict");
        // Each helper returns the parsed list and also stores it, as the DAO reads for wid 1 below
        // confirm.
        assertEquals(2, DictwordHelper.getBookDictMemos(context, father, dict.getAsJsonArray("memos")).size());
        assertEquals(2, DictwordHelper.getBookDictCollocations(context, father, dict.getAsJsonArray("collocations")).size());
        assertFalse(DictwordHelper.getBookDictSentences(context, father, detail.getAsJsonArray("sens")).isEmpty());
        assertFalse(BookwordMemoDao.getMemos(1).get(0).getAuthorname().isEmpty());
        assertEquals("father and son", BookwordCollocationDao.getBookwordCollocations(1).get(0).getWordCollocation());
        assertTrue(BookwordSentenceDao.getBookwordSentences(1).get(0).getSentence().toLowerCase().contains("father"));

        // "parent" (wid 3) has no entries.
        assertEquals(404, json(ApiUrls.WORD_DETAIL_URL.replace("{wid}", "3")).getAsJsonObject().get("code").getAsInt());
    }

    @Test
    public void sentencePagesRunUntilLast() throws Exception {
        Bookword teacher = word(46, "teacher");
        int total = 0;
        boolean last = false;
        int page = 1;
        // Pages are requested ten at a time until the answer marks one as last.
        while (!last) {
            String url = ApiUrls.sentence.replace("{word}", teacher.getWord())
                    .replace("{page}", String.valueOf(page)).replace("{size}", "10");
            JsonObject object = json(url).getAsJsonObject();
            List<BookwordSentence> sentences = DictwordHelper.getBookDictSentences(context, teacher, object.getAsJsonArray("sens"));
            // A page with fewer than 10 sentences is allowed only when it is flagged last.
            assertTrue(sentences.size() == 10 || object.get("last").getAsBoolean());
            for (BookwordSentence sentence : sentences) assertTrue(sentence.getSentence().toLowerCase().contains("teacher"));
            total += sentences.size();
            last = object.get("last").getAsBoolean();
            page++;
        }
        // page ends one past the last page fetched, so page > 2 means at least two requests were
        // made.
        assertTrue(page > 2);
        // The stored count for wid 46 must equal the sum of all pages.
        assertEquals(total, BookwordSentenceDao.getBookwordSentences(46).size());
    }
}
