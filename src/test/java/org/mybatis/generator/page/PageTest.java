/*
 * Checks the values Page derives, both from its constructor and from its setters.
 */
package org.mybatis.generator.page;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PageTest {

    @Test
    public void constructorsComputeBoundsAndRoundPagesUp() {
        // Page 3 with size 20 gives begin (3-1)*20 = 40 and end 40+20 = 60. 45 rows round up to 3
        // pages, while 40 rows give exactly 2.
        Page page = new Page(3, 20, 45);
        assertEquals(40, page.getBegin());
        assertEquals(60, page.getEnd());
        assertEquals(3, page.getAllPageNum());
        assertEquals(2, new Page(1, 20, 40).getAllPageNum());
    }

    @Test
    public void settersFallBackToSizeTwenty() {
        Page page = new Page();
        page.setCurrentPageNum(3);
        assertEquals(20, page.getPageSize());
        assertEquals(40, page.getBegin());
        assertEquals(60, page.getEnd());

        page = new Page();
        page.setPageTotal(45);
        assertEquals(3, page.getAllPageNum());

        page = new Page();
        page.setBegin(40);
        // With the default size of 20, begin 40 maps back to page 40/20+1 = 3.
        assertEquals(3, page.getCurrentPageNum());
    }
}
