package com.special.picturerecovery;

import com.special.picturerecovery.scan.FileItem;

import java.util.ArrayList;
import java.util.List;

/** Hands the pictures chosen for recovery from the results screen to the recovery screen, and back what is left. */
public final class RecoveredItemsHolder {

    private static final RecoveredItemsHolder instance = new RecoveredItemsHolder();

    private List<FileItem> items = new ArrayList<>();
    private List<FileItem> remainingItems;

    public static RecoveredItemsHolder getInstance() {
        return instance;
    }

    public synchronized void setItems(List<FileItem> chosen) {
        items = chosen == null ? new ArrayList<FileItem>() : new ArrayList<>(chosen);
    }

    public synchronized List<FileItem> getItems() {
        return new ArrayList<>(items);
    }

    /** The pictures a cancelled recovery did not reach; null when all were recovered. */
    public synchronized void setRemainingItems(List<FileItem> remaining) {
        remainingItems = remaining;
    }
}
