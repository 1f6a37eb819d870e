/*
 * Integer command codes for a successful connection and a heartbeat.
 */
package com.mall.liveshop.constant;

public class NetworkProtocol {
    public static final int CMD_CONNECT_SUCCESSFUL = 1;
    public static final int CMD_HEARTBEAT = 2;
}
