// Stand-in for Minecraft and Forge: the console host that loads the mod, runs the world and plays a player's input.
package net.minecraftforge.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

public class Host {
    private final Path worldFolder;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Minecraft minecraft;
    private final ClientScreens screens;
    private final EntityRenderDispatcher renderers = new EntityRenderDispatcher();
    private final PrintStream out;
    private final List<String> output = new ArrayList<>();
    private ServerPlayer player;
    private boolean quit;

    /** Usage: Host [world folder, default world] [player name, default Player]; reads lines from standard input. */
    public static void main(String[] args) throws IOException {
        Host host = new Host(Path.of(args.length > 0 ? args[0] : "world"), args.length > 1 ? args[1] : "Player", System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!host.quit && (line = in.readLine()) != null) host.run(line);
        // End of input without :quit still saves, by running :quit.
        if (!host.quit) host.run(":quit");
    }

    /** Loads the mod (once per JVM), the world from its folder, and logs the first player in as an operator. */
    public Host(Path worldFolder, String playerName, PrintStream out) {
        ModLoader.load();
        this.worldFolder = worldFolder;
        this.out = out;
        this.server = new MinecraftServer(worldFolder);
        this.level = server.overworld();
        Path levelDat = worldFolder.resolve("level.dat");
        try {
            // Only DayTime is read, from plain SNBT text; Minecraft's level.dat is compressed
            // binary NBT with many more fields.
            if (Files.exists(levelDat)) level.setDayTime(TagParser.parseTag(Files.readString(levelDat)).getLong("DayTime"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.minecraft = new Minecraft();
        minecraft.f_91073_ = level;
        this.screens = new ClientScreens(minecraft, this::print, worldFolder.resolve("screenshots"));
        SceneCommands.register(server.getCommands().getDispatcher());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        join(playerName, 4);
        flush();
    }

    public ServerLevel level() { return level; }

    public MinecraftServer server() { return server; }

    public ServerPlayer player() { return player; }

    /** Every line printed so far. */
    public List<String> output() { return output; }

    /** Runs the lines in turn and returns what they printed. */
    public List<String> run(String... lines) {
        int start = output.size();
        for (String line : lines) runLine(line.strip());
        return new ArrayList<>(output.subList(start, output.size()));
    }

    private void runLine(String line) {
        if (line.isEmpty()) return;
        print("> " + line);
        if (line.startsWith("/")) {
            server.getCommands().performCommand(player.createCommandSourceStack(), line.substring(1));
        } else if (line.startsWith(":")) {
            control(line.substring(1).split("\\s+"));
        } else {
            chat(player, line);
        }
        flush();
    }

    private void control(String[] a) {
        switch (a[0]) {
            case "wait" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    tick();
                    flushEvents();
                }
            }
            case "join" -> join(a[1], 0);
            case "as" -> {
                ServerPlayer p = server.m_6846_().getPlayerByName(a[1]);
                if (p == null) print("No player " + a[1]);
                else setPlayer(p);
            }
            case "select" -> {
                player.m_150109_().selected = Integer.parseInt(a[1]);
                ItemStack held = player.m_150109_().getSelected();
                print(name(player) + " holds " + held);
                if (!held.m_41619_()) {
                    List<Component> tooltip = new ArrayList<>();
                    held.m_41720_().m_7373_(held, level, tooltip, TooltipFlag.Default.NORMAL);
                    for (Component c : tooltip) print(name(player) + " tooltip " + c.getString());
                }
            }
            case "look" -> {
                player.m_146922_(Float.parseFloat(a[1]));
                player.m_146926_(Float.parseFloat(a[2]));
                player.m_5616_(player.m_146908_());
            }
            case "use" -> use();
            case "attack" -> attack();
            case "toss" -> toss();
            case "sleep" -> {
                print(name(player) + " lies down in a bed");
                // Only the event is posted: no bed is checked, the player's sleep state is not set
                // and cancelling changes nothing.
                MinecraftForge.EVENT_BUS.post(new PlayerSleepInBedEvent(player));
            }
            case "craft" -> {
                Item item = Registry.ITEM.get(new ResourceLocation(a[1]));
                if (item == null) { print("Unknown item " + a[1]); return; }
                // No recipe or ingredients are checked or used up; the stack is made from the id
                // alone.
                ItemStack stack = new ItemStack(item);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack));
                print(name(player) + " crafted " + stack);
                player.m_150109_().m_36054_(stack);
            }
            case "respawn" -> {
                // Minecraft builds a new player entity at the bed or world spawn; here the same
                // entity is revived at the top of column 0, 0.
                if (player.m_6084_()) { print(name(player) + " is not dead"); return; }
                player.revive();
                player.m_7678_(0.5, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5, 0, 0);
                print(name(player) + " respawned");
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
            }
            case "entities" -> {
                for (Entity e : level.getEntities()) {
                    if (e instanceof Player || e.isRemoved()) continue;
                    String r = renderers.describe(e);
                    print("[client] " + e + (e.isInvisible() ? " invisible" : "") + (r == null ? "" : ", " + r)
                        + String.format(Locale.ROOT, ", facing %.0f", e.m_146908_()));
                }
            }
            case "screen" -> {
                if (a.length > 1 && a[1].equals("multiplayer")) screens.multiplayer();
                else screens.title();
            }
            case "hud" -> screens.hud(player);
            case "quit" -> {
                save();
                print("Saved the world to " + worldFolder);
                quit = true;
            }
            default -> print("Unknown control :" + a[0]);
        }
    }

    /** One game tick, as Minecraft and Forge run it. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        // Client tick events follow the server ones on the same thread; in Minecraft the client
        // and server tick separately.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void join(String name, int permission) {
        ServerPlayer p = new ServerPlayer(server, level, name, permission);
        // New players appear on top of column 0, 0 rather than at the world spawn point.
        p.m_7678_(0.5, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5, 0, 0);
        level.addPlayer(p);
        server.m_6846_().add(p);
        if (player == null) setPlayer(p);
        for (ServerPlayer other : level.m_6907_()) other.m_213846_(Component.m_237113_("\u00a7e" + name + " joined the game"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
    }

    private void setPlayer(ServerPlayer p) {
        player = p;
        minecraft.f_91074_ = p;
    }

    private void chat(ServerPlayer from, String text) {
        // The event's cancel flag is not read, so the line reaches every player even when a
        // listener cancels it, which Forge would stop.
        MinecraftForge.EVENT_BUS.post(new ServerChatEvent(from, Component.m_237113_(text)));
        for (ServerPlayer p : level.m_6907_()) p.m_213846_(Component.m_237113_("<" + from.m_7755_().getString() + "> " + text));
    }

    private void use() {
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        if (held.m_41619_()) { print(name(player) + " holds nothing to use"); return; }
        if (player.m_36335_().isOnCooldown(held.m_41720_())) {
            print(name(player) + " cannot use " + held.m_41720_() + ": on cooldown for "
                + player.m_36335_().getRemaining(held.m_41720_()) + " ticks");
            return;
        }
        Item item = held.m_41720_();
        // Forge posts PlayerInteractEvent.RightClickItem before an item's use; this host does not.
        InteractionResultHolder<ItemStack> r = item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        player.setItemInHand(r.getObject().m_41619_() ? ItemStack.f_41583_ : r.getObject());
        print(name(player) + " used " + item + ": " + r.getResult() + ", holds " + player.m_150109_().getSelected());
    }

    private void attack() {
        LivingEntity target = null;
        // Unlike Minecraft, which hits what the crosshair points at with weapon and attribute
        // damage, this takes the nearest living entity within 6 blocks in any direction and deals
        // a fixed 1.0.
        for (LivingEntity e : level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(6))) {
            if (e != player && e.m_20270_(player) <= 6 && (target == null || e.m_20270_(player) < target.m_20270_(player))) target = e;
        }
        if (target == null) { print(name(player) + " attacks nothing"); return; }
        boolean hurt = target.m_6469_(DamageSource.playerAttack(player), 1.0F);
        print(String.format(Locale.ROOT, "%s attacks %s: %s, health %.1f", name(player), target,
            hurt ? "hurt" : "refused", target.getHealth()));
    }

    private void toss() {
        ItemStack held = player.m_150109_().getSelected();
        if (held.m_41619_()) { print(name(player) + " holds nothing to toss"); return; }
        player.setItemInHand(ItemStack.f_41583_);
        ItemEntity item = new ItemEntity(level, player.m_20185_(), player.m_20188_() - 0.3, player.m_20189_(), held);
        print(name(player) + " tosses " + held);
        if (!MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, player))) level.m_7967_(item);
    }

    /** Saves the saved data and the day time to the world folder. */
    public void save() {
        level.m_8895_().save();
        CompoundTag tag = new CompoundTag();
        tag.putLong("DayTime", level.m_46468_());
        try {
            Files.createDirectories(worldFolder);
            Files.writeString(worldFolder.resolve("level.dat"), tag.getAsString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String name(Player p) { return "[" + p.m_7755_().getString() + "]"; }

    private void flush() {
        flushEvents();
        if (level.particles.isEmpty()) return;
        StringJoiner j = new StringJoiner(", ", "[level] particles ", "");
        level.particles.forEach((k, v) -> j.add(k + " x" + v));
        level.particles.clear();
        print(j.toString());
    }

    private void flushEvents() {
        for (String e : level.events) print(e);
        level.events.clear();
    }

    private void print(String line) {
        output.add(line);
        out.println(line);
    }
}
