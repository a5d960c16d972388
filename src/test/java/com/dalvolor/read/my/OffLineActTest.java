/*
 * Tests the offline download started from OffLineAct by listening on EventBus. Progress records,
 * per column id, each new progress value carried by OffLineColumnChangedEvent, and notes whether
 * OfflineService had stopped itself while a column was mid-way. The listener is registered before
 * each test and unregistered after it, so events from one test cannot reach the next. One case
 * downloads two columns and then reads one with no network; the other feeds in a column the server
 * refuses.
 */
package com.dalvolor.read.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.R;
import com.dalvolor.read.base.MainActivity;
import com.dalvolor.read.entity.Column;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.magazine.ColumnDetailAct;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubs.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffLineActTest extends JobTestBase {

    /** The per-column progress the download announces, each change once. */
    public static class Progress {
        /**
         * Progress values in the order announced, keyed by column id.
         */
        final HashMap<Integer, List<Integer>> of = new HashMap<>();
        Device device;
        /** Whether the download service had stopped itself while a column was under way. */
        boolean stoppedMidway;

        public void onEvent(Event.OffLineColumnChangedEvent e) {
            for (Column c : e.mSelectedColumns.values()) {
                // Only a value strictly between 0 and 100 counts as mid-way; 0, 100 and the
                // failure value -1 skip the stop check.
                if (c.getOfflineProggress() > 0 && c.getOfflineProggress() < 100) {
                    stoppedMidway |= shadowOf(device.service(OfflineService.class)).isStoppedBySelf();
                }
                List<Integer> p = of.computeIfAbsent(c.getColumn_id(), k -> new ArrayList<>());
                // A value is kept only if it differs from the last one kept, and a first value of
                // 0 is dropped, so events 0, 25, 25, 50 give [25, 50].
                if (p.isEmpty() ? c.getOfflineProggress() != 0 : p.get(p.size() - 1) != c.getOfflineProggress()) {
                    p.add(c.getOfflineProggress());
                }
            }
        }
    }

    private final Progress progress = new Progress();

    @Before
    public void listen() {
        // Progress needs the test's device to look up the running OfflineService.
        progress.device = device;
        EventBus.getDefault().register(progress);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(progress);
    }

    /** Start fetches every chosen column to 100, the service running until the end, and ends stopped; the column then opens with no network. */
    @Test
    public void downloadThenReadColumnWithNoNetwork() {
        notFirstStart();
        open(MainActivity.class, null);
        device.tap("img3");
        device.tap("tv_offline");
        device.tap("img_setting");
        for (String column : new String[] {"童话森林", "自然探秘"}) {
            // A column's checkbox is found from its name's text view two parents up, in the row
            // that holds R.id.tv.
            device.tap(((View) device.find(column).getParent().getParent()).findViewById(R.id.tv));
        }
        device.back();
        device.tap("rb_start");

        // Column 11 steps by quarters; column 21 steps by thirds cut to whole numbers, 100·1/3
        // giving 33 and 100·2/3 giving 66.
        assertEquals(Arrays.asList(25, 50, 75, 100), progress.of.get(11));
        assertEquals(Arrays.asList(33, 66, 100), progress.of.get(21));
        assertFalse(progress.stoppedMidway);
        String s = screen();
        assertTrue(s, s.contains("[rb_start] ( ) 开始离线\n[rb_stop] (x) 停止离线"));
        assertTrue(device.find("rb_start").isEnabled());
        ImageView done = (ImageView) ((View) device.find("童话森林").getParent().getParent()).findViewById(R.id.img_status);
        assertEquals(R.mipmap.wd_finish, shadowOf(done.getDrawable()).getCreatedFromResId());

        device.network(false);
        Bundle extras = new Bundle();
        extras.putInt("column_id", 11);
        open(ColumnDetailAct.class, extras);
        s = screen();
        assertTrue(s, s.contains("[tv_column_name] 童话森林") && s.contains("[tv_title] 小狐狸找朋友"));
    }

    /** A chosen column the server refuses (专栏不存在) is marked -1, the download does not report success and the service stops. */
    @Test
    public void refusedColumnFails() {
        HashMap<Integer, Column> chosen = new HashMap<>();
        // The column is built from JSON with only an id and a name and stored as the chosen set
        // directly, skipping the manage screen.
        chosen.put(99, new Gson().fromJson("{\"column_id\":99,\"column_name\":\"旧专栏\"}", Column.class));
        app.setOfflineColumn(chosen);
        open(OffLineAct.class, null);
        device.tap("rb_start");
        assertEquals(Arrays.asList(-1), progress.of.get(99));
        assertTrue(shadowOf(device.service(OfflineService.class)).isStoppedBySelf());
        assertTrue(screen().contains("[rb_start] (x) 开始离线\n[rb_stop] ( ) 停止离线"));
    }
}
