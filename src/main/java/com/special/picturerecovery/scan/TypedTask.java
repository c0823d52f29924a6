package com.special.picturerecovery.scan;

import java.util.ArrayList;
import java.util.List;

/** A titled group of found files (the title is the message of its code); its header opens the whole group. */
public class TypedTask {

    public static class Header extends FileType {

        public final int code;
        public int type;
        public boolean showAll;

        Header(int code) {
            this.code = code;
            viewType = 2;
            spanSize = 4;
        }

        public String getTitle() {
            return ErrorMessages.describeError(code);
        }
    }

    public final Header header;
    protected final List<FileItem> items = new ArrayList<>();

    public TypedTask(int code) {
        header = new Header(code);
    }

    public void setType(int type) {
        header.type = type;
    }

    public List<FileItem> getItems() {
        return items;
    }

    public void remove(FileItem item) {
        items.remove(item);
    }
}
