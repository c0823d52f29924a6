package com.special.home.card.item;

import android.app.Activity;
import android.view.View;

/** The last row of the list; it shows nothing of its own and does nothing on a tap. */
public class SummaryCard extends BaseCard {

    @Override
    public void refresh() {
    }

    @Override
    public void onClick(Activity activity, View view) {
    }
}
