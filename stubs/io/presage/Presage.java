// Stand-in for the Presage ad SDK, which no registry here serves. With no ad network here, every
// ad asked for is answered as not found.
package io.presage;

import android.content.Context;

import io.presage.utils.IADHandler;

public class Presage {

    private static final Presage INSTANCE = new Presage();

    private Context context;

    public static Presage getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void start() {
    }

    public void adToServe(String type, IADHandler handler) {
        handler.onAdNotFound();
    }
}
