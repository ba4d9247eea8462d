/*
 * Shows the current book card: its name with an arrow image, its word count, its cover, and badges
 * counting the words to learn and to review. The name, the word count and the badges come from
 * AppState, while the Book passed to setData supplies only the cover. setData registers this
 * holder as the click listener on six views, and onClick sends each click to the book chooser, the
 * learn filter, the review screen, the statistics screen or the book word list. A one-time guide
 * highlights the book-switch button when AppState.tapTargetCount is 1.
 */
package cn.braretec.bece.ui.main.beici;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import q.rorbin.badgeview.QBadgeView;

import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.helper.BookwordHelper;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.helper.DialogHelper;
import cn.braretec.bece.ui.book.choose.BookChooseActivity;
import cn.braretec.bece.ui.book.words.BookWordsActivity;
import cn.braretec.bece.ui.statistics.BookStatisticsActivity;
import cn.braretec.bece.ui.word.filter.WordFliterActivity;
import cn.braretec.bece.ui.word.review.WordReviewActivity;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level3.text.span.SpannableTextBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.util.ArrayList;

public class BookPlanViewHolder extends BaseViewHolder<Book> implements View.OnClickListener {
    TextView bookName;
    ImageView bookCover;
    TextView wordCount;
    ImageButton getBooksButton;
    ImageButton progressButton;
    Button learnButton;
    Button reviewButton;
    /**
     * Recomputed for the current book on every setData call.
     */
    ArrayList<Bookword> wordsDone;

    Activity activity;

