/*
 * Hosts a pager of FilePickerFragment tabs under a button that both counts the chosen files and
 * returns them. Creating the view reads the selection mode and limit from the arguments, loads the
 * tab titles, builds the button, tab strip and pager, and shows the first page. Each tab's picker
 * reports its choice through pickerCallback, which updates the count and, in single mode, finishes
 * at once; deliver turns selectedFiles into a path list for the activity result. Static accessors
 * that take the host give other classes in the package the per-tab fragments, filters and
 * settings.
 */
package com.alibaba.alimei.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DataCallback;
import unnamed.FileItem;
import unnamed.R;

/**
 * The file picker: four tabs of the device's files by type (documents, others, images, audio and
 * video), and the button that shows how many files are chosen and hands them back.
 */
public class AppsFileFilterFragment extends Fragment {
    /** The chosen files' paths in the result. */
    public static final String EXTRA_FILE_PATHS = "file_paths";
    /**
     * Extensions are comma-separated, lowercase and without spaces, because the picker splits a
     * filter on commas alone and compares each part with a lowercased extension; an entry such as
     * "PDF" or " doc" here would never match.
     */
    static final String DOCUMENTS = "pdf,doc,docx,xls,xlsx,ppt,pptx,txt,md";
    public static final String IMAGES = "jpg,jpeg,png,gif,webp,bmp";
    static final String MEDIA = "mp3,m4a,aac,wav,mp4,3gp,mov,mkv";

    /**
     * Tab fragments in page order; goBack indexes this list with currentPage and treats a page
     * past its end as having nothing to go back from.
     */
    final List fragments = new ArrayList();
    private FilePickerFragment first;
    private FilePickerFragment second;
    private FilePickerFragment third;
    private FilePickerFragment fourth;
    private String[] titles;
    /**
     * Both defaults hold when the arguments lack "selection_mode" or "max_select_count".
     */
    private int selectionMode = FilePickerFragment.SELECT_MULTIPLE;
    private int maxSelectCount = 9;
    /**
     * Chosen files across the tabs; deliver reads only the path of each.
     */
    private final ArrayList<FileItem> selectedFiles = new ArrayList<>();
    private int currentPage;
    FileFilterDropMenuButton chosenButton;
    /**
     * Called with the tab's whole selection, so the button shows the list size, not an increment;
     * in single mode one pick ends the picker at once.
     */
    private final DataCallback<List<FileItem>> pickerCallback = new DataCallback<List<FileItem>>() {
        @Override
        public void onDataReceived(List<FileItem> selected) {
            chosenButton.setRedCount(selected.size());
            if (selectionMode == FilePickerFragment.SELECT_SINGLE) {
                deliver();
            }
        }

        // Errors change nothing: the count and the screen stay as they were.
        @Override
        public void onException(String code, String reason) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments an empty bundle is read, so the field defaults apply.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        selectionMode = arguments.getInt("selection_mode", selectionMode);
        maxSelectCount = arguments.getInt("max_select_count", maxSelectCount);
        // Titles must be loaded and chosenButton built before setCurrentPage runs at the end,
        // because it reads both.
        titles = getResources().getStringArray(R.array.file_picker_tabs);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        chosenButton = new FileFilterDropMenuButton(getContext());
        chosenButton.setIcon(android.R.drawable.arrow_down_float);
        chosenButton.setRedCountNumberShow(true);
        chosenButton.setRedCount(0);
        // Clicking the button returns the current choice, even an empty one.
        chosenButton.setOnClickListener(v -> deliver());
        layout.addView(chosenButton);
        PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(getContext());
        layout.addView(tabs);
        ViewPager pager = new ViewPager(getContext());
        // The pager gets a fixed id so Android can save and restore its state with the view
        // hierarchy.
        pager.setId(R.id.file_picker_pager);
        pager.setAdapter(new FileFilterPagerAdapter(this, getChildFragmentManager()));
        pager.addOnPageChangeListener(new PageChangeListener(this));
        // Height 0 with weight 1 lets the pager fill whatever space the button and tab strip
        // leave.
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The strip is bound after the adapter is set, so it finds the pages it titles.
        tabs.setViewPager(pager);
        // Puts the first tab's title on the button, matching the pager, which starts on page 0.
        setCurrentPage(this, 0);
        return layout;
    }

