// The example: starts the stand-in host (stubs/) with the mod, a flat swamp world and one survival
// player, then runs console lines as that player's actions (see README.md for the verbs).
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Locale;

import mezz.jei.library.load.PluginLoader;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class ExampleMain {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final ServerLevel level;

    private ExampleMain(MinecraftServer server) {
        this.server = server;
        this.player = server.getPlayer();
        this.level = server.overworld();
        // Half hungry, so that food can be eaten from the start.
        player.getFoodData().setFoodLevel(10);
    }

    public static void main(String[] args) throws Exception {
        ExampleMain example = new ExampleMain(new MinecraftServer(Path.of("config")));
        System.out.println("Started: flat swamp world, survival player at (0.5, 64, 0.5), hunger 10. Type a verb, or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                try {
                    example.run(line.trim().split("\\s+"));
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
            }
        }
    }

    private void run(String[] words) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        switch (words[0]) {
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(words[1]));
                if (item == null) {
                    throw new IllegalArgumentException("unknown item " + words[1]);
                }
                player.setItemInHand(hand, new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1));
                System.out.println("hand: " + player.m_21120_(hand));
            }
            case "use" -> {
                InteractionResult result = words.length >= 4 ? player.useItemOn(new BlockPos(Integer.parseInt(words[1]),
                        Integer.parseInt(words[2]), Integer.parseInt(words[3]))) : player.useItem();
                System.out.println("result: " + result + ", hand: " + player.m_21120_(hand));
            }
            case "interact" -> System.out.println("result: " + player.interactOn(entity(words[1])) + ", hand: " + player.m_21120_(hand));
            case "attack" -> {
                Entity entity = entity(words[1]);
                boolean hurt = entity instanceof LivingEntity living ? player.attack(living)
                        : entity.m_6469_(player.m_269291_().m_269075_(player), player.getAttackDamage());
                System.out.println(hurt ? "hit" : "no damage");
            }
            case "hurt" -> {
                ResourceKey<DamageType> type = DamageTypes.ALL.stream().filter(t -> t.location().getPath().equals(words[2])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("unknown damage type " + words[2]));
                Entity entity = entity(words[1]);
                System.out.println(entity.m_6469_(level.m_269111_().source(type), Float.parseFloat(words[3])) ? "hit" : "no damage");
            }
            case "effect" -> {
                MobEffect effect = MobEffects.ALL.stream().filter(e -> e.name().equals(words[2])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("unknown effect " + words[2]));
                if (!(entity(words[1]) instanceof LivingEntity living)) {
                    throw new IllegalArgumentException("not a living entity " + words[1]);
                }
                System.out.println(living.m_7292_(new MobEffectInstance(effect, Integer.parseInt(words[3]), 0)) ? "taken" : "refused");
            }
            case "tp" -> {
                player.m_7678_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        words.length > 4 ? Float.parseFloat(words[4]) : player.m_146908_(), words.length > 5 ? Float.parseFloat(words[5]) : player.m_146909_());
            }
            case "setblock" -> {
                Block block = Blocks.ALL.stream().filter(b -> b.getName().equals(words[4].replace("minecraft:", ""))).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("unknown block " + words[4]));
                level.setBlock(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])), block.defaultBlockState());
            }
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    server.tick();
                }
            }
            case "time" -> level.setDayTime(words[1].equals("night") ? 18000L : 1000L);
            case "difficulty" -> level.setDifficulty(Difficulty.valueOf(words[1].toUpperCase(Locale.ROOT)));
            case "gamemode" -> player.setGameMode(GameType.valueOf(words[1].toUpperCase(Locale.ROOT)));
            case "sneak" -> player.setShiftKeyDown(words[1].equals("on"));
            case "list" -> list();
            case "spawn" -> {
                if (words.length > 1) {
                    level.setBiome(server.getBiome(ResourceKey.create(Registries.BIOME, new ResourceLocation(words[1]))));
                }
                Entity spawned = NaturalSpawner.spawnForPlayer(level, player);
                System.out.println(level.getBiome().key().location() + ": " + (spawned == null ? "nothing spawned" : "spawned " + describe(spawned)));
            }
            case "render" -> level.getEntities().forEach(entity -> EntityRenderDispatcher.render(entity).forEach(System.out::println));
            case "jei" -> PluginLoader.describePages().forEach(System.out::println);
            case "tab" -> Registry.of(Registries.f_279569_).getEntries().forEach((id, tab) -> {
                System.out.println(id + ": " + tab.getDisplayName().getString() + " (icon " + tab.getIconItem() + ")");
                tab.getDisplayItems().forEach(stack -> System.out.println("  " + stack.m_41720_().getDescription().getString()));
            });
            case "reload" -> level.saveAndReload().forEach(tag -> System.out.println("reloaded " + tag));
            default -> {
                if (words[0].startsWith("/")) {
                    server.runCommand(String.join(" ", words));
                } else {
                    System.out.println("unknown verb " + words[0]);
                }
            }
        }
    }

    private Entity entity(String id) {
        return level.getEntities().stream().filter(e -> String.valueOf(e.getId()).equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity " + id));
    }

    private void list() {
        for (Entity entity : level.getEntities()) {
            System.out.println(describe(entity));
        }
        System.out.println("player hunger " + player.getFoodData().getFoodLevel() + " saturation "
                + player.getFoodData().getSaturationLevel() + ", hand " + player.m_21120_(InteractionHand.MAIN_HAND));
    }

    private static String describe(Entity entity) {
        StringBuilder text = new StringBuilder("#" + entity.getId() + " " + net.minecraft.world.entity.EntityType.getKey(entity.getType())
                + " \"" + entity.m_7755_().getString() + "\" at " + entity.m_20182_());
        if (entity instanceof ItemEntity item) {
            text.append(" item ").append(item.getItem());
        }
        if (entity instanceof LivingEntity living) {
            text.append(String.format(" health %.1f/%.1f", living.m_21223_(), living.m_21233_()));
            if (!living.describeEffects().isEmpty()) {
                text.append(" effects ").append(living.describeEffects());
            }
        }
        if (entity instanceof Mob mob && mob.m_5448_() != null) {
            text.append(" target #").append(mob.m_5448_().getId());
        }
        if (entity instanceof TamableAnimal pet) {
            text.append(pet.m_21824_() ? " tame, owner " + pet.getOwnerUUID() + (pet.m_21827_() ? ", sitting" : ", following") : " wild");
        }
        if (entity.isInvisible()) {
            text.append(" invisible");
        }
        return text.toString();
    }
}
