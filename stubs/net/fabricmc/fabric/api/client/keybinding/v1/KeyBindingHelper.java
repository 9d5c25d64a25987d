// Stand-in for Fabric API, which no registry here serves: only what the mod calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final Map<String, class_304> REGISTERED = new LinkedHashMap<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 binding) {
        REGISTERED.put(binding.getTranslationKey(), binding);
        return binding;
    }

    /** For the host: the registered binding with this translation key, or null. */
    public static class_304 find(String translationKey) {
        return REGISTERED.get(translationKey);
    }
}
