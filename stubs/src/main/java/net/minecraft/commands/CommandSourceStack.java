// Stand-in for Minecraft 1.19.2's CommandSourceStack: who runs a command, where, with which permission, and where replies go.
package net.minecraft.commands;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    @Nullable private final Entity entity;
    private final ServerLevel level;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(@Nullable Entity entity, ServerLevel level, int permissionLevel,
                              Consumer<Component> output) {
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /**
     * broadcastToOps is ignored, while Minecraft, when it is true, also tells other operators and
     * the server log.
     */
    public void m_81354_(Component message, boolean broadcastToOps) { output.accept(message); }

    /** Sent in red, as Minecraft shows a failure. */
    public void m_81352_(Component message) { output.accept(Component.m_237113_("\u00a7c").m_7220_(message)); }

    public ServerLevel m_81372_() { return level; }

    @Nullable
    public Entity m_81373_() { return entity; }

    public MinecraftServer getServer() { return level.m_7654_(); }
}
