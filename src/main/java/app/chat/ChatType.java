/*
 * Lists chat kinds; CHAT is its only constant.
 */
package app.chat;

public enum ChatType {
    CHAT
}
