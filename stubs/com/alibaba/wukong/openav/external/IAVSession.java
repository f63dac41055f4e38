package com.alibaba.wukong.openav.external;

/**
 * Stand-in for the vendor AV SDK's call session; its state getter keeps the SDK's short name.
 */
public interface IAVSession {
    /** Where a call is: none yet, ringing out, ringing in, talking, over. */
    enum AVCallState {
        IDLE, CALLING, CALLED, TALKING, ENDED
    }

    AVCallState h();
}
