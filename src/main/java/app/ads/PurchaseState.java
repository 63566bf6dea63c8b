/*
 * Gives AboutProActivity's billing client a listener whose update callback has an empty body, so
 * every billing result and purchase list passed to it is dropped.
 */
package app.ads;

import java.util.List;

import billing.BillingResult;
import billing.PurchasesUpdatedListener;

/**
 * Purchase-update listener of AboutProActivity's billing client. The app sells Pro through its
 * web page, not through a Play purchase flow, so updates change nothing here: Pro status comes
 * only from the server's profile reply.
 */
public final class PurchaseState implements PurchasesUpdatedListener {
    public final int kind;

    public PurchaseState(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
    }
}
