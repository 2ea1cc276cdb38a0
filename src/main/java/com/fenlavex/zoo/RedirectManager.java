package com.fenlavex.zoo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/**
 * A full-screen promotion of another game, shown between screens instead of an interstitial. The
 * redirect server's address is the system property zoo.redirect; without it nothing is fetched.
 */
public class RedirectManager extends BaseClass {

    boolean active;
    Downloader downloader = new Downloader();
    String storeId, imageName;
    Texture image;
    private float x, y, tapCD;

    protected RedirectManager(Game g) {
        super(g);
        downloader.server = System.getProperty("zoo.redirect");
        downloader.start();
    }

    boolean shouldShowRedirect() {
        return image != null && !storeId.equals(communicator.getPackage());
    }

    void showRedirect() {
        active = true;
        // The tap that closed the screen before must not also answer the promotion.
        tapCD = 0.2f;
        x = 400 - image.getWidth() / 2;
        y = 240 - image.getHeight() / 2;
    }

    public void update() {
        if (!active) return;
        tapCD -= g.delta;
        if (!g.justTouched || tapCD > 0) return;
        if (g.x >= x && g.x <= x + image.getWidth() && g.y >= y && g.y <= y + image.getHeight())
            communicator.openURL("market://details?id=" + storeId);
        active = false;
    }

    public void draw() {
        if (!active) return;
        b.getProjectionMatrix().setToOrtho2D(0, 0, 800, 480);
        b.begin();
        b.setColor(1, 1, 1, 0.7f);
        b.draw(a.blackR, 0, 0, 800, 480);
        b.setColor(1, 1, 1, 1);
        b.draw(image, x, y);
        b.end();
    }

    /**
     * Fetches the server's redirect.txt (the promoted game's store id, then its image's name) and
     * then the image. A transfer stopped by onPause starts again on onResume.
     */
    class Downloader implements Net.HttpResponseListener {
        String server;
        volatile Net.HttpRequest request;
        boolean paused;

        void start() {
            if (server == null || image != null || request != null || paused) return;
            request = new Net.HttpRequest(Net.HttpMethods.GET);
            request.setUrl(server + (storeId == null ? "redirect.txt" : imageName));
            Gdx.net.sendHttpRequest(request, this);
        }

        @Override
        public void handleHttpResponse(Net.HttpResponse response) {
            if (response.getStatus().getStatusCode() != 200) {
                request = null;
                return;
            }
            if (storeId == null) {
                String[] lines = response.getResultAsString().trim().split("\\s+");
                imageName = lines[1];
                storeId = lines[0];
                request = null;
                start();
            } else {
                final byte[] bytes = response.getResult();
                Gdx.app.postRunnable(() -> {
                    image = new Texture(new Pixmap(bytes, 0, bytes.length));
                    request = null;
                });
            }
        }

        @Override
        public void failed(Throwable t) {
            request = null;
        }

        @Override
        public void cancelled() {
            request = null;
        }

        void onPause() {
            paused = true;
            if (request != null) Gdx.net.cancelHttpRequest(request);
        }

        void onResume() {
            paused = false;
            start();
        }
    }
}
