/*
 * Holds the package's custom push-message permission name as a constant.
 */
package com.talvirex.qnol.uc;

public final class Manifest { 
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.talvirex.qnol.uc.permission.JPUSH_MESSAGE";
    }
}
