// Stand-in for Forge's mod loading (FML): finds mods by META-INF/mods.toml on the classpath,
// constructs each @Mod class with its mod bus current, registers the @Mod.EventBusSubscriber classes
// (client ones too: the host is an integrated client and server), loads COMMON configs, fires the
// registry, attribute, common setup and renderer events, and finds @JeiPlugin classes.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Runs every load step in one synchronized call and posts all lifecycle events on a single shared
 * mod bus. Forge instead gives each mod its own bus and skips subscribers whose Dist does not
 * match.
 */
public final class ModLoader {
    private static final List<String> MOD_IDS = new ArrayList<>();
    private static final List<IModPlugin> JEI_PLUGINS = new ArrayList<>();
    private static final Map<Path, Long> CONFIG_TIMES = new HashMap<>();
    private static Path configDir;

    private ModLoader() {
    }

    public static List<String> getModIds() {
        return Collections.unmodifiableList(MOD_IDS);
    }

    public static List<IModPlugin> getJeiPlugins() {
        return Collections.unmodifiableList(JEI_PLUGINS);
    }

    /** Loads every mod once per run; config files live in configDir. */
    public static synchronized void load(Path configDir) {
        if (!MOD_IDS.isEmpty()) {
            return;
        }
        ModLoader.configDir = configDir;
        // Vanilla's DefaultAttributes already lists the player, but this host has to add it before
        // any mod code runs.
        DefaultAttributes.put(EntityType.PLAYER, Player.createAttributes().m_22265_());
        // Vanilla content exists before mods load, as Minecraft's bootstrap makes it.
        Objects.requireNonNull(Items.AIR);
        try {
            List<Class<?>> classes = new ArrayList<>();
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Config toml = TomlFormat.instance().createParser().parse(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
                List<Config> mods = toml.get("mods");
                mods.forEach(mod -> MOD_IDS.add(mod.get("modId")));
                String root = url.toString().substring(0, url.toString().length() - "META-INF/mods.toml".length());
                classes.addAll(scan(URI.create(root)));
            }
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && MOD_IDS.contains(mod.value())) {
                    type.getConstructor().newInstance();
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
                if (type.isAnnotationPresent(JeiPlugin.class)) {
                    JEI_PLUGINS.add((IModPlugin) type.getConstructor().newInstance());
                }
            }
            reloadConfigs();
            // Only these five registries get a RegisterEvent here, while Forge fires one for every
            // registry.
            for (var key : List.of(Registries.SOUND_EVENT, Registries.ITEM, Registries.ENTITY_TYPE, Registries.f_279569_,
                    Registries.BIOME_MODIFIER_SERIALIZERS)) {
                modBus.post(new RegisterEvent(key));
            }
            modBus.post(new EntityAttributeCreationEvent());
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            MOD_IDS.forEach(Language.getInstance()::load);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /** Loads each COMMON config whose file is new or changed since it was last read, as Forge's file watcher does. */
    public static void reloadConfigs() {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            Path file = configDir.resolve(config.fileName());
            long modified = file.toFile().lastModified();
            if (config.type() == ModConfig.Type.COMMON && !Long.valueOf(modified).equals(CONFIG_TIMES.get(file))) {
                config.spec().load(file);
                CONFIG_TIMES.put(file, file.toFile().lastModified());
            }
        }
    }

    private static List<Class<?>> scan(URI root) throws IOException {
        Path base = root.getScheme().equals("jar") ? FileSystems.newFileSystem(root, Map.of()).getPath("/") : Path.of(root);
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(base)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = base.relativize(file).toString().replace('/', '.').replace(".class", "");
                try {
                    classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // A class that cannot load holds no annotations to find.
                }
            }
        }
        return classes;
    }
}
