/*
 * One picker tab that lists files on a worker thread and draws them on the main thread. setFilter
 * and setSelectionConfig must come before the view is built, since onCreateView starts a
 * FilePickerLoadTask that reads the map. The load and folder-open tasks clear fileItems, fill it
 * through listFiles and loadFiles, then send message 2, whose handler copies the items into shown
 * and the adapter. Clicks index into shown: a folder starts a FilePickerFolderOpenTask, and a file
 * changes selectedFiles and reports the change to pickerCallback.
 */
package com.alibaba.alimei.filepicker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataCallback;
import unnamed.FileItem;
import unnamed.TaskExecutor;
import unnamed.ToastUtils;

/**
 * One tab of the file picker: the files of its directories (each with the extensions it shows),
 * merged at the root, folders first; a folder opens, a file is chosen (or, choosing several, picked
 * and unpicked up to the most allowed) and the picker's callback hears the chosen files.
 */
public class FilePickerFragment extends Fragment {
    /**
     * Single mode replaces the choice on each click; multiple mode toggles files up to
     * maxSelectCount.
     */
    public static final int SELECT_SINGLE = 0;
    public static final int SELECT_MULTIPLE = 1;
    /**
     * Holds no state, so every tab shares it.
     */
    static final Comparator FILE_COMPARATOR = new FileItemComparator();

    /**
     * Maps an absolute directory path to its comma-separated extensions; the root lists every key,
     * and the key's value is the filter for that directory.
     */
    private HashMap<String, String> directoryMap;
    String title;
    /** The tab's extensions are the ones it leaves out. */
    boolean specialFilter;
    /**
     * The root load merges the mapped directories only when this is true; when it is false the
     * root stays empty.
     */
    boolean showAllFiles = true;
    /**
     * A marker, not a real path: currentPath equal to it means the root view.
     */
    String rootPath = "//ALLSDCARD//";
    /**
     * Synchronized because the worker thread clears and fills it while showFiles reads it on the
     * main thread.
     */
    final List<FileItem> fileItems = Collections.synchronizedList(new ArrayList<>());
    File rootDir;
    File currentDir;
    String currentPath = rootPath;
    final Map<String, String> pathNames = new HashMap<>();
    /**
     * loadFiles sets it even after a failed listing; the root load sets it only on success.
     */
    boolean loaded;
    int selectionMode;
    int maxSelectCount;
    DataCallback<List<FileItem>> pickerCallback;
    /**
     * May be null, and then showFiles marks nothing; handleItemClick needs it set before a file is
     * clicked.
     */
    List<FileItem> selectedFiles;
    private final TaskExecutor worker = ToastUtils.createWorker("file_picker", 1);
    /**
     * Bound to the main looper so that showFiles touches views on the UI thread; every message is
     * consumed, but only code 2 redraws.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 2) {
            showFiles();
        }
        return true;
    });
    private ArrayAdapter<String> adapter;
    /**
     * A main-thread copy of fileItems that matches the adapter rows, so click positions stay valid
     * while the worker rebuilds fileItems.
     */
    private final List<FileItem> shown = new ArrayList<>();

    public void setFilter(HashMap<String, String> directoryMap, String title) {
        this.directoryMap = directoryMap;
        this.title = title;
    }

