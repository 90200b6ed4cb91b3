package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

/*
 * Stand-in for Minecraft 26.3's entity: a position at the feet, a rotation and a pose.
 */
public class Entity {
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private float yRot;
    private float xRot;
    private Pose pose = Pose.STANDING;

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        // Takes any value; the game's entity ignores a rotation that is not finite.
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }
}
