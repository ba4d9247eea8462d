/*
 * Applies a choice from the word status dialog to a RecordBookword, saves it through
 * BookwordRecordDao and redraws the holder's status. The dialog position chosen becomes the new
 * status.
 */
package cn.braretec.bece.ui.book.words.page;

import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.RecordBookword;

import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;

class WordStatusChangeListener implements LovelyChoiceDialog.OnItemSelectedListener<String> {

    final BookWordViewHolder holder;
    final RecordBookword bookword;

    WordStatusChangeListener(BookWordViewHolder holder, RecordBookword bookword) {
        this.holder = holder;
        this.bookword = bookword;
    }

    @Override
    public void onItemSelected(int position, String item) {
        switch (position) {
            case 0:
                // Position 0 resets the record: the done date is cleared, and status, filter
                // status and learn degree all become 0.
                bookword.setDoneDate("");
                bookword.setWordStatus(0);
                bookword.setFilterStatus(0);
                bookword.setLearnDegree(0);
                break;
            case 1:
                bookword.setDoneDate("");
                bookword.setWordStatus(1);
                bookword.setFilterStatus(1);
                // Raises the learn degree to at least 21; for example, 15 becomes 21 while 40
                // stays 40.
                if(bookword.getLearnDegree()<=20){
                    holder.log(bookword.getWord()+" -> 熟练度小于复习值");
                    bookword.setLearnDegree(21);
                }
                break;
            case 2:
                // Position 2 stamps the current time as the done date and leaves the learn degree
                // unchanged.
                bookword.setDoneDate(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS));
                bookword.setWordStatus(2);
                bookword.setFilterStatus(2);
                break;
        }
        // Any other position changes nothing, yet the record is still saved and the status
        // redrawn.
        BookwordRecordDao.saveRecord(bookword);
        holder.updateFilterStatus(bookword);
    }
}
