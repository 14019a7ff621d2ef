package com.brirotro.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a command to the patch asks for: its type (e.g. 1017 patch status), its parameters by
 * name, how long to wait for the reply (ms) and whether its steps are logged.
 */
public class CommandRequest {

    /**
     * In milliseconds. Requests that set no timeout wait this long, never 0, which would time out
     * at once.
     */
    public static final long DEFAULT_TIMEOUT = 5000;

    public int type;
    public long timeout;
    public Map<String, Object> params;
    public boolean loggable;

    private CommandRequest(Builder builder) {
        type = builder.type;
        timeout = builder.timeout;
        // A copy, so a builder reused for another request does not change this one.
        params = new LinkedHashMap<>(builder.params);
        loggable = builder.loggable;
    }

    public int getType() {
        return type;
    }

    public long getTimeout() {
        return timeout;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isLoggable() {
        return loggable;
    }

    @Override
    public String toString() {
        return "CommandRequest{type=" + type + ", timeout=" + timeout + ", params=" + params + '}';
    }

    public static class Builder {
        public int type;
        public long timeout = DEFAULT_TIMEOUT;
        public Map<String, Object> params = new LinkedHashMap<>();
        public boolean loggable = true;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * A second value under the same name replaces the first.
         */
        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, Object> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder setLoggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public CommandRequest build() {
            return new CommandRequest(this);
        }
    }
}
