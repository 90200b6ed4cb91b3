package net.minecraft.client;

/*
 * Stand-in for Minecraft 26.3's options: only the camera type.
 */
public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
