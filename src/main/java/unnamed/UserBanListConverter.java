/*
 * Builds user-ban objects from a list of ban models, one for each non-null model, and hands the
 * list to the base converter's callback. A null input list yields null, not an empty list.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.UserBanModel;
import com.alibaba.wukong.im.UserBanObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserBanListConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    public UserBanListConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        List models = (List)result;
        ArrayList bans = null;
        // A non-null list whose elements are all null yields an empty list. For example, [null,
        // null] gives [].
        if(models != null) {
            bans = new ArrayList();
            Iterator iterator = models.iterator();
            while(iterator.hasNext()) {
                Object model = iterator.next();
                // The cast runs before the null check, so a non-ban element fails with
                // ClassCastException, while a null element is skipped.
                if(((UserBanModel)model) != null) {
                    bans.add(new UserBanObject(((UserBanModel)model)));
                }
            }
        }

        return bans;
    }
}
