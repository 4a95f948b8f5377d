/*
 * Item bound to one page number. On use on the server side it prints that page's lines in chat,
 * between two blank lines, and records the read in RallaVoWorldData. Once the world's count is at
 * least five, it adds one closing line. TEXTS holds five pages, matching the five page items that
 * ModItems registers.
 */
package com.rallavo.item;

import com.rallavo.world.RallaVoWorldData;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Pages du Journal de Just Me.
 * Chaque page, lue sur clic droit, révèle un morceau de l'histoire.
 */
public class JournalPageItem extends Item {

    /**
     * The number is 1-based and fixed at construction. It is shown as is in the tooltip, and after
     * clamping it selects a row of TEXTS.
     */
    private final int pageNumber;

    /**
     * Row i holds page i + 1. Lines may carry their own § formatting codes, which follow the grey
     * italic prefix added when printing.
     */
    private static final String[][] TEXTS = {
        // Page 1
        {"=== Journal - Jour 1 ===", "On a cree le monde aujourd'hui.", "Moi, Alex, Thomas, Lucas et Hugo.", "C'etait cool. On a trouve un bon spot.", "On va construire un village ensemble.", "J'ai hate."},
        // Page 2
        {"=== Journal - Jour 5 ===", "Ils ont fait un clan sans moi.", "J'ai vu leur base secrete. Ils ne m'ont", "pas invite. Quand j'ai demande pourquoi,", "Alex a dit que c'etait 'juste entre eux'.", "Mais on est censes etre TOUS ensemble.", "§cPourquoi moi ?"},
        // Page 3
        {"=== Journal - Jour 8 ===", "Ils m'ignorent. Completement.", "Je les vois rire dans leur base.", "Ils ne savent pas que je les regarde.", "§cJ'ai des idees. Des idees sombres.", "§4Ils vont comprendre ce que ca fait", "§4d'etre tout seul."},
        // Page 4
        {"=== Journal - Jour 10 ===", "§4C'est fait.", "§4Ils ne riront plus sans moi.", "§4Ils ne feront plus rien sans moi.", "§4Il n'y a plus qu'eux et moi.", "§4§kNon.§r §4Il n'y a plus que moi.", "§4§lJUST ME."},
        // Page 5 (finale)
        {"=== Journal - Jour ?? ===", "...Qu'est-ce que j'ai fait ?", "Leurs visages... je les vois encore.", "Je voulais juste qu'on soit amis.", "Je ne voulais pas...", "§cMais c'est trop tard maintenant.", "§4Je suis devenu autre chose.", "§4§lJUST ME."}
    };

    public JournalPageItem(Properties properties, int pageNumber) {
        super(properties);
        this.pageNumber = pageNumber;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.m_5776_() && player instanceof ServerPlayer sp) {
            // The index is clamped to 0..4. Page 3 gives index 2, page 0 or below gives 0, and
            // page 7 gives min(6, 4) = 4.
            int idx = Math.max(0, Math.min(pageNumber - 1, TEXTS.length - 1));
            String[] lines = TEXTS[idx];
            player.m_213846_(Component.m_237113_(""));
            for (String l : lines) {
                player.m_213846_(Component.m_237113_("§7§o" + l));
            }
            player.m_213846_(Component.m_237113_(""));

            RallaVoWorldData data = RallaVoWorldData.get(sp.m_9236_());
            // addJournalPage is called on every read, whichever page it is and even if the same
            // page was read before.
            data.addJournalPage();

            // The check runs after the increment on each read, so the closing line appears on
            // every read while the stored count is 5 or more.
            if (data.getJournalPagesFound() >= 5) {
                player.m_213846_(Component.m_237113_("§4§o...Tu connais toute l'histoire. Il sait que tu sais."));
            }
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip prints the raw pageNumber, not the clamped index.
        tooltip.add(Component.m_237113_("§8Page " + pageNumber + " du journal"));
        tooltip.add(Component.m_237113_("§7§oClic droit pour lire"));
    }
}
