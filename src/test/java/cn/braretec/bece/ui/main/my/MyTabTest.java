/*
 * Each test clears the cached sentence, launches the app and opens the 我的 tab through the bottom
 * navigation, then compares what the card shows with what DailySentenceDao holds under today's
 * date. The tests cover a sentence fetched and stored, a stored sentence shown until a refresh,
 * the poster popup that saves a JPEG into DCIM and posts a banner that opens it, the error toasts
 * when the poster is not yet loaded or the folder is gone, and the toast when no sentence could be
 * fetched.
 */
package cn.braretec.bece.ui.main.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.dao.DailySentenceDao;
import cn.braretec.bece.db.model.DailySentence;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.sentence.SentenceClozeTestActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;

/** The 我的 tab's daily sentence card and its poster. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * Today's date in the YYYY_MM_DD style, the key the DAO stores and looks up the sentence
     * under; it is computed once for each test instance.
     */
    private final String today = DateUtil.now(DateStyle.YYYY_MM_DD);
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        // This clears any sentence an earlier test left in memory, so the tab must take it from
        // the store or the server.
        AppState.dailySentence = null;
        Glide.tearDown(); // the Glide of an earlier test's app loads no second poster
        main = TestSupport.launchApp();
    }

    private void openMyTab() {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_my);
        // Settling lets the tab's fragment load and bind its sentence before the test reads the
        // views.
        TestSupport.settle();
    }

    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The round button reveals the card's buttons. */
    private void revealButtons() {
        main.findViewById(R.id.launchToggleAnimation).performClick();
        // Advancing the main looper by a second lets the reveal animation finish before the
        // visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutButtons).getVisibility());
    }

    @Test
    public void todaysSentenceComesFromTheServerIsStoredAndOpensTheClozeTest() {
        // Nothing is stored yet, so opening the tab has to fetch today's sentence and save it.
        openMyTab();
        DailySentence stored = DailySentenceDao.getDailySentence(today);
        assertTrue(stored.getPoster().startsWith(ApiUrls.baseUrl));
        assertEquals(stored.getContent(), shown(R.id.tv_ds));
        assertEquals(stored.getNote(), shown(R.id.tv_ds_zh));
        // The header joins the fixed label and today's date.
        assertEquals("每日一句·" + today, shown(R.id.tv_today));

        main.findViewById(R.id.card_ds).performClick();
        SentenceClozeTestActivity cloze = TestSupport.startNext(main);
        // The card hands the cloze screen the content and the note joined by a newline.
        assertEquals(stored.getContent() + "\n" + stored.getNote(), ((TextView) cloze.findViewById(R.id.mtv_sentence)).getText().toString());

        revealButtons();
        main.findViewById(R.id.btn_sen_clozetest).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SentenceClozeTestActivity.class.getName(), next.getComponent().getClassName());
        // The card's own cloze button passes only the content, under the "sentence" extra.
        assertEquals(stored.getContent(), next.getStringExtra("sentence"));
    }

    @Test
    public void aStoredSentenceShowsWithoutAskingAndPullToRefreshAsksAgain() {
        // A sentence saved before the tab opens must appear unchanged, which shows the tab reads
        // the store before asking the server.
        DailySentence mine = new DailySentence();
        mine.setDate(today);
        mine.setContent("A stored sentence.");
        mine.setNote("存着的句子。");
        mine.setPoster(ApiUrls.baseUrl + "files/posters/1.png");
        DailySentenceDao.saveDailySentence(mine);
        openMyTab();
        assertEquals("A stored sentence.", shown(R.id.tv_ds));

        MyFragment.getInstance().onRefresh(); // what the pull calls once its spinner has settled
        TestSupport.settle();
        // After the refresh the store holds the server's sentence in place of the test's, and the
        // card shows it.
        String fetched = DailySentenceDao.getDailySentence(today).getContent();
        assertNotEquals("A stored sentence.", fetched);
        assertEquals(fetched, shown(R.id.tv_ds));
    }

    @Test
    public void theDownloadButtonShowsThePosterAndATapSavesItAsAJpeg() throws Exception {
        openMyTab();
        revealButtons();
        main.findViewById(R.id.ib_download_daily).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ImageView poster = popup.getContentView().findViewById(R.id.iv_poster);
        Drawable placeholder = poster.getDrawable();
        // The poster loads asynchronously, so the loop settles up to 20 times until the drawable
        // is no longer the placeholder.
        for (int i = 0; i < 20 && poster.getDrawable() == placeholder; i++) TestSupport.settle();
        assertNotEquals(placeholder, poster.getDrawable());

        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dcim.mkdirs(); // a phone has its camera folder
        poster.performClick();
        // The first tap writes the file and confirms it with this toast.
        assertEquals("已保存至本地", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        poster.performClick(); // a second tap within the second saves nothing more
        assertEquals(toasts, ShadowToast.shownToastCount());
        // A successful save closes the popup.
        assertFalse(popup.isShowing());
        File[] saved = dcim.listFiles();
        assertEquals(1, saved.length);
        // The file is named with fourteen digits and an upper-case JPEG extension.
        assertTrue(saved[0].getName().matches("\\d{14}\\.JPEG"));
        byte[] head = Arrays.copyOf(Files.readAllBytes(saved[0].toPath()), 2);
        // FF D8 is the JPEG start-of-image marker, so the saved bytes are really a JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);

        // The PosterEvent's banner on the main screen opens the saved poster.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The banner is the newest child of the decor view, so it is the last one.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent reaches the file through the app's file provider under its dcim path, by
        // file name.
        assertEquals("content://cn.braretec.bece.fileprovider/dcim/" + saved[0].getName(), view.getData().toString());
    }

    @Test
    public void aTapBeforeThePosterLoadsOrWithNoFolderToWriteInSavesNothing() throws Exception {
        openMyTab();
        revealButtons();
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        main.findViewById(R.id.ib_download_daily).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ImageView poster = popup.getContentView().findViewById(R.id.iv_poster);
        Drawable placeholder = poster.getDrawable();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int layers = decor.getChildCount();
        // Tapping before the poster has loaded gives the error toast and writes no file.
        poster.performClick();
        assertEquals("出错,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dcim.listFiles().length);

        for (int i = 0; i < 20 && poster.getDrawable() == placeholder; i++) TestSupport.settle();
        assertNotEquals(placeholder, poster.getDrawable());
        Thread.sleep(1000); // past the second in which a repeat tap is dropped
        // The folder is still empty, so the delete succeeds and leaves the next save with nowhere
        // to write.
        assertTrue(dcim.delete());
        poster.performClick();
        // Two toasts in all, one for each failed tap; the repeat tap was not dropped because a
        // second has passed.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("出错,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(dcim.exists());
        assertEquals(layers, decor.getChildCount()); // no banner offers a poster that isn't there
        // On failure the popup stays open, unlike after a successful save.
        assertTrue(popup.isShowing());
    }

    @Test
    public void withoutAPosterTheDownloadButtonSaysSo() {
        // This points the API at a local address where the test relies on nothing answering, so no
        // sentence and no poster are known.
        ApiUrls.setBase("http://127.0.0.1:1/");
        openMyTab();
        revealButtons();
        main.findViewById(R.id.ib_download_daily).performClick();
        assertEquals("网络错误,请稍后尝试下拉刷新", ShadowToast.getTextOfLatestToast());
        // The toast replaces the popup entirely; none is ever shown.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
