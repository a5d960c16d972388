/*
 * Stand-in for ShareSDK (cn.sharesdk.framework): a small working replacement with only the members
 * this app calls. No platform is contacted; see Platform.share.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /** Nothing to set up: the stand-in platforms need no keys. */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
