package com.special.picturerecovery.scan;

/** A grid item that sorts among others of its kind. */
public abstract class BaseItem extends FileType implements Comparable {
}
