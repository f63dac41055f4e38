package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.ConfStateDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.wukong.im.Message;

public final class ConfResultToItem extends BaseChatItem {
  private ChatItemHelper chatItemHelper;
  
  public ConfResultToItem(boolean isTo) {
    super(true);
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  protected final void bindRootView(View view) {
    this.chatItemHelper = ChatItemHelper.create(view, this.itemStyle);
  }
  
  /**
   * Content is set only for a DingtalkMessage whose third-party data is a ConfStateDo. State 0
   * shows "ended" plus the formatted duration, any other state shows "missed". Type 0 gets the
   * phone conference icon, any other type the video icon.
   */
  protected final void bindMessage(Activity context, Message message) {
    if (message != null && message instanceof DingtalkMessage && ((DingtalkMessage)message).mThirdPartyDo != null && ((DingtalkMessage)message).mThirdPartyDo instanceof ConfStateDo) {
      ConfStateDo conState = (ConfStateDo)((DingtalkMessage)message).mThirdPartyDo;
      if (conState.state == 0) {
        this.contentTextView.setText(context.getString(ResourceIds.string.dt_im_chat_conf_state_end) + formatDuration(conState.duration));
      } else {
        this.contentTextView.setText(ResourceIds.string.dt_im_chat_conf_state_missed);
      } 
      if (conState.type == 0) {
        this.iconImageView.setImageResource(ResourceIds.drawable.im_telconf_to_result);
      } else {
        this.iconImageView.setImageResource(ResourceIds.drawable.im_vedioconf_to_result);
      } 
    } 
    // The helper binds every message, including ones that are not conference results.
    if (this.chatItemHelper != null)
      this.chatItemHelper.bind(context, message, this.conversation); 
  }
  
  protected final int getItemLayoutId() {
    return ResourceIds.layout.chatting_item_to;
  }
  
  protected final int getConfLayoutId() {
    return ResourceIds.layout.chatting_item_to_conf_result;
  }
}
