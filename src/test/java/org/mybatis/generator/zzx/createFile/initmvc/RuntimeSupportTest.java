/*
 * Tests PageSupport paging, the digit check and zero padding in CommonUtils, and DateUtils date
 * formatting from many threads at once.
 */
package org.mybatis.generator.zzx.createFile.initmvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.mybatis.generator.zzx.createFile.initmvc.page.PageSupport;
import org.mybatis.generator.zzx.createFile.initmvc.utils.CommonUtils;
import org.mybatis.generator.zzx.createFile.initmvc.utils.Contant;
import org.mybatis.generator.zzx.createFile.initmvc.utils.DateUtils;

public class RuntimeSupportTest {

    @Test
    public void pageSupportStartsAtThePagesFirstRow() {
        // Size 10, 45 rows, page 3: the start is (3-1)*10 = 20, and 45/10 rounded up gives 5
        // pages.
        PageSupport<String> page = new PageSupport<String>(10, 45, 3);
        assertEquals(20, page.getStartIndex());
        assertEquals(10, page.getPageSize());
        assertEquals(5, page.getAllPageNum());
    }

    @Test
    public void checkNumAndPadding() {
        assertTrue(CommonUtils.checkNum("123"));
        assertFalse(CommonUtils.checkNum("12a"));
        // Empty text fails because the digit pattern needs at least one digit.
        assertFalse(CommonUtils.checkNum(""));
        assertEquals("000013", CommonUtils.numToLenStr(13, Contant.SIX));
    }

    @Test
    public void sharedFormatterGivesEachThreadItsOwnDate() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
        for (int t = 0; t < 8; t++) {
            // Each of the 8 threads starts 400 days after the previous one and formats 20000
            // hourly dates, about 833 days, so neighbouring ranges overlap.
            final long base = t * 400L * 86400000L;
            results.add(pool.submit(() -> {
                // A formatter owned by this thread is the reference for the shared DateUtils call.
                SimpleDateFormat own = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (int i = 0; i < 20000; i++) {
                    Date date = new Date(base + i * 3600000L);
                    // Stops at the first mismatch and returns false, which fails the assertTrue
                    // below.
                    if (!own.format(date).equals(DateUtils.dateFormateToYMDHMM(date))) {
                        return false;
                    }
                }
                return true;
            }));
        }
        for (Future<Boolean> result : results) {
            // get() waits for each thread and rethrows, wrapped in an ExecutionException, any
            // exception the thread threw.
            assertTrue(result.get());
        }
        pool.shutdown();
    }
}
