/*
 * Gson-mapped holder of the "server_time" value, in seconds, with a getter that converts it to
 * milliseconds.
 */
package com.dordenia.common.http.servertime;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ServerTimeObject implements Serializable {

    @SerializedName("server_time")
    private long serverTime;

    public ServerTimeObject() { }

    public final long getServerTime() {
        return this.serverTime;
    }

    public final long getServerTimeMillis() {
        // Multiplies seconds by 1000, so 12 becomes 12000.
        return this.serverTime * 1000L;
    }

    public final void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
