/*
 * Mixin config plugin that checks at load time for two third-person camera mods and chooses
 * between the two camera mixins. CameraMixin applies when neither mod is found, and
 * CompatibleCameraMixin when either is. It also offers shoulderState, which finds Shoulder
 * Surfing's state API by reflection on its first call, then packs four boolean flags into an int.
 * The static fields keep that lookup between calls. A failure leaves stateReaders null, so later
 * calls return 0 at once.
 */
package com.cyvenia.smooththirdpersoncamera.compat;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.service.MixinService;

public final class CameraCompatibility implements IMixinConfigPlugin {
    private static final Logger LOGGER = LoggerFactory.getLogger("smooththirdpersoncamera/compat");

    /**
     * Only shouldApplyMixin reads this, on the plugin instance. The Shoulder Surfing flag is
     * static because shoulderState is static.
     */
    private boolean cameraModPresent;
    private static boolean shoulderSurfingPresent;
    private static boolean apiChecked;
    private static Object shoulderSurfing;
    private static Method[] stateReaders;

    @Override
    public void onLoad(String mixinPackage) {
        shoulderSurfingPresent = hasClass("com.github.exopandora.shouldersurfing.client.ShoulderSurfing");
        cameraModPresent = shoulderSurfingPresent
                || hasClass("io.socol.betterthirdperson.BetterThirdPerson");
        if (cameraModPresent) {
            LOGGER.info("Using final camera position compatibility smoothing");
        }
    }

    /**
     * Presence is tested through Mixin's bytecode provider. ClassNotFoundException means absent,
     * while an IOException is rethrown so a broken lookup fails loudly instead of counting as
     * absent.
     */
    private static boolean hasClass(String name) {
        try {
            MixinService.getService().getBytecodeProvider().getClassNode(name);
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot inspect optional camera mod " + name, e);
        }
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Matching is by name suffix, and any mixin matching neither suffix always applies.
        if (mixinClassName.endsWith(".CameraMixin")) {
            return !cameraModPresent;
        }
        if (mixinClassName.endsWith(".CompatibleCameraMixin")) {
            return cameraModPresent;
        }
        return true;
    }

    public static int shoulderState() {
        if (!shoulderSurfingPresent) {
            return 0;
        }
        // The flag is set before the attempt, so a failed lookup is not retried on every frame.
        if (!apiChecked) {
            apiChecked = true;
            try {
                Class<?> api = Class.forName(
                        "com.github.exopandora.shouldersurfing.api.client.IShoulderSurfing");
                Method getInstance;
                try {
                    // getInstance is tried on the API interface first, then on the ShoulderSurfing
                    // class. Either way it is static and invoked with a null receiver.
                    getInstance = api.getMethod("getInstance");
                } catch (NoSuchMethodException ignored) {
                    getInstance = Class.forName(
                            "com.github.exopandora.shouldersurfing.api.client.ShoulderSurfing")
                            .getMethod("getInstance");
                }
                shoulderSurfing = getInstance.invoke(null);
                // Array order fixes the bit positions: 1 shoulder surfing, 2 aiming, 4 decoupled,
                // 8 free looking. Aiming while free looking therefore yields 10.
                stateReaders = new Method[] {
                        api.getMethod("isShoulderSurfing"),
                        api.getMethod("isAiming"),
                        api.getMethod("isCameraDecoupled"),
                        api.getMethod("isFreeLooking")
                };
            } catch (ReflectiveOperationException | LinkageError | ServiceConfigurationError e) {
                LOGGER.warn("Shoulder Surfing state API unavailable; using camera perspective and discontinuity resets", e);
            }
        }
        // Null here means the lookup failed now or earlier, so no reflective call is made.
        if (stateReaders == null) {
            return 0;
        }
        try {
            // One bit per state reader, in array order
            int state = 0;
            for (int i = 0; i < stateReaders.length; i++) {
                // Boolean.TRUE.equals treats a null or non-Boolean result as false instead of
                // throwing.
                if (Boolean.TRUE.equals(stateReaders[i].invoke(shoulderSurfing))) {
                    state |= 1 << i;
                }
            }
            return state;
        } catch (ReflectiveOperationException | LinkageError e) {
            // apiChecked stays true, so clearing the readers turns the API off for the rest of the
            // session.
            stateReaders = null;
            LOGGER.warn("Shoulder Surfing state API failed; using camera perspective and discontinuity resets", e);
            return 0;
        }
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public List<String> getMixins() {
        // Returning null adds no mixins beyond those listed in the config.
        return null;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public void preApply(String target,
                         ClassNode targetClass,
                         String mixinClass,
                         IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String target,
                          ClassNode targetClass,
                          String mixinClass,
                          IMixinInfo mixinInfo) {
    }
}
