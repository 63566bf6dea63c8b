// Stand-in for Play Billing's BillingBroadcastManager receiver: registered flag and its manager (primary = context, secondary = the receiver to register).
package billing;

public class PurchasesReceiver extends android.content.BroadcastReceiver {
    public boolean registered;
    public Manager manager = new Manager();

    public static class Manager {
        public Object primary;
        public Object secondary;
    }

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
    }
}
