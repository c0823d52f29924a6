package com.special.picturerecovery.scan;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds what the results grid shows: the scan's status card on top, then the found files, or a
 * card for the error, missing permission, nothing found or paused states.
 */
public class ResultSource {

    /** The view type of the state cards (error, no permission, empty, paused). */
    public static final int VIEW_TYPE_STATE = 3;
    public static final int STATE_ERROR = 1;
    public static final int STATE_NO_PERMISSION = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_PAUSED = 4;
    /** The kind of found files the grid lists: the recoverable ones (TaskScheduler type 2). */
    private static final int RECOVERABLE_TYPE = 2;

    /** A full-width card for one state. */
    public static class StateCard extends FileType {

        public final int state;

        StateCard(int state) {
            this.state = state;
            viewType = VIEW_TYPE_STATE;
            spanSize = 4;
        }
    }

    private final ScanState status = new ScanState();
    private int count;

    public ResultSource(Context context) {
    }

    public List<FileType> getItems() {
        List<FileType> items = new ArrayList<>();
        items.add(status);
        return items;
    }

    private List<FileType> card(int state) {
        List<FileType> items = getItems();
        items.add(new StateCard(state));
        return items;
    }

    public List<FileType> getErrorItems() {
        return card(STATE_ERROR);
    }

    public List<FileType> getNoPermissionItems() {
        return card(STATE_NO_PERMISSION);
    }

    public List<FileType> getEmptyItems() {
        return card(STATE_EMPTY);
    }

    public List<FileType> getPausedItems() {
        return card(STATE_PAUSED);
    }

    public List<FileType> buildItems(List<FileType> found) {
        List<FileType> items = getItems();
        status.setResults(found);
        items.addAll(found);
        return items;
    }

    /** The number of files the scan found. */
    public void setCount(int count) {
        this.count = count;
    }

    /** The scan's state: 0 running, 1 complete, 2 paused. */
    public void setState(int state) {
        status.mode = state;
    }

    public int getFileCount() {
        return count;
    }

    public int getRecoverableType() {
        return RECOVERABLE_TYPE;
    }
}
