package unnamed;

/**
 * The base of the events an MTOP call reports to its listener.
 */
public class MtopEvent {
}
