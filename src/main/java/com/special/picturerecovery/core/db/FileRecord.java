package com.special.picturerecovery.core.db;

/** A recovery record: a found file, its size, its type and its level. */
public class FileRecord {

    public String path;
    public long size;
    public int fileType;
    public int level;
}
