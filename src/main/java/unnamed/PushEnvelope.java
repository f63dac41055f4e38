/*
 * Data holder; seqId and items stay null until they are set.
 */
package unnamed;

import java.util.List;

/**
 * IDL push envelope: a batch of pushed items under one sequence id.
 */
public class PushEnvelope {
    public Integer seqId;
    public List<PushItem> items;
}
