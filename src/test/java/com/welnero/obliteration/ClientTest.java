/*
 * Checks the output the mod gives on the client. EntityRenderDispatcher.render returns text lines
 * that name the renderer, the animation, each texture with its vertex count and bounds, and the
 * shadow. The sound manager's playing list lets the boss music be counted and placed. Expected
 * bounds follow HostTest's spawn positions at the block centre on y 64. The last test reads the
 * JEI description pages.
 */
package com.welnero.obliteration;

import static org.junit.jupiter.api.Assertions.*;

import com.welnero.obliteration.content.boss.entity.*;
import com.welnero.obliteration.registry.ModEntityTypes;
import java.util.List;
import mezz.jei.library.load.PluginLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.Test;

class ClientTest extends HostTest {
    /**
     * The start of every texture line: the render type, then the mod's entity texture folder.
     */
    private static final String TEXTURES = "entity_cutout_no_cull welnero_obliteration:textures/entity/";
    /**
     * The line shown while the main controller plays its looping idle animation.
     */
    private static final String IDLE = "animation main_controller: [idle (loop)]";

    private List<SoundInstance> bossMusic() {
        // Counts only instances of the swelling_ink sound, leaving out other music.
        return Minecraft.m_91087_().m_91106_().getPlaying().stream()
                .filter(sound -> sound.getLocation().toString().equals("welnero_obliteration:swelling_ink")).toList();
    }

