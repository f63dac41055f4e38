/*
 * Rebuilds a picker tab's file list on its worker thread, then asks the main-thread handler to
 * redraw. It starts by clearing fileItems, since both branches only append. At the root it merges
 * every mapped directory's listing into one sorted list; elsewhere it hands the current path to
 * loadFiles. Message 2 is sent on every path, even after an error, so the screen always redraws
 * from whatever fileItems holds.
 */
package com.alibaba.alimei.filepicker;

import com.alibaba.Disappear;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

final class FilePickerLoadTask implements Runnable {
    final FilePickerFragment fragment;

    FilePickerLoadTask(FilePickerFragment fragment) {
        this.fragment = fragment;
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * At the root, every directory in the map is merged into one list. Elsewhere, only the current
     * path is loaded, with its mapped filter.
     */
    @Override
    public final void run() {
        FilePickerFragment.getItems(fragment).clear();
        if (FilePickerFragment.isAtRoot(fragment)) {
            // At the root, the files of all known directories are merged into one list
            FilePickerFragment picker = fragment;
            HashMap map = FilePickerFragment.getDirectoryMap(fragment);
            // With a null or empty map the list stays empty, but message 2 is still sent.
            if (map != null && map.size() != 0) {
                if (picker.showAllFiles) {
                    String rootPath = picker.rootPath;
                    try {
                        ArrayList list = new ArrayList<>();
                        // HashMap order is arbitrary, so the sort below sets the final order.
                        for (String path : (Set<String>) map.keySet()) {
                            // If a directory exists but can't be listed, this throws, and the
                            // catch drops the whole merged list, so no directory's files show.
                            list.addAll(picker.listFiles(path, (String) map.get(path)));
                        }
                        // Sorting is skipped for zero or one item.
                        if (list.size() > 1) {
                            Collections.sort(list, FilePickerFragment.FILE_COMPARATOR);
                        }
                        picker.fileItems.addAll(list);
                        // The root has no real folder, so currentDir takes whatever rootDir holds
                        // and currentPath takes the marker.
                        picker.currentDir = picker.rootDir;
                        picker.currentPath = rootPath;
                        if (picker.pathNames.get(picker.currentPath) == null && !"//ALLSDCARD//".equals(picker.currentPath) && !picker.rootPath.equals(picker.currentPath)) {
                            picker.currentDir.getName();
                        }
                        // Unlike loadFiles, this sets loaded only when the merge succeeds.
                        picker.loaded = true;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    // When showAllFiles is off, only the path is reset to the root and no files
                    // are loaded.
                    picker.currentPath = picker.rootPath;
                }
            }
        } else {
            // The filter is whatever the map holds for the current path. HashMap.get gives null if
            // that path is missing.
            fragment.loadFiles(FilePickerFragment.getCurrentPath(fragment), FilePickerFragment.getDirectoryMap(fragment).get(FilePickerFragment.getCurrentPath(fragment)));
        }
        FilePickerFragment.getMainHandler(fragment).sendEmptyMessage(2);
    }
}
