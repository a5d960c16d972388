/*
 * Robolectric tests for a column's comment screen, opened with column id 11 against a freshly
 * reset server stub. One test logs in, posts an appraisal with stars and text, replies to a
 * comment, then checks the column detail totals. The other test checks the login gate and the
 * refusal of an empty form.
 */
package com.dalvolor.read.magazine;

import android.os.Bundle;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.my.LoginAct;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 1500dp-high screen lets more of the comment list be laid out, so its rows can show in
 * screen().
 */
@Config(qualifiers = "h1500dp")
public class ColumnCommentActTest extends JobTestBase {

    private Bundle column11() {
        Bundle bd = new Bundle();
        // The screens read the column from the "column_id" int extra.
        bd.putInt("column_id", 11);
        return bd;
    }

    /** The column's comments and my score; an appraisal with stars and text and a reply appear, the column's score follows. */
    @Test
    public void appraisalAndReplyAppearAndScoreFollows() {
        // Logging in first lets tapping tv_appraise go straight to the form.
        login("xiaoming", "123456");
        open(ColumnCommentAct.class, column11());
        String s = screen();
        assertTrue(s, s.contains("[rb_score] ★3.0"));
        // (?s) lets .* span lines, so the pattern also checks that the three comments appear in
        // this order.
        assertTrue(s, s.matches("(?s).*会的，每周都更新。.*希望多更新一些。.*选文用心，适合孩子阅读。.*"));

        device.tap("tv_appraise");
        assertTrue(screen().contains("[rb_score] ★3.0"));
        // A rightward swipe on the rating bar moves it from 3.0 to the 5.0 asserted after
        // submitting.
        device.swipe("rb_score", "right");
        device.type("et_input", "故事很好看");
        device.tap("提交");
        s = screen();
        assertEquals(ColumnCommentAct.class, device.top().getClass());
        assertTrue(s, s.contains("toast: 评论成功"));
        assertTrue(s, s.contains("[rb_score] ★5.0"));
        // The new appraisal is listed above the comment that was first before.
        assertTrue(s, s.matches("(?s).*\\[tv_from\\] 小明.*\\[expandable_text\\] 故事很好看.*会的，每周都更新。.*"));

        // Tapping a comment's text opens the reply form for that comment.
        device.tap("选文用心，适合孩子阅读。");
        device.type("et_input", "同意");
        device.tap("提交");
        s = screen();
        assertTrue(s, s.contains("[expandable_text] 同意\n[tv_content_user] 王老师\n[tv_content] 选文用心，适合孩子阅读。"));

        open(ColumnDetailAct.class, column11());
        s = screen();
        // The count and score shown here are the server's totals after this test's appraisal and
        // reply.
        assertTrue(s, s.contains("[comment_num] 5\n"));
        assertTrue(s, s.contains("[tv_score] 8\n[tv_num] 3人\n"));
    }

    /** Appraising needs a user: with none, login opens and giving it up closes the form; empty stars and text are refused. */
    @Test
    public void appraisalNeedsUserAndStarsOrText() {
        open(ColumnCommentAct.class, column11());
        device.tap("tv_appraise");
        // With no user, tapping tv_appraise opens LoginAct, and backing out returns to the
        // comments.
        assertEquals(LoginAct.class, device.top().getClass());
        device.back();
        assertEquals(ColumnCommentAct.class, device.top().getClass());

        device.tap("tv_appraise");
        device.type("et_username", "wanglaoshi");
        device.type("et_password", "654321");
        device.tap("btn_login");
        // After logging in from the gate the form opens, and submitting with no stars or text
        // leaves it open with a toast.
        device.tap("提交");
        assertEquals(CommentAddAct.class, device.top().getClass());
        assertTrue(screen().contains("toast: 请打分或者评论后再提交"));
    }
}
