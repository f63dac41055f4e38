/*
 * Holds one public mutable field, the mailbox access type, which stays null until set.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.EmailAccessTypeEnum;

/**
 * The app server's facts on a user's mailbox: how it is reached.
 */
public class AccountInfo {
    public EmailAccessTypeEnum accessType;
}
