/*
 * Supplies sticky headers that split the word list into pages of pageSize rows. Each header is
 * labelled with its page number and the range of word numbers that page covers.
 */
package cn.braretec.bece.ui.book.words.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.decoration.StickyHeaderDecoration;

public class WordPageHeaderAdapter implements StickyHeaderDecoration.HeaderAdapter<WordPageHeaderAdapter.PageHeaderHolder> {

    private LayoutInflater inflater;
    /**
     * Starts at 10; the constructor replaces it with the size passed in.
     */
    static int pageSize = 10;
    int totalCount;

    public WordPageHeaderAdapter(Context context, int totalCount, int pageSize) {

        inflater = LayoutInflater.from(context);
        this.pageSize = pageSize;
        this.totalCount = totalCount;
    }


    @Override
    public long getHeaderId(int position) {
        // Rows with the same quotient share a header. With pageSize 10, rows 0 to 9 get id 0 and
        // rows 20 to 29 get id 2.
        return position / pageSize;
    }

    @Override
    public void onBindHeaderViewHolder(PageHeaderHolder holder, int position) {
        // Numbers are 1-based, and the end is clamped to totalCount. With pageSize 10 and 25
        // words, row 23 gives id 2, start 21 and end 30 cut to 25, so the label reads "词单: 3
        // (21-25)".
        long startIndex = getHeaderId(position) * pageSize + 1;
        long endIndex = (getHeaderId(position) + 1) * pageSize;
        if (endIndex > totalCount) {
            endIndex = totalCount;
        }
        holder.indexText.setText("词单: " + (getHeaderId(position) + 1) + " (" + startIndex + "-" + endIndex + ")");
    }

    @Override
    public PageHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_word_list_header_item, parent, false);
        return new PageHeaderHolder(view);
    }

    class PageHeaderHolder extends RecyclerView.ViewHolder {

        public TextView indexText;

        public PageHeaderHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_page_index);
        }
    }
}
