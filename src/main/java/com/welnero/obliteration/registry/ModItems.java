/*
 * Registers eight items through one deferred register: the spawner, three custom item classes, two
 * music discs and two foods. Each is built lazily by its supplier from item properties, and other
 * registries refer to them through these RegistryObject fields.
 */
package com.welnero.obliteration.registry;

import com.welnero.obliteration.WelneroObliterationMod;
import com.welnero.obliteration.content.boss.item.BookKnifeItem;
import com.welnero.obliteration.content.boss.item.DianZhuiItem;
import com.welnero.obliteration.content.boss.item.InkTreasureItem;
import com.welnero.obliteration.content.boss.item.LangLiXuanTiaoSpawnerItem;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, WelneroObliterationMod.MOD_ID);

    /**
     * Registered under "lang_li_xuan_tiao", the same path as the entity type; item and entity
     * registries are separate, so the names do not clash.
     */
    public static final RegistryObject<Item> LANG_LI_XUAN_TIAO_SPAWNER = ITEMS.register("lang_li_xuan_tiao",
            () -> new LangLiXuanTiaoSpawnerItem(new Item.Properties().m_41487_(64).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> BOOK_KNIFE = ITEMS.register("book_knife",
            () -> new BookKnifeItem(new Item.Properties().m_41487_(1).m_41503_(512).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> INK_TREASURE = ITEMS.register("ink_treasure",
            () -> new InkTreasureItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> DIAN_ZHUI = ITEMS.register("dian_zhui",
            () -> new DianZhuiItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> MUSIC_DISC_WELNERO_OBLITERATION = ITEMS.register(
            "music_disc_welnero_obliteration",
            () -> new RecordItem(
                    14,
                    ModSounds.MUSIC_DISC_WELNERO_OBLITERATION,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE),
                    4900
            )
    );

    public static final RegistryObject<Item> MUSIC_DISC_SWELLING_INK = ITEMS.register(
            "music_disc_swelling_ink",
            () -> new RecordItem(
                    14,
                    ModSounds.MUSIC_DISC_SWELLING_INK,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE),
                    2870
            )
    );

    /**
     * A plain Item whose only special property is a food definition; no effects are attached,
     * unlike the cooked version below.
     */
    public static final RegistryObject<Item> LANG_LI_FISH_STRIP = ITEMS.register("lang_li_fish_strip",
            () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder()
                    .m_38760_(8)
                    .m_38758_(0.9F)
                    .m_38767_())));

    /**
     * Both effects are built from suppliers with probability 1.0, so each is applied every time
     * the strip is eaten. Each lasts 300 ticks (15 seconds) at amplifier 0, the lowest level.
     */
    public static final RegistryObject<Item> COOKED_LANG_LI_FISH_STRIP = ITEMS.register("cooked_lang_li_fish_strip",
            () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder()
                    .m_38760_(14)
                    .m_38758_(1.2F)
                    .effect(() -> new MobEffectInstance(MobEffects.f_19607_, 300, 0), 1.0F)
                    .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 300, 0), 1.0F)
                    .m_38767_())));

    private ModItems() {
    }
}
