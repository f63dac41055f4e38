/*
 * Carries the Void answer of a group-member repository call unchanged to a DataCallback.
 * AsyncConverter posts it to the main thread, and the repository is kept in a field alongside.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * 原样传递请求结果的转换器.
 */
final class AddAdminsConverter extends AsyncConverter<Void, Void> {

    final GroupMemberRepository repository;

    /**
     * dataCallback may be null; AsyncConverter then still runs convert but posts nothing.
     */
    AddAdminsConverter(GroupMemberRepository groupMemberRepository, DataCallback<Void> dataCallback) {
        super(dataCallback);
        repository = groupMemberRepository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public Void convert(Void data) {
        // Identity conversion: the incoming value, including null, is returned without change.
        return data;
    }
}
