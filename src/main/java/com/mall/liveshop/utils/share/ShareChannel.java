package com.mall.liveshop.utils.share;

/**
 * 分享渠道类型枚举
 */
public enum ShareChannel {
    SHARE_CHANNEL_WECHAT_MOMENT, //微信朋友圈
    SHARE_CHANNEL_WECHAT_GROUP,  //微信群聊
    SHARE_CHANNEL_SINAWB,        //微博
    SHARE_CHANNEL_QQ,            //QQ
    SHARE_CHANNEL_QZONE,             //QQ空间  QZone
}
