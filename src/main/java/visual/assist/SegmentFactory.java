package visual.assist;

/**
 * Factory for {@link Token}.
 *
 * @hide
 */
public interface SegmentFactory {

    /**
     * Create a {@link Token} from the given segments.
     *
     * @param segments The custom segments
     * @return the {@link Token}
     */
    Token create(int... segments);
}
