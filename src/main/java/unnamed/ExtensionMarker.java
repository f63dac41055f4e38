package unnamed;

/**
 * Listens to taps on a markdown text's links.
 */
public interface ExtensionMarker {
}
