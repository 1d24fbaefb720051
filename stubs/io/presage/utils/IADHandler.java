// Stand-in for the Presage SDK's ad callback, which no registry here serves.
package io.presage.utils;

public interface IADHandler {

    void onAdNotFound();

    void onAdFound();

    void onAdClosed();
}
