// Stand-in for the mobile ads SDK's RewardItem: the app reads nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
