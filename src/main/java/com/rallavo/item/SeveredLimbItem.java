package com.rallavo.item;

import net.minecraft.world.item.Item;

/**
 * Membre coupé.
 * Un des "cadeaux" de Just Me en phase CREEPY ; un objet simple, sans effet.
 */
public class SeveredLimbItem extends Item {

    public SeveredLimbItem(Properties properties) {
        super(properties);
    }
}
