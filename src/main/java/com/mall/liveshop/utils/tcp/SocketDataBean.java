package com.mall.liveshop.utils.tcp;

/**
 * socket json bean
 */
public class SocketDataBean  {
    public int cmd;
    public String json;
}
