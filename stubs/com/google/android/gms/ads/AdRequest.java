// Stand-in for the AdMob ad request, which no registry here serves: an empty request and its
// builder.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
