package com.taobao.conf;

/**
 * Stand-in for the vendor conference media SDK's callback type: here only its error codes.
 */
public interface ITBConfCallback {
    enum ErrorCode {
        Err_None(0), Err_SignalSpeakerMuted(1101);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int Value() {
            return value;
        }
    }
}
