// Stand-in for the Facebook Audience Network SDK's resource ids, with the one id this app names.
package com.facebook.ads;

public final class R {
    public static final class id {
        public static final int action_menu_presenter = 0x7f0a0001;
    }
}
