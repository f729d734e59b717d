// Stand-in for Minecraft's CompoundTag: named values in a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putUUID(String key, UUID value) { values.put(key, value); }

    /**
     * Each getter gives its default for a value stored as another type, even another number;
     * Minecraft converts any numeric tag, so a stored int reads as float.
     */
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public float getFloat(String key) { return values.get(key) instanceof Float f ? f : 0F; }
    public double getDouble(String key) { return values.get(key) instanceof Double d ? d : 0D; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public UUID getUUID(String key) { return (UUID) values.get(key); }

    public boolean hasUUID(String key) {
        return values.get(key) instanceof UUID;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag t && t.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
