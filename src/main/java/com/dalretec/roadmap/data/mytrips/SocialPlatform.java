/*
 * Social channels, with a hand-kept array of all constants and an exact-name lookup.
 */
package com.dalretec.roadmap.data.mytrips;

/**
 * Enum representing the social channels.
 *
 */
public enum SocialPlatform {
    Facebook,
    Twitter,
    Linkedin,
    Skype,
    Hangout;

    /**
     * A new constant must be added here too.
     */
    public static final SocialPlatform[] all = {Facebook, Twitter, Linkedin, Skype, Hangout};

    public static SocialPlatform fromName(String name) {
        return Enum.valueOf(SocialPlatform.class, name);
    }
}
