// Stand-in for the Appalytic SDK's entry point, with only the members this app calls.
package com.appalytic.android;

public class Appalytic {

    private static final Appalytic instance = new Appalytic();

    public static Appalytic getInstance() {
        return instance;
    }

    public void syncSubcribedMessageTopics(boolean force) {
        // No messaging server is here, so there are no topics to sync.
    }
}
