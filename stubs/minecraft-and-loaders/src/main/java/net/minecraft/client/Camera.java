package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;

/*
 * Stand-in for Minecraft 26.3's camera: update() puts it at the player's eyes with the player's
 * rotation, pulled back when detached, then builds the culling frustum there.
 */
public class Camera {
    /**
     * Fixed for every pose; the game uses the entity's eye height, which is lower when crouching.
     */
    private static final double EYE_HEIGHT = 1.62D;
    private static final double DETACHED_DISTANCE = 4.0D;

    private Entity entity;
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private float xRot;
    private float yRot;
    private boolean detached;
    private FrustumIntersection cullFrustum;
    private Vec3 cullFrustumPosition;

    public void update(DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        entity = minecraft.player;
        if (entity == null) {
            return;
        }
        CameraType cameraType = minecraft.options.getCameraType();
        detached = cameraType != CameraType.FIRST_PERSON;
        boolean front = cameraType == CameraType.THIRD_PERSON_FRONT;
        yRot = entity.getYRot() + (front ? 180.0F : 0.0F);
        xRot = front ? -entity.getXRot() : entity.getXRot();
        Vec3 feet = entity.position();
        // Never shortened; the game pulls the camera in when blocks are in the way.
        double distance = detached ? DETACHED_DISTANCE : 0.0D;
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        // Back along the view direction: yaw 0 looks towards +z, positive pitch looks down.
        setPosition(new Vec3(
                feet.x + Math.sin(yaw) * Math.cos(pitch) * distance,
                feet.y + EYE_HEIGHT + Math.sin(pitch) * distance,
                feet.z - Math.cos(yaw) * Math.cos(pitch) * distance));
        prepareCullFrustum(getViewRotationMatrix(new Matrix4f()), createProjectionMatrixForCulling(), position);
    }

    public Entity entity() {
        return entity;
    }

    public Vec3 position() {
        return position;
    }

    public float xRot() {
        return xRot;
    }

    public float yRot() {
        return yRot;
    }

    public boolean isDetached() {
        return detached;
    }

    protected void setPosition(Vec3 position) {
        this.position = position;
    }

    public Matrix4f getViewRotationMatrix(Matrix4f result) {
        return result.rotationX((float) Math.toRadians(xRot)).rotateY((float) Math.toRadians(yRot + 180.0F));
    }

    /** Where the culling frustum was last built, for the host to check. */
    public Vec3 cullFrustumPosition() {
        return cullFrustumPosition;
    }

    private Matrix4f createProjectionMatrixForCulling() {
        // Fixed values; the game takes the field of view and shape from the options and the
        // window.
        return new Matrix4f().perspective((float) Math.toRadians(70.0D), 16.0F / 9.0F, 0.05F, 512.0F);
    }

    private void prepareCullFrustum(Matrix4fc viewRotationMatrix, Matrix4f projectionMatrix, Vec3 position) {
        cullFrustum = new FrustumIntersection(new Matrix4f(projectionMatrix).mul(viewRotationMatrix));
        cullFrustumPosition = position;
    }
}
