package velrifen.common.generator;

public enum GenerationType {
    FAST_CHECK_GEN;

    /**
     * The value a task saves and looks up again in values().
     */
    public int getIndex() {
        return ordinal();
    }
}
