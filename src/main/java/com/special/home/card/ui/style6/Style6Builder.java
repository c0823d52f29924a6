package com.special.home.card.ui.style6;

import com.special.home.card.item.BaseCard;
import com.special.home.card.ui.BaseAdapter;
import com.special.home.card.ui.style.Style1Builder;

import java.util.List;

/** Style 6: the cards of style 1 in the folding list of style 6. */
public class Style6Builder extends Style1Builder {

    @Override
    protected BaseAdapter newAdapter(List<BaseCard> cards) {
        return new MainListAdapter6(activity, cards);
    }
}
