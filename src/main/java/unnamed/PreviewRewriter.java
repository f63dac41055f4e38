/*
 * Builds the intent for previewing a file opened from chat. The dentry model, chat menu mode and
 * the owner's organization, message and conversation ids are always set. Each further option is
 * copied from the owner's extras bundle only when its key is present, keeping the same key and
 * type.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class PreviewRewriter implements IntentRewriter {
    final PicPreviewOpenTask owner;
    final DentryModel model;

    PreviewRewriter(PicPreviewOpenTask owner, DentryModel model) {
        this.owner = owner;
        this.model = model;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("dentry_model", this.model);
        intent.putExtra("preview_menu_mode", PreviewMenuMode.MODE_CHAT);
        intent.putExtra("org_id", this.owner.orgId);
        intent.putExtra("message_id", this.owner.messageId);
        intent.putExtra("conversation_id", this.owner.conversationId);
        // A null bundle skips every optional key, so the intent carries only the five fixed
        // extras.
        if (this.owner.extras != null) {
            // Checking containsKey first avoids writing a default for absent keys; getBoolean
            // returns false for a missing key, which would be indistinguishable from an explicit
            // false.
            if (this.owner.extras.containsKey("show_mail_menu")) {
                intent.putExtra("show_mail_menu", this.owner.extras.getBoolean("show_mail_menu"));
            }
            if (this.owner.extras.containsKey("show_space_menu")) {
                intent.putExtra("show_space_menu", this.owner.extras.getBoolean("show_space_menu"));
            }
            if (this.owner.extras.containsKey("is_auto_preview")) {
                intent.putExtra("is_auto_preview", this.owner.extras.getBoolean("is_auto_preview"));
            }
            if (this.owner.extras.containsKey("space_transfer_src")) {
                intent.putExtra("space_transfer_src", this.owner.extras.getString("space_transfer_src"));
            }
            // doc_readonly and watermark are copied as strings, so a boolean stored under either
            // key would read back as null.
            if (this.owner.extras.containsKey("doc_readonly")) {
                intent.putExtra("doc_readonly", this.owner.extras.getString("doc_readonly"));
            }
            if (this.owner.extras.containsKey("watermark")) {
                intent.putExtra("watermark", this.owner.extras.getString("watermark"));
            }
            if (this.owner.extras.containsKey("space_conversation_owner_id")) {
                // Long-typed keys such as this one and duration must be stored as longs; an int
                // under the same key would read back as 0.
                intent.putExtra("space_conversation_owner_id", this.owner.extras.getLong("space_conversation_owner_id"));
            }
            if (this.owner.extras.containsKey("is_space_admin")) {
                intent.putExtra("is_space_admin", this.owner.extras.getBoolean("is_space_admin"));
            }
            if (this.owner.extras.containsKey("duration")) {
                intent.putExtra("duration", this.owner.extras.getLong("duration"));
            }
            if (this.owner.extras.containsKey("burnChat")) {
                intent.putExtra("burnChat", this.owner.extras.getBoolean("burnChat"));
            }
            if (this.owner.extras.containsKey("intent_key_from_compse")) {
                intent.putExtra("intent_key_from_compse", this.owner.extras.getBoolean("intent_key_from_compse"));
            }
            if (this.owner.extras.containsKey("space_type")) {
                intent.putExtra("space_type", this.owner.extras.getInt("space_type"));
            }
        }
        return intent;
    }
}
