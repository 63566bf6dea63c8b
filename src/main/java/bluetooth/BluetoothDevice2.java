/*
 * Plain record of one remembered device, with no behaviour.
 */
package bluetooth;

/**
 * Известное Bluetooth-устройство (автомобиль) для автозапуска; список хранится в devices.json (DeviceStorage).
 * The device picker shows {@link #enabled} as the row's checked flag; the list is
 * settings.deviceList (DeviceStorage.devices).
 */
public final class BluetoothDevice2 {
    public String name;
    /**
     * No validation: name and address may be null until set.
     */
    public String address;
    /** Автозапуск по подключению этого устройства разрешён **/
    public boolean enabled;
}
