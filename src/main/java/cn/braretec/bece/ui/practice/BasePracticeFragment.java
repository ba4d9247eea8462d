package cn.braretec.bece.ui.practice;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.braretec.bece.db.dao.BookwordExerciseHistoryDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.BeceActivity;

import lib.kit.core.Logger;

public class BasePracticeFragment extends Fragment {
    public static final String TAG = BeceActivity.class.getSimpleName();
    /**
     * Lets a fragment grant the correct-answer bonus only once; subclasses read and set it.
     */
    public boolean recorded = false;

    protected void recordExercise(Bookword word, boolean correct, int exerciseType) {
        // The third value passed to the history is always 0 here.
        BookwordExerciseHistoryDao.addExerciseHistory(word, correct, 0, exerciseType);
    }

    /**
     * Keeps a card's word and position in its arguments, so a card that the FragmentManager
     * re-creates with the no-argument constructor reads them back (argWord, argPosition).
     */
    protected void keepInArguments(Bookword word, int position) {
        Bundle args = new Bundle();
        args.putSerializable("word", word);
        args.putInt("position", position);
        setArguments(args);
    }

    protected Bookword argWord() {
        return (Bookword) getArguments().getSerializable("word");
    }

    protected int argPosition() {
        return getArguments().getInt("position");
    }

    protected void logDebug(Object o){
        Logger.log(TAG,"log: "+o);
    }
}
