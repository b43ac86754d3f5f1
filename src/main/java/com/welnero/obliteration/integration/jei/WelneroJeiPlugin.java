/*
 * Gives JEI two information pages, each of two translated lines, for the raw fish strip and the
 * ink treasure item. JEI finds the class through its annotation, reads the identifier, then calls
 * the recipe hook.
 */
package com.welnero.obliteration.integration.jei;

import com.welnero.obliteration.WelneroObliterationMod;
import com.welnero.obliteration.registry.ModItems;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public final class WelneroJeiPlugin implements IModPlugin {
    /**
     * Kept as a constant so JEI sees the same plugin identifier on every call.
     */
    private static final ResourceLocation PLUGIN_UID = WelneroObliterationMod.id("jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // ModItems entries are read with get() here, which only works because JEI calls this hook
        // after the item registry has been filled; each stack gets two components built from its
        // keys.
        registration.addItemStackInfo(
                new ItemStack(ModItems.LANG_LI_FISH_STRIP.get()),
                Component.m_237115_("jei.welnero_obliteration.lang_li_fish_strip.line1"),
                Component.m_237115_("jei.welnero_obliteration.lang_li_fish_strip.line2")
        );
        registration.addItemStackInfo(
                new ItemStack(ModItems.INK_TREASURE.get()),
                Component.m_237115_("jei.welnero_obliteration.ink_treasure.line1"),
                Component.m_237115_("jei.welnero_obliteration.ink_treasure.line2")
        );
    }
}
