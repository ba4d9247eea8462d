/*
 * Row that shows today's words as a tag cloud. The constructor sets the cloud's dark and light
 * colours once. Each setData builds a new WordTagAdapter from AppState.todayBookwords and ignores
 * the Book passed in, so the cloud reflects that list as it stands at bind time.
 */
package cn.braretec.bece.ui.main.lainci;

import android.view.ViewGroup;

import cn.braretec.bece.R;
import cn.braretec.bece.AppState;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.view.tagcloud.TagCloudView;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level3.Colour;

public class TodayWordViewHolder extends BaseViewHolder<Book> {

    TagCloudView tagCloud;
    WordTagAdapter wordTagAdapter;


    public TodayWordViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_beici_today_word);
        tagCloud = findView(R.id.tagcloud);

        int darkColor = Colour.getDarkColor();
        int lightColor = Colour.getLightColor();

        tagCloud.setDarkColor(darkColor);
        tagCloud.setLightColor(lightColor);
    }


    @Override
    public void setData(Book item) {
        wordTagAdapter = new WordTagAdapter(AppState.todayBookwords);
        tagCloud.setAdapter(wordTagAdapter);
    }


}
