/*
 * Mutable value object for one server endpoint of a mail account; the type enum tells which
 * protocol the host and port serve.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.AgentSettingTypeEnum;

/**
 * A mail server a mail account is reached on: protocol, host, port and whether over SSL.
 */
public class MailServerSetting {
    public AgentSettingTypeEnum type;
    public String server;
    public int port;
    public boolean ssl;

    public MailServerSetting(AgentSettingTypeEnum type, String server, int port, boolean ssl) {
        this.type = type;
        this.server = server;
        this.port = port;
        this.ssl = ssl;
    }
}
