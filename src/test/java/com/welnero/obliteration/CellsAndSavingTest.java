/*
 * Checks the cell entity that a burrowing boss or pet leaves behind, the book knife's use of cells
 * to kill their owners, and that boss, pet and cell state survive a save and reload. Helpers spawn
 * bosses and cells and can tie a cell to an owner and mark it active. They also force saved fields
 * that have no setter by editing an entity's own save and loading it back. assertLastsTicks pins a
 * lifetime to the exact tick, so it fails if the lifetime is off by one either way.
 */
package com.welnero.obliteration;

import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.welnero.obliteration.content.boss.entity.LangLiXiaoTiaoEntity;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoCellEntity;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;
import com.welnero.obliteration.registry.ModEntityTypes;
import com.welnero.obliteration.registry.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class CellsAndSavingTest extends HostTest {
    private LangLiXuanTiaoEntity boss(int x, int z) {
        return spawn(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), x, z);
    }

    /**
     * With a null owner the cell is left unowned and inactive; otherwise it gets the owner first
     * and is then made active.
     */
    private LangLiXuanTiaoCellEntity cell(int x, int z, LangLiXuanTiaoEntity owner) {
        var cell = spawn(ModEntityTypes.LANG_LI_XUAN_TIAO_CELL.get(), x, z);
        if (owner != null) {
            cell.setBossOwner(owner);
            cell.setActiveBossCell(true);
        }
        return cell;
    }

    /** Sets saved values that have no setter: the entity loads its own save with them changed. */
    private CompoundTag reload(Entity entity, String keys, int... values) {
        // keys is split on spaces and matched to values by index, so "Phase AttackCooldown" with
        // 4, 7 writes Phase = 4 and AttackCooldown = 7. More values than keys throws
        // ArrayIndexOutOfBoundsException. The edited tag is returned so callers can compare it
        // after a later reload.
        CompoundTag tag = entity.save();
        for (int i = 0; i < values.length; i++)
            tag.m_128405_(keys.split(" ")[i], values[i]);
        entity.load(tag);
        return tag;
    }

    /**
     * With 60 ticks, it runs 59 and expects m_6084_ to be true, then one more and expects the
     * entity to be removed.
     */
    private void assertLastsTicks(Entity entity, int ticks) {
        tick(ticks - 1);
        assertTrue(entity.m_6084_());
        tick(1);
        assertTrue(entity.isRemoved());
    }

    private Entity firstCellLeftByBurrowing() {
        List<Entity> cells = List.of();
        // Ticks one at a time and fails after 400 ticks with no cell; otherwise it returns the
        // first cell in level order.
        for (int ticks = 0; cells.isEmpty(); ticks++) {
            assertTrue(ticks < 400, "nothing burrowed");
            tick(1);
            cells = level.getEntities().stream().filter(LangLiXuanTiaoCellEntity.class::isInstance).toList();
        }
        return cells.get(0);
    }

    @Test
    void staticCellsLeftByABurrowingPetOrBossDisappearAfterTheirLifetimes() {
        // The 1000 cap and value keep the player alive however long the pet and boss fight before
        // they burrow.
        player.m_21051_(Attributes.f_22276_).m_22100_(1000.0D);
        player.m_21153_(1000.0F);
        var pet = spawn(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), 10, 0);
        tick(1);
        player.attack(pet);
        assertLastsTicks(firstCellLeftByBurrowing(), 60);
        // Clears everything except the player, so the next search finds only the boss's cell.
        level.getEntities().stream().filter(entity -> entity != player).forEach(Entity::m_146870_);
        tick(1);
        boss(30, 0);
        // The boss's static cell lasts 120 ticks, twice the pet's 60.
        assertLastsTicks(firstCellLeftByBurrowing(), 120);
    }

    @Test
    void bookKnifeNextToOrOnAnOwnedCellKillsItsBoss() {
        ItemStack knife = give(ModItems.BOOK_KNIFE.get(), 1);
        var first = boss(8, 0);
        reload(first, "Phase", 3); // an active cell's owner is underground, where it refuses all damage
        var near = cell(2, 0, first);
        // The click is on the floor block at x = 3, beside the cell spawned over x = 2, so a cell
        // next to the clicked block counts.
        assertEquals(CONSUME, player.useItemOn(new BlockPos(3, 63, 0)));
        // The owner dies and its cell is removed in the same use, and the knife takes 1 damage for
        // the kill.
        assertTrue(first.m_21224_() && near.isRemoved());
        assertEquals(1, knife.getDamageValue());
        var second = boss(8, 4);
        // Interacting with the cell entity itself works as well, and knife damage goes to 2.
        assertEquals(CONSUME, player.interactOn(cell(2, 4, second)));
        assertTrue(second.m_21224_());
        assertEquals(2, knife.getDamageValue());
    }

    @Test
    void bookKnifeOnCellsKillsNothingWithoutKnifeCellOrKillableOwner() {
        var boss = boss(8, 0);
        var try920 = boss(8, 4);
        try920.setTry920Enabled(true);
        // With an empty hand the cell gives PASS and kills nothing.
        assertEquals(PASS, player.interactOn(cell(2, 0, boss)));
        ItemStack knife = give(ModItems.BOOK_KNIFE.get(), 1);
        // This floor block has no cell on or next to it.
        assertEquals(PASS, player.useItemOn(new BlockPos(2, 63, 8)));
        // A cell with no owner gives the knife nothing to kill.
        cell(2, -4, null);
        assertEquals(PASS, player.useItemOn(new BlockPos(2, 63, -4)));
        // This result is not asserted; only the final state is, with both bosses alive and knife
        // damage at 0.
        player.interactOn(cell(2, 4, try920));
        assertTrue(boss.m_6084_() && try920.m_6084_());
        assertEquals(0, knife.getDamageValue());
    }

    @Test
    void activeCellFollowsItsUndergroundOwnerAndGoesWhenTheOwnerSurfacesOrIsGone() {
        var cell = cell(0, 3, null); // in the level before its owner, so it ticks first
        var boss = boss(8, 0);
        // Sets the boss underground with its burrow cell at block (4, 64, 2).
        reload(boss, "Phase BurrowCellX BurrowCellY BurrowCellZ", 3, 4, 64, 2);
        cell.setBossOwner(boss);
        cell.setActiveBossCell(true);
        var gone = boss(8, 6);
        var orphan = cell(0, 6, gone);
        // Removing the owner before the tick leaves this second cell with no owner in the level.
        gone.m_146870_();
        tick(1);
        // After one tick the active cell sits at the centre of its owner's burrow block, (4.5,
        // 2.5) in x and z, just above y 64.
        assertEquals("(4.50, 64.02, 2.50)", cell.m_20182_().toString());
        // The orphan is removed on that same first tick.
        assertTrue(cell.m_6084_() && orphan.isRemoved());
        tick(1);
        // The following cell is gone one tick later.
        assertTrue(cell.isRemoved());
    }

    @Test
    void cellFromAnOldSaveWithOnlyDespawnAfterTicksDespawnsThatLongAfterLoading() {
        // The first ten ticks make sure the lifetime counts from the load and not from the start
        // of the level.
        tick(10);
        CompoundTag old = new CompoundTag();
        // The old save holds only DespawnAfterTicks and none of the cell's other keys.
        old.m_128405_("DespawnAfterTicks", 30);
        Entity cell = cell(0, 0, null);
        cell.load(old);
        assertLastsTicks(cell, 30);
    }

    @Test
    void saveAndReloadKeepBossPetAndCellState() {
        // In creative the player is not the boss's target, so the saved state is not disturbed
        // before the save.
        player.setGameMode(GameType.CREATIVE);
        var boss = boss(8, 0);
        boss.setTry920Enabled(true);
        boss.refreshTry920Attributes(true);
        boss.setDianZhuiSummoned(true);
        boss.setBurrowCell(new BlockPos(3, 64, 2));
        String keys = "Phase AttackCooldown Attack2Cooldown UndergroundMoveCooldown";
        // Writes 4, 7, 9 and 5 into Phase and the three cooldowns, none of which has a setter.
        CompoundTag changed = reload(boss, keys, 4, 7, 9, 5);
        var pet = spawn(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), 2, 2);
        pet.m_21828_(player);
        pet.m_21839_(true);
        pet.forceGrowUp();
        var cell = cell(2, 0, null);
        cell.setBossOwner(boss);
        cell.setDespawnAfterTicks(50);

        List<CompoundTag> saves = level.saveAndReload();
        // Index 0 is the player, so indexes 1 to 3 are the boss, pet and cell in spawn order,
        // matching the saves list.
        List<Entity> loaded = level.getEntities().subList(1, 4);
        for (int i = 0; i < 3; i++)
            assertEquals(saves.get(i).toString(), loaded.get(i).save().toString());
        LangLiXuanTiaoEntity loadedBoss = (LangLiXuanTiaoEntity) loaded.get(0);
        assertTrue(loadedBoss.isTry920Enabled() && loadedBoss.isDianZhuiSummoned());
        assertEquals(new BlockPos(3, 64, 2), loadedBoss.getBurrowCell());
        for (String key : keys.split(" "))
            assertEquals(changed.m_128451_(key), loadedBoss.save().m_128451_(key), key);
        LangLiXiaoTiaoEntity loadedPet = (LangLiXiaoTiaoEntity) loaded.get(1);
        assertTrue(loadedPet.isGrown() && loadedPet.m_21827_());
        // forceGrowUp leaves an age of 18000 ticks, and it survives the reload.
        assertEquals(18000, loadedPet.getAgeTicks());
        assertSame(player, loadedPet.m_269323_());
        LangLiXuanTiaoCellEntity loadedCell = (LangLiXuanTiaoCellEntity) loaded.get(2);
        // The cell's owner link resolves to the reloaded boss object itself.
        assertSame(loadedBoss, loadedCell.getControlledBoss());
        // The 50-tick lifetime counts from the reload.
        assertLastsTicks(loadedCell, 50);
    }
}
