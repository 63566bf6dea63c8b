package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.RewardUpdateActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.at;
import com.google.android.gms.internal.ads.dm;
import com.google.android.gms.internal.ads.gt;
import com.google.android.gms.internal.ads.kg;
import com.google.android.gms.internal.ads.lf;

import j4.a3_2;
import j4.m2_2;
import j4.n2_2;
import j4.o2_2;

import java.util.ArrayList;

public final class RewardUpdateClickListener implements View.OnClickListener {
    public final int action;
    public final RewardUpdateActivity activity;

    public RewardUpdateClickListener(RewardUpdateActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.activity.showAddButton.setText(R.string.btn_preparing_for_update);
                this.activity.showAddButton.setEnabled(false);
                RewardAdLoader loader = new RewardAdLoader(this.activity);
                // Initializes the ads SDK; the loader is run once initialization has completed
                o2_2 adsSettings = o2_2.d();
                synchronized (adsSettings.a) {
                    if (adsSettings.b) {
                        ((ArrayList) adsSettings.e).add(loader);
                        return;
                    }
                    if (adsSettings.c) {
                        adsSettings.c();
                        loader.loadAd();
                        return;
                    }
                    adsSettings.b = true;
                    ((ArrayList) adsSettings.e).add(loader);
                }
                synchronized (adsSettings.d) {
                    try {
                        adsSettings.b(this.activity);
                        ((j4.h1_2) adsSettings.f).J0(new n2_2(adsSettings));
                        ((j4.h1_2) adsSettings.f).S1(new dm());
                        d4.r_2 requestConfiguration = (d4.r_2) adsSettings.h;
                        if (requestConfiguration.a != -1 || requestConfiguration.b != -1) {
                            try {
                                ((j4.h1_2) adsSettings.f).T0(new a3_2(requestConfiguration));
                            } catch (RemoteException e) {
                                gt.d("Unable to set request configuration parcel.", e);
                            }
                        }
                    } catch (RemoteException e) {
                        // ignored, initialization goes on below
                    }
                    lf.a(this.activity);
                    if ((Boolean) kg.a.k() && (Boolean) j4.w_2.d.c.a(lf.w9)) {
                        gt.b("Initializing on bg thread");
                        at.a.execute(new m2_2(adsSettings, this.activity, 0));
                    } else if ((Boolean) kg.b.k() && (Boolean) j4.w_2.d.c.a(lf.w9)) {
                        at.b.execute(new m2_2(adsSettings, this.activity, 1));
                    } else {
                        gt.b("Initializing on calling thread");
                        adsSettings.f(this.activity);
                    }
                }
                return;
            }
            case 1:
                try {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + this.activity.getString(R.string.url_market_hud_speed_pro))));
                } catch (ActivityNotFoundException e) {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(this.activity.getString(R.string.url_google_play_hud_speed_pro))));
                }
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
