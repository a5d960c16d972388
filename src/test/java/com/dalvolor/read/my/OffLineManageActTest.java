/*
 * Opens the offline manage screen from OffLineAct, ticks one column, picks the 40-article count
 * and flips the Wi-Fi switch. It then checks that OffLineAct lists only the ticked column, and
 * that both the reopened manage screen and the app's getters show all three choices kept.
 */
package com.dalvolor.read.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OffLineManageActTest extends JobTestBase {

    /** All columns are offered; a tick shows at once in the offline list; count, Wi-Fi choice and ticks are kept. */
    @Test
    public void choicesAreKeptAndAnnounced() {
        open(OffLineAct.class, null);
        device.tap("img_setting");
        String s = screen();
        assertEquals(5, ((ListView) device.find("listView")).getCount());
        assertTrue(s, s.contains("[tv_name] 童话森林\n[tv_info] 少年文学") && s.contains("[tv_name] 自然探秘"));
        tick("自然探秘");
        device.tap("font_m");
        // One tap turns Wi-Fi auto offline off, which isWifiAutoOffiline must report as false
        // below.
        device.tap("cbx_wifi_auto");
        device.back();
        s = screen();
        assertEquals(OffLineAct.class, device.top().getClass());
        assertTrue(s, s.contains("[tv_name] 自然探秘") && !s.contains("童话森林"));

        device.tap("img_setting");
        s = screen();
        assertTrue(s, s.contains("[font_m] (x) 40篇") && s.contains("[cbx_wifi_auto] ( ) WiFi下自动离线"));
        assertTrue(s, s.contains("[tv_name] 童话森林\n[tv_info] 少年文学\n[tv] ( ) 离线"));
        assertTrue(s, s.contains("[tv_name] 自然探秘") && ticked("自然探秘"));
        assertEquals(40, app.getOfflineNumber());
        assertFalse(app.isWifiAutoOffiline());
    }

    /**
     * A row is the name text view's grandparent; tick and ticked both reach the row's R.id.tv
     * checkbox through it.
     */
    private View row(String column) {
        return (View) device.find(column).getParent().getParent();
    }

    private void tick(String column) {
        device.tap(row(column).findViewById(R.id.tv));
    }

    private boolean ticked(String column) {
        return ((CheckBox) row(column).findViewById(R.id.tv)).isChecked();
    }
}
