/*
 * Platform hooks the game calls: links, yes/no dialogs, scheduled notifications, language, ads,
 * consent prompt and package name.
 */
package com.fenlavex.zoo;

public interface Communicator {

	public void openURL(String url);
	public void confirm(ConfirmInterface confirmInterface, String q);
	public void setNotification(String title, String body, int idToCancel, int seconds);

	public String getLanguage();
	public void showInterstitial();
	public void showGDPR(ConfirmInterface confirmInterface);
	public void showVideoAd();

	public String getPackage();
	public void onPostConstruct();
}
