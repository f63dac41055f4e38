/*
 * Screen that builds a bare FrameLayout container in code and places the native mail login
 * fragment in it, passing the launching intent's extras through as the fragment's arguments.
 */
package unnamed;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.alimei.mail.fragment.MailLoginNativeFragment;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * The mail login page's screen (route https://qr.dingtalk.com/mail/login.html): hosts the login
 * page with the extras it was opened with.
 */
public class MailLoginActivity extends DingtalkBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mail_login_title);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.mail_login_container);
        setContentView(container);
        // Runs only on a fresh start: after recreation the fragment manager restores the existing
        // fragment into the container, and adding another would stack a second login page.
        if (savedInstanceState == null) {
            MailLoginNativeFragment fragment = new MailLoginNativeFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.mail_login_container, fragment).commitNow();
        }
    }
}
