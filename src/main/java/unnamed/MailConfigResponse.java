/*
 * The org's mail domain plus a wrapper object around its list of MailServerSetting entries, as
 * answered by MailIService.getMailConfig.
 */
package unnamed;

import java.util.List;

/**
 * An organization's mail setup from the app server: its mail domain and server settings.
 */
public class MailConfigResponse {
    /** The server settings of the domain. */
    public static class SettingList {
        public List<MailServerSetting> settings;
    }

    public String domain;
    public SettingList settingList;
}
