/*
 * Stand-in for the ad SDK: the offer request's listener.
 */
package app.ad.offer.request;

public interface OfferRequestListener {

    void onError(int code, String message);

    void onSuccess(OfferInfo offer);
}
