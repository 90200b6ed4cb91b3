package net.minecraft.client;

/*
 * Stand-in for Minecraft 26.3's camera perspectives.
 */
public enum CameraType {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT
}
