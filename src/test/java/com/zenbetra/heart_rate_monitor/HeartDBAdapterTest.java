/*
 * Checks HeartDBAdapter against a fresh Robolectric database: the order and type filter of
 * getPulseData, and the count that deteleBPM returns.
 */
package com.zenbetra.heart_rate_monitor;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartDBAdapterTest {

    /**
     * Each test gets a new application, and so an empty database.
     */
    private final HeartDBAdapter mDB = new HeartDBAdapter(RuntimeEnvironment.getApplication());

    @Test
    public void filtersByTypeNewestFirst() {
        // Rows are inserted out of time order, so only the newest-first sort puts 3000 ahead of
        // 2000.
        mDB.insertBPM(1000, 60, 0, 0, "first");
        mDB.insertBPM(3000, 70, 1, 1, "third");
        mDB.insertBPM(2000, 80, 0, 2, "");

        List<HeartDBAdapter.BPMData> all = mDB.getPulseData(-1);
        assertEquals(3, all.size());
        assertEquals(3000, all.get(0).TimeStamp);
        assertEquals(2000, all.get(1).TimeStamp);
        assertEquals(1000, all.get(2).TimeStamp);

        // Type 0 keeps the rows at 2000 and 1000, newest first; type 3 matches no row.
        List<HeartDBAdapter.BPMData> rest = mDB.getPulseData(0);
        assertEquals(2, rest.size());
        assertEquals(80, rest.get(0).Value);
        assertEquals(2, rest.get(0).Mood);
        assertEquals("", rest.get(0).Comments);
        assertEquals("first", rest.get(1).Comments);
        assertEquals(0, mDB.getPulseData(3).size());
    }

    @Test
    public void deleteReturnsTheRowsRemoved() {
        mDB.insertBPM(1000, 60, 0, 0, "");
        mDB.insertBPM(2000, 70, 0, 0, "");

        // The second delete of the same time finds nothing and returns 0.
        assertEquals(1, mDB.deteleBPM(1000));
        assertEquals(0, mDB.deteleBPM(1000));
        assertEquals(2000, mDB.getPulseData(-1).get(0).TimeStamp);
        assertEquals(1, mDB.getPulseData(-1).size());
    }
}
