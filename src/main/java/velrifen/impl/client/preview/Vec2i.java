package velrifen.impl.client.preview;

/**
 * A chunk position of the preview, equal by value so it can key a map.
 */
public record Vec2i(int x, int y) {
}
