/*
 * Callback that receives the user's answer to a yes/no dialog.
 */
package com.fenlavex.zoo;

public interface ConfirmInterface {
	public void yes();
	public void no();
}
