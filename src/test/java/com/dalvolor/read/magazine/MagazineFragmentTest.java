/*
 * Starts MainActivity past the first-start screen, switches to the magazines tab and checks that
 * each magazine row shows its name, description and member count, then that tapping one opens
 * MagazineDetailAct with its name and columns.
 */
package com.dalvolor.read.magazine;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.base.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MagazineFragmentTest extends JobTestBase {

    /** The magazines tab lists what the server holds; a magazine opens its page with its name and columns. */
    @Test
    public void listsMagazinesAndOpensOne() {
        notFirstStart();
        open(MainActivity.class, null);
        // img1 is the tab button that shows the magazines list.
        device.tap("img1");
        String s = screen();
        assertTrue(s, s.contains("[tv_name] 少年文学\n[tv_describe] 写给少年的好故事，每周更新。\n[tv_member] 1280人\n"));
        assertTrue(s, s.contains("[tv_name] 科学小世界\n[tv_describe] 从身边的小事读懂大自然和新科技。\n[tv_member] 860人\n"));

        device.tap("科学小世界");
        assertEquals(MagazineDetailAct.class, device.top().getClass());
        s = screen();
        assertTrue(s, s.contains("[tv_title] 科学小世界"));
        assertTrue(s, s.contains("[tv_column_name] 自然探秘"));
    }
}
