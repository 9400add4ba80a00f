package com.elterio.message;

import android.text.TextUtils;
import android.util.Log;

import com.elterio.ble.ObuBleConnector;
import com.elterio.ble.SequenceTracker;
import com.elterio.exception.ObuException;
import com.elterio.util.Logger;

import etc.obu.service.OBUManager;

/**
 * A shared unit for the BLE protocol. Assembles outgoing messages into frames (frame grouping,
 * header fields, payload length and XOR checksum) and parses incoming frames.
 * <p>
 * 创建报文信息
 */

public final class MessageBuilder {
    private final static String headerCode = "24";//起始域，恒为24
    /**
     * Shared by all calls. Each call resets it from SequenceTracker, so the increments after the
     * last frame do not carry over.
     */
    private static int idCounter;
    private static final String TAG = "MessageBuilder";
    private static int frameCounter;
    /**
     * Payload limit per frame, in bytes (26 hex characters).
     */
    private static final int maxPayload = 13;
    private static MessageGroup frameBuffer = new MessageGroup();
    public static String currentPack = "00";
    public static String lastId = "";
    /**
     * Builds and groups frames for a message.
     * Splits the hex string into multiple frames if needed, otherwise a single frame, assigns per-frame metadata, and returns the grouped result.
     * 将字符串打包成一条消息
     *
     * @param serviceId the service identifier to place in the header; cannot be {@code null}
     * @param content   the hex-encoded content to be framed; cannot be {@code null}
     * @return a MessageGroup containing one or more MessageBean frames for the message
     * @throws ObuException if {@code serviceId} or {@code content} is null or their lengths are odd
     */
    public static MessageGroup buildFrames(String serviceId, String content) throws ObuException {
        if (serviceId == null || content == null) {
            throw new ObuException("title or content can't be null.");
        }
        if ((serviceId.length() % 2 != 0) || (content.length() % 2 != 0)) {
            throw new ObuException("Invalid length of title or content.");
        }

        // 取新协议上一次包序号并进行+1操作
        int relevantFrame = SequenceTracker.getInstance().getSequenceNumber() + 1;
        idCounter = relevantFrame;

        if (idCounter > 7) {
            idCounter = 0;
        }

        final MessageGroup msgGroup = new MessageGroup();

        // 组装服务ID与消息内容
        StringBuilder sb = new StringBuilder();

        // New protocol: the marker goes after the first service byte. Service "C1D0" with
        // frameCounter 2 becomes "C1F2D0".
        if (serviceId.equals("0000") || !ObuBleConnector.selectFlag) {
            // 旧协议或 0000：直接使用服务ID
            sb.append(serviceId);
        } else {
            // 新协议：在服务后插入 F+帧计数 标记
            sb.append(serviceId.substring(0, 2)); // 服务
            sb.append("F" + frameCounter); //新协议标记
            if (serviceId.length() > 2) {
                sb.append(serviceId.substring(2));
            }
        }

        // 追加内容长度与内容
        if (!TextUtils.isEmpty(content)) {
            //内容长度
            sb.append(padHex(Integer.toHexString(content.length() / 2), 1));
            sb.append(content);
        }

        // Message size in bytes. Example: 30 bytes gives three frames of 13, 13 and 4.
        int MSG_LEN = sb.length() / 2;
        if (MSG_LEN > maxPayload) {
            int frameCount = MSG_LEN / maxPayload + (MSG_LEN % maxPayload > 0 ? 1 : 0);

            // 循环构造消息帧
            for (int i = 0; i < frameCount; i++) {
                MessageBean msgBean = new MessageBean();
                msgBean.setPrefix(headerCode);

                // 包ID
                msgBean.setId("A" + idCounter);

                // 包索引
                msgBean.setIndex(padHex(Integer.toHexString(i), 1));

                // 包总数
                msgBean.setTotal(padHex(Integer.toHexString(frameCount), 1));

                // 构造数据内容
                String payLoad;
                // The last frame takes whatever remains.
                if (i + 1 == frameCount) { // 最后一包数据
                    payLoad = sb.substring(i * maxPayload * 2);
                } else {
                    payLoad = sb.substring(i * maxPayload * 2, i * maxPayload * 2 + maxPayload * 2);
                }
                msgBean.setPayload(payLoad);
                String length = msgBean.getPayload();

                // 包长度
                msgBean.setLength(padHex(Integer.toHexString(length.length() / 2), 1));
                String message = msgBean.toFrameHex();
                String verifyHex = xorChecksum(message);
                // 包校验码
                msgBean.setChecksum(padHex(verifyHex, 1));
                msgGroup.addFrame(msgBean);
                idCounter++;
                if (idCounter > 7) {
                    idCounter = 0;
                }
            }
        } else {
            MessageBean msgBean = new MessageBean();
            msgBean.setPrefix(headerCode);
            msgBean.setId("A" + idCounter);
            msgBean.setIndex("00");
            // 新协议下以 AA 开头的命令，包总数置为 00
            if (ObuBleConnector.selectFlag && serviceId.startsWith("AA")) {
                msgBean.setTotal("00");
            } else {
                msgBean.setTotal("01");
            }
            msgBean.setLength(padHex(Integer.toHexString(MSG_LEN), 1));
            msgBean.setPayload(sb.toString());

            String message = msgBean.toFrameHex();
            String verifyHex = xorChecksum(message);
            // 包校验码
            msgBean.setChecksum(padHex(verifyHex, 1));
            msgGroup.addFrame(msgBean);
            idCounter++;
            if (idCounter > 7) {
                idCounter = 0;
            }
        }

        return msgGroup;
    }

