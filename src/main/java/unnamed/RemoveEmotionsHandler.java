/*
 * Identity converter: the package version from the removal reaches the data callback unchanged,
 * null included.
 */
package unnamed;

/**
 * Hands the package version after a removal of custom emotions to the caller.
 */
public final class RemoveEmotionsHandler extends AsyncConverter<Long, Long> {
    public RemoveEmotionsHandler(CustomEmotionManager manager, DataCallback<Long> callback) {
        super(callback);
    }

    @Override
    public Long convert(Long version) {
        return version;
    }
}
