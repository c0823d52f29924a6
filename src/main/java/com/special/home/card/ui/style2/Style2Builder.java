package com.special.home.card.ui.style2;

import com.special.home.card.item.BaseCard;
import com.special.home.card.ui.BaseAdapter;
import com.special.home.card.ui.style.Style1Builder;

import java.util.List;

/** Style 2: the cards of style 1 in the folding list of style 2. */
public class Style2Builder extends Style1Builder {

    @Override
    protected BaseAdapter newAdapter(List<BaseCard> cards) {
        return new MainListAdapter2(activity, cards);
    }
}
