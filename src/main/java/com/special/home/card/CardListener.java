package com.special.home.card;

import android.view.View;

/** What the card list tells MainFragment. */
public interface CardListener {

    void onItemClick(View view, int position);

    void onJunkClick();

    void onBroomClick();

    /** True when the tap is handled here instead of by the card. */
    boolean interceptItem(int position);
}
