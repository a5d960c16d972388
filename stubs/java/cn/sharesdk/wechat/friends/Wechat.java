/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends): a small working replacement with only the
 * members this app calls - the platform's name for ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
