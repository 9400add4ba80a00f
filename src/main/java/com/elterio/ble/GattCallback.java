/*
 * Receives the Android GATT events for the connection and passes them to ObuBleConnector. A
 * connect event advances the connector to step 3. Service discovery collects the notify
 * characteristics and the write characteristic of service 0000fee9, enables the first notification
 * and advances to step 5. Each completed descriptor write then asks the connector to enable the
 * next notification, so notifications are switched on one at a time. Notification bytes go to
 * owner.onReceive, and write completions update the shared timing fields.
 */
package com.elterio.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.elterio.util.Logger;

import java.util.List;
import java.util.UUID;

final class GattCallback extends BluetoothGattCallback {

    /**
     * The connector whose flags and step machine these callbacks drive.
     */
    private ObuBleConnector owner;

    GattCallback(ObuBleConnector owner) {
        this.owner = owner;
    }

    /**
     * 接收到obu数据
     */
    @Override
    public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        Logger.debug(ObuBleConnector.TAG, "onCharacteristicChanged");
        byte[] bytes = bluetoothGattCharacteristic.getValue();       //接收返回的数据
        owner.onReceive(bytes);
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        Logger.debug(ObuBleConnector.TAG, "onCharacteristicWrite");
        // lastEventTime minus stepStartTime is the time since the previous mark. stepStartTime
        // then moves forward, so the next log measures from this write.
        ObuBleConnector.lastEventTime = System.currentTimeMillis();
        Log.i(ObuBleConnector.TAG, "发送成功时间t1=" + (ObuBleConnector.lastEventTime - ObuBleConnector.stepStartTime));
        ObuBleConnector.stepStartTime = ObuBleConnector.lastEventTime;
        // A failed write is only logged; nothing is resent from here.
        if (status != BluetoothGatt.GATT_SUCCESS) {     // 发送失败
            Logger.debug(ObuBleConnector.TAG, "Send failed!!!!");
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        Logger.debug(ObuBleConnector.TAG, "onConnectionStateChange : " + status + "  newState : " + newState);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            owner.advanceConnection(0, ObuBleConnector.CONNECT_STEP_3);
            Logger.info(ObuBleConnector.TAG, "onConnectionStateChange: STATE_CONNECTED");
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Logger.info(ObuBleConnector.TAG, "onConnectionStateChange: STATE_DISCONNECTED");
            // sendEnabled is set by MessageBuilder.parseMessage when a handshake reply arrives. It
            // is cleared after close, so a second disconnect event reports nothing.
            if (owner.sendEnabled) {
                owner.reportConnectResult(2, 5);
            }
            owner.gatt.close();
            owner.sendEnabled = false;
        }
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        Logger.debug(ObuBleConnector.TAG, "onDescriptorWrite");
        // Chains the notification setup: each completed descriptor write triggers the next pending
        // characteristic, because Android GATT runs one descriptor write at a time.
        ObuBleConnector.enableNextNotification(bluetoothGatt, true);
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        Logger.info(ObuBleConnector.TAG, "onServicesDiscovered");

        List<BluetoothGattService> el_Services = bluetoothGatt.getServices();
        BluetoothGattService service = bluetoothGatt.getService(UUID.fromString("0000fee9-0000-1000-8000-00805f9b34fb"));
        // Without the service, the connection is marked not connected and discovery stops here
        // without any step change.
        if (el_Services == null || service == null) {
            Log.e(ObuBleConnector.TAG, "Qpp service not found");
            owner.connected = false;
            return;
        }

        List<BluetoothGattCharacteristic> el_Characteristics = service.getCharacteristics();
        // A characteristic can land in both roles. If several are writable, the last one in
        // service order becomes txCharacteristic.
        for (BluetoothGattCharacteristic element : el_Characteristics) {
            int charaProp = element.getProperties();
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {  //0x10:通知
                Log.e(ObuBleConnector.TAG, "通知开启UUID：" + element.getUuid());
                ObuBleConnector.pendingCharacteristics.add(element);
            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {   //0x08:写
                ObuBleConnector.txCharacteristic = element;
                Log.e(ObuBleConnector.TAG, "记录写UUID:" + element.getUuid());
            }
        }
        // pendingIndex++ passes the first entry to setNotification and leaves the index on the
        // next entry for enableNextNotification. The busy flag is cleared before step 5.
        if (ObuBleConnector.pendingCharacteristics.size() > 0) {
            owner.connected = true;
            ObuBleConnector.setNotification(bluetoothGatt,
                    (BluetoothGattCharacteristic) ObuBleConnector.pendingCharacteristics.get(ObuBleConnector.pendingIndex++), true);
            ObuBleConnector.setBusy(owner, false);
            owner.advanceConnection(0, ObuBleConnector.CONNECT_STEP_5);
        } else {
            // With no notify characteristic nothing can be received, so connected stays false and
            // the step does not advance.
            owner.connected = false;
        }
    }
}
