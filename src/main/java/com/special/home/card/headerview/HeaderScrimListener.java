package com.special.home.card.headerview;

/** The header asks for the collapsed toolbar's scrim. */
public interface HeaderScrimListener {
    void onScrimChanged(int drawableRes);
}
