package com.selrovel.protocol.core;

/**
 * Stand-in for the vendor RPC SDK's request: what a call sends besides its arguments, here the
 * time the caller waits for the answer.
 */
public class Request {
    public static final long DEFAULT_TIMEOUT = 30000L;
    private final long timeout;

    private Request(Builder builder) {
        this.timeout = builder.timeout;
    }

    public long timeout() {
        return timeout;
    }

    /** Built by the RPC layer for each call; a callback may change it before the call is sent. */
    public static class Builder {
        private long timeout = DEFAULT_TIMEOUT;

        public Builder timeout(long millis) {
            this.timeout = millis;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
