package com.special.picturerecovery;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The screen that shows a scan: its bottom bar follows the scan state (1 to 5), and it holds the grid. */
public interface ScanHost {

    void setBottomVisibility(int status);

    RecyclerView getRecyclerView();

    Context getContext();
}
