package android.support.v4.media;

/** The action that runs once the interstitial ad flow ends (InterstitialAdHelper.pendingAd). */
public abstract class a_2 {
    public abstract void p();
}
