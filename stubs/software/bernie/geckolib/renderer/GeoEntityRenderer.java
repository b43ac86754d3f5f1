// Stand-in for GeckoLib 4's GeoEntityRenderer (software.bernie.geckolib.renderer): animates from the animation file
// and draws the geo cubes.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;

import org.joml.Quaternionf;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private static final Map<ResourceLocation, JsonObject> FILES = new HashMap<>();
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
            int packedLight) {
        // The animation file is read only to check stage names; GeckoLib would use its keyframes
        // to pose the bones, which never happens here.
        JsonObject animations = load(model.getAnimationResource(entity)).getAsJsonObject("animations");
        for (AnimationController<T> controller : entity.getAnimatableInstanceCache().<T>getManagerForId(entity.getId())
                .getAnimationControllers().values()) {
            controller.process();
            if (buffers instanceof MultiBufferSource.Recording recording) {
                recording.notes.add("animation " + controller.getName() + ": " + (controller.isStopped() ? "stopped"
                        : controller.getCurrentRawAnimation().getAnimationStages().stream().map(stage -> animations.has(stage.animationName())
                                ? stage.toString() : stage.animationName() + " missing from the animation file, not played").toList()));
            }
        }
        // A STOP only stops the animation: the model is drawn all the same, turned by the body's yaw.
        poseStack.m_85836_();
        float bodyYaw = entity instanceof LivingEntity living ? living.f_20883_ : 0.0F;
        poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180.0F - bodyYaw)));
        poseStack.m_85837_(0.0, 0.01F, 0.0);
        if (!entity.isInvisible()) {
            drawCubes(load(model.getModelResource(entity)), poseStack.m_85850_(),
                    buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), packedLight);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, packedLight);
    }

    /** Each cube of each bone as six quads (1/16 block units, x mirrored as GeckoLib bakes it); no rotations. */
    private static void drawCubes(JsonObject file, PoseStack.Pose pose, VertexConsumer consumer, int light) {
        for (JsonElement bone : file.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones")) {
            JsonArray cubes = bone.getAsJsonObject().getAsJsonArray("cubes");
            for (JsonElement c : cubes == null ? new JsonArray() : cubes) {
                JsonObject cube = c.getAsJsonObject();
                float inf = cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0.0F;
                float[][] box = new float[3][2];
                for (int a = 0; a < 3; a++) {
                    float o = cube.getAsJsonArray("origin").get(a).getAsFloat();
                    float s = cube.getAsJsonArray("size").get(a).getAsFloat();
                    box[a] = a == 0 ? new float[] {-o - s - inf, -o + inf} : new float[] {o - inf, o + s + inf};
                }
                // axis face / 2, side face % 2
                for (int face = 0; face < 6; face++) {
                    int a = face / 2;
                    int b = (a + 1) % 3;
                    int d = (a + 2) % 3;
                    for (int i = 0; i < 4; i++) {
                        float[] p = new float[3];
                        float[] n = new float[3];
                        p[a] = box[a][face % 2];
                        p[b] = box[b][i / 2];
                        p[d] = box[d][(i + 1) / 2 % 2];
                        n[a] = face % 2 * 2 - 1;
                        // Each face maps the whole texture, corners 0 to 1, instead of the cube's
                        // uv from the geo file as GeckoLib does.
                        consumer.m_252986_(pose.m_252922_(), p[0] / 16, p[1] / 16, p[2] / 16).m_6122_(255, 255, 255, 255)
                                .m_7421_(i / 2, (i + 1) / 2 % 2).m_7122_(0, 10).m_85969_(light)
                                .m_252939_(pose.m_252943_(), n[0], n[1], n[2]).m_5752_();
                    }
                }
            }
        }
    }

    private static JsonObject load(ResourceLocation location) {
        // Files come from the classpath and stay cached for the run; GeckoLib loads them from
        // resource packs and reloads them with the resources.
        return FILES.computeIfAbsent(location, l -> {
            String path = "assets/" + l.getNamespace() + "/" + l.getPath();
            try (InputStream in = GeoEntityRenderer.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) {
                    throw new IllegalStateException("Unable to find GeckoLib resource " + l);
                }
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
