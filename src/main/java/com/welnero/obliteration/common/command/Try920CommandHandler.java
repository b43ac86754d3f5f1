/*
 * Registers three server commands on the Forge event bus. try920 and notry turn the boss's Try920
 * mode on or off, both as a global flag and on every boss already loaded in any level. growlangli
 * forces the pet nearest the caller to grow up. Each command returns 1 on success, and growlangli
 * returns 0 when it finds no pet.
 */
package com.welnero.obliteration.common.command;

import com.welnero.obliteration.WelneroObliterationMod;
import com.welnero.obliteration.content.boss.entity.LangLiXiaoTiaoEntity;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = WelneroObliterationMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class Try920CommandHandler {
    private Try920CommandHandler() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each command requires permission level 2; try920 and notry share setMode and differ only
        // in the boolean they pass.
        dispatcher.register(Commands.m_82127_("try920").requires(source -> source.m_6761_(2)).executes(context -> setMode(context.getSource(), true)));
        dispatcher.register(Commands.m_82127_("notry").requires(source -> source.m_6761_(2)).executes(context -> setMode(context.getSource(), false)));
        dispatcher.register(Commands.m_82127_("growlangli").requires(source -> source.m_6761_(2)).executes(context -> growNearbyPets(context.getSource())));
    }

    private static int setMode(CommandSourceStack source, boolean enabled) {
        // The global flag is set before the loop, and each loaded boss then gets its own flag and
        // recomputed attributes, so the two stay in step.
        LangLiXuanTiaoEntity.setGlobalTry920Mode(enabled);
        source.m_81377_().m_129785_().forEach(level -> {
            // The search box is taken from each level's world border, so every loaded boss inside
            // the border is reached, in every level the server holds.
            for (LangLiXuanTiaoEntity boss : level.m_45976_(LangLiXuanTiaoEntity.class, level.m_6857_().m_61946_().m_83215_())) {
                boss.setTry920Enabled(enabled);
                boss.refreshTry920Attributes();
            }
        });
        return 1;
    }

    private static int growNearbyPets(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        // A zero-size box at the caller's position grown by 64, 32 and 64 blocks each way gives a
        // 128 by 64 by 128 search volume.
        AABB searchBox = new AABB(source.m_81371_(), source.m_81371_()).m_82377_(64.0D, 32.0D, 64.0D);
        // Picks the pet with the smallest squared distance to the caller; squared distance keeps
        // the same order as real distance without a square root.
        LangLiXiaoTiaoEntity nearest = level.m_45976_(LangLiXiaoTiaoEntity.class, searchBox).stream()
            .min((left, right) -> Double.compare(left.m_20238_(source.m_81371_()), right.m_20238_(source.m_81371_())))
            .orElse(null);

        if (nearest == null) {
            source.m_81352_(Component.m_237115_("message.welnero_obliteration.growlangli.not_found"));
            return 0;
        }

        nearest.forceGrowUp();
        // The success text names the pet, and false keeps it from being broadcast to other
        // operators.
        source.m_288197_(() -> Component.m_237110_("message.welnero_obliteration.growlangli.success", nearest.m_7755_()), false);
        return 1;
    }
}
