package com.special.news.timing;

/** Told of each timing record the dispatcher delivers. */
public interface TimingListener {

    void onRecord(TimingRecord record);
}
