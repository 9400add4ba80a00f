/*
 * Starts a Bluetooth LE massage chair by writing the selected package code to it. The user picks
 * one of three rows, which sets keyString and highlights that row; pressing start shows a loading
 * indicator and requests coarse location. From there a chain runs through mHandler: message 0
 * scans on a worker thread, a scan hit for the device named in the launching intent posts 1 to
 * connect over GATT, discovered services post 2 to write keyString, and the write result posts 4
 * to hide loading, toast msgStr and finish on success. Worker threads and Bluetooth callbacks hand
 * back results only through msgStr, tempDevice and handler messages.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elterio.util.BluetoothHelper;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class MassageChairActivity extends BaseActivity {
    Button massage_chair_begin_btn;

    RelativeLayout massage_item1_layout;
    RelativeLayout massage_item2_layout;
    RelativeLayout massage_item3_layout;


    /**
     * Text that the handler's message 4 shows; the Bluetooth and worker-thread paths write it just
     * before they post that message.
     */
    String msgStr = "";

    /**
     * Package code that gets written to the chair; it starts as the same code the first row sets.
     */
    String keyString = "dk05";

    BluetoothLeScanner scanner;
    BluetoothAdapter mBluetooth;
    /**
     * Current GATT client; connectDevice replaces it and destory closes it, and sendMessage
     * reports an error when it is null.
     */
    BluetoothGatt bluetoothGatt;

    Boolean isBlueToothConected = false;

    /**
     * The scan must match this name exactly; it comes from the launching intent's deviceName
     * extra, so if the extra is missing no scan result can match.
     */
    String deviceName;

    @Override
    public Object offerLayout() {
        return R.layout.massage_chair_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        deviceName = getIntent().getStringExtra("deviceName");

        massage_chair_begin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a blank code stops here; otherwise the permission request starts the whole
                // start sequence.
                if(Utils.isBlank(keyString)){
                    DialogUtils.showToastShort(getApplicationContext(), "请选择按摩套餐");
                }
                else{
                    rxPermissionWriteAndRead();
                }
            }
        });

        massage_item1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets its own code and swaps backgrounds, so after any click exactly one
                // of the three rows shows the selected image.
                keyString = "dk05";
                massage_item1_layout.setBackground(getResources().getDrawable(R.mipmap.massage_item_back_beselect));
                massage_item2_layout.setBackground(getResources().getDrawable(R.mipmap.massage_item_back));
                massage_item3_layout.setBackground(getResources().getDrawable(R.mipmap.massage_item_back));
            }
        });
        massage_item2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyString = "dk10";
                massage_item1_layout.setBackground(getResources().getDrawable(R.mipmap.massage_item_back));
                massage_item2_layout.setBackground(getResources().getDrawable(R.mipmap.massage_item_back_beselect));
                massage_item3_layout.setBackground(getResources().getDrawable(R.mipmap.massage_item_back));
            }
        });
        massage_item3_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyString = "dk15";
                massage_item1_layout.setBackground(getResources().getDrawable(R.mipmap.massage_item_back));
                massage_item2_layout.setBackground(getResources().getDrawable(R.mipmap.massage_item_back));
                massage_item3_layout.setBackground(getResources().getDrawable(R.mipmap.massage_item_back_beselect));
            }
        });

    }

    /**
     * Runs on the thread that created the activity; the slow Bluetooth steps 0 to 2 are pushed to
     * new threads, while 3 and 4 update the loading view and toast here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            initBluetooth();
                        }
                    }).start();

                    break;
                case 1:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads tempDevice, which the scan callback stores just before it
                            // posts 1.
                            connectDevice(tempDevice);
                        }
                    }).start();

                    break;

                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MassageChairActivity.this.sendMessage(keyString);
                        }
                    }).start();
                    break;
                case 3:
                    hideLoading();
                    break;
                case 4:
                    hideLoading();
                    DialogUtils.showToast(getApplicationContext(), msgStr);
                    // Compares against the exact text onCharacteristicWrite sets on GATT_SUCCESS,
                    // so only a successful write closes the screen and every other text leaves it
                    // open.
                    if(msgStr.equals("启动成功")){
                        MassageChairActivity.this.finish();
                    }
                    break;
            }
        }
    };

    //初始化蓝牙
    private void initBluetooth() {
        try {
            BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            mBluetooth = mBluetoothManager.getAdapter();
            //本设备没有蓝牙功能
            if (mBluetooth == null) {
                msgStr = "本机未找到蓝牙功能";
                mHandler.sendEmptyMessage(4);
            } else if (!mBluetooth.isEnabled()) {
                msgStr = "蓝牙未开启，请先打开蓝牙";
                mHandler.sendEmptyMessage(4);
            } else {
                scanner = mBluetooth.getBluetoothLeScanner();
                // 注意蓝牙扫描时要申请位置权限
                scanner.startScan(mScanCallback);
            }
        } catch (Exception e) {
            // Any exception during setup ends as message 4 with a general failure text.
            msgStr = "蓝牙初始化失败";
            mHandler.sendEmptyMessage(4);
            e.printStackTrace();
        }
    }

    private void rxPermissionWriteAndRead() {
        // Loading is shown before the permission result arrives; messages 3 or 4, or a GATT state
        // other than connected, hide it later.
        showLoading("启动中，请稍后");
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // Posts 0 one second (1000 ms) after the grant; case 0 then runs
                        // initBluetooth off the UI thread.
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        ToastUtils.showToast(this, "用户拒绝了权限--" + Manifest.permission.ACCESS_COARSE_LOCATION, 0);
                    }
                });
    }

    // 蓝牙扫描监听回调
    ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            try {
                BluetoothDevice tempDevice1 = result.getDevice();
                // Devices without a name are skipped before the equals check; on a match the scan
                // stops, the device is kept in tempDevice and 1 is posted to connect.
                if (!Utils.isBlank(tempDevice1.getName()) && tempDevice1.getName().equals(deviceName)) {
                    scanner.stopScan(mScanCallback);
                    tempDevice = tempDevice1;
                    Log.d("massageChair", "扫描到设备");
                    mHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                // A failure while reading the result only hides the loading indicator; no message
                // is shown.
                mHandler.sendEmptyMessage(3);
                e.printStackTrace();
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    BluetoothDevice tempDevice;

    // 连接设备
    private void connectDevice(BluetoothDevice device) {
        Log.d("massageChair", "开始连接");
        // Closes any earlier client first, so bluetoothGatt holds only the newest connection.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        // autoConnect false asks for a direct connection; all further progress comes through this
        // callback on a Bluetooth thread.
        bluetoothGatt = device.connectGatt(this, false, new BluetoothGattCallback() {
            @Override
            // 连接状态改变
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // A connection is followed by service discovery; any other new state, such as a
                // disconnect, only hides loading.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.d("massageChair", "连接成功");
                    gatt.discoverServices();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristics, int i) {
                Log.d("onCharacteristicWrite", i + "");
                // Result of the write made in sendMessage: GATT_SUCCESS sets the text that case 4
                // uses to finish the activity, and any other status sets a failure text.
                if (i == BluetoothGatt.GATT_SUCCESS) {
                    msgStr = "启动成功";
                    Log.d("massageChair", "启动成功");
                    mHandler.sendEmptyMessage(4);

                } else {
                    msgStr = "启动失败";
                    Log.d("massageChair", "启动失败");
                    mHandler.sendEmptyMessage(4);

                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            }

            @Override
            // 发现设备的时候回调各种服务
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                // Only a successful discovery posts 2; on any other status the sequence stops
                // here.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.d("massageChair", "发现服务");

                    mHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                Log.d("onCharacteristicWrite", "onCharacteristicWrite");
            }

        });
    }

    public void sendMessage(String code) {
        Log.d("massageChair", "开始写指令");
        if (bluetoothGatt != null) {
            // Uses the services found by the last discovery, which onServicesDiscovered finished
            // before posting 2.
            final List<BluetoothGattService> services = bluetoothGatt.getServices();
            for (BluetoothGattService bluetoothGattService : services) {
                Log.d("massageChair", bluetoothGattService.getUuid().toString());
                // Matching is by substring of the lowercase UUID string, so every service
                // containing ffe0 and every one of its characteristics containing ffe2 is written;
                // if nothing matches, nothing is written and no result message is posted.
                if (bluetoothGattService.getUuid().toString().contains("ffe0")) {
                    Log.d("massageChair", "找到ffe0");
                    List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {

                        String uuid = characteristic.getUuid().toString();
                        Log.d("massageChair----", uuid);
                        if (uuid.contains("ffe2")) {
                            Log.d("massageChair", "找到ffe2");
                            // The code is sent as bytes in the platform default charset; for
                            // example, dk10 becomes four bytes.
                            characteristic.setValue(code.getBytes());
                            // Turns on local notifications for the same characteristic before
                            // writing; the write result arrives in onCharacteristicWrite.
                            bluetoothGatt.setCharacteristicNotification(characteristic, true);
                            bluetoothGatt.writeCharacteristic(characteristic);
                        }
                    }
                }
            }
        } else {
            // A null client, for example after destory, ends the sequence with a toast through
            // message 4.
            msgStr = "bluetoothGatt为null";
            mHandler.sendEmptyMessage(4);
            Log.d("massageChair", "bluetoothGatt为null");
        }
    }

    @Override
    public void destory() {
        // Disconnect and then close release the link and the client; clearing the field sends a
        // later sendMessage down its null branch.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        BluetoothHelper.disable();
    }

}
