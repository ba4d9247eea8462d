/*
 * Supplies tag views for the today-word cloud, each coloured by the word's learning status and
 * opening a word popup when tapped. The constructor looks up a record for every word and keeps the
 * kept words and their records in two parallel lists. getView reads both lists at the same
 * position.
 */
package cn.braretec.bece.ui.main.lainci;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.view.popup.WordPopups;
import cn.braretec.bece.view.tagcloud.TagAdapter;
import cn.braretec.bece.view.tagcloud.TagItem;

import java.util.ArrayList;

public class WordTagAdapter extends TagAdapter {

    private ArrayList<Bookword> words = new ArrayList<>();
    private ArrayList<RecordBookword> records = new ArrayList<>();
    Drawable background;


    public WordTagAdapter(ArrayList<Bookword> words) {
        this.words.clear();
        this.records.clear();

        // Words with status 2 are left out of the tag cloud
        for (Bookword bookword : words) {
            // One record lookup per word is done here, once, rather than on every getView call.
            RecordBookword recordBookword = BookwordRecordDao.getRecord(bookword);
            if (recordBookword.getWordStatus() != 2) {
                this.words.add(bookword);
                // Added together with its word, so records.get(i) always belongs to words.get(i).
                this.records.add(recordBookword);
            }
        }

    }


    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public View getView(final Context context, final int position, ViewGroup parent) {
        // A new drawable is fetched on every call, and its alpha is set to 100 out of 255, about
        // 39% opaque.
        background = context.getDrawable(R.drawable.bg_primary);
        background.setAlpha(100);

        View view = View.inflate(context, R.layout.item_word_tag, null);
        view.setBackground(background);

        TextView textView = view.findViewById(R.id.tv_tag);

        final Bookword bookword = words.get(position);
        textView.setText(bookword.getWord());

        RecordBookword recordBookword = records.get(position);
        // Status 0 is drawn deep gray and status 1 in the accent colour; any other status keeps
        // the layout's default text colour.
        if (recordBookword.getWordStatus() == 0) {
            textView.setTextColor(context.getResources().getColor(R.color.deep_gray));
        } else if (recordBookword.getWordStatus() == 1) {
            textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }

        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Click", "Tag " + position + " clicked.");
                // The popup is anchored to the parent view passed to getView, not to the tapped
                // tag.
                WordPopups.showWordCard(context, parent, bookword, true, true);
            }
        });

        return view;
    }

    @Override
    public int getItemType(int position) {
        // Types cycle from 0 to 6 by position; for example, position 9 gives 9 % 7 = 2.
        return position % 7;
    }

    @Override
    public void releaseView(View view, TagItem item) {

    }


}
