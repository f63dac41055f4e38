/*
 * Opens the contact page through ContactInterface, using the activity captured at construction,
 * each time the bound view is clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

final class ContactClickListener implements View.OnClickListener {
  public final void onClick(View v) {
    ContactInterface.getInstance().startContactPage(this.activity);
  }
  
  ContactClickListener(ChatMenuFragment owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  final ChatMenuFragment owner;
  
  final Activity activity;
}
