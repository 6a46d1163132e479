/*
 * Holds paging state for a query: a 1-based page number and page size give a zero-based row offset
 * (begin) and an end equal to begin plus page size, while a total row count gives the page count.
 * The setters keep these in step and fall back to a page size of 20 when none is set, so
 * setPageSize must come before setPageTotal, setCurrentPageNum or setBegin.
 */
package org.mybatis.generator.page;

public class Page {
    private static final int DEFAULT_PAGE_SIZE = 20;
    private int begin;
    private int end;
    private int pageSize;
    private int pageTotal;
    private int currentPageNum;
    private int allPageNum;

    public Page(){}
    public Page(int currentPageNum, int pageSize) {
        this.pageSize = pageSize;
        this.currentPageNum = currentPageNum;
        // Page 3 of size 20 gives begin 40 and end 60.
        this.begin = pageSize * (currentPageNum - 1);
        this.end = pageSize * currentPageNum;
    }

    public Page(int currentPageNum, int pageSize, int pageTotal) {
        this(currentPageNum, pageSize);
        this.pageTotal = pageTotal;
        // Ceiling division: 45 rows at size 20 give 2 remainder 5, so 3 pages.
        this.allPageNum = (pageTotal % pageSize == 0) ? (pageTotal / pageSize) : (pageTotal / pageSize + 1);
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
        if (this.pageSize == 0) {
            this.pageSize = DEFAULT_PAGE_SIZE;
        }
        this.allPageNum = (pageTotal % this.pageSize == 0) ? (pageTotal / this.pageSize) : (pageTotal / this.pageSize + 1);
    }

    public void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
        if (this.pageSize == 0) {
            this.pageSize = DEFAULT_PAGE_SIZE;
        }
        this.begin = this.pageSize * (currentPageNum - 1);
        this.end = this.pageSize * currentPageNum;
    }

    public void setAllPageNum(int allPageNum) {
        this.allPageNum = allPageNum;
    }

    public void setBegin(int begin) {
        this.begin = begin;
        if (this.pageSize == 0) {
            this.pageSize = DEFAULT_PAGE_SIZE;
        }
        // Rounds down, so begin 45 at size 20 gives page 3; end is left unchanged.
        this.currentPageNum = begin / this.pageSize + 1;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setPageSize(int pageSize) {
        // Changing the size later does not recompute begin, end or allPageNum.
        this.pageSize = pageSize;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getAllPageNum() {
        return allPageNum;
    }
}
