package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ads SDK's rewarded video listener: a(a) paid out, a_(int) failed to load,
 * t_() loaded; the others are the ad's further events.
 */
public interface c {
    void a(a rewardItem);

    void a_(int errorCode);

    void s_();

    void t_();

    void u_();

    void v_();

    void w_();

    void e();
}
