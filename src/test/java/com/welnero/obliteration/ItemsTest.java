/*
 * Checks the mod's items by using them as HostTest's player through useItemOn, useItem and
 * interactOn. It then reads the result, stack counts, knife damage, and the entities or drops now
 * in the level. Helpers list a type's entities, their block positions and the item drops as text,
 * and fill boxes of blocks to build walls, roofs and water for the spawner. The InteractionResult
 * constants are statically imported, so results compare against CONSUME, PASS and FAIL directly.
 */
package com.welnero.obliteration;

import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.welnero.obliteration.content.boss.entity.LangLiXiaoTiaoEntity;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;
import com.welnero.obliteration.registry.ModEntityTypes;
import com.welnero.obliteration.registry.ModItems;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ItemsTest extends HostTest {
    private <T> List<T> all(Class<T> type) {
        // Keeps level order, so the lists below compare position by position.
        return level.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private List<BlockPos> positions(Class<? extends Entity> type) {
        return all(type).stream().map(Entity::m_20183_).toList();
    }

    private List<String> drops() {
        // Each drop becomes ItemStack text, count then id, such as "2
        // welnero_obliteration:lang_li_fish_strip".
        return all(ItemEntity.class).stream().map(drop -> drop.getItem().toString()).toList();
    }

    /**
     * Takes the x range, then the z range, then the y range, each inclusive: (2, 3, -1, 1, 64, 65)
     * fills 2 × 3 × 2 = 12 blocks.
     */
    private void fill(Block block, int fromX, int toX, int fromZ, int toZ, int fromY, int toY) {
        for (int x = fromX; x <= toX; x++)
            for (int z = fromZ; z <= toZ; z++)
                for (int y = fromY; y <= toY; y++)
                    level.setBlock(new BlockPos(x, y, z), block.defaultBlockState());
    }

    private LangLiXuanTiaoEntity boss(int x) {
        return spawn(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), x, 0);
    }

    @Test
    void spawnerPlacesBossAtNearestValidCellUsingOneItemUnlessCreative() {
        fill(Blocks.STONE, 2, 3, -1, 1, 64, 65); // walls off the clicked column and its x-1 side
        BlockPos clicked = new BlockPos(3, 63, 0);
        ItemStack stack = give(ModItems.LANG_LI_XUAN_TIAO_SPAWNER.get(), 3);
        // The clicked column is walled, so the boss goes to the nearest open cell, (4, 64, 0), and
        // one of the three items is used.
        assertEquals(CONSUME, player.useItemOn(clicked));
        assertEquals(2, stack.getCount());
        player.setGameMode(GameType.CREATIVE);
        // In creative a boss still spawns, but the count stays at 2.
        assertEquals(CONSUME, player.useItemOn(clicked));
        assertEquals(2, stack.getCount());
        // Unlike the other spawn items, a use with no player still costs one item.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82539_(clicked), clicked, false);
        // Calls the item's m_6225_ directly with a context whose player is null.
        stack.m_41720_().m_6225_(new UseOnContext(level, null, InteractionHand.MAIN_HAND, stack, hit));
        assertEquals(1, stack.getCount());
        // All three uses picked the same cell.
        assertEquals(Collections.nCopies(3, new BlockPos(4, 64, 0)), positions(LangLiXuanTiaoEntity.class));
    }

    @Test
    void spawnerUsedUnderARoofPlacesBossOnTheClickedFloorNotOnTheRoof() {
        // A stone roof at y 66 over the whole area must not be taken as the floor.
        fill(Blocks.STONE, 1, 5, -2, 2, 66, 66);
        give(ModItems.LANG_LI_XUAN_TIAO_SPAWNER.get(), 1);
        assertEquals(CONSUME, player.useItemOn(new BlockPos(3, 63, 0)));
        // The boss lands on the clicked floor block, one above y 63.
        assertEquals(List.of(new BlockPos(3, 64, 0)), positions(LangLiXuanTiaoEntity.class));
    }

    @Test
    void spawnerFailsAndKeepsItemWhenNoColumnOfTheSearchHasAValidCell() {
        // Water at y 62 and 63 over x 1 to 5 and z -2 to 2 leaves no valid cell in any column
        // searched.
        fill(Blocks.WATER, 1, 5, -2, 2, 62, 63);
        ItemStack stack = give(ModItems.LANG_LI_XUAN_TIAO_SPAWNER.get(), 1);
        // FAIL keeps the item, and no boss appears.
        assertEquals(FAIL, player.useItemOn(new BlockPos(3, 63, 0)));
        assertEquals(1, stack.getCount());
        assertTrue(all(LangLiXuanTiaoEntity.class).isEmpty());
    }

    @Test
    void dianZhuiSummonsNamedTry920BossOnBlockAndInAirThatDropsOneInkTreasure() {
        give(ModItems.DIAN_ZHUI.get(), 1);
        // The first use, on a block, puts a boss on the clicked floor at (4, 64, 0).
        assertEquals(CONSUME, player.useItemOn(new BlockPos(4, 63, 0)));
        ItemStack stack = give(ModItems.DIAN_ZHUI.get(), 1);
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 90.0F);
        // The second use clicks no block, yet a boss still appears at the player's own block, (0,
        // 64, 0), and the single item is used up.
        assertEquals(CONSUME, player.useItem());
        assertTrue(stack.m_41619_());
        assertEquals(List.of(new BlockPos(4, 64, 0), new BlockPos(0, 64, 0)), positions(LangLiXuanTiaoEntity.class));
        List<LangLiXuanTiaoEntity> bosses = all(LangLiXuanTiaoEntity.class);
        for (LangLiXuanTiaoEntity boss : bosses) {
            // Both bosses get the same fixed visible name and have try920 on.
            assertEquals("\u6da4\u58a8920-\u6d6a\u91cc\u7384\u6761", boss.m_7770_().getString());
            assertTrue(boss.isCustomNameVisible() && boss.isTry920Enabled());
            // Both start at the full try920 value, 620.
            assertEquals(620.0F, boss.m_21223_());
            assertEquals(620.0F, boss.m_21233_());
        }
        player.setGameMode(GameType.CREATIVE);
        server.runCommand("/notry");
        tick(1);
        // /notry leaves try920 on for bosses made by this item.
        assertTrue(bosses.stream().allMatch(LangLiXuanTiaoEntity::isTry920Enabled));
        // Float.MAX_VALUE as damage kills in one hit, and exactly one ink_treasure drops.
        bosses.get(0).m_6469_(player.m_269291_().m_269075_(player), Float.MAX_VALUE);
        assertEquals(List.of("1 welnero_obliteration:ink_treasure"), drops());
    }

    @Test
    void inkTreasureHatchesYoungPetOnBlockAndInAirButNotWhenTheLookMisses() {
        ItemStack stack = give(ModItems.INK_TREASURE.get(), 3);
        // With no block looked at, useItem gives PASS and uses nothing, which is why 3 - 2 = 1
        // remains.
        assertEquals(PASS, player.useItem());
        assertEquals(CONSUME, player.useItemOn(new BlockPos(2, 63, 0)));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 90.0F);
        assertEquals(CONSUME, player.useItem());
        assertEquals(1, stack.getCount());
        assertEquals(List.of(new BlockPos(2, 64, 0), new BlockPos(0, 64, 0)), positions(LangLiXiaoTiaoEntity.class));
        // Every pet hatched this way is young.
        assertTrue(all(LangLiXiaoTiaoEntity.class).stream().noneMatch(LangLiXiaoTiaoEntity::isGrown));
    }

    @Test
    void bookKnifeGivesMainHandModifiersAndKillsBossButNotTry920Boss() {
        Item knife = ModItems.BOOK_KNIFE.get();
        var mainHand = knife.m_7167_(EquipmentSlot.MAINHAND);
        // In the main hand the knife gives +7 to f_22281_ and -2.2 to f_22283_.
        assertEquals(List.of(7.0D), mainHand.get(Attributes.f_22281_).stream().map(AttributeModifier::getAmount).toList());
        assertEquals(List.of(-2.2D), mainHand.get(Attributes.f_22283_).stream().map(AttributeModifier::getAmount).toList());
        for (EquipmentSlot slot : EquipmentSlot.values())
            assertEquals(slot == EquipmentSlot.MAINHAND, !knife.m_7167_(slot).isEmpty());
        ItemStack stack = give(knife, 1);
        var boss = boss(3);
        // The knife kills a normal boss outright, costs 1 durability, and the boss drops 2 fish
        // strips.
        assertEquals(CONSUME, player.interactOn(boss));
        assertTrue(boss.m_21224_());
        assertEquals(1, stack.getDamageValue());
        assertEquals(List.of("2 welnero_obliteration:lang_li_fish_strip"), drops());
        var try920 = boss(5);
        try920.setTry920Enabled(true);
        // A try920 boss gives PASS, stays alive, and costs no durability.
        assertEquals(PASS, player.interactOn(try920));
        assertTrue(try920.m_6084_());
        assertEquals(1, stack.getDamageValue());
    }

    @Test
    void bookKnifeBreaksWhenItsDamageReaches512() {
        // Builds the stack from a tag at Damage 510, so two kills reach the breaking point.
        CompoundTag saved = new CompoundTag();
        saved.putString("id", "welnero_obliteration:book_knife");
        saved.m_128405_("Count", 1);
        saved.m_128405_("Damage", 510);
        ItemStack stack = ItemStack.of(saved);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.interactOn(boss(3));
        // At 511 the knife still exists.
        assertEquals(511, stack.getDamageValue());
        assertFalse(stack.m_41619_());
        player.interactOn(boss(5));
        // At 512 the stack is empty.
        assertTrue(stack.m_41619_());
    }

    @Test
    void fishStripsFeedByTheirValuesAndAFullPlayerCannotEat() {
        var food = player.getFoodData();
        ItemStack strip = give(ModItems.LANG_LI_FISH_STRIP.get(), 2);
        food.setFoodLevel(12);
        food.setSaturation(0.0F);
        assertEquals(CONSUME, player.useItem());
        // From 12 the food level reaches the 20 cap, and saturation is 14.4.
        assertEquals(20, food.getFoodLevel());
        assertEquals(14.4F, food.getSaturationLevel(), 1.0E-4F);
        // A full player gets FAIL, and the second strip is kept.
        assertEquals(FAIL, player.useItem());
        assertEquals(1, strip.getCount());
        give(ModItems.COOKED_LANG_LI_FISH_STRIP.get(), 1);
        food.setFoodLevel(5);
        food.setSaturation(0.0F);
        assertEquals(CONSUME, player.useItem());
        // From 5 the cooked strip brings the level to 19 and saturation to 19.0.
        assertEquals(19, food.getFoodLevel());
        assertEquals(19.0F, food.getSaturationLevel());
        // It also gives f_19607_ and f_19605_ for 300 ticks each.
        assertEquals(300, player.getActiveEffectsMap().get(MobEffects.f_19607_).getDuration());
        assertEquals(300, player.getActiveEffectsMap().get(MobEffects.f_19605_).getDuration());
    }

    @Test
    void musicDiscsGoIntoAnEmptyJukeboxAndPlayTheirSound() {
        List<Item> discs = List.of(ModItems.MUSIC_DISC_WELNERO_OBLITERATION.get(), ModItems.MUSIC_DISC_SWELLING_INK.get());
        List<String> sounds = List.of("music_disc_welnero_obliteration", "music_disc_swelling_ink");
        // For each disc, an empty jukebox on the floor takes it, sets f_54254_ and empties the
        // stack, and the newest playing sound is that disc's.
        for (int i = 0; i < 2; i++) {
            BlockPos pos = new BlockPos(2 + i, 63, 0);
            level.setBlock(pos, Blocks.f_50131_.defaultBlockState());
            ItemStack stack = give(discs.get(i), 1);
            assertEquals(CONSUME, player.useItemOn(pos));
            assertTrue(level.m_8055_(pos).m_61143_(JukeboxBlock.f_54254_));
            assertTrue(stack.m_41619_());
            var playing = Minecraft.m_91087_().m_91106_().getPlaying();
            assertEquals("welnero_obliteration:" + sounds.get(i), playing.get(playing.size() - 1).getLocation().toString());
        }
        ItemStack stack = give(ModItems.MUSIC_DISC_SWELLING_INK.get(), 1);
        // The jukebox at x = 2 already holds a disc, so the use gives PASS and the disc is kept.
        assertEquals(PASS, player.useItemOn(new BlockPos(2, 63, 0)));
        assertEquals(1, stack.getCount());
    }
}
