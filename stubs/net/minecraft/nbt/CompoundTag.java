// Stand-in for Minecraft's CompoundTag: named values; numbers read back as any width, booleans as bytes.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    /**
     * A missing key gives null here, where Minecraft's getUUID throws; a value that is not a UUID
     * fails the cast.
     */
    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128344_(String key, byte value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }
}
