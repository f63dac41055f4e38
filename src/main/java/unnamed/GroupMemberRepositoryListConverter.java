/*
 * Converts a list of group member results into view objects for the data callback given to the
 * AsyncConverter base, one view object per entry, in input order.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.GroupMembersViewObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 将群成员IDL列表转换为视图对象列表.
 */
final class GroupMemberRepositoryListConverter extends AsyncConverter<List<GroupMemberIdl>, List<GroupMembersViewObject>> {

    final GroupMemberRepository repository;

    GroupMemberRepositoryListConverter(GroupMemberRepository groupMemberRepository, DataCallback<List<GroupMembersViewObject>> dataCallback) {
        super(dataCallback);
        repository = groupMemberRepository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public List<GroupMembersViewObject> convert(List<GroupMemberIdl> data) {

        List<GroupMembersViewObject> list = null;
        // Null or empty input yields null rather than an empty list, so receivers must handle
        // null. For example, an empty list in gives null out.
        if (data != null && data.size() > 0) {
            list = new ArrayList<GroupMembersViewObject>();
            for (GroupMemberIdl groupMember : data) {
                list.add(GroupMembersViewObject.fromIDLModel(groupMember));
            }
        }
        return list;
    }
}
