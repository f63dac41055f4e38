/*
 * Adapts a GroupIService nick answer to the caller's DataCallback, and keeps the repository that
 * made the request.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * 原样传递请求结果的转换器.
 */
final class GroupNickConverter extends AsyncConverter<String, String> {

    final GroupMemberRepository repository;

    GroupNickConverter(GroupMemberRepository groupMemberRepository, DataCallback<String> dataCallback) {
        // The base converter holds the callback that receives the converted value.
        super(dataCallback);
        repository = groupMemberRepository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public String convert(String data) {
        // Identity conversion: the string result, including null, passes through to the callback
        // unchanged.
        return data;
    }
}
