/*
 * Converter for removing group admins that holds the group member repository; the Void result
 * passes to the data callback unchanged.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * 原样传递请求结果的转换器.
 */
final class RemoveAdminsConverter extends AsyncConverter<Void, Void> {

    final GroupMemberRepository repository;

    RemoveAdminsConverter(GroupMemberRepository groupMemberRepository, DataCallback<Void> dataCallback) {
        super(dataCallback);
        repository = groupMemberRepository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public Void convert(Void data) {
        // Identity conversion: the value received, including null, goes to the callback unchanged.
        return data;
    }
}
