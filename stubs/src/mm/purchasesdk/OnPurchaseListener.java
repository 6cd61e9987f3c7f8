/*
 * Stand-in for China Mobile MM billing (mm.purchasesdk), an outside SDK that no registry serves.
 * Only the members the SDK's pay code calls. The listener through which the billing service answers.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	@SuppressWarnings("rawtypes")
	void onBillingFinish(int code, HashMap result);

	void onInitFinish(int code);

	@SuppressWarnings("rawtypes")
	void onQueryFinish(int code, HashMap result);
}
