// Stand-in for GMS measurement's script-runtime context (named app.holder.BluetoothConfirmListener in the first commit; not Bluetooth).
package app.holder;

public class BluetoothConfirmListener {
}
