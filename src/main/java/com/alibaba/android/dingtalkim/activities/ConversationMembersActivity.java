/*
 * Shows a group conversation's members in the picker that ContactPickerActivity provides, and uses
 * the parent's own loading when the intent has no conversation_id. Group members come from
 * GroupMemberRepository and become UserProfileObject rows, each keyed by openId and named by its
 * group nickname, and the rows are shown at once. Each member without a nickname then gets its
 * user name looked up, and showUsers is called again after each answer.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.GroupMembersViewObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactPickerActivity;
import unnamed.GroupMemberRepository;
import unnamed.R;
import unnamed.TextResult;
import unnamed.UiCallback;

/**
 * Picks one member of a group (the conversation_id extra; the user's org contacts without one)
 * with a tap: to @-mention, remove or send to, as the activity identify says, or to see the
 * profile. An @-mention hands back the at-seed that the chat input gave.
 */
public class ConversationMembersActivity extends ContactPickerActivity {
    public String atSeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the field is already filled when any of the parent's setup
        // runs.
        atSeed = getIntent().getStringExtra("intent_key_at_seed");
        super.onCreate(savedInstanceState);
        setTitle(R.string.members_title);
    }

    @Override
    protected int defaultMode() {
        // Replaces the parent's mode with 2; ContactPickerActivity is what interprets the value.
        return 2;
    }

    @Override
    protected void loadContacts() {
        String conversationId = getIntent().getStringExtra("conversation_id");
        // Without a conversation the parent loads its own contacts, and none of the group code
        // below runs.
        if (conversationId == null) {
            super.loadContacts();
            return;
        }
        new GroupMemberRepository().listGroupMembers(conversationId, new UiCallback<>(this, members -> {
            List<UserProfileObject> users = new ArrayList<>();
            // A null member list is treated as empty, so an empty list is shown and nothing
            // throws.
            for (GroupMembersViewObject member : members == null ? List.<GroupMembersViewObject>of() : members) {
                // The openId becomes the row's uid, which the name lookup below uses; the third
                // argument is left null.
                users.add(new UserProfileObject(member.openId, member.groupNick, null));
            }
            showUsers(users);
            // A member without group nickname shows the user's name; rows refresh as names come in.
            for (UserProfileObject user : users) {
                if (TextUtils.isEmpty(user.nick)) {
                    // There is one lookup for each member without a nickname. The callback writes
                    // the name into the same object that is held in users, and then calls
                    // showUsers again.
                    ContactInterface.getInstance().getUserName(user.uid, new UiCallback<TextResult>(this, name -> {
                        user.nick = name.name;
                        showUsers(List.of());
                    }));
                }
            }
        }));
    }
}
