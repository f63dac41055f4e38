/*
 * Call screen for either a conference or a one-to-one call, chosen in onCreate by whether the
 * intent carries a positive conference id. For a conference it loads the model and fills the
 * avatar grid and member list. It fetches client config to reveal the video button only when the
 * user is in that same conference. For a user it may start a call and picks calling,
 * business-calling or talking text; when talking, a minimize button moves the call into
 * TalkerFloatingManager's window. Hang-up goes through ConfCallManager for a conference, or ends
 * the AV call directly otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfigRspModel;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.wukong.openav.external.IAVSession;

/**
 * The call screen. Opened for a user (by TeleConfCallLauncher's rewriters): calling them, with a
 * business number or not, or talking with them (also once the AV engine has the call talking),
 * when the call can go on in a floating window. Opened for a conference: its members, as avatars
 * and with who is in, and for the conference the user is in a control to its video screen when the
 * client settings enable video.
 */
public class TeleConfCallActivity extends Activity {
    public static final String EXTRA_CONFERENCE_ID = "conference_id";
    private ConferenceModel conference;
    private final ConfAvatarAdapter avatarAdapter = new ConfAvatarAdapter();
    private final ConfMemberAdapter memberAdapter = new ConfMemberAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tele_conf_call);
        ((GridView) findViewById(R.id.call_members)).setAdapter(avatarAdapter);
        ((ListView) findViewById(R.id.call_member_states)).setAdapter(memberAdapter);
        final TextView state = findViewById(R.id.call_state);
        AvatarAnimationView avatar = findViewById(R.id.call_avatar_animation);
        // The state text shows only while the avatar reports STATE_SHOWN; otherwise it is
        // invisible but still takes its space.
        avatar.setStateListener(newState -> state.setVisibility(newState == AvatarAnimationView.STATE_SHOWN ? View.VISIBLE : View.INVISIBLE));
        findViewById(R.id.call_hang_up).setOnClickListener(v -> hangUp());
        findViewById(R.id.call_video).setOnClickListener(v -> startActivity(new Intent(this, TeleVideoConfActivity.class)
                .putExtra(TeleVideoConfActivity.EXTRA_CONFERENCE_ID, conference.conferenceId)));
        Intent intent = getIntent();
        // A missing extra reads as 0, which, like any non-positive id, selects the user screen.
        long conferenceId = intent.getLongExtra(EXTRA_CONFERENCE_ID, 0);
        if (conferenceId > 0) {
            ConfCallManager.getInstance().getConference(conferenceId, new ConfCallbacks.ListCallback<ConferenceModel>() {
                @Override
                public void onSuccess(ConferenceModel model) {
                    // showConference touches views, so it runs through runOnUiThread.
                    runOnUiThread(() -> showConference(model));
                }

                @Override
                public void onFail(String code, String reason) {
                    ToastUtils.showError(code, reason);
                }
            });
        } else {
            showUser(intent);
        }
        avatar.startAnimation();
    }

    private void showConference(ConferenceModel model) {
        conference = model;
        ((TextView) findViewById(R.id.call_name)).setText(model.title);
        ((TextView) findViewById(R.id.call_state)).setText(getString(R.string.conf_call_members, model.members.size()));
        avatarAdapter.setMembers(model.members);
        memberAdapter.setMembers(model.members);
        // Config is fetched only when the session's current conference is this one; otherwise the
        // video button keeps its layout visibility.
        if (ConfSessionManager.getInstance().isInConference() && ConfSessionManager.getInstance().getConferenceId() == model.conferenceId) {
            ConfRequestManager.getInstance().getConfig(new ConfCallbacks.OperationCallback<ConfigRspModel>() {
                @Override
                public void onSuccess(ConfigRspModel config) {
                    // A null videoEnabled counts as off.
                    if (Boolean.TRUE.equals(config.videoEnabled)) {
                        runOnUiThread(() -> findViewById(R.id.call_video).setVisibility(View.VISIBLE));
                    }
                }

                @Override
                public void onFail(String code, String reason, Throwable e) {
                    Logger.log("tele_conf", "TeleConfCallActivity", "Config fail " + code + "," + reason);
                }
            });
        }
    }

    private void showUser(final Intent intent) {
        long uid = intent.getLongExtra("user_id", 0);
        AVSessionService av = CallManager.getService(AVSessionService.class);
        // A call starts only for a positive user id when getSession(null) returns null; otherwise
        // this screen shows the existing session.
        if (uid > 0 && av != null && av.getSession(null) == null) {
            av.startCall(String.valueOf(uid));
        }
        // The lookup comes after any startCall, so the session checked here may be the one just
        // started.
        IAVSession call = av == null ? null : av.getSession(String.valueOf(uid));
        // A session whose h() is TALKING marks the intent conf_talker, so the same branch runs as
        // for an intent that arrived already marked.
        if (call != null && call.h() == IAVSession.AVCallState.TALKING) {
            intent.putExtra("message", "conf_talker");
        }
        ((TextView) findViewById(R.id.call_name)).setText(intent.getStringExtra("user_name"));
        String state = getString(R.string.conf_call_calling);
        // Talking takes precedence over the business-call flag; a business call shows its number
        // in the calling text, and anything else shows plain calling.
        if ("conf_talker".equals(intent.getStringExtra("message"))) {
            state = getString(R.string.conf_call_talking);
            View minimize = findViewById(R.id.call_minimize);
            minimize.setVisibility(View.VISIBLE);
            minimize.setOnClickListener(v -> {
                // The floating window takes over with the details from the intent and this screen
                // closes, without ending the call.
                TalkerFloatingManager.getInstance().show(intent.getLongExtra("user_id", 0), intent.getStringExtra("user_name"),
                        intent.getStringExtra("media_id"), intent.getBooleanExtra("from", false),
                        intent.getBooleanExtra("conf_voip_to_pstn", false));
                finish();
            });
            // Returning to the talking screen removes any floating window and stops its timer.
            TalkerFloatingManager.getInstance().hide();
        } else if (intent.getBooleanExtra("conf_call_be_biz_call", false)) {
            TelBizNumInfo number = (TelBizNumInfo) intent.getSerializableExtra("conf_call_biz_call_info");
            state = getString(R.string.conf_call_biz_calling, number.number);
        }
        ((TextView) findViewById(R.id.call_state)).setText(state);
    }

    private void hangUp() {
        // A loaded conference is hung up remotely, and the screen closes only once that succeeds;
        // a failure leaves it open with an error toast.
        if (conference != null) {
            ConfCallManager.getInstance().hangUp(conference, new ConfCallbacks.OperationCallback<ConfOperationModel>() {
                @Override
                public void onSuccess(ConfOperationModel result) {
                    runOnUiThread(TeleConfCallActivity.this::finish);
                }

                @Override
                public void onFail(String code, String reason, Throwable e) {
                    ToastUtils.showError(code, reason);
                }
            });
            return;
        }
        AVSessionService av = CallManager.getService(AVSessionService.class);
        if (av != null) {
            // Without the extra, the id passed is "0"; the screen closes whether or not an AV
            // service was found.
            av.endCall(String.valueOf(getIntent().getLongExtra("user_id", 0)));
        }
        finish();
    }
}
