// Stand-in for Forge's mod loader: finds the mod by its mods.toml, registers its subscribers, constructs it, fills the registries.
package net.minecraftforge.host;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger();
    /** The mod event bus: registration and set-up events. */
    public static final IEventBus MOD_BUS = new IEventBus();
    private static String modId;

    private ModLoader() { }

    /** Loads the mod once per JVM, as the buses and registries are static; returns its id. */
    public static synchronized String load() {
        if (modId != null) return modId;
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
            String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
            if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
            String id = m.group(1);
            LOGGER.info("Found mod {} in {}", id, toml);
            Class<?> modClass = null;
            for (String name : classNames(toml)) {
                Class<?> c = Class.forName(name, false, ModLoader.class.getClassLoader());
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null) {
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
                }
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(id)) modClass = c;
            }
            if (modClass == null) throw new IllegalStateException("No @Mod(\"" + id + "\") class");
            // Minecraft's bootstrap: the vanilla blocks and items are registered before any mod is built.
            for (Class<?> c : List.of(Blocks.class, Items.class)) Class.forName(c.getName(), true, c.getClassLoader());
            modClass.getDeclaredConstructor().newInstance();
            MOD_BUS.post(new RegisterEvent(ForgeRegistries.Keys.SOUND_EVENTS, Registry.SOUND_EVENT));
            MOD_BUS.post(new RegisterEvent(ForgeRegistries.Keys.ITEMS, Registry.ITEM));
            MOD_BUS.post(new RegisterEvent(ForgeRegistries.Keys.ENTITY_TYPES, Registry.ENTITY_TYPE));
            MOD_BUS.post(new EntityAttributeCreationEvent());
            MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers());
            LOGGER.info("Registered for {}: {} sound events, {} items, {} entity types", id,
                count(Registry.SOUND_EVENT, id), count(Registry.ITEM, id), count(Registry.ENTITY_TYPE, id));
            modId = id;
            return id;
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    private static long count(Registry<?> registry, String namespace) {
        return registry.entries().keySet().stream().filter(k -> k.getNamespace().equals(namespace)).count();
    }

    /** Every class in the class-path root that holds mods.toml, the stand-ins (net, com/mojang) left out. */
    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        URI uri = toml.toURI();
        Path root;
        FileSystem jar = null;
        if (uri.getScheme().equals("jar")) {
            jar = FileSystems.newFileSystem(uri, Collections.emptyMap());
            root = jar.getPath("/");
        } else {
            root = Path.of(uri).getParent().getParent();
        }
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String rel = root.relativize(p).toString().replace('\\', '/');
                if (!rel.endsWith(".class") || rel.startsWith("net/") || rel.startsWith("com/mojang/")) continue;
                names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
            }
        } finally {
            if (jar != null) jar.close();
        }
        Collections.sort(names);
        return names;
    }
}
