package unnamed;

/**
 * An emotion shown on a page of the emotion panel.
 */
public interface EmotionItem {
}