    /**
     * Parses a hex message string into a bean, performs validation, and routes the result.
     *
     * @param message the hex message to parse
     * @return a MessageBean for a single frame, the MessageGroup once all frames have arrived,
     * or an Integer status code (0 invalid or discarded, 1 more frames pending, 2 and 3 for handshake frames)
     */
    public static Object parseMessage(String message) {
        MessageBean beanFrame = new MessageBean();

        // Needs at least 12 hex characters: one byte each for header, id, index, total, length and
        // checksum.
        if (message.startsWith(headerCode) && message.length() >= 12) {
            beanFrame.setPrefix(message.substring(0, 2));
            beanFrame.setId(message.substring(2, 4));
            beanFrame.setIndex(message.substring(4, 6));
            beanFrame.setTotal(message.substring(6, 8));
            beanFrame.setLength(message.substring(8, 10));
            // Length 05 means the payload is characters 10 to 20. A length running past the
            // message is rejected.
            int payloadEnd = 10 + beanFrame.lengthValue() * 2;
            if (payloadEnd > message.length()) {
                Logger.info(TAG, "长度域超出报文长度:" + message);
                return 0;
            }
            beanFrame.setPayload(message.substring(10, payloadEnd));
            // The checksum is the last byte of the message, not the byte after the payload.
            // Anything in between is ignored.
            beanFrame.setChecksum(message.substring(message.length() - 2));
            // Total 00 is handled before the checksum check. A zero length selects the old
            // protocol; any other length selects the new one.
            if (beanFrame.totalValue() == 0) {
                // 包总数为 0：握手应答报文
                SequenceTracker.getInstance();
                beanFrame.reversedId();
                if (beanFrame.lengthValue() == 0) {
                    ObuBleConnector.selectFlag = false;
                } else {
                    ObuBleConnector.selectFlag = true;
                }

                lastId = beanFrame.getId();
                Log.e("MessageBuilder", "LEN_INT=" + beanFrame.lengthValue() + ", newProtocol=" + ObuBleConnector.selectFlag);


                // A non-zero busyFlag means a handshake is awaited. The reply clears it, enables
                // sending and returns 3; otherwise the next command step runs and 2 is returned.
                if (ObuBleConnector.busyFlag != 0) { //等待握手回应
                    //准许操作
                    ObuBleConnector.busyFlag = 0;//取消忙信号标记
                    OBUManager.connectStatus = 1;
                    ObuBleConnector.getInstance().sendEnabled = true;
                    /** 连接需要判断device有没有握手**/
                    Logger.info(TAG, "收到握手应答了:");
                    if(ObuBleConnector.getInstance().handshaking){
                        Logger.info(TAG, "进到连接的流程了:");
                        ObuBleConnector.getInstance().advanceConnection(1, ObuBleConnector.CONNECT_STEP_9);
                    }
                    return 3;
                } else {
                    //下步操作
                    ObuBleConnector.getInstance().runCommandStep(0, ObuBleConnector.STEP_CMD_3);
                    return 2;
                }
            }

            //检验不正确，直接返回
            if (!beanFrame.verifyChecksum()) {
                Logger.log("校验不正确:" + beanFrame.toString());
                return 0;
            }


            /**===旧协议分发========*/
            if (!ObuBleConnector.selectFlag) {
                Log.i("test", "旧协议");
                try {
                    // Every checksum-valid frame is acknowledged, duplicates included, before the
                    // duplicate check. For example, id A3 sends 243A0000003A.
                    String codeStr = "24" + beanFrame.reversedId() + "000000" + beanFrame.reversedId();
                    ObuBleConnector.getInstance().send(hexToBytes(codeStr));
                } catch (Exception e) {
                    System.err.println("disable() msgBean" + beanFrame.reversedId() + ", " + beanFrame.reversedId());
                    e.printStackTrace();
                }
                if (beanFrame.totalValue() == 1) { //只有一包的时候
                    // A repeated id is taken once; the repeat falls through to return 0.
                    if (lastId.equals(beanFrame.getId())) {
                        // id没有变化，只处理一次
                    } else {
                        lastId = beanFrame.getId();
                        frameBuffer.reset();
                        return beanFrame;
                    }


                } else if (beanFrame.totalValue() > 1) {
                    // Index 0 starts a new group and clears lastId, so its first frame is never
                    // seen as a repeat.
                    if (beanFrame.indexValue() == 0) {
                        frameBuffer.reset();
                        lastId = "";
                    }
                    if (lastId.equals(beanFrame.getId())) {
                    } else {
                        lastId = beanFrame.getId();
                        frameBuffer.addFrame(beanFrame);
                        // Complete once the newest frame's index equals total minus one.
                        if (frameBuffer.isSequenceValid()) {
                            return frameBuffer;
                        }

                        //继续取数
                        ObuBleConnector.getInstance().runCommandStep(0, ObuBleConnector.STEP_CMD_3);
                        return 1;
                    }
                } else {
                    return 0;
                }
            } else {
                /**===新协议分发========*/
                Log.i("test", "新协议");
                if (beanFrame.totalValue() == 1) { //只有一包的时候
                    if (lastId.equals(beanFrame.getId())) {
                        // id没有变化，只处理一次
                    } else {
                        lastId = beanFrame.getId();
                        frameBuffer.reset();
                        return beanFrame;
                    }
                } else if (beanFrame.totalValue() > 1) {
                    //1.需要先匹配发送过来的取数索引 是否是当前取数的索引 跟返回的值一致
                    if (currentPack.equals(beanFrame.getIndex())) {

                    } else {
                        Logger.info("test", "取数不正确->丢弃:" + beanFrame.toString());
                        return 0;
                    }
                    if (beanFrame.indexValue() == 0) {
                        frameBuffer.reset();
                        lastId = "";
                    }
                    if (lastId.equals(beanFrame.getId())) {
                    } else {
                        lastId = beanFrame.getId();
                        frameBuffer.addFrame(beanFrame);
                        /**
                         * 当最后一包时，直接进入下一环节
                         */
                        if (frameBuffer.isSequenceValid()) {
                            ObuBleConnector.getInstance().runCommandStep(1, ObuBleConnector.STEP_CMD_6);
                            // Reset so the next multi-frame message is again asked for from frame
                            // 00.
                            currentPack = "00";
                            return frameBuffer;
                        }
                        //分包，递增判断
                        currentPack = padHex(Integer.toHexString((beanFrame.indexValue() + 1)), 1);
                        Log.i("test", "sCurPack=" + currentPack);
                        //继续取数
                        ObuBleConnector.getInstance().runCommandStep(0, ObuBleConnector.STEP_CMD_5);
                        return 1;
                    }
                } else {
                    return 0;
                }
            }

        }


        return 0;  //无效数据
    }

