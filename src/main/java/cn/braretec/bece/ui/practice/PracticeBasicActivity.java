package cn.braretec.bece.ui.practice;

import java.util.ArrayList;

import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.BeceActivity;

/**
 * Base of the four practices: the words of the session, the one on show and the pager's
 * transformer.
 */
public class PracticeBasicActivity extends BeceActivity {
    protected ArrayList<Bookword> practiceWords = new ArrayList<>();
    protected ArrayList<Bookword> words = new ArrayList<>();
    protected Bookword currentWord;
    protected CardPageTransformer pageTransformer;
}
