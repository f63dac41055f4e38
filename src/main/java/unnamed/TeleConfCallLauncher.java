/*
 * Every public method builds an intent rewriter carrying its call details and passes it to open.
 * open asks the navigator artifact to go from the given context to the call URL within the app's
 * own package. The three methods differ only in the rewriter they build: a caller rewriter, a
 * business-number rewriter, or a talker rewriter for going back into a 1:1 call.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the call screen through the navigator: calling a user, calling with a business number,
 * or going back into a 1:1 call.
 */
public final class TeleConfCallLauncher {
    static final String CALL_URL = "workapp://teleconf/call";

    private TeleConfCallLauncher() {
    }

    /**
     * Looks the navigator artifact up again on every call instead of caching it; the rewriter
     * fills in the intent the navigator opens.
     */
    private static void open(Context context, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(CALL_URL, context.getPackageName(), rewriter);
    }

    public static void call(Context context, UserIdentityObject user, boolean toPstn, boolean voipCallToPstn,
                            String voipExtra, String otherNet) {
        open(context, new TeleConfCallerIntentRewriter(user, toPstn, voipCallToPstn, voipExtra, otherNet));
    }

    /** With no business number the call goes out as a plain business-less call. */
    public static void callWithBizNumber(Context context, UserIdentityObject user, TelBizNumInfo number) {
        // The flag passed is true exactly when a number is given, so a null number yields the
        // arguments (user, false, null).
        open(context, new BizCallIntentRewriter(user, number != null, number));
    }

    public static void backToTalk(Context context, long uid, String name, String mediaId, boolean from, boolean voipToPstn) {
        open(context, new TeleConfTalkerIntentRewriter(uid, name, mediaId, from, voipToPstn));
    }
}