    /**
     * Left-pads a hexadecimal string with zeros to at least two characters.
     *
     * @param hex the input hex string
     * @param i   not used
     * @return the padded hex string
     */
    private static String padHex(String hex, int i) {
        // Pads to two characters, so "5" gives "05". Longer strings are unchanged and null is
        // returned as is.
        if (hex != null) {
            int maxLen = 2;
            for (int j = 0; j < 2; j++) {
                if (hex.length() >= maxLen) {
                    break;
                }
                hex = "0" + hex;
            }
        }
        return hex;
    }

    /**
     * Advances the new-protocol frame counter (wrapping after 7).
     */
    public static void advanceFrameCounter() {
        // Only the new protocol advances the counter, which cycles 0 to 7.
        if (ObuBleConnector.selectFlag) {
            frameCounter++;
            if (frameCounter > 7) {
                frameCounter = 0;
            }
        }
    }

    /*
     * XOR checksum of a hex byte string, returned as a hex string.
     */
    private static String xorChecksum(String message) {
        String[] bytes = splitHexBytes(message);
        int total = 0;
        for (int i = 0; i < bytes.length; i++) {
            total ^= Integer.parseInt(bytes[i], 16);
        }
        return Integer.toHexString(total);
    }

    /**
     * Clear the frame buffer.
     */
    public static void clearBuffer() {
        frameBuffer.reset();
    }

    //字节转换
    private static byte[] hexToBytes(String hex) {
        // An odd length drops the last character; non-hex input throws NumberFormatException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int index = i * 2;
            int value = Integer.parseInt(hex.substring(index, index + 2), 16);
            data[i] = (byte) value;
        }
        return data;
    }

    /**
     * Parse a hex string into two-character tokens (one byte per token); catching exceptions for out-of-range input.
     */
    private static String[] splitHexBytes(String hex) {
        int length = hex.length() / 2;
        String[] segements = new String[length];
        for (int i = 0; i < segements.length; i++) {
            int BYTE_LEN = 2;
            int from = i * BYTE_LEN;
            int to = from + BYTE_LEN;
            try {
                segements[i] = hex.substring(from, to);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return segements;
    }

}
