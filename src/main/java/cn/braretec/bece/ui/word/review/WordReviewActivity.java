/*
 * Screen for reviewing words. onCreate sets up the enter transition before the layout is set, then
 * binds the toolbar and floating button through ButterKnife and gives the toolbar its title and
 * subtitle. The floating button opens the nine-grid word picker.
 */
package cn.braretec.bece.ui.word.review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.R;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.ui.practice.nines.NineWordsActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WordReviewActivity extends BeceActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    public void openNineWords(){    //启动九宫格选词
        logDebug("九宫格选词");
        // The only extra passed to NineWordsActivity is NineType with the value 2.
        startActivity(new Intent(this, NineWordsActivity.class).putExtra("NineType", 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEnterTransition();
        setContentView(R.layout.activity_word_review);
        // The bind must follow setContentView so toolbar and fab resolve from the inflated layout;
        // until then both fields are null.
        ButterKnife.bind(this);
        setupToolbar(toolbar, "温习","温故而知新");

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNineWords();
            }
        });
    }

}
