// Stand-in for Minecraft's loot tables: reads data/<ns>/loot_tables/<path>.json from the classpath
// (pools with rolls, item entries, set_count) and rolls it; minecraft:empty and missing tables drop nothing.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class LootTables {
    public static final ResourceLocation EMPTY = new ResourceLocation("empty");

    private LootTables() {
    }

    public static List<ItemStack> drop(ResourceLocation table) {
        List<ItemStack> drops = new ArrayList<>();
        String path = "data/" + table.getNamespace() + "/loot_tables/" + table.getPath() + ".json";
        try (InputStream in = LootTables.class.getClassLoader().getResourceAsStream(path)) {
            if (EMPTY.equals(table) || in == null) {
                return drops;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement pool : json.has("pools") ? json.getAsJsonArray("pools") : new com.google.gson.JsonArray()) {
                int rolls = number(pool.getAsJsonObject().get("rolls"));
                for (int roll = 0; roll < rolls; roll++) {
                    // Every entry drops on each roll; Minecraft picks one entry per roll by weight
                    // and checks its conditions.
                    for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                        drops.add(entry(entry.getAsJsonObject()));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        drops.removeIf(ItemStack::m_41619_);
        return drops;
    }

    private static ItemStack entry(JsonObject entry) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()));
        int count = 1;
        if (entry.has("functions")) {
            for (JsonElement function : entry.getAsJsonArray("functions")) {
                // Only set_count is applied here; other loot functions are ignored.
                if (function.getAsJsonObject().get("function").getAsString().endsWith("set_count")) {
                    count = number(function.getAsJsonObject().get("count"));
                }
            }
        }
        return item == null ? ItemStack.EMPTY : new ItemStack(item, count);
    }

    /** A constant, or a uniform {min, max} range. */
    private static int number(JsonElement value) {
        if (value.isJsonPrimitive()) {
            return value.getAsInt();
        }
        JsonObject range = value.getAsJsonObject();
        return ThreadLocalRandom.current().nextInt(range.get("min").getAsInt(), range.get("max").getAsInt() + 1);
    }
}
