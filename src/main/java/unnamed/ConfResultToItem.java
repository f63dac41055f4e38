/*
 * Renders the outgoing chat bubble for a conference call result. setupViews caches the helper,
 * text and icon views from the inflated item. bindMessage fills the text and icon from the
 * message's ConfStateDo payload, then lets the helper bind the shared parts. When the payload is
 * absent, the text and icon are left untouched.
 */
package unnamed;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.ConfStateDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.wukong.im.Message;

public final class ConfResultToItem extends ChatItemBase {
  private ChatItemHelper chatItemHelper;
  private TextView contentTextView;
  private ImageView iconImageView;
  
  public ConfResultToItem(boolean isTo) {
    super(true);
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  protected final void setupViews(View view) {
    this.chatItemHelper = ChatItemHelper.create(view, this.sent);
    this.contentTextView = view.findViewById(R.id.chatting_content_tv);
    this.iconImageView = view.findViewById(R.id.conf_result_icon);
  }
  
  protected final void bindMessage(Activity context, Message message) {
    if (message != null && message instanceof DingtalkMessage && ((DingtalkMessage)message).mThirdPartyDo != null && ((DingtalkMessage)message).mThirdPartyDo instanceof ConfStateDo) {
      ConfStateDo conState = (ConfStateDo)((DingtalkMessage)message).mThirdPartyDo;
      // State 0 shows the ended text followed by the duration, so 65 seconds appends "01:05". Any
      // other state shows only the missed text.
      if (conState.state == 0) {
        this.contentTextView.setText(context.getString(R.string.dt_im_chat_conf_state_end) + formatDuration(conState.duration));
      } else {
        this.contentTextView.setText(R.string.dt_im_chat_conf_state_missed);
      } 
      // Type 0 selects the telephone conference icon; every other type selects the video one.
      if (conState.type == 0) {
        this.iconImageView.setImageResource(R.drawable.im_telconf_to_result);
      } else {
        this.iconImageView.setImageResource(R.drawable.im_vedioconf_to_result);
      } 
    } 
    // The helper is set only once setupViews has run, and it is called even when the payload check
    // fails.
    if (this.chatItemHelper != null)
      this.chatItemHelper.bind(context, message, this.conversation); 
  }
  
  protected final int getLayoutId() {
    return R.layout.chatting_item_to;
  }
  
  protected final int getContentLayoutId() {
    return R.layout.chatting_item_to_conf_result;
  }

  /** A call's length as the chat shows it: "02:05", or "1:02:05" from an hour on. */
  static String formatDuration(long seconds) {
    return DateUtils.formatElapsedTime(seconds);
  }
}
