/*
 * Routes broadcasts to a ConversationChooser by action. A crop result goes to its crop handler,
 * and a chosen enterprise group conversation goes to the chooser view. A region selection becomes
 * a short key plus a display name for the view. Broadcasts that arrive after the chooser's
 * activity is destroyed are dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.utils.RegionUtils;
import com.alibaba.wukong.im.Conversation;

final class ConversationChooserReceiver extends BroadcastReceiver {
  public final void onReceive(Context context, Intent intent) {
    if (!ConversationChooser.getActivity(this.owner).isDestroyed()) {
      String action = intent.getAction();
      if ("com.workapp.choose.pictire.from.crop".equals(action)) {
        ConversationChooser.handleCropPicture(this.owner, intent);
      } else if ("choose_enterprise_group_conversation".equals(action)) {
        Conversation conversation = (Conversation)intent.getSerializableExtra("conversation");
        if (conversation != null)
          ConversationChooser.getChooserView(this.owner).onConversationChosen(conversation); 
      } else if ("selector_region".equals(action)) {
        String regionKey = intent.getStringExtra("region_key");
        if (!TextUtils.isEmpty(regionKey)) {
          String regionName = RegionUtils.getRegionName(ConversationChooser.getContext(this.owner), regionKey);
          // Only the last underscore-separated part of the key is passed on: "a_b_c" yields "c",
          // and a key with no underscore passes whole. A key made only of underscores splits to an
          // empty array, which the length check skips.
          String[] splitKey = regionKey.split("_");
          if (splitKey != null && splitKey.length > 0)
            ConversationChooser.getChooserView(this.owner).onRegionSelected(splitKey[splitKey.length - 1], regionName); 
        } 
      } 
    } 
  }
  
  ConversationChooserReceiver(ConversationChooser owner) {
    this.owner = owner;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  final ConversationChooser owner;
}
