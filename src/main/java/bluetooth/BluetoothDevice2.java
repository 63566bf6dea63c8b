package bluetooth;

/**
 * Известное Bluetooth-устройство (автомобиль) для автозапуска; список хранится в devices.json (DeviceStorage).
 * Also called model.CheckableItem in the device picker: its checked/selected flag is {@link #enabled};
 * CheckableItemList / settings.checkableItems / items = DeviceStorage / settings.deviceList / devices.
 */
public final class BluetoothDevice2 {
    public String name;
    public String address;
    /** Автозапуск по подключению этого устройства разрешён **/
    public boolean enabled;
}
