// Billing stand-in for the water-drop recharge payment (used by the recharge screen
// common.activity.SDCZPayActivity). No payment service is reached and nothing is ever charged:
// every payment answers unpaid, so no water drops can be bought outside the tests.
// ONLY TEST CODE may set paidForTests to true (to go through the paid path); app code must never
// set it.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayStandIn {
	/** Answer of a payment. */
	public interface Callback {
		/** paid: whether the payment went through; message: text to show the user. */
		void onResult(boolean paid, String message);
	}

	/** Set only by test code: makes payments answer paid. */
	public static volatile boolean paidForTests = false;

	/**
	 * Asks to pay for payInfo (the order to pay, e.g. its id and amount). The answer comes to the
	 * callback on the main thread: unpaid ("未支付") unless paidForTests is set ("支付成功").
	 */
	public static void pay(Activity activity, String payInfo, final Callback callback) {
		final boolean paid = paidForTests;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(paid, paid ? "支付成功" : "未支付");
			}
		});
	}
}
