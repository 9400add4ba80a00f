/*
 * Timer callback scheduled by ObuBleConnector that handles one kind of expiry for each value of
 * the owner's timerType. Type 1 stops the LE scan and ends connecting. Type 0 retries the
 * connection step up to a limit. Type 2 resends the current frame of the shared response group
 * until its tries run out. Type 3 moves on to a command step. Each branch that ends a phase
 * cancels the owner's timer first, so the timer does not fire again into the next step.
 */
package com.elterio.ble;

import android.util.Log;

import com.elterio.util.BluetoothHelper;
import com.elterio.util.EncodingUtil;
import com.elterio.util.Logger;

import etc.obu.service.OBUManager;

import java.util.TimerTask;

final class ConnectTimeoutTask extends TimerTask {
    /**
     * Holds the state this task reads and changes: timerType, retryCount, connectStep and
     * handshaking.
     */
    private ObuBleConnector owner;

    ConnectTimeoutTask(ObuBleConnector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.timerType == 1) {
            BluetoothHelper.stopLeScan(owner.scanCallback);
            owner.cancelTimer();
            OBUManager.nBleConnectResult = 2;
            owner.advanceConnection(1, ObuBleConnector.CONNECT_STEP_99);
            return;
        } else if (owner.timerType == 0) {
            // retryCount goes up by one on each timeout below; once it reaches 3, the next timeout
            // gives up. The result code then depends on whether step 3 was reached while
            // OBUManager.isConnectFirst was 2.
            if (owner.retryCount >= 3) {
                //连接失败
                Logger.info(ObuBleConnector.TAG, "连接超时，重试结束！ ");
                owner.cancelTimer();
                // With handshaking cleared, a later handshake reply seen by
                // MessageBuilder.parseMessage no longer pushes the connection to step 9.
                owner.handshaking=false;
                if (owner.connectStep == ObuBleConnector.CONNECT_STEP_3 && OBUManager.isConnectFirst == 2) {
                    OBUManager.nBleConnectResult = 2;
                } else {
                    OBUManager.nBleConnectResult = 3;
                }
                owner.advanceConnection(1, ObuBleConnector.CONNECT_STEP_99);
            } else {
                Logger.info(ObuBleConnector.TAG, "连接超时，重试！ ");
                owner.retryCount++;
                owner.advanceConnection(1, ObuBleConnector.CONNECT_STEP_2);
            }

            return;
        } else if (owner.timerType == 2) {
            // MessageGroup allows three tries per frame, so after three sends the next expiry
            // stops and runs STEP_CMD_9.
            if (ObuBleConnector.response.retriesExhausted()) {
                Log.e(ObuBleConnector.TAG, "重发结束");
                owner.cancelTimer();
                owner.runCommandStep(1, ObuBleConnector.STEP_CMD_9);
            } else {
                String framebody = ObuBleConnector.response.frameText(ObuBleConnector.response.getReadIndex());
                Log.e(ObuBleConnector.TAG, "开始发送---第" + ObuBleConnector.response.getTryCount() + "次");
                ObuBleConnector.getInstance().send(EncodingUtil.hexToBytes(framebody)); //重新发送
                // Stores the resent frame's id, e.g. "A3", as the tracker's sequence, so the next
                // buildFrames call starts from 3 + 1.
                SequenceTracker.getInstance().setCachedHex(ObuBleConnector.response.getFrame(ObuBleConnector.response.getReadIndex()).getId());
                SequenceTracker.getInstance().setSequence(ObuBleConnector.response.getFrame(ObuBleConnector.response.getReadIndex()).getId());
                ObuBleConnector.response.incrementTry();
                // Resets readIndex and tryCount only when readIndex equals the frame count.
                ObuBleConnector.response.rewindIfComplete();
            }
        }else if (owner.timerType==3){
            owner.cancelTimer();
            owner.runCommandStep(1, ObuBleConnector.STEP_CMD_10);
        }
    }
}
