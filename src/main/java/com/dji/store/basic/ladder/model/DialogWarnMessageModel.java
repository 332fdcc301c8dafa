/*
 * Describes a warning dialog that arrives as data: a title, body text, whether the user may close
 * it, and an optional left and right button. It is pure data. The nested DialogButtonMessage type
 * is used for both buttons and pairs a label with a jump URL.
 */
package com.dji.store.basic.ladder.model;

public class DialogWarnMessageModel {

    /**
     * content : 浏览过的商品将被删除
     * can_close_dialog : true
     * left_btn_msg : {"text":"左\u2300","jump_url":"http://www.baidu.com"}
     * title : 警告
     * right_btn_msg : {"text":"右\u2300","jump_url":"http://www.baidu.com"}
     */

    private String content;
    /**
     * A primitive that defaults to false, so a payload without this key produces a dialog that
     * reports it cannot be closed.
     */
    private boolean can_close_dialog;
    /**
     * Null when the payload has no left button; callers must check before reading its text or URL.
     */
    private DialogButtonMessage left_btn_msg;
    private String title;
    private DialogButtonMessage right_btn_msg;

    public String getContent() {
        return content;
    }

    public boolean isCan_close_dialog() {
        return can_close_dialog;
    }

    public DialogButtonMessage getLeft_btn_msg() {
        return left_btn_msg;
    }

    public String getTitle() {
        return title;
    }

    public DialogButtonMessage getRight_btn_msg() {
        return right_btn_msg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCan_close_dialog(boolean can_close_dialog) {
        this.can_close_dialog = can_close_dialog;
    }

    public void setLeft_btn_msg(DialogButtonMessage left_btn_msg) {
        this.left_btn_msg = left_btn_msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRight_btn_msg(DialogButtonMessage right_btn_msg) {
        this.right_btn_msg = right_btn_msg;
    }

    /**
     * Static nested type shared by both buttons. text and jump_url are kept as raw strings and are
     * not checked here.
     */
    public static class DialogButtonMessage {
        /**
         * text : 左⌀
         * jump_url : http://www.baidu.com
         */

        private String text;
        private String jump_url;

        public String getText() {
            return text;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }
}
