/*
 * Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments): a small working replacement with only the
 * members this app calls - the platform's name for ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
