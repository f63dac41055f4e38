/*
 * Turns a server-config response into extras on the add-account bundle and then opens the
 * add-account page with 3. Both success and failure first dismiss the progress dialog when it is
 * showing. A failed request still opens the page with the bundle unchanged. A response without a
 * domain shows an error and opens nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.idl.AgentSettingTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;

final class MailConfigCallback extends AbstractCallback<MailConfigResponse> {
    final Bundle bundle;
    final Context context;
    final DDProgressDialog progressDialog;

    MailConfigCallback(DDProgressDialog progressDialog, Context context, Bundle bundle) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.bundle = bundle;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Code, reason and throwable are not read, so any failure falls back to the page with whatever
     * the bundle already holds.
     */
    public final void onException(String code, String reason, Throwable throwable) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        MailSessionHelper.openAddAccountPage(context, bundle, 3);
    }

    @Override
    public final void onLoadSuccess(MailConfigResponse mailconfigresponse) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // A null response skips all extras but still reaches the page opening at the end.
        if (mailconfigresponse != null) {
            if (TextUtils.isEmpty(mailconfigresponse.domain)) {
                MailSessionHelper.showErrorMessage(context.getString(R.string.dt_cmail_server_config_domain_miss));
                return;
            }
            bundle.putString("domain", mailconfigresponse.domain);
            // A missing or empty settings list leaves only "domain" added to the bundle.
            if (mailconfigresponse.settingList != null && mailconfigresponse.settingList.settings != null && mailconfigresponse.settingList.settings.size() != 0) {
                // Each setting is matched by type. IMAP fills imap_server, imap_port and imap_ssl,
                // SMTP fills the smtp_ keys, and any other type is skipped. If two settings share
                // a type, the later one overwrites the earlier keys.
                for (MailServerSetting mailserversetting : mailconfigresponse.settingList.settings) {
                    if (mailserversetting.type == AgentSettingTypeEnum.IMAP) {
                        bundle.putString("imap_server", mailserversetting.server);
                        bundle.putInt("imap_port", mailserversetting.port);
                        bundle.putBoolean("imap_ssl", mailserversetting.ssl);
                    } else if (mailserversetting.type == AgentSettingTypeEnum.SMTP) {
                        bundle.putString("smtp_server", mailserversetting.server);
                        bundle.putInt("smtp_port", mailserversetting.port);
                        bundle.putBoolean("smtp_ssl", mailserversetting.ssl);
                    }
                }
            }
        }
        MailSessionHelper.openAddAccountPage(context, bundle, 3);
    }
}
