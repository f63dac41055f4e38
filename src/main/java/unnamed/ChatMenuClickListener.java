/*
 * On a tap, shows a PopupTip with the safe-icon alert text above the fragment's safe icon, with
 * the arrow pointing at the icon's horizontal centre. The fragment's safeIconAtRight flag decides
 * whether the popup and arrow anchor to the root view's left or right edge. Nothing is shown when
 * the tip has no content layout or the fragment has no icon view.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.Disappear;

final class ChatMenuClickListener implements View.OnClickListener {
  public final void onClick(View v) {
    PopupTip popupTip = new PopupTip(v.getContext());
    View leftIcon = this.fragment.safeIconView;
    String text = this.fragment.context.getString(R.string.dt_message_tap_safe_icon_alert);
    boolean leftIconShow = !this.fragment.safeIconAtRight;
    if (popupTip.contentLayout != null && leftIcon != null) {
      if (!TextUtils.isEmpty(text)) {
        TextView tv = (TextView)popupTip.getContentView().findViewById(R.id.text_tip_textview);
        tv.setText(text);
      } 
      Rect leftRect = new Rect();
      Rect allRect = new Rect();
      // Both rects are in screen coordinates. If the root view is null, allRect stays empty and
      // the offsets use zero width and height.
      leftIcon.getGlobalVisibleRect(leftRect);
      if (leftIcon.getRootView() != null)
        leftIcon.getRootView().getGlobalVisibleRect(allRect); 
      if (leftIconShow) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)popupTip.arrowView.getLayoutParams();
        // The y offset (root height minus icon top) puts
        // the popup's bottom at the icon's top.
        lp.gravity = Gravity.LEFT;
        popupTip.arrowView.setLayoutParams(lp);
        // The arrow shift is the icon's centre minus 13dp. Taking 13dp as 39 px, an icon spanning
        // 100 to 148 px has its centre at 124, giving 124 - 39 = 85 px.
        popupTip.arrowView.setTranslationX((leftRect.left + leftRect.width() / 2 - ToastUtils.dipToPixel(AppContext.getInstance().getContext(), 13.0F)));
        popupTip.showAtLocation(leftIcon, Gravity.BOTTOM | Gravity.LEFT, 0, allRect.height() - leftRect.top);
      } else {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)popupTip.arrowView.getLayoutParams();
        // The negative shift is the distance from the
        // root's right edge to the icon centre, less 13dp.
        lp.gravity = Gravity.RIGHT;
        popupTip.arrowView.setLayoutParams(lp);
        // Taking 13dp as 39 px, a root 1080 px wide and an icon from 980 to 1040 give a centre of
        // 1010, so the shift is -(1080 - 1010 - 39) = -31 px.
        popupTip.arrowView.setTranslationX(-(allRect.width() - (leftRect.right - leftRect.width() / 2) - ToastUtils.dipToPixel(AppContext.getInstance().getContext(), 13.0F)));
        popupTip.showAtLocation(leftIcon, Gravity.BOTTOM | Gravity.RIGHT, 0, allRect.height() - leftRect.top);
      } 
    } 
  }
  
  ChatMenuClickListener(ChatMenuFragment fragment) {
    this.fragment = fragment;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  final ChatMenuFragment fragment;
}
