/*
 * Opens ColumnDetailAct for column 11 through JobTestBase's device and reads the screen dump. The
 * first case checks the header fields, the order of the article titles and the comment badge
 * against the stub server's data, then that the comment icon leads to ColumnCommentAct. The second
 * case takes the stub server down before opening, so a share tap finds no loaded column and must
 * leave the screen with no popup.
 */
package com.dalvolor.read.magazine;

import android.os.Bundle;

import com.dalvolor.read.JobTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h1500dp")
public class ColumnDetailActTest extends JobTestBase {

    /** The header (name, stars, score, appraisals, description once), the page of articles, the comment badge; comments open. */
    @Test
    public void showsHeaderArticlesAndCommentBadge() {
        Bundle bd = new Bundle();
        bd.putInt("column_id", 11);
        open(ColumnDetailAct.class, bd);
        String s = screen();
        assertTrue(s, s.contains("[comment_num] 3\n"));
        assertTrue(s, s.contains("[tv_column_name] 童话森林\n[rb_score] ★3.5\n[tv_score] 7\n[tv_num] 2人\n"
                + "[expandable_text] 温暖有趣的童话，陪你度过睡前时光。\n"));
        // Equal first and last positions mean the description text appears exactly once on the
        // screen.
        assertEquals(s, s.indexOf("温暖有趣的童话"), s.lastIndexOf("温暖有趣的童话"));
        assertTrue(s, s.matches("(?s).*小狐狸找朋友.*月亮上的图书馆.*会唱歌的石头.*图书馆里的秘密.*"));
        assertFalse(s, s.contains("查看更多"));

        // The column name is not a link: tapping it must leave ColumnDetailAct on top.
        device.tap("tv_column_name");
        assertEquals(ColumnDetailAct.class, device.top().getClass());

        device.tap("img_comment");
        assertEquals(ColumnCommentAct.class, device.top().getClass());
        assertTrue(screen().contains("选文用心，适合孩子阅读。"));
    }

    /** Share before the column has loaded (here the load failed) does nothing. */
    @Test
    public void shareBeforeTheColumnLoadsDoesNothing() {
        login("xiaoming", "123456");
        // With the server down the column never loads, so the share tap below meets the unloaded
        // state.
        ApiServer.setDown(true);
        Bundle bd = new Bundle();
        bd.putInt("column_id", 11);
        open(ColumnDetailAct.class, bd);
        device.tap("img_share");
        assertEquals(ColumnDetailAct.class, device.top().getClass());
        assertFalse(screen().contains("-- popup"));
    }
}
