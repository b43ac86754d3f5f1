/*
 * Drives LangLiXiaoTiaoEntity through the HostTest fixture: each test spawns pets with spawnPet,
 * acts as the fixture player through interactOn, attack, setShiftKeyDown and setGameMode, and
 * advances the world with tick. It then reads the pet back through its m_-named methods, the
 * stacks handed out by give and lastMessage. Stacks from give are checked after an interaction, so
 * the assertions expect the pet to shrink that same stack. Some tests build a second ServerPlayer
 * and add it with level.m_7967_, either as another owner or as a target.
 */
package com.welnero.obliteration;

import static org.junit.jupiter.api.Assertions.*;

import com.welnero.obliteration.content.boss.entity.LangLiXiaoTiaoEntity;
import com.welnero.obliteration.registry.ModEntityTypes;
import com.welnero.obliteration.registry.ModItems;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class PetTest extends HostTest {
    private LangLiXiaoTiaoEntity spawnPet(int x, int z) {
        return spawn(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), x, z);
    }

    @Test
    void netheriteScrapTamesOnFirstTryAndSneakingOwnerTogglesSitAndFollow() {
        LangLiXiaoTiaoEntity pet = spawnPet(2, 0);
        // Three in hand and one interaction: m_21830_(player) must turn true and exactly one item
        // is used, leaving 2.
        ItemStack scrap = give(Items.f_42419_, 3);
        player.interactOn(pet);
        assertTrue(pet.m_21830_(player));
        assertEquals(2, scrap.getCount());
        // While sneaking, each interaction with the owned pet flips m_21827_ and posts an
        // action-bar line, so two in a row bring it back to false.
        player.setShiftKeyDown(true);
        player.interactOn(pet);
        assertTrue(pet.m_21827_());
        assertEquals("[action bar] Lang Li Xiao Tiao will stay here.", lastMessage());
        player.interactOn(pet);
        assertFalse(pet.m_21827_());
        assertEquals("[action bar] Lang Li Xiao Tiao will follow you.", lastMessage());
        // Sneaking ends so the next interaction uses the item again; in creative mode the count
        // must stay at 2.
        player.setShiftKeyDown(false);
        player.setGameMode(GameType.CREATIVE);
        LangLiXiaoTiaoEntity second = spawnPet(-2, 0);
        player.interactOn(second);
        assertTrue(second.m_21830_(player));
        assertEquals(2, scrap.getCount(), "creative keeps the scrap");
    }

    @Test
    void meatOrFishStripHealsEightOnlyWhenHurtAndFedByOwner() {
        LangLiXiaoTiaoEntity pet = spawnPet(2, 0);
        pet.m_21828_(player);
        // Trace: 50 plus 8 gives 58 for f_42580_ (2 down to 1), then LANG_LI_FISH_STRIP adds 8
        // more for 66.
        pet.m_21153_(50.0F);
        ItemStack beef = give(Items.f_42580_, 2);
        player.interactOn(pet);
        assertEquals(58.0F, pet.m_21223_());
        assertEquals(1, beef.getCount());
        give(ModItems.LANG_LI_FISH_STRIP.get(), 1);
        player.interactOn(pet);
        assertEquals(66.0F, pet.m_21223_());
        // At 75 the assertion message treats the pet as at full health, and both f_42580_ stay in
        // hand.
        pet.m_21153_(75.0F);
        ItemStack fullHealthBeef = give(Items.f_42580_, 2);
        player.interactOn(pet);
        assertEquals(2, fullHealthBeef.getCount(), "nothing eaten at full health");
        ServerPlayer stranger = new ServerPlayer(level);
        level.m_7967_(stranger);
        LangLiXiaoTiaoEntity strangersPet = spawnPet(-2, 0);
        strangersPet.m_21828_(stranger);
        strangersPet.m_21153_(50.0F);
        // The player still holds those two f_42580_, so this checks that feeding another owner's
        // pet leaves it at 50.
        player.interactOn(strangersPet);
        assertEquals(50.0F, strangersPet.m_21223_());
    }

    @Test
    void followsOwnerBeyondSixBlocksAndTeleportsBesideItBeyondTwentyFour() {
        LangLiXiaoTiaoEntity pet = spawnPet(5, 0);
        pet.m_21828_(player);
        // A pet spawned at x 5 must read 5.5 on m_20185_ after three ticks, so it does not move
        // there.
        tick(3);
        assertEquals(5.5D, pet.m_20185_(), 1.0E-9D);
        pet.m_6034_(10.5D, 64.0D, 0.5D);
        tick(3);
        assertTrue(pet.m_20185_() < 10.0D, "walks to its owner");
        // Each m_6034_ puts the pet at a new x with y 64 and z 0.5: at 10.5 it must come back
        // under 10 within three ticks, at 23.5 stay past 23 after one tick, and at 30.5 end with
        // m_20280_(player) under 9 after one tick.
        pet.m_6034_(23.5D, 64.0D, 0.5D);
        tick(1);
        assertTrue(pet.m_20185_() > 23.0D, "no teleport within 24 blocks");
        pet.m_6034_(30.5D, 64.0D, 0.5D);
        tick(1);
        assertTrue(pet.m_20280_(player) < 9.0D, "teleported next to its owner");
        // After m_21839_(true) the same jump to 30.5 must leave m_20185_ unchanged for three
        // ticks.
        pet.m_21839_(true);
        pet.m_6034_(30.5D, 64.0D, 0.5D);
        tick(3);
        assertEquals(30.5D, pet.m_20185_(), 1.0E-9D, "a sitting pet stays");
    }

    @Test
    void fightsWhatHurtsOrIsHitByItsOwnerButNeverItsOwnerAPetOrASpectator() {
        LangLiXiaoTiaoEntity pet = spawnPet(3, 0);
        pet.m_21828_(player);
        LangLiXiaoTiaoEntity wildPet = spawnPet(0, -3);
        ServerPlayer stranger = new ServerPlayer(level);
        // The stranger is placed and added before the first tick so it exists when the pet looks
        // for targets.
        stranger.m_7678_(0.5D, 64.0D, 5.5D, 0.0F, 0.0F);
        level.m_7967_(stranger);
        tick(1);
        player.attack(wildPet);
        tick(1);
        assertNull(pet.m_5448_(), "never another pet");
        player.attack(pet);
        tick(1);
        assertNull(pet.m_5448_(), "never its owner");
        // The player is hurt with a source built from the stranger, which must make the stranger
        // the pet's m_5448_; the spectator switch must clear it within one tick.
        player.m_6469_(stranger.m_269291_().m_269075_(stranger), 1.0F);
        tick(1);
        assertSame(stranger, pet.m_5448_());
        stranger.setGameMode(GameType.SPECTATOR);
        tick(1);
        assertNull(pet.m_5448_(), "never a spectator");
        stranger.setGameMode(GameType.SURVIVAL);
        player.attack(stranger);
        tick(1);
        assertSame(stranger, pet.m_5448_());
    }

    @Test
    void growsOnceAfterEighteenThousandTicksIntoLangLiDaTiao() {
        LangLiXiaoTiaoEntity young = ModEntityTypes.LANG_LI_XIAO_TIAO.get().m_20615_(level);
        young.m_21153_(30.0F);
        // The saved tag of an unadded entity is edited and loaded into a second one, so the pet
        // starts with AgeTicks 17998: the first tick leaves it young, the second grows it.
        CompoundTag tag = young.save();
        tag.m_128405_("AgeTicks", 17998);
        LangLiXiaoTiaoEntity pet = ModEntityTypes.LANG_LI_XIAO_TIAO.get().m_20615_(level);
        pet.load(tag);
        level.m_7967_(pet);
        tick(1);
        assertFalse(pet.isGrown());
        assertEquals("Lang Li Xiao Tiao", pet.m_7755_().getString());
        tick(1);
        assertEquals("Lang Li Da Tiao", pet.m_7755_().getString());
        assertEquals(200.0F, pet.m_21223_());
        assertEquals(200.0F, pet.m_21233_());
        assertEquals(20.0D, pet.m_21133_(Attributes.f_22281_));
        AABB box = pet.m_20191_();
        assertEquals(0.9D, box.maxX - box.minX, 1.0E-6D);
        assertEquals(1.45D, box.maxY - box.minY, 1.0E-6D);
        // Health is lowered to 50 after growing; if growth ran again, the 200 set on growth would
        // be expected to return.
        pet.m_21153_(50.0F);
        tick(1);
        assertEquals(50.0F, pet.m_21223_(), "grows only once");
    }

    @Test
    void wildPetDropsInkTreasureAndTamedPetDropsNothing() {
        LangLiXiaoTiaoEntity wild = spawnPet(3, 0);
        LangLiXiaoTiaoEntity tamed = spawnPet(-3, 0);
        tamed.m_21828_(player);
        AABB world = new AABB(-100, 0, -100, 100, 100, 100);
        wild.m_6469_(wild.m_269291_().m_269075_(player), 1000.0F);
        tamed.m_6469_(tamed.m_269291_().m_269075_(player), 1000.0F);
        assertTrue(wild.m_21224_() && tamed.m_21224_());
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, world);
        assertEquals(1, drops.size());
        assertSame(ModItems.INK_TREASURE.get(), drops.get(0).getItem().m_41720_());
        assertEquals(1, drops.get(0).getItem().getCount());
        // The wild pet sits at x 3 and the tamed one at x -3, so a drop with positive m_20185_ is
        // tied to the wild one.
        assertTrue(drops.get(0).m_20185_() > 0.0D, "dropped by the wild one");
    }

    @Test
    void refusesDrowningAndInWallDamage() {
        LangLiXiaoTiaoEntity pet = spawnPet(3, 0);
        assertFalse(pet.m_6469_(pet.m_269291_().source(DamageTypes.f_268722_), 5.0F));
        assertFalse(pet.m_6469_(pet.m_269291_().source(DamageTypes.f_268612_), 5.0F));
        // GENERIC is the control: the two f_ types return false while ordinary damage still
        // returns true.
        assertTrue(pet.m_6469_(pet.m_269291_().source(DamageTypes.GENERIC), 5.0F));
    }

    @Test
    void growLangLiGrowsNearestPetInRangeByNameOrFailsWithNoneNear() {
        LangLiXiaoTiaoEntity far = spawnPet(70, 0);
        // With only a pet at x 70, runCommand returns 0 and posts the failure line; adding pets at
        // 10 and 5 makes it return 1 and grow only the one at 5.
        assertEquals(0, server.runCommand("/growlangli"));
        assertEquals("[failure] No Lang Li Xiao Tiao found nearby.", lastMessage());
        LangLiXiaoTiaoEntity near = spawnPet(10, 0);
        LangLiXiaoTiaoEntity nearest = spawnPet(5, 0);
        assertEquals(1, server.runCommand("/growlangli"));
        assertEquals("Lang Li Da Tiao has grown up.", lastMessage());
        assertTrue(nearest.isGrown());
        assertEquals(200.0F, nearest.m_21223_());
        assertFalse(near.isGrown() || far.isGrown());
    }
}
