package billing;

import android.util.Log;

/**
 * Stand-in for Google Play billing (not rebuilt): every purchase answers unpaid, as a user who
 * cancels. Only a test's own call to answerPaidForTest makes it answer paid.
 */
public class GooglePlayBilling {
	public static final int RESPONSE_OK = 0;
	public static final int RESPONSE_USER_CANCELED = 1;

	private static boolean answerPaid = false;

	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	/** Asks to buy the product; returns the billing response code. */
	public static int purchase(String productId) {
		int response = answerPaid ? RESPONSE_OK : RESPONSE_USER_CANCELED;
		Log.d("GooglePlayBilling", "purchase " + productId + ": response " + response);
		return response;
	}
}
