/*
 * Builds a screen of three buttons, each tied to a ShareReverseInterface call: a generated
 * picture, the app link, and a text to WeChat. addButton appends to layout, so layout must exist
 * before the first addButton call.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.dingtalk.sharebase.ShareReverseInterface;

/**
 * The share screen: shares a picture (saved to the device too), the app's link, or a text to
 * WeChat through the share module.
 */
public class ShareActivity extends Activity {
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.share_screen_title);
        // The one instance taken here is used by all three button actions.
        final ShareReverseInterface share = ShareReverseInterface.getInstance();
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(R.string.share_picture, () -> {
            // The picture is a 64 by 64 bitmap filled with a single colour, made fresh on each
            // tap.
            Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(0x1e, 0x88, 0xe5));
            share.shareNativeImageWithSave(this, picture, getString(R.string.share_picture), true);
        });
        // The strings are read when the button is tapped, not when the screen is built, so they
        // follow the resources current at that moment.
        addButton(R.string.share_link, () -> share.shareCustomContent(this, getString(R.string.share_link_url), null,
                getString(R.string.app_name), getString(R.string.share_link_text), getString(R.string.share_box_title), true, "share_screen"));
        addButton(R.string.share_text_weixin, () -> share.doShareTextToWeiXin(this, getString(R.string.app_name),
                getString(R.string.share_link_text), false));
        setContentView(layout);
    }

    private void addButton(int text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        // Runs the stored action on the main thread when the button is tapped.
        button.setOnClickListener(v -> action.run());
        layout.addView(button);
    }
}
