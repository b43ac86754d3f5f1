/*
 * Exercises the boss in a fight on the fresh server that HostTest builds for each test. Each test
 * spawns bosses or pets, advances the world with tick or sends commands through server.runCommand,
 * and then checks health, attributes, effects, targets and positions. The try920 mode is switched
 * through a static method on LangLiXuanTiaoEntity, so it can carry from one test into the next.
 * The expected numbers hold for the default config, where the boss's base for m_21233_ is 200 and
 * the try920 multiplier is 3.1.
 */
package com.welnero.obliteration;

import static org.junit.jupiter.api.Assertions.*;

import com.welnero.obliteration.content.boss.entity.LangLiXiaoTiaoEntity;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoCellEntity;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;
import com.welnero.obliteration.registry.ModEntityTypes;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BossFightTest extends HostTest {
    /**
     * Runs after every test, failed ones included, so that a /try920 sent in one test cannot leave
     * the static flag on for later tests in the same JVM.
     */
    @AfterEach
    void leaveTry920Off() {
        LangLiXuanTiaoEntity.setGlobalTry920Mode(false);
    }

    /**
     * The boss stands at (x + 0.5, 64, z + 0.5), and the player stands at (0.5, 64, 0.5), so x and
     * z work as block offsets from the player.
     */
    private LangLiXuanTiaoEntity spawnBoss(int x, int z) {
        return spawn(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), x, z);
    }

    @Test
    void bossBesidePlayerHitsAndKnocksItBackOnTickThirtyOfItsMelee() {
        // At x = 2 the boss is two blocks from the player, so the hit's timing does not hang on
        // any walking.
        spawnBoss(2, 0);
        // After 30 ticks no hit has landed yet, and 20.0 is still the player's starting value.
        tick(30);
        assertEquals(20.0F, player.m_21223_());
        // The 31st tick lands the blow: 20 - 15 = 5, and the 15 is the config's default
        // attackDamage.
        tick(1);
        assertEquals(5.0F, player.m_21223_(), 1.0E-4F);
        // The boss is on the +x side of the player, so the push points along -x, and a value under
        // -1.0 rules out mere drift.
        assertTrue(player.getDeltaMovement().f_82479_ < -1.0D, "pushed away from the boss");
    }

    @Test
    void try920AndNotrySwitchLiveBossNumbersBothWays() {
        LangLiXuanTiaoEntity boss = spawnBoss(20, 0);
        // Setting the value to 100 first shows that the switch scales it in proportion: 100 × 3.1
        // = 310.
        boss.m_21153_(100.0F);
        // The checks run with no tick in between, so /try920 changes a live boss at once.
        server.runCommand("/try920");
        // 200 × 3.1 = 620.
        assertEquals(620.0F, boss.m_21233_(), 1.0E-3F);
        assertEquals(310.0F, boss.m_21223_(), 1.0E-3F);
        // Attack goes from 15 to 60 and armor from 5 to 30 while try920 is on.
        assertEquals(60.0D, boss.m_21133_(Attributes.f_22281_), 1.0E-9D);
        assertEquals(30.0D, boss.m_21133_(Attributes.f_22284_), 1.0E-9D);
        // The f_19597_ effect reaches the player only during ticking; amplifier 4 matches the
        // config's try920SlowAmplifier.
        tick(20);
        assertEquals(4, player.getActiveEffectsMap().get(MobEffects.f_19597_).getAmplifier());
        // 100 x 0.4 = 40, less 10/25 for armor 30: 24 taken
        boss.m_6469_(boss.m_269291_().m_269075_(player), 100.0F);
        // 310 - 24 = 286.
        assertEquals(286.0F, boss.m_21223_(), 1.0E-3F);
        server.runCommand("/notry");
        tick(1);
        assertEquals(200.0F, boss.m_21233_(), 1.0E-3F);
        // Reverting divides the current value by the same factor: 286 / 3.1 ≈ 92.26. The value is
        // not reset to a fixed number.
        assertEquals(286.0F / 3.1F, boss.m_21223_(), 1.0E-3F);
        assertEquals(15.0D, boss.m_21133_(Attributes.f_22281_), 1.0E-9D);
        assertEquals(5.0D, boss.m_21133_(Attributes.f_22284_), 1.0E-9D);
    }

    @Test
    void commandsAreUnknownToAPlayerWhoIsNoOperator() {
        LangLiXuanTiaoEntity boss = spawnBoss(20, 0);
        LangLiXiaoTiaoEntity pet = spawn(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), 5, 0);
        server.runCommand("/try920");
        // Permission drops only after try920 is on, so the refusals below are the only thing that
        // could turn it off.
        server.setPlayerPermissionLevel(0);
        // runCommand returns 0 for a command the player may not run.
        assertEquals(0, server.runCommand("/notry"));
        assertEquals(0, server.runCommand("/growlangli"));
        // A player without permission gets the same text as for a command that does not exist.
        assertEquals("[failure] Unknown or incomplete command: growlangli", lastMessage());
        // The tick gives the boss and the pet a chance to react, so the two checks show that the
        // refused commands had no effect.
        tick(1);
        assertTrue(boss.isTry920Enabled());
        assertFalse(pet.isGrown());
    }

    @Test
    void bossAndPetKeepTheirHealthUnderAMaxHealthModifier() {
        // 90 blocks out is past the 48-block target range noted in ClientTest, so neither entity
        // fights during the 20 ticks.
        LangLiXuanTiaoEntity boss = spawnBoss(90, 0);
        LangLiXiaoTiaoEntity pet = spawn(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), -90, 0);
        // The same +4 modifier raises the cap to 200 + 4 = 204 for the boss and 75 + 4 = 79 for
        // the pet.
        AttributeModifier boost = new AttributeModifier(UUID.randomUUID(), "Health boost", 4.0D, AttributeModifier.Operation.ADDITION);
        boss.m_21051_(Attributes.f_22276_).addTransientModifier(boost);
        pet.m_21051_(Attributes.f_22276_).addTransientModifier(boost);
        boss.m_21153_(204.0F);
        pet.m_21153_(79.0F);
        // Twenty ticks give any per-tick attribute refresh the chance to clamp the value back to
        // the base, and the asserts show that it does not.
        tick(20);
        assertEquals(204.0F, boss.m_21223_());
        assertEquals(79.0F, pet.m_21223_());
    }

    @Test
    void targetsNearestSurvivalPlayerElseNearestLivingThingThatIsNoBoss() {
        LangLiXuanTiaoEntity boss = spawnBoss(0, 10);
        // The second boss is one block away, nearer than anything else, so the test fails if a
        // boss could pick another boss.
        spawnBoss(1, 10);
        // The near pet is 3 blocks from the boss, and both the far pet and the player are 10
        // blocks away.
        LangLiXiaoTiaoEntity nearPet = spawn(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), 3, 10);
        spawn(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), 0, 20);
        tick(1);
        // A player in survival is chosen even though the pet at 3 blocks is nearer than the player
        // at 10.
        assertSame(player, boss.m_5448_());
        player.setGameMode(GameType.CREATIVE);
        tick(1);
        // In creative the player is skipped, and the nearest non-boss, the pet at 3 blocks, wins
        // over the one at 10.
        assertSame(nearPet, boss.m_5448_());
        player.setGameMode(GameType.SPECTATOR);
        tick(1);
        assertSame(nearPet, boss.m_5448_());
    }

    @Test
    void burrowsLeavingStaticCellThenEmergesAtDistantPlayerSlowingAndHittingIt() {
        // Raising the player's cap and value to 100 lets the emerge hit be measured without the
        // player dying.
        player.m_21051_(Attributes.f_22276_).m_22100_(100.0D);
        player.m_21153_(100.0F);
        // Thirty blocks out, the boss reaches the player by burrowing rather than by walking
        // there.
        LangLiXuanTiaoEntity boss = spawnBoss(30, 0);
        AABB world = new AABB(-100, 0, -100, 100, 100, 100);
        // Polls one tick at a time, for up to 200 ticks, until the first cell appears, which marks
        // the moment the boss went down.
        for (int i = 0; i < 200 && level.m_45976_(LangLiXuanTiaoCellEntity.class, world).isEmpty(); i++) {
            tick(1);
        }
        List<LangLiXuanTiaoCellEntity> cells = level.m_45976_(LangLiXuanTiaoCellEntity.class, world);
        assertEquals(1, cells.size(), "one cell where it burrowed");
        // The cell left at the burrow spot is a static one, not the active cell that follows the
        // boss.
        assertFalse(cells.get(0).isActiveBossCell());
        // The cell's block equals the boss's block on the tick the cell appears, and x > 5 shows
        // the boss has not yet moved toward the player.
        assertEquals(boss.m_20183_(), cells.get(0).m_20183_());
        assertTrue(boss.m_20185_() > 5.0D);
        // Ten ticks later the boss has surfaced within 1.0 of the player by m_20280_ and has
        // applied f_19597_ at amplifier 1.
        tick(10);
        assertTrue(boss.m_20280_(player) < 1.0D, "emerged at the player");
        assertEquals(1, player.getActiveEffectsMap().get(MobEffects.f_19597_).getAmplifier());
        // No hit lands in the first 13 ticks after emerging.
        tick(13);
        assertEquals(100.0F, player.m_21223_());
        tick(1);
        // The 14th tick lands it: 100 - 15 × 1.55 = 76.75.
        assertEquals(100.0F - 15.0F * 1.55F, player.m_21223_(), 1.0E-3F);
    }

    @Test
    void bossIsRemovedOnPeaceful() {
        LangLiXuanTiaoEntity boss = spawnBoss(5, 5);
        level.setDifficulty(Difficulty.PEACEFUL);
        // A single tick is enough for the boss to leave the level after the difficulty change.
        tick(1);
        assertFalse(level.getEntities().contains(boss));
    }

    @Test
    void refusesInWallWitherFireDamageAndPoisonWitherEffectsAndAllDamageUnderground() {
        LangLiXuanTiaoEntity boss = spawnBoss(5, 5);
        DamageSources sources = boss.m_269291_();
        // Each refused damage type makes m_6469_ return false.
        assertFalse(boss.m_6469_(sources.source(DamageTypes.f_268612_), 5.0F));
        assertFalse(boss.m_6469_(sources.source(DamageTypes.f_268493_), 5.0F));
        assertFalse(boss.m_6469_(sources.source(DamageTypes.IN_FIRE), 5.0F));
        // m_7292_ refuses these two effects but still accepts f_19597_, so only some effects are
        // filtered.
        assertFalse(boss.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0)));
        assertFalse(boss.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 0)));
        assertTrue(boss.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0)));
        // GENERIC damage above ground is still taken, so the refusals go by type.
        assertTrue(boss.m_6469_(sources.source(DamageTypes.GENERIC), 5.0F));
        // Phase has no setter, so the save is edited to Phase 3 and loaded into a new entity,
        // which puts it underground.
        CompoundTag tag = boss.save();
        tag.m_128405_("Phase", 3);
        LangLiXuanTiaoEntity buried = ModEntityTypes.LANG_LI_XUAN_TIAO.get().m_20615_(level);
        buried.load(tag);
        float health = buried.m_21223_();
        // Underground, even damage from the player is refused, and the value stays where it was.
        assertFalse(buried.m_6469_(buried.m_269291_().m_269075_(player), 50.0F));
        assertEquals(health, buried.m_21223_());
    }
}
