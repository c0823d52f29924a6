package com.special.home.card.item;

/** A card whose feature needs the two runtime permissions; MainFragment sends the user to the guide tab first. */
public abstract class ShortcutCard extends BaseCard {
}
