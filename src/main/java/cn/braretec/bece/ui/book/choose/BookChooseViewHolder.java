/*
 * Binds one Book into a list row: its name, a word-count line, the cover image, a downloaded tag
 * and a ring gauge of the book's level. The change button posts a BookChangedEvent carrying the
 * row's book on the default EventBus, and the actual switch is left to whoever subscribes. Level
 * labels are read once per holder from the book_level string array and looked up on each bind.
 */
package cn.braretec.bece.ui.book.choose;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretec.bece.R;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.event.BookChangedEvent;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level3.LabelTag;
import cn.braretec.ui.level3.ringprogress.OnSelectRing;
import cn.braretec.ui.level3.ringprogress.Ring;
import cn.braretec.ui.level3.ringprogress.RingProgress;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookChooseViewHolder extends BaseViewHolder<Book> {

    ImageView coverView;
    TextView nameView;
    TextView wordNumView;
    Button changeButton;
    LabelTag downloadedLabel;

    /**
     * Level labels in order; level n uses entry n-1.
     */
    String[] levelNames;
    TextView levelView;
    RingProgress ringProgress;

    public BookChooseViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_book_item);

        coverView = (ImageView) findView(R.id.book_cover);
        nameView = (TextView) findView(R.id.book_name_title);
        wordNumView = (TextView) findView(R.id.book_word_num);
        changeButton = (Button) findView(R.id.change_btn);
        downloadedLabel = (LabelTag) findView(R.id.label_downloaded);

        levelNames = getContext().getResources().getStringArray(R.array.book_level);
        levelView = (TextView) findView(R.id.tv_level);
        ringProgress = (RingProgress) findView(R.id.ring_progress_level);
    }

    /**
     * With no cover path, no request is made: the row's earlier load is cleared and the default
     * cover shown. The URL is the API base joined with the book's cover path.
     */
    private void loadCover(Book book, ImageView iv) {
        if (book.getBookCover() != null) {
            String url = ApiUrls.baseUrl + book.getBookCover();
            RequestBuilder requestBuilder = Glide
                    .with(getContext())
                    .load(url);
            requestBuilder.placeholder(R.drawable.bg_default_book);
            requestBuilder.centerCrop();
            requestBuilder.into(iv);
        } else {
            Glide.with(getContext()).clear(iv);
            iv.setImageResource(R.drawable.bg_default_book);
        }
    }

    /**
     * Levels start at 1: level n shows levelNames[n-1] and a ring filled to n*20. For example,
     * level 3 gives the third label and a value of 60. A level of 0, or one beyond the array
     * length, has no label.
     */
    public void showLevel(Book book) {
        int level = book.getLevel();
        int levelProgress = level * 20;
        String levelName = levelNames[level - 1];

        levelView.setText(levelName);
        // Draws a full-circle track with a grey background ring, a shadow ring and rounded ends.
        ringProgress.setSweepAngle(360);
        ringProgress.setBackgroundRing(true, Color.argb(100, 224, 224, 224));
        ringProgress.setShadowRing(true, Color.argb(100, 44, 94, 94));
        ringProgress.setCorner(true);
        // Taps on the ring are accepted but do nothing.
        ringProgress.setOnSelectRing(new OnSelectRing() {
            @Override
            public void onSelectRing(Ring item) {
            }
        });
        int levelTextColor = getContext().getResources().getColor(R.color.colorPrimaryDark);
        int levelColor = getContext().getResources().getColor(R.color.colorPrimary);
        Ring ringItem = new Ring(levelProgress, book.getBookName(), levelName, levelTextColor, levelColor);
        List<Ring> ringItems = new ArrayList<>();
        ringItems.add(ringItem);
        ringProgress.setData(ringItems, 1000);
    }

    @Override
    public void setData(final Book book) {
        showLevel(book);
        nameView.setText(book.getBookName());
        wordNumView.setText("词汇量:"+book.getWordAmount());
        loadCover(book, coverView);

        // The listener is replaced on every bind, so a reused holder posts the book it now shows
        // rather than an earlier one. The final parameter lets the click handler capture that
        // book.
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log("切换书 - changeBook：");
                EventBus.getDefault().post(new BookChangedEvent(book));
            }
        });

        // When getDownloaded is null, the tag keeps whatever visibility an earlier bind gave it.
        if(book!=null&&book.getDownloaded()!=null){
            downloadedLabel.setVisibility(book.getDownloaded()? View.VISIBLE :View.GONE);
        }
    }
}
