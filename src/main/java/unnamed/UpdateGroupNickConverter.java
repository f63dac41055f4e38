/*
 * Keeps the group member repository and hands the data callback to AsyncConverter; the string
 * result passes through convert unchanged, so any checking of it is up to the callback.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * 原样传递请求结果的转换器.
 */
final class UpdateGroupNickConverter extends AsyncConverter<String, String> {

    final GroupMemberRepository repository;

    UpdateGroupNickConverter(GroupMemberRepository groupMemberRepository, DataCallback<String> dataCallback) {
        super(dataCallback);
        repository = groupMemberRepository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public String convert(String data) {
        // Identity conversion: the received string, including null, is returned unchanged to the
        // callback.
        return data;
    }
}
