// Stand-in for Minecraft's MinecraftServer, run as an integrated server: loads the mods, makes one
// flat level with the biomes it knows, applies the biome modifiers found in data/*/forge/biome_modifier,
// fires RegisterCommandsEvent, lets JEI plugins register, adds the local player, and ticks.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import mezz.jei.library.load.PluginLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer {
    private final Map<ResourceKey<Biome>, Holder<Biome>> biomes = new LinkedHashMap<>();
    private final List<ServerLevel> levels = new ArrayList<>();
    private final Commands commands = new Commands();
    private final ServerPlayer player;
    /** The local player owns the integrated world with cheats on, so it is an operator (level 4). */
    private int playerPermissionLevel = 4;

    /** Starts a server with the mods loaded (config files in configDir) and one survival player at (0.5, 64, 0.5). */
    public MinecraftServer(Path configDir) {
        ModLoader.load(configDir);
        for (ResourceKey<Biome> key : List.of(Biomes.PLAINS, Biomes.f_48207_, Biomes.f_220595_)) {
            biomes.put(key, new Holder.Reference<>(key, new Biome(new MobSpawnSettings.Builder().build())));
        }
        List<BiomeModifier> modifiers = loadBiomeModifiers();
        biomes.values().forEach(biome -> ModifiableBiomeInfo.applyBiomeModifiers(biome, modifiers));
        ServerLevel overworld = new ServerLevel(this, biomes.get(Biomes.f_48207_));
        levels.add(overworld);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        PluginLoader.load(ModLoader.getJeiPlugins());
        player = new ServerPlayer(overworld);
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        overworld.m_7967_(player);
        Minecraft.m_91087_().f_91073_ = overworld;
        Minecraft.m_91087_().f_91074_ = player;
        // With a world open, the client plays its background music.
        Minecraft.m_91087_().m_91397_().startPlaying();
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels;
    }

    public ServerLevel overworld() {
        return levels.get(0);
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public Holder<Biome> getBiome(ResourceKey<Biome> key) {
        return biomes.get(key);
    }

    /** Sets the player's permission level, as op and deop lists do (0 for a player who is no operator). */
    public void setPlayerPermissionLevel(int level) {
        this.playerPermissionLevel = level;
    }

    /** Runs a command line as the player, at the player's position, with the player's permission level. */
    public int runCommand(String command) {
        return commands.performPrefixedCommand(new CommandSourceStack(player, player.m_20182_(), (ServerLevel) player.m_9236_(), playerPermissionLevel), command);
    }

    /** One server tick (configs changed on disk are reloaded first), then the integrated client's tick. */
    public void tick() {
        ModLoader.reloadConfigs();
        levels.forEach(ServerLevel::tick);
        Minecraft.m_91087_().tick();
    }

    private static List<BiomeModifier> loadBiomeModifiers() {
        List<BiomeModifier> modifiers = new ArrayList<>();
        Registry<Codec<? extends BiomeModifier>> codecs = Registry.of(Registries.BIOME_MODIFIER_SERIALIZERS);
        try {
            for (String namespace : ModLoader.getModIds()) {
                for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources("data/" + namespace + "/forge/biome_modifier"))) {
                    URI uri = url.toURI();
                    try (FileSystem jar = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null;
                         Stream<Path> files = Files.list(jar == null ? Path.of(uri) : jar.provider().getPath(uri))) {
                        for (Path file : files.filter(path -> path.toString().endsWith(".json")).sorted().toList()) {
                            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                            Codec<? extends BiomeModifier> codec = codecs.getValue(new ResourceLocation(json.get("type").getAsString()));
                            if (codec == null) {
                                throw new IllegalStateException("Unknown biome modifier type in " + file + ": " + json.get("type"));
                            }
                            modifiers.add(codec.decode(json));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Failed to read biome modifiers", e);
        }
        return modifiers;
    }
}
