/*
 * Fragment that shows one word in a text view. setBookword must be called before the activity is
 * created, because onActivityCreated reads the word into tv_word, which onCreateView has already
 * bound.
 */
package cn.braretec.bece.ui.main.beici.header;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.LogFragment;

public class HeaerFragment extends LogFragment {
    Bookword bookword;


    @BindView(R.id.tv_word)
    TextView tv_word;

    public HeaerFragment() {
        // Required empty public constructor
    }


    public void setBookword(Bookword bookword) {
        this.bookword = bookword;

        // The log line calls bookword.getWord(), so a null bookword throws here rather than later
        // in onActivityCreated.
        log("bookword is " + bookword.getWord());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_word.setText(bookword.getWord());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_beici_header, container, false);
        ButterKnife.bind(this, contentView);

        return contentView;
    }
}
