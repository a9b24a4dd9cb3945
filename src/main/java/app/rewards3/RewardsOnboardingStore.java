/*
 * Declares an onboarding flag with read and set, plus an RxJava Single yielding RewardsInfo.
 */
package app.rewards3;

import io.reactivex.rxjava3.core.Single;
import rewards.RewardsInfo;

public interface RewardsOnboardingStore {
    boolean isOnboarded();

    void setOnboarded();

    Single<RewardsInfo> getRewardsInfo();
}
