/*
 * Defines one creative tab, "main", through a deferred register. Its icon is the spawner item, and
 * its contents are each of the eight ModItems entries, added in a fixed order whenever the game
 * builds the tab's display list.
 */
package com.welnero.obliteration.registry;

import com.welnero.obliteration.WelneroObliterationMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, WelneroObliterationMod.MOD_ID);

    /**
     * Everything inside is a supplier, so ModItems entries are looked up only when the tab is
     * built, not when this class loads.
     */
    public static final RegistryObject<CreativeModeTab> MAIN_TAB = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.welnero_obliteration.main"))
                    .m_257737_(() -> new ItemStack(ModItems.LANG_LI_XUAN_TIAO_SPAWNER.get()))
                    .m_257501_((parameters, output) -> {
                        // These calls run in this order each time the contents are built, and that
                        // order is the order the items show in the tab; an item left out here is
                        // absent from the tab.
                        output.m_246326_(ModItems.LANG_LI_XUAN_TIAO_SPAWNER.get());
                        output.m_246326_(ModItems.BOOK_KNIFE.get());
                        output.m_246326_(ModItems.INK_TREASURE.get());
                        output.m_246326_(ModItems.DIAN_ZHUI.get());
                        output.m_246326_(ModItems.MUSIC_DISC_WELNERO_OBLITERATION.get());
                        output.m_246326_(ModItems.MUSIC_DISC_SWELLING_INK.get());
                        output.m_246326_(ModItems.LANG_LI_FISH_STRIP.get());
                        output.m_246326_(ModItems.COOKED_LANG_LI_FISH_STRIP.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }
}
