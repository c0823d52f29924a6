package com.special.home.card.ui.style4;

import com.special.home.card.ui.style3.Style3Builder;

/** Style 4: the cards and list of style 3. */
public class Style4Builder extends Style3Builder {
}
