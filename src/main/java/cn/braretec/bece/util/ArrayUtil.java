package cn.braretec.bece.util;

import androidx.core.util.Pair;

import java.util.ArrayList;

public class ArrayUtil {

    /**
     * Null list gives null; element order is kept.
     */
    public static Pair[] toArray(ArrayList<? extends Pair> words) {
        if(words!=null){
            Pair[] wordArray = new Pair[words.size()];
            for (int i = 0; i < words.size(); i++) {
                wordArray[i] = words.get(i);
            }
            return wordArray;
        }
        return null;
    }
}
