/*
 * A converter bound to a GroupMemberRepository. AsyncConverter calls convert and passes the result
 * on to the DataCallback given at construction.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * 原样传递请求结果的转换器.
 */
final class InviteUrlConverter extends AsyncConverter<String, String> {

    final GroupMemberRepository repository;

    InviteUrlConverter(GroupMemberRepository groupMemberRepository, DataCallback<String> dataCallback) {
        super(dataCallback);
        repository = groupMemberRepository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public String convert(String data) {
        // Identity conversion: whatever string arrives, including null, is returned without any
        // change.
        return data;
    }
}
