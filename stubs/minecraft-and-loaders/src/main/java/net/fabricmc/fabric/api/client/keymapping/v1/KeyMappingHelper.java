package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

/*
 * Stand-in for Fabric API's key mapping registry: keeps the keys it registers.
 */
public final class KeyMappingHelper {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        REGISTERED.add(keyMapping);
        return keyMapping;
    }

    /** The keys registered so far, as the controls screen lists them. */
    public static List<KeyMapping> registered() {
        return List.copyOf(REGISTERED);
    }
}
