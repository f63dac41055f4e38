/*
 * Data holder for a package of emotion items: its id, a caller-given size, the item list, and an
 * index that starts at 0.
 */
package unnamed;

import com.alibaba.Disappear;

import java.util.List;

public final class EmotionPack {
    public List<EmotionItem> emotions;
    public String packageId;
    public int index;
    public int size;
    
    public EmotionPack(String packageId, int size, List<EmotionItem> emotions) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.index = 0;
        this.packageId = packageId;
        this.size = size;
        this.emotions = emotions;
    }
}
