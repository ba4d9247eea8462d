package cn.braretec.bece.ui.practice;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import cn.braretec.bece.App;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.BookwordExerciseHistory;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.ui.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.litesuits.orm.db.assit.QueryBuilder;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Steps the practice tests share: the practice tab, a pager's page, the stored answers. */
public final class PracticeSteps {
    /** What the media player was asked to play, in order. */
    public static final List<DataSource> played = new ArrayList<>();

    private PracticeSteps() {
    }

    /** Launches the app, recording what it plays. */
    public static MainActivity launch() throws IOException {
        played.clear();
        TestSupport.startServer();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        return TestSupport.launchApp();
    }

    /** Launches the app and opens the practice tab. */
    public static MainActivity openTab() throws IOException {
        MainActivity main = launch();
        tab(main, R.id.navigation_lianci);
        return main;
    }

    /** Taps the bottom navigation's tab. */
    public static void tab(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(tab);
        TestSupport.settle();
    }

    /** Launches the app and starts the practice behind the tab's button. */
    public static <T extends Activity> T open(int button) throws IOException {
        MainActivity main = openTab();
        main.findViewById(button).performClick();
        return TestSupport.startNext(main);
    }

    /** Recreates the practice, as a rotation does, and returns the new screen. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T practice) {
        practice.recreate();
        TestSupport.settle();
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a.getClass() == practice.getClass()) return (T) a;
        }
        throw new AssertionError("not recreated");
    }

    /**
     * After a first session, in the same process: the app starts again on book 11000001, which the home tab's prompt
     * has the chooser download (as in BookChooseTest); returns the main screen on the practice tab.
     */
    public static MainActivity switchBook() throws IOException {
        App.preferences.putInt("current_learn_book_id", 11000001);
        MainActivity main = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        TestSupport.startNext(main);
        TestSupport.returnTo(main);
        tab(main, R.id.navigation_lianci);
        return main;
    }

    /** The card of page position (0-based). */
    public static View page(FragmentActivity practice, int position) {
        for (Fragment fragment : practice.getSupportFragmentManager().getFragments()) {
            TextView number = fragment.getView().findViewById(R.id.choose_status);
            if (number.getText().toString().equals(String.valueOf(position + 1))) return fragment.getView();
        }
        throw new AssertionError("no page " + position);
    }

    /** The word's stored answers, oldest first, as exercise type and right (+) or wrong (-). */
    public static List<String> answers(Bookword word) {
        List<String> answers = new ArrayList<>();
        for (BookwordExerciseHistory row : App.liteOrm.query(new QueryBuilder<>(BookwordExerciseHistory.class)
                .whereEquals("wid", word.getWid()).appendOrderAscBy("id"))) {
            answers.add(row.getExerciseType() + (row.isCorrect() ? "+" : "-"));
        }
        return answers;
    }

    /** Before launch: the default book's words wids were learnt half an hour ago and are due again. */
    public static void learntEarlier(int... wids) {
        String ago = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 1800000));
        for (int wid : wids) {
            RecordBookword record = new RecordBookword();
            record.setBookid(41000001);
            record.setWid(wid);
            record.setWordStatus(1);
            record.setLearnDateFirst(ago);
            App.liteOrm.save(record);
        }
    }
}
