package unnamed;

/**
 * Listens to a markdown text's spans being ready.
 */
public interface Readiness {
}
