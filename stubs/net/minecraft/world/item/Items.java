// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/**
 * Every item here is plain. Unlike Minecraft's, the meats and fish carry no food properties, so
 * using them passes instead of eating them.
 */
public final class Items {
    public static final Item AIR = item("air");
    public static final Item f_42419_ = item("netherite_scrap");
    public static final Item f_42579_ = item("beef");
    public static final Item f_42580_ = item("cooked_beef");
    public static final Item f_42485_ = item("porkchop");
    public static final Item f_42486_ = item("cooked_porkchop");
    public static final Item f_42581_ = item("chicken");
    public static final Item f_42582_ = item("cooked_chicken");
    public static final Item f_42658_ = item("mutton");
    public static final Item f_42659_ = item("cooked_mutton");
    public static final Item f_42697_ = item("rabbit");
    public static final Item f_42698_ = item("cooked_rabbit");
    public static final Item f_42526_ = item("cod");
    public static final Item f_42530_ = item("cooked_cod");
    public static final Item f_42527_ = item("salmon");
    public static final Item f_42531_ = item("cooked_salmon");
    public static final Item f_42528_ = item("tropical_fish");
    public static final Item f_42529_ = item("pufferfish");
    public static final Item f_42583_ = item("rotten_flesh");

    private Items() {
    }

    private static Item item(String name) {
        return Registry.of(Registries.ITEM).register(new ResourceLocation(name), new Item(new Item.Properties()));
    }
}
