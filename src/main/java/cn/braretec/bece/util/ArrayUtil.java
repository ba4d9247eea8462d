package cn.braretec.bece.util;

import a.g.h.d_2;

import java.util.ArrayList;

public class ArrayUtil {

    /**
     * Null list gives null; element order is kept.
     */
    public static d_2[] toArray(ArrayList<d_2> words) {
        if(words!=null){
            d_2[] wordArray = new d_2[words.size()];
            for (int i = 0; i < words.size(); i++) {
                wordArray[i] = words.get(i);
            }
            return wordArray;
        }
        return null;
    }
}