    /** Back in the shown tab: false at its top. */
    boolean goBack() {
        return currentPage < fragments.size() && ((FilePickerFragment) fragments.get(currentPage)).goBack();
    }

    /** Hands the chosen files' paths to the screen that asked for them. */
    void deliver() {
        // An empty choice still returns RESULT_OK with an empty list.
        ArrayList<String> paths = new ArrayList<>();
        for (FileItem item : selectedFiles) {
            paths.add(item.path);
        }
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_FILE_PATHS, paths));
        // The activity finishes right after setting the result, so the screen that started it for
        // a result receives the list.
        activity.finish();
    }

    /** The files of the directories of the device's shared storage, each with the extensions shown. */
    private static HashMap<String, String> filter(String extensions, String... directories) {
        // Keys are absolute paths under external storage and values the extension list; a
        // directory named twice keeps one entry, because HashMap.put replaces it.
        HashMap<String, String> map = new HashMap<>();
        for (String directory : directories) {
            map.put(new File(Environment.getExternalStorageDirectory(), directory).getPath(), extensions);
        }
        return map;
    }

    static HashMap<String, String> getFirstFilter() {
        // Documents are looked for in the downloads and documents folders only.
        return filter(DOCUMENTS, Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS);
    }

    /** Everything the other tabs leave out (the second tab's picker shows what its filter does not name). */
    static HashMap<String, String> getSecondFilter() {
        return filter(DOCUMENTS + "," + IMAGES + "," + MEDIA, Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS);
    }

    static HashMap<String, String> getThirdFilter() {
        // Downloads is in every tab's map, but the image, media and document lists share no entry.
        return filter(IMAGES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS);
    }

    static HashMap<String, String> getFourthFilter() {
        return filter(MEDIA, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * The host is passed in rather than used as this; these accessors read and write its private
     * fields for other classes of the package.
     */
    static FilePickerFragment getFirstFragment(AppsFileFilterFragment host) {
        return host.first;
    }

    static void setFirstFragment(AppsFileFilterFragment host, FilePickerFragment fragment) {
        host.first = fragment;
    }

    static FilePickerFragment getSecondFragment(AppsFileFilterFragment host) {
        return host.second;
    }

    static void setSecondFragment(AppsFileFilterFragment host, FilePickerFragment fragment) {
        host.second = fragment;
    }

    static FilePickerFragment getThirdFragment(AppsFileFilterFragment host) {
        return host.third;
    }

    static void setThirdFragment(AppsFileFilterFragment host, FilePickerFragment fragment) {
        host.third = fragment;
    }

    static FilePickerFragment getFourthFragment(AppsFileFilterFragment host) {
        return host.fourth;
    }

    static void setFourthFragment(AppsFileFilterFragment host, FilePickerFragment fragment) {
        host.fourth = fragment;
    }

    static String[] getTitles(AppsFileFilterFragment host) {
        return host.titles;
    }

    static int getSelectionMode(AppsFileFilterFragment host) {
        return host.selectionMode;
    }

    static int getMaxSelectCount(AppsFileFilterFragment host) {
        return host.maxSelectCount;
    }

    static DataCallback<List<FileItem>> getPickerCallback(AppsFileFilterFragment host) {
        return host.pickerCallback;
    }

    static List<FileItem> getSelectedFiles(AppsFileFilterFragment host) {
        return host.selectedFiles;
    }

    /** The tab shown: its title on the chosen-files button. */
    static void setCurrentPage(AppsFileFilterFragment host, int position) {
        // position must be within titles or the lookup throws, and chosenButton must already
        // exist, which onCreateView ensures before the first call.
        host.currentPage = position;
        host.chosenButton.setText(host.titles[position]);
    }
}
