/*
 * Makes the entity answer chat after a delay. onChat picks a reply for each message and queues it,
 * sometimes adding a ghost line and a garbled line. onTick counts the queue down at the end of
 * every server tick and delivers each entry when its count reaches zero. The pending list is the
 * only state the two handlers share: entries are created only in onChat and removed only in
 * onTick.
 */
package com.rallavo.event;

import com.rallavo.world.RallaVoWorldData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Detects player chat messages and makes RallaVo respond after a delay.
 */
public class ChatHandler {

    private final Random random = new Random();

    /**
     * One queued chat line, held with the player it goes to and the server ticks still to wait.
     */
    private static class PendingMessage {
        ServerPlayer player;
        String response;
        int ticksLeft;
        PendingMessage(ServerPlayer p, String r, int t) { player = p; response = r; ticksLeft = t; }
    }

    private final List<PendingMessage> pending = new ArrayList<>();

    /**
     * Each row holds a |-separated keyword list and its reply; findResponse tests rows from top to
     * bottom, so row order decides which reply wins when several match.
     */
    private static final String[][] KEYWORD_RESPONSES = {
        {"salut|bonjour|hello|hi|hey|coucou", "§4§oerror"},
        {"qui es tu|qui est tu|who are you|t'es qui|c est qui", "§4§oI am me."},
        {"nom|name|appel|comment tu", "§4§oerror. JUST ME."},
        {"aide|help|au secours|aidez", "§4§oPersonne ne peut t'aider."},
        {"pourquoi|why", "§4§oTu sais pourquoi."},
        {"amis|ami|friends|friend|copain|pote", "§4§oIls sont partis. Tous."},
        {"peur|scared|fear|terrif", "§4§oTu devrais avoir peur."},
        {"laisse|leave|pars|va t en|go away|degage", "§4§l§oJAMAIS."},
        {"seul|alone|lonely|solitude", "§4§oNon. Il n'y a que moi. JUST ME."},
        {"mort|dead|tue|kill|mourir", "§4§o..."},
        {"pardon|sorry|desole|excuse", "§4§oTrop tard."},
        {"stop|arrete|enough|assez", "§4§k§laaaa§r §4§oca ne s'arrete jamais"},
        {"jouer|play|jeu|game", "§4§oOn joue deja."},
        {"ou es tu|where are you|ou tu es|montre toi", "§4§oDerriere toi."},
        {"gentil|nice|kind|sympa", "§4§oJe l'etais. Avant."},
        {"mal|evil|mechant|monster|monstre", "§4§oIls m'ont rendu comme ca."},
        {"dieu|god|seigneur", "§4§oIl n'y a pas de Dieu ici."},
        {"lumiere|light|soleil|sun", "§4§oLa lumiere ne t'aidera pas."},
        {"nuit|night|dark|sombre", "§4§oC'est la que je suis le plus fort."},
        {"dormir|sleep|lit|bed", "§4§oTu ne dormiras plus."},
        {"maison|house|home|refuge", "§4§oIl n'y a pas de refuge."},
        {"sortir|escape|fuir|exit|quit", "§4§oOn ne sort pas d'ici."},
        {"vrai|real|reel|existe", "§4§oJe suis plus reel que toi."},
        {"merci|thank", "§4§o..."},
        {"oui|yes", "§4§oBien."},
        {"non|no", "§4§oTu n'as pas le choix."}
    };

    /**
     * Used when no keyword matches. "§4§o..." appears three times out of eight, making it the
     * likeliest reply.
     */
    private static final String[] DEFAULT_RESPONSES = {
        "§4§o...", "§4§oerror", "§4§o?", "§4§k§oxxxxxxx",
        "§4§oJe t'entends.", "§4§oJUST ME.", "§4§o...", "§4§o..."
    };

    /**
     * Queued only from day 4 on, and always after the main reply.
     */
    private static final String[] FRIEND_GHOST_REACTIONS = {
        "§7§o[Alex] ...ne lui parle pas...",
        "§7§o[Thomas] ...il ment...",
        "§7§o[Lucas] ...c'est un piege...",
        "§7§o[Hugo] ...fais attention...",
        "§8§o[Nathan] ...il nous a dit la meme chose..."
    };

    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        if (player == null) return;
        ServerLevel level = player.m_9236_();
        RallaVoWorldData data = RallaVoWorldData.get(level);

        // No responses before day 1
        if (data.getCurrentDay() < 1) return;

        // Lowercasing and folding these accents lets the keyword rows, which are written without
        // accents, still match: "Désolé" becomes "desole".
        String msg = event.getMessage().getString().toLowerCase()
            .replace("é", "e").replace("è", "e")
            .replace("ê", "e").replace("à", "a").replace("ô", "o");

        String response = findResponse(msg);

        // Waits 30 to 79 ticks.
        int delay = 30 + random.nextInt(50);
        pending.add(new PendingMessage(player, response, delay));

        if (data.getCurrentDay() >= 4 && random.nextFloat() < 0.30f) {
            String ghostMsg = FRIEND_GHOST_REACTIONS[random.nextInt(FRIEND_GHOST_REACTIONS.length)];
            pending.add(new PendingMessage(player, ghostMsg, delay + 40 + random.nextInt(40)));
        }

        if (random.nextFloat() < 0.2f) {
            pending.add(new PendingMessage(player,
                "§4§k§l" + generateGlitch(), delay - 10));
        }
    }

    private String findResponse(String msg) {
        for (String[] pair : KEYWORD_RESPONSES) {
            // Matches substrings, not whole words. "nothing" contains "hi", so it gets the first
            // row's reply even though later rows exist.
            for (String kw : pair[0].split("\\|")) {
                if (msg.contains(kw)) return pair[1];
            }
        }
        return DEFAULT_RESPONSES[random.nextInt(DEFAULT_RESPONSES.length)];
    }

    private String generateGlitch() {
        // Produces 5 to 19 random lowercase letters.
        int len = 5 + random.nextInt(15);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append((char)('a' + random.nextInt(26)));
        return sb.toString();
    }

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent event) {
        // Acting only on END counts each server tick once.
        if (event.phase != TickEvent.Phase.END) return;
        // Removing through the iterator lets entries be dropped during the walk without a
        // ConcurrentModificationException.
        Iterator<PendingMessage> it = pending.iterator();
        while (it.hasNext()) {
            PendingMessage pm = it.next();
            pm.ticksLeft--;
            // If the player fails the check below, the message is lost, but the entry is still
            // removed, so it never stays in the list.
            if (pm.ticksLeft <= 0) {
                if (pm.player != null && pm.player.m_6084_())
                    pm.player.m_213846_(Component.m_237113_(pm.response));
                it.remove();
            }
        }
    }
}
