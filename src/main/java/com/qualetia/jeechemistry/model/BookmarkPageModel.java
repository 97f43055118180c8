/*
 * Carries one bookmark's id, chapter and page; only the page has a getter.
 */
package com.qualetia.jeechemistry.model;

import java.io.Serializable;

/**
 * One bookmarked page. A list of them travels to BookmarkPagesActivity in an Intent.
 */
public class BookmarkPageModel implements Serializable {

    private int id;
    private int chapterno;
    /**
     * 0-based; BookmarkPagesActivity adds one when it labels the row.
     */
    private int pageno;

    public void setId(int id) {
        this.id = id;
    }

    public void setChapterno(int chapterno) {
        this.chapterno = chapterno;
    }

    public int getPageno() {
        return pageno;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }
}
