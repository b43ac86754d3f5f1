// Stand-in for Minecraft's BuiltInLootTables: the built-in table ids the mod names.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

public final class BuiltInLootTables {
    public static final ResourceLocation f_78712_ = LootTables.EMPTY;

    private BuiltInLootTables() {
    }
}
