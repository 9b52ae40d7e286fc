package peldeRo;

/** The action that runs once the interstitial ad flow ends (InterstitialAdHelper.pendingAction). */
public abstract class PendingAction {
    public abstract void run();
}
