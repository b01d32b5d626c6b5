// Stand-in for the IMA SDK v3 ImaSdkFactory: makes display containers and ad requests.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkFactory {
    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer();
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest();
    }
}
