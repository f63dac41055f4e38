/*
 * Converts a list of work item results into WorkItemObject entries for the callback given to the
 * AsyncConverter base, one per input entry, in order.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.WorkItemObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 将工作项IDL列表转换为WorkItemObject列表.
 */
public final class WorkItemListConverter extends AsyncConverter<List<WorkItemIdl>, List<WorkItemObject>> {

    final OneBoxRepository repository;

    public WorkItemListConverter(OneBoxRepository oneBoxRepository, DataCallback<List<WorkItemObject>> oneBoxObjectDataCallback) {
        super(oneBoxObjectDataCallback);
        this.repository = oneBoxRepository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public List<WorkItemObject> convert(List<WorkItemIdl> workItemIdls) {
        List<WorkItemObject> workItemObjects = null;
        // Null input gives null, while an empty list gives an empty list. Null entries are not
        // skipped; each is still passed to fromModelIDL.
        if(workItemIdls != null)
        {
            workItemObjects = new ArrayList<WorkItemObject>();
            for(WorkItemIdl workItemIdl:workItemIdls)
            {
                workItemObjects.add(new WorkItemObject().fromModelIDL(workItemIdl));
            }
        }
        return workItemObjects;
    }
}
