// Stand-in for the Vungle SDK's play callback.
package com.vungle.warren;

public interface PlayAdCallback {
	void onAdStart(String placementReferenceID);

	void onAdEnd(String placementReferenceID, boolean completed, boolean isCTAClicked);

	void onError(String placementReferenceID, Throwable throwable);
}
