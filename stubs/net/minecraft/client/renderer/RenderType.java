// Stand-in for Minecraft's RenderType (net.minecraft.client.renderer): a name and a texture.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    private static final Map<ResourceLocation, RenderType> CUTOUT_NO_CULL = new HashMap<>();

    /** entityCutoutNoCull, memoized per texture. */
    public static RenderType m_110458_(ResourceLocation texture) {
        return CUTOUT_NO_CULL.computeIfAbsent(texture, t -> new RenderType("entity_cutout_no_cull", t));
    }
}
