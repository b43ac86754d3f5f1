/*
 * Binds a renderer factory to each of three entity types when the client-side mod event bus fires
 * the renderer registration event. The class holds no state and cannot be instantiated. Each
 * entity type is read through get() inside the handler, so those types must already be registered
 * when the event fires.
 */
package com.welnero.obliteration.client;

import com.welnero.obliteration.WelneroObliterationMod;
import com.welnero.obliteration.client.render.LangLiXiaoTiaoRenderer;
import com.welnero.obliteration.client.render.LangLiXuanTiaoCellRenderer;
import com.welnero.obliteration.client.render.LangLiXuanTiaoRenderer;
import com.welnero.obliteration.registry.ModEntityTypes;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = WelneroObliterationMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEntityRendererRegistry {
    private ClientEntityRendererRegistry() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference is kept as a factory and is called later with the renderer
        // context, once for its entity type.
        event.registerEntityRenderer(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), LangLiXuanTiaoRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.LANG_LI_XUAN_TIAO_CELL.get(), LangLiXuanTiaoCellRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), LangLiXiaoTiaoRenderer::new);
    }
}
