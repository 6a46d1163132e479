package org.mybatis.generator.zzx.createFile.initmvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.mybatis.generator.zzx.createFile.initmvc.page.PageSupport;
import org.mybatis.generator.zzx.createFile.initmvc.utils.CommonUtils;
import org.mybatis.generator.zzx.createFile.initmvc.utils.Contant;

public class RuntimeSupportTest {

    @Test
    public void pageSupportStartsAtThePagesFirstRow() {
        PageSupport<String> page = new PageSupport<String>(10, 45, 3);
        assertEquals(20, page.getStartIndex());
        assertEquals(10, page.getPageSize());
        assertEquals(5, page.getAllPageNum());
    }

    @Test
    public void checkNumAndPadding() {
        assertTrue(CommonUtils.checkNum("123"));
        assertFalse(CommonUtils.checkNum("12a"));
        assertFalse(CommonUtils.checkNum(""));
        assertEquals("000013", CommonUtils.numToLenStr(13, Contant.SIX));
    }
}
