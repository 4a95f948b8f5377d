/*
 * Creates and registers the mod's items in the item registry under the rallavo namespace, ten in
 * all. Six are kept in public static fields. Journal pages 2 to 5 are built in a loop and can be
 * reached only through the registry. Journal pages receive 16 in their properties call where the
 * other items built here receive 1, and the mirror builds its own properties.
 */
package com.rallavo.init;

import com.rallavo.RallaVoMod;
import com.rallavo.item.BloodBottleItem;
import com.rallavo.item.JournalPageItem;
import com.rallavo.item.MirrorItem;
import com.rallavo.item.SeveredLimbItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = RallaVoMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModItems {

    /**
     * These fields stay null until the ITEMS registration callback runs. FRIEND_HEAD and DARK_EYE
     * are plain Item instances with no behaviour of their own.
     */
    public static Item BLOOD_BOTTLE;
    public static Item SEVERED_LIMB;
    public static Item FRIEND_HEAD;
    public static Item JOURNAL_PAGE;
    public static Item DARK_EYE;
    public static Item MIRROR;

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(ForgeRegistries.Keys.ITEMS, helper -> {
            BLOOD_BOTTLE = new BloodBottleItem(new Item.Properties().m_41487_(1));
            helper.register(new ResourceLocation("rallavo", "blood_bottle"), BLOOD_BOTTLE);

            SEVERED_LIMB = new SeveredLimbItem(new Item.Properties().m_41487_(1));
            helper.register(new ResourceLocation("rallavo", "severed_limb"), SEVERED_LIMB);

            FRIEND_HEAD = new Item(new Item.Properties().m_41487_(1));
            helper.register(new ResourceLocation("rallavo", "friend_head"), FRIEND_HEAD);

            // Une page de journal par texte : journal_page est la page 1, journal_page_2 a
            // journal_page_5 les suivantes.
            JOURNAL_PAGE = new JournalPageItem(new Item.Properties().m_41487_(16), 1);
            helper.register(new ResourceLocation("rallavo", "journal_page"), JOURNAL_PAGE);
            // The page number passed in always equals the registry suffix, for example
            // journal_page_4 gets 4. JournalPageItem clamps numbers to its five texts, so
            // extending this loop past 5 would reuse the last text.
            for (int page = 2; page <= 5; page++) {
                helper.register(new ResourceLocation("rallavo", "journal_page_" + page),
                    new JournalPageItem(new Item.Properties().m_41487_(16), page));
            }

            DARK_EYE = new Item(new Item.Properties().m_41487_(1));
            helper.register(new ResourceLocation("rallavo", "dark_eye"), DARK_EYE);

            // The mirror's constructor takes no properties, because MirrorItem sets its own.
            MIRROR = new MirrorItem();
            helper.register(new ResourceLocation("rallavo", "mirror"), MIRROR);
        });
    }
}
