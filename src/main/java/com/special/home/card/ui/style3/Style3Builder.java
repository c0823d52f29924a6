package com.special.home.card.ui.style3;

import com.special.home.card.item.BaseCard;
import com.special.home.card.ui.BaseAdapter;
import com.special.home.card.ui.style.Style1Builder;

import java.util.List;

/** Style 3: the cards of style 1, all shown, without folding. */
public class Style3Builder extends Style1Builder {

    @Override
    protected BaseAdapter newAdapter(List<BaseCard> cards) {
        return new BaseAdapter(activity, cards);
    }
}
