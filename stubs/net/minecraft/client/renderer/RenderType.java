// Stand-in for Minecraft's RenderType (net.minecraft.client.renderer): a name and a texture.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    private static final Map<ResourceLocation, RenderType> CUTOUT_NO_CULL = new HashMap<>();

    public static RenderType m_110458_(ResourceLocation texture) { // entityCutoutNoCull, memoized per texture
        return CUTOUT_NO_CULL.computeIfAbsent(texture, t -> new RenderType("entity_cutout_no_cull", t));
    }
}
