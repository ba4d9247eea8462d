package cn.braretec.bece.db.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A book category; cid / 10 is its group in R.array.book_cates_pre_id.
 */
@Getter
@Setter
public class BookCate implements Serializable {
    @PrimaryKey(AssignType.BY_MYSELF)
    int cid;
    String cname;
}
