package com.special.connector.commerce;


import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface ICommerceProvider extends IProvider {

    String getAdKey(int index);

    int getAdStatus(String adKey);

    String getOfferId();

    String getPrimaryAdKey();

    void launchOffer(int type, OfferCallback callback);

    void requestAd(int index, boolean force, int from, int scene, CommerceCallback callback);
}
