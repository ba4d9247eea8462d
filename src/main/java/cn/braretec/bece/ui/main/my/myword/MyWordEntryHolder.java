/*
 * A card row that opens MyWordActivity. A tap on the card or on the done button opens page 0, and
 * a tap on the liked button opens page 1. The row shows no per-item data, so setData is empty.
 */
package cn.braretec.bece.ui.main.my.myword;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import cn.braretec.bece.R;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * 我的词汇 = [完成的词 + 收藏的词]
 */
public class MyWordEntryHolder extends BaseViewHolder<String> {

    CardView cardContainer;
    ImageButton doneButton;
    ImageButton likedButton;

    public MyWordEntryHolder(ViewGroup parent) {
        super(parent, R.layout.view_my_myword);

        cardContainer = findView(R.id.container);
        doneButton = findView(R.id.btn_myword_done);
        likedButton = findView(R.id.btn_myword_liked);

        cardContainer.setOnClickListener(v -> openPage(0));
        doneButton.setOnClickListener(v -> openPage(0));
        likedButton.setOnClickListener(v -> openPage(1));
    }

    /**
     * Sends index as the "page" extra, which MyWordActivity reads as its starting tab. The context
     * is cast to Activity, and the transition carries no shared views.
     */
    public void openPage(int index) {
        ArrayList views = new ArrayList();

        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(), ArrayUtil.toArray(views));

        Intent intent = new Intent(getContext(), MyWordActivity.class);
        intent.putExtra("page", index);
        ContextCompat.startActivity(getContext(), intent, options.toBundle());
    }

    @Override
    public void setData(String item) {

    }

}
