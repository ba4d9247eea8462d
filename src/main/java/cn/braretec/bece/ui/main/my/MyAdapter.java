/*
 * Maps each string item of the My list to a row type and builds the matching holder: '我的词汇' gives
 * type 1 and a word entry row, '我的词本' gives type 2 and the daily sentence card, and '我的助记' gives
 * type 3 and a memo preview. The daily card holder is created once and kept so that the fragment's
 * refresh can reach it.
 */
package cn.braretec.bece.ui.main.my;

import android.content.Context;
import android.view.ViewGroup;

import cn.braretec.bece.ui.main.my.daily.DailySentenceHolder;
import cn.braretec.bece.ui.main.my.mymemo.MyMemoPreviewHolder;
import cn.braretec.bece.ui.main.my.myword.MyWordEntryHolder;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class MyAdapter extends RecyclerArrayAdapter<Object> {

    public MyAdapter(Context c) {
        super(c);
    }

    /**
     * Stays null until the first type-2 row is created, so refreshDaily does nothing before that.
     */
    DailySentenceHolder dailyHolder;

    public void refreshDaily(){
        if(dailyHolder != null)
            dailyHolder.reloadDailySentence();
    }

    @Override
    public int getViewType(int position) {
        // Any item that is not one of the three strings, including a non-string, falls through to
        // 0.
        if(getItem(position) instanceof String){
            String item = (String)getItem(position);
            switch (item){
                case "我的词汇":
                    return 1;
                case "我的词本":
                    return 2;
                case "我的助记":
                    return 3;
            }
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 1:
                return new MyWordEntryHolder(parent);
            case 2:
                if(dailyHolder == null)
                    dailyHolder = new DailySentenceHolder(parent);
                return dailyHolder;
            case 3:
                return new MyMemoPreviewHolder(parent);
            // Type 0 has no case, so an unknown item fails here.
            default:throw new InvalidParameterException();
        }
    }
}