    public BookPlanViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_beici_book_plan);
        bindViews();
        // The view's context must be an Activity, because it is used to start screens with scene
        // transitions.
        activity = (Activity) getContext();
    }

    /**
     * Pairs getBooksButton with its transition name, so the chooser screen animates out from that
     * button.
     */
    private void startBookChoose() {
        // 共享元素过渡动画
        Pair<View, String> sharedElement =
                Pair.create(getBooksButton,
                        getBooksButton.getTransitionName());

        ArrayList<Pair<View, String>> sharedElements = new ArrayList<>();
        sharedElements.add(sharedElement);

        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                ArrayUtil.toArray(sharedElements));
        Intent intent = new Intent(activity, BookChooseActivity.class);
        ContextCompat.startActivity(activity, intent, activityOptions.toBundle());
    }

    private void bindViews() {
        // bindViews runs in the constructor, so every field is set before the first setData call.
        bookName = findView(R.id.book_name);
        bookCover = findView(R.id.book_cover);
        wordCount = findView(R.id.book_word_count);
        getBooksButton = findView(R.id.btn_get_books);
        progressButton = findView(R.id.book_progress_it);
        learnButton = findView(R.id.book_to_learn);
        reviewButton = findView(R.id.book_plan_toreview);
    }

    /**
     * The cover URL is ApiUrls.baseUrl followed by the book's cover path. With no cover path
     * nothing is loaded, and the ImageView keeps what it already showed.
     */
    private void loadCover(Book book, ImageView imageView) {
        if (book.getBookCover() != null) {
            String filename = ApiUrls.baseUrl + book.getBookCover();
            RequestBuilder glide = Glide.with(getContext())
                    .load(filename);
            glide.placeholder(R.drawable.bg_default_book);
            glide.centerCrop();
            glide.into(imageView);
        }
    }

    private void showTapTarget() {
        // For example, a count of 1 shows the guide and raises the count to 2, so later binds skip
        // it. Any other value shows nothing.
        if (AppState.tapTargetCount == 1) {
            TapTargetView.showFor(activity,
                    TapTarget.forView(getBooksButton, "切换词本", "点此可切换在学词本")
                            .cancelable(false)
                            .tintTarget(true)
                            .transparentTarget(false)
                            .icon(activity.getDrawable(R.drawable.ic_book_white_36dp))
                            .targetRadius(60),
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            // Keeps the listener's default target-click behaviour.
                            super.onTargetClick(view);
                        }
                    });

            AppState.tapTargetCount += 1;
        }
    }

    /**
     * The mode goes to WordFliterActivity as the planFilter extra; the callers pass the learn
     * label or the review label.
     */
    private void openWordFilter(String planFilter) {
        activity.startActivity(new Intent(activity, WordFliterActivity.class)
                .putExtra("planFilter", planFilter), ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    @Override
    public void setData(Book data) {
        // The image span is placed on the book name text, so the name and the arrow display as one
        // clickable label.
        SpannableTextBuilder spannableTextBuilder = new SpannableTextBuilder(AppState.currentBook.getBookName());
        spannableTextBuilder.setImageSpan(AppState.currentBook.getBookName(), activity, R.drawable.svg_ic_right_arrow_accent);
        bookName.setText(spannableTextBuilder.build());
        wordCount.setText("词汇量:" + AppState.currentBook.getWordAmount());
        loadCover(data, bookCover);

        if (AppState.currentBook != null) {
            wordsDone = BookwordHelper.getWordsDone(AppState.currentBook);
            // For example, 250 words done out of 1000 gives p = 250 / 1000 × 100 = 25.0, which is
            // formatted as 25.000%.
            if (wordsDone.size() < AppState.currentBook.getWordAmount()) {
                float p = Float.valueOf(wordsDone.size())
                        / Float.valueOf(AppState.currentBook.getWordAmount())
                        * 100F;
                String donePercent = String.format("%.3f", p) + "%";
            }

            // bindTarget attaches the badge to learnButton, and exact mode asks the badge to show
            // the full count.
            QBadgeView learnBadge = new QBadgeView(getContext());

            learnBadge.bindTarget(learnButton);
            learnBadge.setExactMode(true);
            learnBadge.setBadgeGravity(Gravity.TOP | Gravity.END);
            // toLearnSize is set by BeiciFragment.computeWordsToLearn, so this number is only as
            // fresh as the last prepareTodayWords call.
            learnBadge.setBadgeNumber(AppState.toLearnSize);
            learnBadge.setBadgePadding(5F, true);
            learnBadge.setGravityOffset(15f, true);

            QBadgeView reviewBadge = new QBadgeView(getContext());

            reviewBadge.bindTarget(reviewButton);
            reviewBadge.setExactMode(true);
            reviewBadge.setBadgeGravity(Gravity.TOP | Gravity.END);
            // toReviewSize comes from BeiciFragment.loadWordsToReview in the same way.
            reviewBadge.setBadgeNumber(AppState.toReviewSize);
            reviewBadge.setBadgePadding(5F, true);
            reviewBadge.setGravityOffset(15F, true);
        }

        // All six views share onClick, which chooses what to do by view id.
        bookCover.setOnClickListener(this);
        bookName.setOnClickListener(this);
        progressButton.setOnClickListener(this);
        learnButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
        getBooksButton.setOnClickListener(this);

        // Called on every bind, but it only does something while the count is 1.
        showTapTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_books:
                startBookChoose();
                break;
            case R.id.book_to_learn:
                if (AppState.currentBook == null) {
                    // The toast stays on screen for 2000 ms.
                    toast.util.ToastUtils.info(activity, "当前没有词本，请选择词本学习", 2000).show();
                    return;
                }
                // Only a downloaded book with a non-empty todayNewBookwords list opens the filter in
                // learn mode. A book that is not downloaded offers the book chooser for
                // downloading instead.
                if (AppState.currentBook != null && AppState.currentBook.getDownloaded()) {
                    if (AppState.todayNewBookwords.size() > 0) {
                        openWordFilter("学习");
                    } else {
                        toast.util.ToastUtils.info(activity, "当前没有需要学习的单词", 2000).show();
                    }
                    return;
                } else {
                    DialogHelper.showConfirmDialog(activity, "下载词本",
                            "本地没有词本数据,是否下载:\n" + AppState.currentBook.getBookName(),
                            (d, w) -> {
                                startBookChoose();
                            });
                }


                break;
            case R.id.book_plan_toreview:
                // todayReviewBookwords must already be set by BeiciFragment. When the review-filter
                // preference is on (it defaults to off), review goes through the word filter;
                // otherwise it opens WordReviewActivity directly.
                if (AppState.todayReviewBookwords.size() > 0) {
                    if (App.preferences.getBoolean("SETTINGS_KEY_REVIEW_FLITER_WORD", false)) {
                        openWordFilter("复习");
                    } else
                        activity.startActivity(new Intent(activity, WordReviewActivity.class)
                                , ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                } else {
                    toast.util.ToastUtils.info(activity, "当前没有需要复习的单词", 2000).show();
                }
                break;
            case R.id.book_progress_it:
                // The statistics screen receives the current book under the currentBook extra.
                if (AppState.currentBook != null) {
                    // 共享元素过渡动画
                    Pair<View, String> sharedElement =
                            Pair.create(progressButton,
                                    progressButton.getTransitionName());

                    ArrayList<Pair<View, String>> sharedElements = new ArrayList<>();
                    sharedElements.add(sharedElement);

                    // A shared element lets the progress button animate into the statistics
                    // screen.
                    ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                            ArrayUtil.toArray(sharedElements));
                    activity.startActivity(new Intent(activity,
                                    BookStatisticsActivity.class)
                                    .putExtra("currentBook", AppState.currentBook),
                            activityOptions.toBundle());
                } else {
                    toast.util.ToastUtils.info(activity, "当前没有词本，请选择词本学习"
                            , 2000).show();
                }
                break;
            case R.id.book_name:
            // The name and the cover both open the book word list, using a scene transition with
            // no shared elements.
            case R.id.book_cover:
                // 共享元素过渡动画
                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        ArrayUtil.toArray(new ArrayList<Pair<View, String>>()));
                Intent intent = new Intent(activity, BookWordsActivity.class);
                ContextCompat.startActivity(activity, intent, activityOptions.toBundle());
                break;
        }
    }
}
