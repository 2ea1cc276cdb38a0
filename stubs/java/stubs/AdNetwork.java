package stubs;

/**
 * Stand-in for the phone's ad network, which this machine lacks: no ad is fetched or shown. An
 * interstitial is only reported as shown; a rewarded video reports itself ready once loaded and
 * finished when shown.
 */
public class AdNetwork {

    public interface Listener {
        void onVideoLoaded();

        void onVideoFinished();
    }

    private Listener listener;

    public void loadRewardedVideo(Listener listener) {
        this.listener = listener;
        listener.onVideoLoaded();
    }

    public void showInterstitial() {
        System.out.println("ad network stand-in: interstitial shown");
    }

    public void showRewardedVideo() {
        if (listener == null) return;
        Listener l = listener;
        listener = null;
        System.out.println("ad network stand-in: rewarded video shown");
        l.onVideoFinished();
    }
}
