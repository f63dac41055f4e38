/*
 * Adds the float dialog's send object and its class name to the intent that opens the Ding home
 * page. It reads both from the owning callback's dialog data.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Gives the Ding home page what its float dialog sends, and that object's class.
 */
final class FloatDialogIntentRewriter implements IntentRewriter {
    final FloatDialogCallback owner;

    FloatDialogIntentRewriter(FloatDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        // The class travels by name, so clazz must be set.
        return intent.putExtra("float_dialog_object", owner.dialogData.sendMsgObject)
                .putExtra("float_dialog_class", owner.dialogData.clazz.getName());
    }
}
