/*
 * Converts a list of work item IDL models into WorkItemObject instances, as an AsyncConverter
 * built around a DataCallback for the converted list. It also keeps the OneBoxRepository it was
 * created with.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.WorkItemObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 将工作项IDL列表转换为WorkItemObject列表.
 */
public final class WorkItemPageConverter extends AsyncConverter<List<WorkItemIdl>, List<WorkItemObject>> {

    /**
     * Held for others in the package; convert does not read it.
     */
    final OneBoxRepository repository;

    /**
     * The callback is passed straight to the AsyncConverter constructor.
     */
    public WorkItemPageConverter(OneBoxRepository oneBoxRepository, DataCallback<List<WorkItemObject>> oneBoxObjectDataCallback) {
        super(oneBoxObjectDataCallback);
        this.repository = oneBoxRepository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Works element by element through WorkItemObject.fromModelIDL, with no repository call.
     */
    @Override
    public List<WorkItemObject> convert(List<WorkItemIdl> workItemIdls) {
        List<WorkItemObject> workItemObjects = null;
        // Null input gives null. Empty input gives a new empty list, so callers see both cases
        // differently.
        if(workItemIdls != null)
        {
            workItemObjects = new ArrayList<WorkItemObject>();
            for(WorkItemIdl workItemIdl:workItemIdls)
            {
                // Source order is preserved. Each element, null included, goes to fromModelIDL on
                // a new WorkItemObject.
                workItemObjects.add(new WorkItemObject().fromModelIDL(workItemIdl));
            }
        }
        return workItemObjects;
    }
}
