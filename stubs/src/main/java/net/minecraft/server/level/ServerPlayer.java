// Stand-in for Minecraft 1.19.2's ServerPlayer: a player on the server; what reaches it is recorded for the host.
package net.minecraft.server.level;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

/**
 * Records chat, sounds, packets, effects, teleports, hurts and death as lines in the level's event
 * list instead of sending anything to a client.
 */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private final MinecraftServer server;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
        super(level, name);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel m_9236_() { return (ServerLevel) f_19853_; }

    public MinecraftServer getServer() { return server; }

    /** One line of what this player's client shows. */
    public void receive(String what) { f_19853_.events.add("[" + m_7755_().getString() + "] " + what); }

    @Override
    public void m_213846_(Component message) { receive(describe(message)); }

    /** The text with the command that each clickable part runs after it, in braces. */
    public static String describe(Component c) {
        StringBuilder sb = new StringBuilder(c.getContents());
        for (Component s : c.getSiblings()) sb.append(describe(s));
        ClickEvent click = c.getStyle().getClickEvent();
        if (click != null && click.getAction() == ClickEvent.Action.RUN_COMMAND) sb.append('{').append(click.getValue()).append('}');
        return sb.toString();
    }

    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        receive(String.format(Locale.ROOT, "sound %s volume %.2f pitch %.2f", sound, volume, pitch));
    }

    @Override
    public boolean m_7292_(MobEffectInstance effect) {
        super.m_7292_(effect);
        receive("effect " + effect);
        // Always true, whereas Minecraft returns false when the effect is refused or an existing
        // one is kept.
        return true;
    }

    @Override
    public void m_6021_(double x, double y, double z) {
        super.m_6021_(x, y, z);
        receive(String.format(Locale.ROOT, "teleported to (%.1f, %.1f, %.1f)", x, y, z));
    }

    @Override
    protected void onHurt(DamageSource source, float amount) {
        receive(String.format(Locale.ROOT, "hurt %.1f by %s, health %.1f", amount, source, getHealth()));
    }

    @Override
    protected void die(DamageSource source) {
        super.die(source);
        receive("died");
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_9236_(), permissionLevel, this::m_213846_);
    }
}