    public void setSelectionConfig(int mode, int max) {
        selectionMode = mode;
        maxSelectCount = max;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new FilePickerItemClickListener(this));
        // Loading starts as soon as the view exists, so the filter must be set by then.
        worker.start(new FilePickerLoadTask(this));
        return list;
    }

    /** Shows the loaded files (on the main thread); a picked file is marked. */
    private void showFiles() {
        shown.clear();
        shown.addAll(fileItems);
        adapter.clear();
        for (FileItem item : shown) {
            boolean picked = selectedFiles != null && selectedFiles.contains(item);
            // Folders show in brackets, and a chosen file gets a check mark.
            adapter.add((item.type == 0 ? "[" + item.name + "]" : item.name) + (picked ? " ✓" : ""));
        }
    }

    /** Back from a folder: to its parent, or to the root from a folder that the root lists. */
    public boolean goBack() {
        // At the root, Back is left to the caller, which ends the picker.
        if (isAtRoot(this)) {
            return false;
        }
        String parent = new File(currentPath).getParent();
        // For example, with /sdcard/Download mapped, Back from /sdcard/Download/a goes to the root
        // because the parent is mapped; Back from /sdcard/Download/a/b goes to /sdcard/Download/a,
        // which the load task then lists with the map's null filter, so all of its files show.
        currentPath = directoryMap.containsKey(currentPath) || directoryMap.containsKey(parent) || parent == null
                ? rootPath : parent;
        worker.start(new FilePickerLoadTask(this));
        return true;
    }

    /** The folder's files (those with the filter's extensions, all when it is empty) and folders; none for an absent folder. */
    Collection<FileItem> listFiles(String path, String filter) {
        // listFiles gives null for a path that is absent or that can't be listed as a directory;
        // the absent case yields no items, and the other case throws for loadFiles or the load
        // task to catch.
        File[] files = new File(path).listFiles();
        if (files == null && !new File(path).exists()) {
            return Collections.emptyList();
        }
        if (files == null) {
            throw new IllegalArgumentException("not a directory: " + path);
        }
        List<String> extensions = filter == null || filter.isEmpty() ? null : Arrays.asList(filter.split(","));
        List<FileItem> items = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            // A name without a dot gives lastIndexOf -1, so the whole name becomes the extension;
            // "Photo.JPG" gives "jpg".
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            // Folders always pass. A file is dropped when its presence in the list equals
            // specialFilter, so a normal tab drops unlisted extensions and a specialFilter tab
            // drops listed ones.
            if (file.isFile() && extensions != null && extensions.contains(extension) == specialFilter) {
                continue;
            }
            FileItem item = new FileItem();
            item.type = file.isDirectory() ? 0 : 1;
            item.name = name;
            item.lastModified = file.lastModified();
            item.path = file.getPath();
            items.add(item);
        }
        return items;
    }

    /** Lists a folder into the picker's files, sorted. */
    void loadFiles(String path, String filter) {
        // Path and folder change before listing, so a failed listing still leaves the picker in
        // the new folder with nothing added.
        currentPath = path;
        currentDir = new File(path);
        try {
            List<FileItem> items = new ArrayList<>(listFiles(path, filter));
            Collections.sort(items, FILE_COMPARATOR);
            // This appends, so callers clear fileItems first, as both tasks do.
            fileItems.addAll(items);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        loaded = true;
    }

    static List<FileItem> getItems(FilePickerFragment fragment) {
        return fragment.fileItems;
    }

    static boolean isAtRoot(FilePickerFragment fragment) {
        return fragment.rootPath.equals(fragment.currentPath);
    }

    static Handler getMainHandler(FilePickerFragment fragment) {
        return fragment.handler;
    }

    static HashMap<String, String> getDirectoryMap(FilePickerFragment fragment) {
        return fragment.directoryMap;
    }

    static String getCurrentPath(FilePickerFragment fragment) {
        return fragment.currentPath;
    }

    static void handleItemClick(FilePickerFragment fragment, AdapterView parent, int position) {
        // Positions index shown, the same list the adapter rows were built from.
        FileItem item = fragment.shown.get(position);
        if (item.type == 0) {
            // currentPath changes before the task starts, so the task's root check sees the
            // folder, not the root.
            fragment.currentPath = item.path;
            fragment.worker.start(new FilePickerFolderOpenTask(fragment, item.path));
            return;
        }
        List<FileItem> selected = fragment.selectedFiles;
        if (fragment.selectionMode == SELECT_SINGLE) {
            selected.clear();
            selected.add(item);
        } else if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() < fragment.maxSelectCount) {
            selected.add(item);
        }
        fragment.showFiles();
        if (fragment.pickerCallback != null) {
            // The callback receives the same list object, not a copy.
            fragment.pickerCallback.onDataReceived(selected);
        }
    }
}
