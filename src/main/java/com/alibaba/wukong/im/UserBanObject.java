/*
 * Turns the boxed server model into final primitives; a null id or end time becomes 0, so 0 cannot
 * be told apart from a value that was never set.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.UserBanModel;

/**
 * A member who may not speak in a group until {@link #endTime}.
 */
public class UserBanObject {
    public final long openId;
    public final long endTime;

    public UserBanObject(UserBanModel model) {
        this.openId = model.openId == null ? 0 : model.openId;
        this.endTime = model.endTime == null ? 0 : model.endTime;
    }
}
