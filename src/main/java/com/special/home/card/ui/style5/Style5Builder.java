package com.special.home.card.ui.style5;

import com.special.home.card.ui.style3.Style3Builder;

/** Style 5: the cards and list of style 3. */
public class Style5Builder extends Style3Builder {
}
