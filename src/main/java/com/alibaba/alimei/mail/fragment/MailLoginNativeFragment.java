/*
 * onCreateView finds the views and reads the opener's arguments for mode, domain and server
 * settings. It asks the service for the account info, in auto mode only, and for the org employee
 * list, which can lock the account field to an org mailbox. Package-private static accessors let
 * the listener and callback classes read and change the private state. A login runs button, then
 * submitLogin, then performLogin, which stamps a fresh request id; results return through
 * callbacks that check isDestroyed. Every view field is set in onCreateView, so nothing touching
 * views may run before it.
 */
package com.alibaba.alimei.mail.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.idl.AgentSettingTypeEnum;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.SetupEditView;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractCallback;
import unnamed.MailAccountManager;
import unnamed.EmailSuggestionHelper;
import unnamed.MailIService;
import unnamed.MailServerSetting;
import unnamed.MailSessionHelper;
import unnamed.ServiceLocator;

/**
 * The native mail login page: binds a mailbox to the user. It shows the bound mailbox, or a form
 * (address, password, mail server, and the captcha once the mail server asks for it). A mailbox on
 * the app's mail server (mode 1) is bound by the app server after the mail server takes the
 * password; another mailbox (mode 6, or an organization's mailbox with its servers) logs in over
 * IMAP/SMTP through the mail SDK first. The mode follows the user's mailbox type unless the opener
 * gives one. Organization members pick their org mailbox, or are offered to ask their manager to
 * set one up.
 */
public class MailLoginNativeFragment extends Fragment {
    /**
     * Mode 0 means the opener gave no mode; onCreateView then requests the account info, and
     * setAlimailMode can later switch to 1 or 6.
     */
    static final int MODE_AUTO = 0;
    static final int MODE_ALIMAIL = 1;
    static final int MODE_IMAP = 6;

    /** The login request in flight; -1 for none. */
    static final class LoginTask {
        long requestId = -1L;
    }

    /** A link in the page's text, in the given colour and not underlined. */
    abstract static class ClickSpan extends ClickableSpan {
        private final int color;

        ClickSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(color);
            paint.setUnderlineText(false);
        }
    }

    /**
     * Set only when the host activity is a DingtalkBaseActivity, which is why every use checks it
     * for null first.
     */
    DingtalkBaseActivity loadingDialog;
    int loginMode;
    /**
     * A plain main-looper handler, separate from mainHandler, which receives the login result
     * messages.
     */
    Handler handler;
    String helpUrl = "https://portal.example/mail/imap_help.htm";
    /**
     * Null unless the opener gave a domain; it is then "@" plus that domain, and the login button
     * appends it to the typed account.
     */
    String emailSuffix;
    String statisticsSource;
    String defaultEmailDomain;

    /**
     * requestId is shared: performLogin sets it, ImapLoginListener clears it on failure, and
     * updateLoginButton enables the button only while it is -1.
     */
    private final LoginTask loginTask = new LoginTask();
    /**
     * Pre-incremented by performLogin, so the first login gets id 1, the next 2, and so on.
     */
    private long lastRequestId;
    private Handler mainHandler;
    /**
     * Set in onDestroyView and never cleared, so isDestroyed stays true for this instance
     * afterwards.
     */
    private boolean destroyed;
    /**
     * The raw employee list, kept even when no employee has an org email; submitLogin and the
     * login button test only that it is non-empty.
     */
    private List<OrgEmployeeExtensionObject> orgList;
    /**
     * The org emails offered for picking, rebuilt by setOrgList and by showOrgSelector.
     */
    private CharSequence[] suffixes;
    /**
     * Index into suffixes; it stays 0 until setSelectedDomainIndex changes it, so setOrgList first
     * fills in the first org email.
     */
    private int selectedDomainIndex;
    /**
     * True once the employee list held at least one org email; the account is then picked rather
     * than typed, and submitLogin skips the org prompt.
     */
    private boolean inputLocked;
    private String[] suggestionDomains;
    private EmailSuggestionHelper suggestionHelper;
    private Dialog currentDialog;
    /**
     * Taken from the arguments; when present they win over whatever the server field holds.
     */
    private MailServerSetting givenImap;
    private MailServerSetting givenSmtp;
    /**
     * What the last submitLogin received; performLogin uses them for the IMAP login, so a retry
     * from a dialog reuses them.
     */
    private MailServerSetting pendingImap;
    private MailServerSetting pendingSmtp;
    /**
     * Account of the most recent performLogin; the captcha image is requested for it.
     */
    private String lastAccount;

    private View formView;
    private View boundView;
    private View errorPanel;
    private View captchaRow;
    private View orgSelectView;
    private TextView accountInfoView;
    private TextView errorView;
    private TextView errorPanelText;
    private TextView helpTextView;
    private TextView suffixView;
    private SetupEditView accountView;
    private SetupEditView passwordView;
    private SetupEditView serverView;
    private EditText captchaCodeView;
    private ImageView captchaImage;
    private Button loginButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mail_login_fragment, container, false);
        formView = root.findViewById(R.id.mail_login_form);
        boundView = root.findViewById(R.id.mail_login_bound);
        errorPanel = root.findViewById(R.id.mail_login_error_panel);
        captchaRow = root.findViewById(R.id.mail_login_captcha_row);
        orgSelectView = root.findViewById(R.id.mail_login_org_select);
        accountInfoView = (TextView) root.findViewById(R.id.mail_login_account_info);
        errorView = (TextView) root.findViewById(R.id.mail_login_error);
        errorPanelText = (TextView) root.findViewById(R.id.mail_login_error_text);
        helpTextView = (TextView) root.findViewById(R.id.mail_login_help);
        suffixView = (TextView) root.findViewById(R.id.mail_login_suffix);
        accountView = (SetupEditView) root.findViewById(R.id.mail_login_account);
        passwordView = (SetupEditView) root.findViewById(R.id.mail_login_password);
        serverView = (SetupEditView) root.findViewById(R.id.mail_login_server);
        captchaCodeView = (EditText) root.findViewById(R.id.mail_login_captcha_code);
        captchaImage = (ImageView) root.findViewById(R.id.mail_login_captcha);
        loginButton = (Button) root.findViewById(R.id.mail_login_button);

        // Missing arguments act as an empty bundle, so every key falls back to its default: mode
        // 0, source "mail", no domain and no server settings.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        loginMode = args.getInt("login_mode", MODE_AUTO);
        // from_chat chooses the source under which the plain login click is reported.
        statisticsSource = args.getBoolean("from_chat") ? "chat" : "mail";
        defaultEmailDomain = args.getString("domain");
        if (defaultEmailDomain != null) {
            emailSuffix = "@" + defaultEmailDomain;
            suffixView.setText(emailSuffix);
            suffixView.setVisibility(View.VISIBLE);
        }
        // A setting exists only when the opener gave its "_server" key; the host of the IMAP one
        // fills the server field.
        givenImap = setting(args, "imap", AgentSettingTypeEnum.IMAP);
        givenSmtp = setting(args, "smtp", AgentSettingTypeEnum.SMTP);
        if (givenImap != null) {
            serverView.setText(givenImap.server);
        }
        if (getActivity() instanceof DingtalkBaseActivity) {
            loadingDialog = (DingtalkBaseActivity) getActivity();
        }
        handler = new Handler(Looper.getMainLooper());
        // The result callbacks post their message codes here.
        mainHandler = new MailLoginResultHandler(this);
        suggestionDomains = getResources().getStringArray(R.array.mail_suggestion_domains);

        EditText account = accountView.getEditText();
        for (SetupEditView field : new SetupEditView[] {accountView, passwordView, serverView}) {
            field.getEditText().addTextChangedListener(new SetupFieldWatcher(this, field));
        }
        account.setOnFocusChangeListener(new AccountFocusListener(this));
        passwordView.getEditText().setOnFocusChangeListener(new PasswordFocusListener(this));
        account.setOnTouchListener(new AccountTouchListener(this));
        passwordView.getEditText().setOnTouchListener(new PasswordTouchListener(this));
        serverView.getEditText().setOnTouchListener(new ServerTouchListener(this));
        // The account field and the suffix label share the domain handler; setOrgList later
        // replaces the account field's click listener with the org selector.
        account.setOnClickListener(new EmailDomainClickListener(this, account));
        suffixView.setOnClickListener(new EmailDomainClickListener(this, account));
        orgSelectView.setOnClickListener(new OrgSelectClickListener(this, account));
        passwordView.getEditText().setOnClickListener(new SuggestionDismissClickListener(this));
        root.setOnClickListener(new SuggestionDismissClickListener(this));
        root.findViewById(R.id.mail_login_switch).setOnClickListener(new ResetFieldsClickListener(this));
        root.findViewById(R.id.mail_login_retry).setOnClickListener(new ResetFieldsClickListener(this));
        root.findViewById(R.id.mail_login_account_help).setOnClickListener(new AccountHelpClickListener(this));
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
        SpannableString help = new SpannableString(getString(R.string.mail_login_help));
        // The span runs from 0 to the string's length, so a tap anywhere on the help text opens
        // the help page; LinkMovementMethod is needed for the span to get clicks.
        help.setSpan(new HelpLinkSpan(this, getResources().getColor(R.color.mail_link)), 0, help.length(), 0);
        helpTextView.setText(help);
        helpTextView.setMovementMethod(LinkMovementMethod.getInstance());

        MailIService service = ServiceLocator.getService(MailIService.class);
        // A mode given by the opener is used as it is, without asking for the account info.
        if (loginMode == MODE_AUTO) {
            service.getAccountInfo(MailSessionHelper.getDingTalkId(), new AccountInfoCallback(this));
        }
        // Runs before any account info result arrives, so auto mode starts with the server field
        // and IMAP help visible.
        applyMode();
        // Requested in every mode. Failures are ignored and leave orgList null, so no org prompt
        // or selector appears.
        service.listOrgEmployees(MailSessionHelper.getDingTalkId(), new AbstractCallback<List<OrgEmployeeExtensionObject>>() {
            @Override
            public void onLoadSuccess(List<OrgEmployeeExtensionObject> employees) {
                // The result can arrive after the view is gone, and is dropped then.
                if (!isDestroyed()) {
                    setOrgList(employees);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
            }
        });
        // reloadAccountInfo chooses between the bound view and the form; updateLoginButton then
        // keeps the button disabled while the account or password is empty.
        reloadAccountInfo();
        updateLoginButton(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Set before super so that callbacks arriving later see isDestroyed as true and leave the
        // views alone.
        destroyed = true;
        if (suggestionHelper != null) {
            suggestionHelper.dismiss();
        }
        super.onDestroyView();
    }

    public boolean isDestroyed() {
        // Also true while the fragment has no activity, before attach or after detach.
        return destroyed || getActivity() == null;
    }

    /** Shows the bound mailbox, or the form when none is bound. */
    public void reloadAccountInfo() {
        if (isDestroyed()) {
            return;
        }
        // A null bound account shows the form; any bound account shows the bound view with its
        // address. Either way the captcha row is hidden.
        String bound = MailSessionHelper.getBoundAccount();
        accountInfoView.setText(bound == null ? null : getString(R.string.mail_login_bound_account, bound));
        boundView.setVisibility(bound == null ? View.GONE : View.VISIBLE);
        formView.setVisibility(bound == null ? View.VISIBLE : View.GONE);
        captchaRow.setVisibility(View.GONE);
    }

    /** The server setting the opener gave ("imap_server", "imap_port", "imap_ssl"...), or null. */
    private static MailServerSetting setting(Bundle args, String prefix, AgentSettingTypeEnum type) {
        String server = args.getString(prefix + "_server");
        // For prefix "imap" it reads "imap_server", "imap_port" and "imap_ssl"; a missing port or
        // ssl key reads as 0 or false.
        return server == null ? null : new MailServerSetting(type, server, args.getInt(prefix + "_port"), args.getBoolean(prefix + "_ssl"));
    }

    /** The server field shows unless the mailbox is on the app's mail server; the IMAP help only for other mailboxes. */
    private void applyMode() {
        serverView.setVisibility(loginMode == MODE_ALIMAIL ? View.GONE : View.VISIBLE);
        helpTextView.setVisibility(loginMode == MODE_ALIMAIL ? View.GONE : View.VISIBLE);
    }

    /** Members pick among their org mailboxes (the account is then not typed). */
    private void setOrgList(List<OrgEmployeeExtensionObject> employees) {
        // orgList is stored even when no employee has an org email; only inputLocked and the
        // selector depend on the emails.
        orgList = employees;
        List<CharSequence> emails = orgEmails(employees);
        inputLocked = !emails.isEmpty();
        if (inputLocked) {
            suffixes = emails.toArray(new CharSequence[0]);
            EditText account = accountView.getEditText();
            // A non-focusable field with the org selector as its click listener works as a picker;
            // the suffix label keeps its EmailDomainClickListener.
            account.setFocusable(false);
            account.setOnClickListener(new OrgSelectClickListener(this, account));
            orgSelectView.setVisibility(View.VISIBLE);
            // Shows the entry at selectedDomainIndex, the first one unless a pick changed it.
            accountView.setText(suffixes[selectedDomainIndex]);
        }
    }

    private static List<CharSequence> orgEmails(List<OrgEmployeeExtensionObject> employees) {
        List<CharSequence> emails = new ArrayList<>();
        if (employees != null) {
            for (OrgEmployeeExtensionObject employee : employees) {
                // Employees with a null or empty org email are skipped, so a non-empty list can
                // still give no emails.
                if (!TextUtils.isEmpty(employee.orgEmail)) {
                    emails.add(employee.orgEmail);
                }
            }
        }
        return emails;
    }

    static String getNotExistCode() {
        return "1100";
    }

    static LoginTask getLoginTask(MailLoginNativeFragment f) {
        return f.loginTask;
    }

    static Handler getMainHandler(MailLoginNativeFragment f) {
        return f.mainHandler;
    }

    static List getOrgList(MailLoginNativeFragment f) {
        return f.orgList;
    }

    static CharSequence[] getSuffixes(MailLoginNativeFragment f) {
        return f.suffixes;
    }

    static void setSelectedDomainIndex(MailLoginNativeFragment f, int index) {
        f.selectedDomainIndex = index;
    }

    static boolean isInputLocked(MailLoginNativeFragment f) {
        return f.inputLocked;
    }

    static String[] getSuggestionDomains(MailLoginNativeFragment f) {
        return f.suggestionDomains;
    }

    static EmailSuggestionHelper getSuggestionHelper(MailLoginNativeFragment f) {
        return f.suggestionHelper;
    }

    static void setSuggestionHelper(MailLoginNativeFragment f, EmailSuggestionHelper helper) {
        f.suggestionHelper = helper;
    }

    static Dialog getCurrentDialog(MailLoginNativeFragment f) {
        return f.currentDialog;
    }

    static SetupEditView getAccountView(MailLoginNativeFragment f) {
        return f.accountView;
    }

    static SetupEditView getPasswordView(MailLoginNativeFragment f) {
        return f.passwordView;
    }

    static SetupEditView getServerView(MailLoginNativeFragment f) {
        return f.serverView;
    }

    static ImageView getCaptchaImage(MailLoginNativeFragment f) {
        return f.captchaImage;
    }

    static TextView getHelpTextView(MailLoginNativeFragment f) {
        return f.helpTextView;
    }

    /** The IMAP server the form gives (the opener's, else the server field's host), or null. */
    static MailServerSetting getImapSetting(MailLoginNativeFragment f) {
        String host = f.serverView.getText().toString();
        // Precedence is the opener's setting, else the typed host with SSL on port 993, else null.
        // For example, typing "imap.example.com" gives that host on 993 with SSL.
        return f.givenImap != null ? f.givenImap : host.isEmpty() ? null : new MailServerSetting(AgentSettingTypeEnum.IMAP, host, 993, true);
    }

    static MailServerSetting getSmtpSetting(MailLoginNativeFragment f) {
        String host = f.serverView.getText().toString();
        // Same precedence as the IMAP setting, on port 465; both settings use the one server
        // field's host.
        return f.givenSmtp != null ? f.givenSmtp : host.isEmpty() ? null : new MailServerSetting(AgentSettingTypeEnum.SMTP, host, 465, true);
    }

    static void setAlimailMode(MailLoginNativeFragment f, boolean alimail) {
        // Only 1 or 6 can result, so once this is called the fragment does not go back to auto
        // mode.
        f.loginMode = alimail ? MODE_ALIMAIL : MODE_IMAP;
        f.applyMode();
    }

    static void updateLoginButton(MailLoginNativeFragment f) {
        // The server field is not checked; an empty one just gives null server settings.
        f.loginButton.setEnabled(f.loginTask.requestId == -1L && f.accountView.getText().length() > 0
                && f.passwordView.getText().length() > 0);
    }

    static void setErrorMessage(MailLoginNativeFragment f, String message) {
        f.errorView.setText(message);
        // Null or empty hides the error line.
        f.errorView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    static void setFormVisibility(MailLoginNativeFragment f, int visibility) {
        f.formView.setVisibility(visibility);
    }

    /** Empties the fields and shows the form again. */
    static void resetLoginFields(MailLoginNativeFragment f) {
        f.accountView.setText(null);
        f.passwordView.setText(null);
        f.serverView.setText(null);
        f.captchaCodeView.setText(null);
        // Also hides the error panel that showLoginError shows; the captcha row keeps its
        // visibility.
        f.errorPanel.setVisibility(View.GONE);
        f.formView.setVisibility(View.VISIBLE);
    }

    /** The failure in place of the form: type 0 a plain "login failed", else the message. */
    static void showLoginError(MailLoginNativeFragment f, int type, String message) {
        // With type 0 the message is ignored; any other type shows the message as given.
        f.errorPanelText.setText(type == 0 ? f.getString(R.string.mail_login_failed) : message);
        f.errorPanel.setVisibility(View.VISIBLE);
        f.formView.setVisibility(View.GONE);
    }

    /** A message with what the user can do next: log in again, get org mailbox help (and the IMAP help in mode 6). */
    static void showLoginMessage(MailLoginNativeFragment f, String message) {
        CustomDialog dialog = new CustomDialog(f.getActivity());
        dialog.message = message;
        // Read now, so the retry choice uses these values even if the fields change while the
        // dialog is open.
        String account = f.accountView.getText().toString();
        String password = f.passwordView.getText().toString();
        if (f.loginMode == MODE_IMAP) {
            // The item order must match the indexes the listener switches on; mode 6 adds the IMAP
            // help as item 0.
            dialog.items = new CharSequence[] {f.getString(R.string.mail_login_imap_help), f.getString(R.string.mail_login_again),
                    f.getString(R.string.mail_login_org_help)};
            dialog.clickListener = new ImapLoginMessageListener(f, dialog, account, password);
        } else {
            dialog.items = new CharSequence[] {f.getString(R.string.mail_login_again), f.getString(R.string.mail_login_org_help)};
            dialog.clickListener = new LoginMessageListener(f, dialog, account, password);
        }
        dialog.show();
    }

    /** The help choices: how to turn on IMAP, or the org mailbox help. */
    static void openAccountHelp(MailLoginNativeFragment f) {
        CustomDialog dialog = new CustomDialog(f.getActivity());
        dialog.items = new CharSequence[] {f.getString(R.string.mail_login_imap_help), f.getString(R.string.mail_login_org_help)};
        dialog.clickListener = new AccountHelpDialogListener(f, dialog);
        dialog.show();
    }

    /** The org mailbox help, with the way to register an organization. */
    static void showOrgLoginHelp(MailLoginNativeFragment f) {
        Dialog dialog = new Dialog(f.getActivity());
        dialog.setContentView(R.layout.mail_org_help);
        dialog.findViewById(R.id.mail_org_help_register).setOnClickListener(new OrgRegisterClickListener(f));
        dialog.findViewById(R.id.mail_org_help_close).setOnClickListener(new OrgHelpCloseClickListener(f));
        // Kept so that getCurrentDialog can return it to other classes.
        f.currentDialog = dialog;
        dialog.show();
    }

    /** The user's org mailboxes to pick the account from. */
    static void showOrgSelector(MailLoginNativeFragment f, List orgList) {
        // suffixes is rebuilt from the list passed in, so a picked index refers to the array just
        // shown.
        f.suffixes = orgEmails((List<OrgEmployeeExtensionObject>) orgList).toArray(new CharSequence[0]);
        new AlertDialog.Builder(f.getActivity()).setItems(f.suffixes, new OrgMailboxPickListener(f)).show();
    }

    static void requestManagerConfig(MailLoginNativeFragment f, long orgId) {
        ServiceLocator.getService(MailIService.class).requestManagerConfig(orgId, new ManagerConfigCallback(f));
    }

    /** Shows the captcha the mail server asks for and gets a new picture of it. */
    static void showCaptchaRequired(MailLoginNativeFragment f) {
        f.captchaRow.setVisibility(View.VISIBLE);
        f.captchaCodeView.setText(null);
        // lastAccount is null until the first performLogin.
        MailAccountManager.getInstance().getImageCheckCode(f.lastAccount, new CaptchaImageListener(f));
    }

    static void onLoginFinished(MailLoginNativeFragment f) {
        // BindResultMessageCallback calls this after posting the result code.
        f.getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Members without an org mailbox are first offered to ask their manager; replacing the bound
     * mailbox by another is confirmed first.
     */
    static void submitLogin(MailLoginNativeFragment f, String account, String password, int mode, MailServerSetting imap,
                            MailServerSetting smtp) {
        // Stored first, so performLogin still has them after either prompt delays the login.
        f.pendingImap = imap;
        f.pendingSmtp = smtp;
        String bound = MailSessionHelper.getBoundAccount();
        // Only when an employee list exists but gave no org email to lock the field to; the prompt
        // offers asking the manager, for the first employee, or logging in anyway.
        if (f.orgList != null && !f.orgList.isEmpty() && !f.inputLocked) {
            CustomDialog dialog = new CustomDialog(f.getActivity());
            dialog.message = f.getString(R.string.mail_login_org_prompt);
            dialog.items = new CharSequence[] {f.getString(R.string.mail_login_ask_manager), f.getString(R.string.mail_login_anyway)};
            dialog.clickListener = new OrgLoginPromptListener(f, dialog, f.orgList.get(0), account, password);
            dialog.show();
        } else if (bound != null && !bound.equalsIgnoreCase(account)) {
            CustomDialog dialog = new CustomDialog(f.getActivity());
            dialog.message = f.getString(R.string.mail_login_replace_prompt, bound);
            dialog.clickListener = new ReplaceAccountDialogListener(f, dialog, account, password);
            dialog.show();
        } else {
            performLogin(f, account, password);
        }
    }

    /**
     * Mode 1 binds the mailbox through the app server (with the captcha when shown); the others
     * log in over IMAP/SMTP first, then bind.
     */
    static void performLogin(MailLoginNativeFragment f, String account, String password) {
        if (f.loadingDialog != null) {
            f.loadingDialog.showLoadingDialog();
        }
        f.lastAccount = account;
        // A non-negative id means a request is in flight, so the updateLoginButton call just below
        // disables the button.
        f.loginTask.requestId = ++f.lastRequestId;
        updateLoginButton(f);
        setErrorMessage(f, null);
        if (f.loginMode == MODE_ALIMAIL) {
            // The captcha code is sent only while the captcha row shows; otherwise null is passed.
            String checkCode = f.captchaRow.getVisibility() == View.VISIBLE ? f.captchaCodeView.getText().toString() : null;
            MailSessionHelper.saveSession(account, password, checkCode, new AlimailBindCallback(f));
        } else {
            // Uses the servers from the last submitLogin, or null if none was made, since the
            // retry dialogs call this method directly.
            MailAccountManager.getInstance().login(account, password, f.pendingImap, f.pendingSmtp,
                    new ImapLoginListener(f, account, password, new BindResultMessageCallback(f)));
        }
    }
}
