/*
 * Row of four practice buttons, each of which opens a practice activity. setData tags each button
 * with its practice type's key and registers this holder as the click listener. onClick maps the
 * tag string to an index from 0 to 3 and starts the matching activity with a scene-transition
 * options bundle. The buttons react only after setData has run, because the listeners are attached
 * there.
 */
package cn.braretec.bece.ui.main.lainci;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import cn.braretec.bece.R;
import cn.braretec.bece.ui.practice.dictation.DictationWordActivity;
import cn.braretec.bece.ui.practice.fours.FourWordsActivity;
import cn.braretec.bece.ui.practice.nines.NineWordsActivity;
import cn.braretec.bece.ui.practice.spell.SpellWordActivity;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;

import java.util.ArrayList;

public class PracticeViewHolder extends BaseViewHolder<String> implements View.OnClickListener {

    /**
     * Each PracticeType's key becomes a button tag and must match one of the case strings in
     * onClick.
     */
    PracticeType choiceFour = new PracticeType("choice-four", 1, "四选一", "选择中文翻译");
    PracticeType choiceNine = new PracticeType("choice-nine", 2, "九选一", "根据发音选择单词中文翻译");
    PracticeType spell = new PracticeType("spell", 3, "辨对错", "判断拼写出来的单词是否正确");
    PracticeType dictation = new PracticeType("dictation", 4, "听写", "根据提示的单词读音,进行听写");

    ImageButton fourButton;
    ImageButton nineButton;
    ImageButton dictationButton;
    ImageButton spellButton;

    public PracticeViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_beici_practice);
        fourButton = findView(R.id.btn_pratice_four);
        nineButton = findView(R.id.btn_pratice_nine);

        dictationButton = findView(R.id.btn_pratice_dictation);
        spellButton = findView(R.id.btn_pratice_spell);
    }

    @Override
    public void setData(String item) {
        // onClick reads these tags to tell the buttons apart.
        fourButton.setTag(choiceFour.getKey());
        nineButton.setTag(choiceNine.getKey());
        spellButton.setTag(spell.getKey());
        dictationButton.setTag(dictation.getKey());

        fourButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        spellButton.setOnClickListener(this);
        dictationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Stays -1 for an unknown tag, which matches no case in the second switch, so nothing is
        // started.
        int tag = -1;

        switch (view.getTag().toString()) {
            case "choice-four":
                tag = 0;
                break;
            case "choice-nine":
                tag = 1;
                break;
            case "spell":
                tag = 2;
                break;
            case "dictation":
                tag = 3;
                break;
            default:
        }

        Intent intent;
        ActivityOptionsCompat option;

        // For example, the spell button carries the tag "spell", which gives index 2 and opens
        // SpellWordActivity.
        switch (tag) {
            case 0:
                // An empty shared-element list gives a scene transition with no shared views; the
                // cast requires the holder's context to be an Activity.
                option = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(),
                        ArrayUtil.toArray(new ArrayList<>()));

                intent = new Intent(getContext(), FourWordsActivity.class);

                ContextCompat.startActivity(getContext(), intent, option.toBundle());
                break;
            case 1:
                option = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(),
                        ArrayUtil.toArray(new ArrayList<>()));

                // The nine-choice activity is started with the extra NineType set to 0.
                intent = new Intent(getContext(), NineWordsActivity.class).putExtra("NineType", 0);

                ContextCompat.startActivity(getContext(), intent, option.toBundle());
                break;
            case 2:
                option = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(),
                        ArrayUtil.toArray(new ArrayList<>()));

                intent = new Intent(getContext(), SpellWordActivity.class);

                ContextCompat.startActivity(getContext(), intent, option.toBundle());
                break;
            case 3:
                option = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(),
                        ArrayUtil.toArray(new ArrayList<>()));

                intent = new Intent(getContext(), DictationWordActivity.class);

                ContextCompat.startActivity(getContext(), intent, option.toBundle());
                break;
        }

    }

}
