/*
 * Fixed settings for the sina SDK package: an app key, a redirect URL, and a permission scope
 * string joined from comma-separated parts.
 */
package com.mall.liveshop.utils.sdk.sina;

public interface Constants {
    String APP_KEY      = "YOUR_WEIBO_APP_KEY";

    String REDIRECT_URL = "http://www.sina.com";
    String SCOPE = 
            "email,"
            + "direct_messages_read,"
            + "direct_messages_write,"
            + "friendships_groups_read,"
            + "friendships_groups_write,"
            + "statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";
}