    @Test
    void rendersBossPetAndCellWithTheTextureAnimationAndQuadTheCodePicks() {
        // The boss at (3.5, 64, 0.5) draws a 24-vertex box 0.55 wide in x and 1.1 long in z,
        // centred on its block.
        assertEquals(List.of("renderer LangLiXuanTiaoRenderer", IDLE,
                TEXTURES + "fish.png: 24 vertices from (3.225, 64.161, -0.050) to (3.775, 64.711, 1.050)",
                "shadow radius 0.35"), EntityRenderDispatcher.render(spawn(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), 3, 0)));
        // The young pet's box is 0.31 wide and 0.62 long, centred at x -2.5.
        assertEquals(List.of("renderer LangLiXiaoTiaoRenderer", IDLE,
                TEXTURES + "fish.png: 24 vertices from (-2.655, 64.026, 0.190) to (-2.345, 64.336, 0.810)",
                "shadow radius 0.2"), EntityRenderDispatcher.render(spawn(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), -3, 0)));
        // The cell draws one flat 4-vertex quad, 2.002 blocks square at y 64.003, with no shadow.
        assertEquals(List.of("renderer LangLiXuanTiaoCellRenderer",
                TEXTURES + "wordcell.png: 4 vertices from (-0.001, 64.003, 2.999) to (2.001, 64.003, 5.001)",
                "no shadow"), EntityRenderDispatcher.render(spawn(ModEntityTypes.LANG_LI_XUAN_TIAO_CELL.get(), 0, 3)));
    }

    @Test
    void grownPetIsDrawnAtScaleOnePointThreeLiftedHigher() {
        LangLiXiaoTiaoEntity pet = spawn(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), -3, 0);
        pet.forceGrowUp();
        // Grown, the box is 0.65 wide and 1.3 long, and its lowest y rises from 64.026 to 64.073.
        assertEquals(TEXTURES + "fish.png: 24 vertices from (-2.825, 64.073, -0.150) to (-2.175, 64.723, 1.150)",
                EntityRenderDispatcher.render(pet).get(2));
    }

    @Test
    void activeCellDrawsTheCamouflageTexture() {
        LangLiXuanTiaoCellEntity cell = spawn(ModEntityTypes.LANG_LI_XUAN_TIAO_CELL.get(), 0, 3);
        cell.setCamouflageTexture(true);
        // The same quad is drawn; only the texture name changes.
        assertEquals(TEXTURES + "fishcelll.png: 4 vertices from (-0.001, 64.003, 2.999) to (2.001, 64.003, 5.001)",
                EntityRenderDispatcher.render(cell).get(1));
    }

    @Test
    void bossAndPetLoadedUndergroundDrawNothingAndPlayNoAnimation() {
        // Both types go through the same save, Phase 3 edit and load, because Phase has no setter.
        for (Entity saved : List.of(spawn(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), 3, 0),
                spawn(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), -3, 0))) {
            CompoundTag tag = saved.save();
            tag.m_128405_("Phase", 3);
            Entity loaded = saved.getType().m_20615_(level);
            loaded.load(tag);
            List<String> lines = EntityRenderDispatcher.render(loaded);
            assertEquals("nothing drawn", lines.get(1), lines.toString());
            assertTrue(lines.stream().noneMatch(line -> line.startsWith("animation")), lines.toString());
        }
    }

    @Test
    void swellingInkLoopsAtTheNearestBossAsOneInstanceAndStopsBackgroundMusic() {
        tick(1);
        // Background music is already playing after the first tick, before any boss exists.
        assertTrue(Minecraft.m_91087_().m_91397_().isPlaying());
        // Both bosses are beyond their 48-block target range, so neither moves.
        spawn(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), 60, 0);
        spawn(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), -50, 0);
        tick(20);
        List<SoundInstance> music = bossMusic();
        assertEquals(1, music.size());
        assertTrue(music.get(0).isLooping());
        // The boss spawned at -50 stands at x -49.5, 49 blocks from the player, against 60 for the
        // other, so the single looping instance plays at the nearer boss.
        assertEquals(-49.5, music.get(0).getX());
        // Boss music replaces the background music.
        assertFalse(Minecraft.m_91087_().m_91397_().isPlaying());
    }

    @Test
    void bossMusicStopsOutOfRangeInCreativeOrSpectatorAndBesideAJukeboxHoldingARecord() {
        LangLiXuanTiaoEntity boss = spawn(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), 70, 0);
        tick(1);
        // At 70 blocks no boss music plays, and at 60.5 it starts, so the range limit lies between
        // them.
        assertEquals(0, bossMusic().size());
        boss.m_6034_(60.5, 64.0, 0.5);
        tick(1);
        assertEquals(1, bossMusic().size());
        // Each of these modes stops the music, and a return to survival brings it back within a
        // tick.
        for (GameType mode : List.of(GameType.CREATIVE, GameType.SPECTATOR)) {
            player.setGameMode(mode);
            tick(1);
            assertEquals(0, bossMusic().size(), mode.name());
            player.setGameMode(GameType.SURVIVAL);
            tick(1);
            assertEquals(1, bossMusic().size(), mode.name());
        }
        BlockPos corner = new BlockPos(32, 80, -32);
        // An empty jukebox at (32, 80, -32) leaves the music on; only with f_54254_ set does it
        // stop.
        level.setBlock(corner, Blocks.f_50131_.defaultBlockState());
        tick(1);
        assertEquals(1, bossMusic().size());
        level.setBlock(corner, Blocks.f_50131_.defaultBlockState().setValue(JukeboxBlock.f_54254_, true));
        tick(1);
        assertEquals(0, bossMusic().size());
    }

    @Test
    void jeiShowsTwoEnglishLinesForFishStripAndInkTreasure() {
        List<String> pages = PluginLoader.describePages();
        assertEquals(2, pages.size());
        // Each page must be the item id, then two parts split by one "|".
        assertTrue(pages.get(0).matches("welnero_obliteration:lang_li_fish_strip: [^|]+ \\| [^|]+"), pages.get(0));
        assertTrue(pages.get(1).matches("welnero_obliteration:ink_treasure: [^|]+ \\| [^|]+"), pages.get(1));
        // No raw "jei." key may show, so both lines resolved to text.
        assertFalse(String.join("", pages).contains("jei."), pages.toString());
    }
}
