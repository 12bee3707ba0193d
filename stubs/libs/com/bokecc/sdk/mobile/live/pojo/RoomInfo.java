// Plain stand-in for the CC live SDK's RoomInfo bean (com.bokecc.sdk.mobile.live.pojo); never filled.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
}
