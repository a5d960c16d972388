/*
 * Exercises ArticleCommentAct for article 101: the stored comments and a quoted reply show,
 * writing needs a login, and a sent comment appears with its author. Tapping that comment opens
 * CommentAddAct, whose reply returns here. A blank reply must stay on CommentAddAct with the
 * server's message.
 */
package com.dalvolor.read.selection;

import android.os.Bundle;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.my.LoginAct;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ArticleCommentActTest extends JobTestBase {

    /** The comments show; the box needs a login, then a new comment and a reply to it appear after sending. */
    @Test
    public void commentsShowThenANewCommentAndAReplyAppear() {
        open(ArticleCommentAct.class, article101());
        String s = screen();
        assertTrue(s, s.contains("[expandable_text] 谢谢老师推荐！\n[tv_content_user] 王老师\n[tv_content] 故事写得很温暖，推荐同学们读一读。"));
        assertTrue(s, s.contains("[expandable_text] 小狐狸最后找到朋友了，真好！"));
        // Tapping the box while logged out opens LoginAct; after login the app returns here.
        device.tap("et_content");
        assertEquals(LoginAct.class, device.top().getClass());
        device.type("et_username", "xiaoming");
        device.type("et_password", "123456");
        device.tap("btn_login");
        device.type("et_content", "我也喜欢这个故事");
        // device.send submits from the box itself; afterwards the box must be empty again and show
        // its hint.
        device.send("et_content");
        s = screen();
        assertTrue(s, s.contains("[tv_from] 小明") && s.contains("[expandable_text] 我也喜欢这个故事\n"));
        assertTrue(s, s.contains("[et_content] (写评论...)") && s.contains("toast: 评论成功"));
        // Tapping a comment opens CommentAddAct to reply; after 提交 the screen is ArticleCommentAct
        // again, with the reply quoting that comment.
        device.tap("我也喜欢这个故事");
        device.type("et_content", "谢谢分享");
        device.tap("提交");
        s = screen();
        assertTrue(s, s.startsWith("== ArticleCommentAct") && s.contains("toast: 评论成功"));
        assertTrue(s, s.contains("[expandable_text] 谢谢分享\n[tv_content_user] 小明\n[tv_content] 我也喜欢这个故事"));
    }

    /** A reply needs a login first; a blank reply is refused with the server's message and the screen stays. */
    @Test
    public void replyNeedsLoginAndABlankOneIsRefused() {
        open(ArticleCommentAct.class, article101());
        device.tap("小狐狸最后找到朋友了，真好！");
        assertEquals(LoginAct.class, device.top().getClass());
        device.type("et_username", "xiaoming");
        device.type("et_password", "123456");
        device.tap("btn_login");
        // The box holds three spaces, and the refusal text comes from the server's answer.
        device.type("et_content", "   ");
        device.tap("提交");
        String s = screen();
        assertTrue(s, s.startsWith("== CommentAddAct") && s.contains("toast: 评论内容不能为空"));
    }

    private static Bundle article101() {
        Bundle b = new Bundle();
        b.putString("article_id", "101");
        return b;
    }
}
