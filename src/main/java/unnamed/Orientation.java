package unnamed;

/**
 * The direction a DiscreteScrollView lays its items out in.
 */
public enum Orientation {
    /**
     * The only direction this enum offers.
     */
    HORIZONTAL
}
