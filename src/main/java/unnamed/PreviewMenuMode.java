/*
 * A choice between two preview menus; the constants carry no data.
 */
package unnamed;

/**
 * Which menu the file preview page shows: the chat's (a file sent in a chat) or the space's.
 */
enum PreviewMenuMode {
    MODE_CHAT, MODE_SPACE
}
