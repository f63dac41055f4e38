/*
 * Opens a folder on the picker's worker thread; handleItemClick sets currentPath to the folder
 * first, so isAtRoot is false here unless the folder's path equals the root marker.
 */
package com.alibaba.alimei.filepicker;

import com.alibaba.Disappear;

final class FilePickerFolderOpenTask implements Runnable {
    final FilePickerFragment fragment;
    final String targetPath;

    FilePickerFolderOpenTask(FilePickerFragment fragment, String targetPath) {
        this.fragment = fragment;
        this.targetPath = targetPath;
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Clears the list, loads targetPath with an empty filter string, then sends message 2. At the
     * root it throws after the list has been cleared.
     */
    @Override
    public final void run() {
        FilePickerFragment.getItems(fragment).clear();
        if (FilePickerFragment.isAtRoot(fragment)) {
            throw new IllegalArgumentException("TargetPath cannot be dir or back!");
        }
        // The empty filter makes listFiles keep every file in the opened folder, whatever the
        // tab's extensions.
        fragment.loadFiles(targetPath, "");
        // Message 2 makes the main-thread handler redraw the list from the items just loaded.
        FilePickerFragment.getMainHandler(fragment).sendEmptyMessage(2);
    }
}
